// Stand-in for the Tencent XG push manager (com.tencent.android.tpush), which no registry here serves.
// Plain stand-in: the app's own push socket does the work; registering does nothing.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushManager {

    /**
     * Empty here, whereas XG registers the device with its push service.
     */
    public static void registerPush(Context context) {
    }
}
