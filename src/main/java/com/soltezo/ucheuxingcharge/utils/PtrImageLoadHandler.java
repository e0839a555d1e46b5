/*
 * Gives an image view a visible state for each stage of a load: a gray fill while loading, the
 * bitmap when done, and a red fill on error.
 */
package com.soltezo.ucheuxingcharge.utils;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;

import in.srain.cube.image.CubeImageView;
import in.srain.cube.image.ImageTask;
import in.srain.cube.image.iface.ImageLoadHandler;

/**
 * 图片加载处理器
 */
public class PtrImageLoadHandler implements ImageLoadHandler {

    @Override
    public void onLoading(ImageTask task, CubeImageView imageView) {
        if (imageView != null) {
            imageView.setImageDrawable(new ColorDrawable(Color.GRAY));
        }
    }

    @Override
    public void onLoadFinish(ImageTask task, CubeImageView imageView, BitmapDrawable bitmapDrawable) {
        // A finish without a bitmap leaves the gray fill from onLoading in place.
        if (bitmapDrawable != null && imageView != null) {
            imageView.setImageDrawable(bitmapDrawable);
        }
    }

    @Override
    public void onLoadError(ImageTask task, CubeImageView imageView, int reason) {
        // The reason code is not read, so every error looks the same.
        if (imageView != null) {
            imageView.setImageDrawable(new ColorDrawable(Color.RED));
        }
    }
}
