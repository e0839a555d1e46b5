// Stand-in for the Umeng share SDK's WeChat handler (com.umeng.socialize), which no registry here serves.
// Adding it makes WeChat (or, with setToCircle(true), WeChat moments) a platform shares may go to.
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;

public class UMWXHandler {
    private boolean circle;

    /**
     * The context, app id and secret are ignored here, while Umeng's handler uses the app id and
     * secret to reach WeChat.
     */
    public UMWXHandler(Context context, String appId, String appSecret) {
    }

    public void setToCircle(boolean circle) {
        this.circle = circle;
    }

    public void addToSocialSDK() {
        SocializeConfig.addPlatform(circle ? SHARE_MEDIA.WEIXIN_CIRCLE : SHARE_MEDIA.WEIXIN);
    }
}
