// Stand-in for the Tencent XG push settings (com.tencent.android.tpush), which no registry here serves.
// Plain stand-in: the app's own push socket does the work; the call does nothing.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {

    /**
     * Empty here, unlike XG, which switches its debug logging.
     */
    public static void enableDebug(Context context, boolean debug) {
    }
}
