/*
 * Reconnects the push service after the network comes back. Each connectivity broadcast looks up
 * the active network. The first connected event is skipped, and every later one schedules a
 * disconnect followed by a connect on the PushService given to the constructor, three seconds
 * later. The firstConnect flag and the Handler live on the instance, so the skip applies once per
 * registered receiver.
 */
package com.soltezo.ucheuxingcharge.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import com.soltezo.ucheuxingcharge.push.PushService;
import com.soltezo.ucheuxinglibs.util.LogUtils;

/**
 * 断线自动重连接
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    private static final String TAG = ConnectivityReceiver.class.getSimpleName();

    private PushService pushService;
    /**
     * Cleared by the first connected broadcast, which is otherwise ignored; from then on every
     * connected broadcast leads to a reconnect.
     */
    private boolean firstConnect = true;
    /** Holds the pending reconnect; the service drops it when it is destroyed. */
    public final Handler handler = new Handler();

    public ConnectivityReceiver(PushService pushService) {
        this.pushService = pushService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        LogUtils.debug("ConnectivityReceiver.onReceive()...");

        String action = intent.getAction();
        LogUtils.debug("action=" + action);

        // A null active network means no network at all. A non-null one may still be connecting,
        // which is why isConnected is checked as well before anything is scheduled.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();

        if (networkInfo != null) {
            LogUtils.debug("Network Type  = " + networkInfo.getTypeName());
            LogUtils.debug("Network State = " + networkInfo.getState());
            if (networkInfo.isConnected()) {
                LogUtils.info("Network connected");

                // 第一次连接不重连
                if (firstConnect) {
                    firstConnect = false;
                    return;
                }

                // 3 s later, without holding up the main thread meanwhile.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The old connection is torn down before connect is called, so the new
                        // attempt starts from a disconnected service.
                        pushService.disConnect();
                        pushService.connect();
                    }
                }, 3000);

            }
        } else {
            LogUtils.warn("Network unavailable");
        }
    }
}
