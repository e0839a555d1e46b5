// Stand-in for the Tencent XG push settings (com.tencent.android.tpush), which no registry here serves.
// Plain stand-in: the app's own push socket does the work; this only logs.
package com.tencent.android.tpush;

import android.content.Context;
import android.util.Log;

public class XGPushConfig {

    public static void enableDebug(Context context, boolean debug) {
        Log.d("XGPush", "enableDebug " + debug);
    }
}
