/*
 * Shows a share screen in MainUI: a QR code built from the cached download address and two buttons
 * that share the app link through ShareUtils. initViews sets up the share service and posts a
 * delayed message, and QrCodeCallback handles it by creating qrImage and drawing into qrCode.
 * onDestroy removes any message still pending and recycles qrImage if one was made.
 */
package com.soltezo.ucheuxingcharge.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.soltezo.ucheuxingcharge.MainUI;
import com.soltezo.ucheuxingcharge.R;
import com.soltezo.ucheuxingcharge.base.MyTitleBaseFragment;
import com.soltezo.ucheuxingcharge.utils.CreateQRImage;
import com.soltezo.ucheuxinglibs.util.CacheUtils;
import com.soltezo.ucheuxinglibs.util.MyUtil;
import com.soltezo.ucheuxinglibs.util.ShareUtils;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.io.Serializable;

/**
 * 分享给好友
 */
public class ShareFragment extends MyTitleBaseFragment<MainUI> {
    @InjectView(R.id.share_qr_image)
    ImageView qrCode;

    /**
     * This is set only when the delayed message runs, so it stays null if the screen is destroyed
     * first, which is why onDestroy checks it.
     */
    CreateQRImage qrImage;

    private UMSocialService socialService;

    /**
     * QR drawing runs through this handler instead of directly in initViews.
     */
    private Handler handler = new Handler(new QrCodeCallback(this));

    @Override
    public int getLayoutId() {
        return R.layout.fragment_share;
    }

    @Override
    public Serializable getArgument() {
        return "告诉朋友";
    }

    @Override
    public void initViews() {
        socialService = UMServiceFactory.getUMSocialService("com.umeng.share");
        // closeToast turns off the share service's own toast messages.
        socialService.getConfig().closeToast();

        // Message 1 runs after 100 ms. QrCodeCallback then builds the QR image into qrCode.
        handler.sendEmptyMessageDelayed(1, 100);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing message 1 keeps QrCodeCallback from running after the fragment is destroyed.
        handler.removeMessages(1);

        if (qrImage != null) {
            qrImage.recycle();
        }
    }

    @OnClick({R.id.share_wx, R.id.share_wxf})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.share_wx:
                ShareUtils.shareWeixin(activity, socialService,"优车优行，为您解决就医停车难", "优车优行，专治就医停车难", MyUtil.getShareUrl(getContext()), -1);
                break;
            case R.id.share_wxf:
                ShareUtils.shareWeixinCircle(activity, socialService, "优车优行，为您解决就医停车难", "优车优行，为您解决就医停车难", MyUtil.getShareUrl(getContext()), -1);
                break;
        }
    }

    static class QrCodeCallback implements Handler.Callback {
        final ShareFragment fragment;

        QrCodeCallback(ShareFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public boolean handleMessage(Message msg) {
            String url = CacheUtils.getString(fragment.activity, "downurl", "");
            fragment.qrImage = new CreateQRImage();

            if (url != null) {
                fragment.qrImage.createQRCode(url, fragment.qrCode);
            }
            // Returning true tells the Handler that the message was handled here.
            return true;
        }
    }
}
