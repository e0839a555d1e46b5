/*
 * Both WeChat targets go through one private share. It sets the content on the caller's
 * UMSocialService, posts to the chosen platform and picks the toast from the boolean that
 * postShare returns, so a failed post gives the failure toast.
 */
package com.soltezo.ucheuxinglibs.util;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

/**
 * Shares a link with a title and a text to WeChat or WeChat moments through the Umeng share
 * service, and toasts the outcome ("分享成功", or "分享失败" when that platform was not added).
 */
public class ShareUtils {

    /**
     * @param imageRes image to show with the link; the share service takes none, so it is not
     *                 sent (callers pass -1, no image)
     */
    public static void shareWeixin(Activity activity, UMSocialService service, String title, String text,
                                   String url, int imageRes) {
        share(activity, service, SHARE_MEDIA.WEIXIN, title, text, url);
    }

    /** As shareWeixin, to WeChat moments. */
    public static void shareWeixinCircle(Activity activity, UMSocialService service, String title, String text,
                                         String url, int imageRes) {
        share(activity, service, SHARE_MEDIA.WEIXIN_CIRCLE, title, text, url);
    }

    private static void share(Activity activity, UMSocialService service, SHARE_MEDIA platform, String title,
                              String text, String url) {
        // Has to come before postShare, so that the post carries this title, text and url.
        service.setShareContent(title, text, url);
        ToastUtils.show(activity, service.postShare(activity, platform) ? "分享成功" : "分享失败");
    }
}
