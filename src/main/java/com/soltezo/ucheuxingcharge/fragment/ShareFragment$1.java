package com.soltezo.ucheuxingcharge.fragment;

import android.os.Handler;
import android.os.Message;

import com.soltezo.ucheuxingcharge.utils.CreateQRImage;
import com.soltezo.ucheuxinglibs.util.CacheUtils;

/**
 * Runs the delayed QR build. The message is not inspected, so any message replaces qrImage.
 * Returning true marks it handled.
 */
class ShareFragment$1 implements Handler.Callback {
    final ShareFragment fragment;

    ShareFragment$1(ShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        String url = CacheUtils.getString(fragment.activity, "downurl", "");
        fragment.qrImage = new CreateQRImage();

        if (url != null) {
            fragment.qrImage.createQRCode(url, fragment.qrCode);
        }
        return true;
    }
}
