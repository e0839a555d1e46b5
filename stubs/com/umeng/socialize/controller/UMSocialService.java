// Stand-in for the Umeng share service (com.umeng.socialize), which no registry here serves.
// No network and no WeChat: a share to an added platform is recorded.
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;

public class UMSocialService {
    private final SocializeConfig config = new SocializeConfig();
    private String title;
    private String text;
    private String url;
    private SHARE_MEDIA lastPlatform;

    public SocializeConfig getConfig() {
        return config;
    }

    public void setShareContent(String title, String text, String url) {
        this.title = title;
        this.text = text;
        this.url = url;
    }

    /** Shares the content set to the platform; false when no handler added that platform. */
    public boolean postShare(Context context, SHARE_MEDIA platform) {
        if (!SocializeConfig.hasPlatform(platform)) {
            return false;
        }
        lastPlatform = platform;
        return true;
    }

    /** Platform of the last share made, null before any. */
    public SHARE_MEDIA getLastPlatform() {
        return lastPlatform;
    }

    public String getShareTitle() {
        return title;
    }

    public String getShareText() {
        return text;
    }

    public String getTargetUrl() {
        return url;
    }
}
