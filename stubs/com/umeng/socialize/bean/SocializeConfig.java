// Stand-in for the Umeng share SDK's settings (com.umeng.socialize), which no registry here serves.
// Holds whether a share shows its Toast, and the platforms added by the WeChat handlers.
package com.umeng.socialize.bean;

import java.util.EnumSet;
import java.util.Set;

public class SocializeConfig {
    private static final Set<SHARE_MEDIA> platforms = EnumSet.noneOf(SHARE_MEDIA.class);
    private boolean toast = true;

    /** No Toast after a share. */
    public void closeToast() {
        toast = false;
    }

    public boolean showsToast() {
        return toast;
    }

    public static synchronized void addPlatform(SHARE_MEDIA platform) {
        platforms.add(platform);
    }

    public static synchronized boolean hasPlatform(SHARE_MEDIA platform) {
        return platforms.contains(platform);
    }
}
