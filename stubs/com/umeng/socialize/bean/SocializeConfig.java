// Stand-in for the Umeng share SDK's settings (com.umeng.socialize), which no registry here serves.
// Holds the platforms added by the WeChat handlers.
package com.umeng.socialize.bean;

import java.util.EnumSet;
import java.util.Set;

public class SocializeConfig {
    private static final Set<SHARE_MEDIA> platforms = EnumSet.noneOf(SHARE_MEDIA.class);

    /** No Toast after a share; the stand-in shows none anyway. */
    public void closeToast() {
    }

    public static synchronized void addPlatform(SHARE_MEDIA platform) {
        platforms.add(platform);
    }

    public static synchronized boolean hasPlatform(SHARE_MEDIA platform) {
        return platforms.contains(platform);
    }
}
