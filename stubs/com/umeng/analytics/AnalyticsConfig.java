// Stand-in for the Umeng analytics settings (com.umeng.analytics), which no registry here serves.
// Plain stand-in: the call the app makes is accepted and does nothing.
package com.umeng.analytics;

public class AnalyticsConfig {

    public static void enableEncrypt(boolean encrypt) {
    }
}
