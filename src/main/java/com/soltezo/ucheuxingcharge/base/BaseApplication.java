/*
 * Application class that sets up process-wide services at start and holds shared state. onCreate
 * records the singleton and configures the log prefix, image resizer and load handler, request
 * cache and Cube. It then builds the shared image loader and registers two share handlers, and
 * only then calls the parent's onCreate. The static getters return null until onCreate has run.
 * The park-lot list and the selected park lot are plain fields that callers set and read.
 */
package com.soltezo.ucheuxingcharge.base;

import com.soltezo.ucheuxingcharge.R;
import com.soltezo.ucheuxingcharge.bean.ParkLot;
import com.soltezo.ucheuxingcharge.utils.PtrImageLoadHandler;
import com.soltezo.ucheuxinglibs.LibsBaseApplication;
import com.soltezo.ucheuxinglibs.util.LogUtils;
import com.soltezo.ucheuxinglibs.util.MyUtil;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import in.srain.cube.Cube;
import in.srain.cube.image.ImageLoader;
import in.srain.cube.image.ImageLoaderFactory;
import in.srain.cube.image.impl.DefaultImageLoadHandler;
import in.srain.cube.image.impl.DefaultImageReSizer;
import in.srain.cube.request.RequestCacheManager;
import in.srain.cube.util.CubeDebug;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class BaseApplication extends LibsBaseApplication {

    private static ImageLoader imageLoader;
    private List<ParkLot> parkLots;
    private ParkLot selectedParkLot;
    private static BaseApplication instance = null;

    public List<ParkLot> getParkLots() {
        return parkLots;
    }

    public void setParkLots(List<ParkLot> parkLots) {
        this.parkLots = parkLots;
    }

    public ParkLot getSelectedParkLot() {
        return selectedParkLot;
    }

    public void setSelectedParkLot(ParkLot selectedParkLot) {
        this.selectedParkLot = selectedParkLot;
    }

    @Override
    public void onCreate() {
        // instance is set first, so getInstance works for anything that runs during the rest of
        // onCreate, including the parent's onCreate at the end.
        instance = (BaseApplication) getApplicationContext();
        CubeDebug.DEBUG_IMAGE = true;
        PtrFrameLayout.DEBUG = true;
        PtrFrameLayout.DEBUG = false;

        LogUtils.tagPrefix = "CHARGE----";
        ImageLoaderFactory.setDefaultImageReSizer(new DefaultImageReSizer());
        ImageLoaderFactory.setDefaultImageLoadHandler(new PtrImageLoadHandler());
        // Both cache sizes are 10 * 1024 = 10240.
        RequestCacheManager.init(this, "request_cache", 10 * 1024, 10 * 1024);
        Cube.onCreate(this);
        // This loader uses the handler set in createImageLoader, which replaces the
        // PtrImageLoadHandler registered above as the factory default.
        imageLoader = createImageLoader();
        MyUtil.registerAppId(getApplicationContext(), "YOUR_APP_ID");
        //微信分享
        String appId = "YOUR_WECHAT_APP_ID";
        String appSecret = "YOUR_WECHAT_APP_SECRET";
        // 添加微信平台
        UMWXHandler wxHandler = new UMWXHandler(this, appId, appSecret);
        wxHandler.addToSocialSDK();
        // 添加微信朋友圈
        UMWXHandler wxCircleHandler = new UMWXHandler(this, appId, appSecret);
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();


        // The parent's onCreate runs last, after all the setup above.
        super.onCreate();
    }

    public static BaseApplication getInstance() {
        return instance;
    }


    public static ImageLoader getImageLoader() {
        return imageLoader;
    }

    private ImageLoader createImageLoader() {

        // Each call builds a new loader; onCreate calls this once and keeps the result in the
        // static field.
        ImageLoader imageLoader = ImageLoaderFactory.create(this);
        DefaultImageLoadHandler imageLoadHandler = new DefaultImageLoadHandler(this);

        // loading image : default image
        imageLoadHandler.setLoadingResources(R.drawable.driver);

        // it would have a fade in animation when load success
        imageLoadHandler.setImageRounded(true, 300);
        imageLoader.setImageLoadHandler(imageLoadHandler);

        return imageLoader;
    }

}
