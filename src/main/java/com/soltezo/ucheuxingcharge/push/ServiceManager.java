/*
 * Starts and stops PushService on background threads, sending an ORDER extra of "set" or "cancel"
 * through one shared Intent. It also stores a notification icon id in the cache.
 */
package com.soltezo.ucheuxingcharge.push;

import android.content.Context;
import android.content.Intent;

import com.soltezo.ucheuxingcharge.utils.Utils;
import com.soltezo.ucheuxinglibs.util.CacheUtils;
import com.soltezo.ucheuxinglibs.util.LogUtils;

public class ServiceManager {
    Context context;
    Intent intent;

    public ServiceManager(Context context) {
        this.context = context;
        intent = new Intent(context, PushService.class);
    }


    public void startService() {
        new Thread(new Runnable() {

            @Override
            public void run() {

                LogUtils.d(" before start service , check the login status : " + Utils.isLogged());
                // The running check stops a repeat start from delivering the set order to a
                // service that is already running.
                if (!Utils.isServiceRunning(context, PushService.class.getName())) {

                    intent.putExtra(PushService.ORDER, "set");
                    context.startService(intent);
                }
            }
        }).start();

    }


    public void completeStopService() {
        new Thread(new Runnable() {

            @Override
            public void run() {

                if (Utils.isServiceRunning(context, PushService.class
                        .getName())) {
                    context.stopService(intent);
                }

                // After the stop, the service is started again so it can handle the cancel order,
                // and this extra overwrites "set" on the shared intent.
                intent.putExtra(PushService.ORDER, "cancel");
                context.startService(intent);

            }
        }).start();

    }


    public void setNotificationIcon(int resourceId) {
        CacheUtils.putInt(context, "notification_icon", resourceId);
    }

}
