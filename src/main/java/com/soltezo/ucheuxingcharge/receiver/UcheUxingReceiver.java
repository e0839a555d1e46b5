/*
 * Starts or stops the push service in response to three broadcasts: the app's own ACTION_RECEIVER
 * carrying an ACTION_TYPE under "otype", boot completion, and connectivity changes. LOGIN, boot
 * and any connectivity change with an active network all call startIfLoggedIn, which starts the
 * service only while Utils.isLogged() is true. LOGOUT stops the service completely. A
 * ServiceManager is created on first use, given the launcher icon and reused by this receiver
 * instance afterwards.
 */
package com.soltezo.ucheuxingcharge.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.soltezo.ucheuxingcharge.R;
import com.soltezo.ucheuxingcharge.push.ServiceManager;
import com.soltezo.ucheuxingcharge.utils.Utils;
import com.soltezo.ucheuxinglibs.util.LogUtils;

/***
 * <p>
 *     1,监听开机广播
 *     2，监听网络连接变化广播
 *
 *     当开机或当网络从无到有的时候,是否登陆_是否关联车场_是否需要长连接 ?
 *
 *  Action: "com.ucheuxing.action.receiver"
 *     "obj"
 *     "otype":"login"/"logout"
 */
public class UcheUxingReceiver extends BroadcastReceiver {

    /***
     * 登录的动作监听广播
     */
    public static final String ACTION_RECEIVER = "com.ucheuxing.action.receiver";
    /**
     * Compared as a plain string with the intent action; it is the platform's connectivity-change
     * action name.
     */
    public static final String ACTION_CONNECTIVITY_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";

    public static final String EXTRA_OTYPE = "otype";
    public static final String EXTRA_OBJ = "obj";

    /**
     * 接受的数据中的 otype 的值
     */
    public enum ACTION_TYPE {
        LOGIN,  // 登陆 操作 或者 静默登录
        LOGOUT   // 登出 操作
    }

    /**
     * Created by whichever of stopService or startIfLoggedIn runs first, then reused for later
     * broadcasts to the same instance.
     */
    private ServiceManager serviceManager = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        LogUtils.debug(" action : " + action);

        if (ACTION_RECEIVER.equals(action)) {
            // 动作类型
            ACTION_TYPE mType = (ACTION_TYPE) intent.getSerializableExtra(EXTRA_OTYPE);

            LogUtils.debug(" ACTION_TYPE : " + mType.toString());

            switch (mType) {
                // 用户登陆了 或 已经登陆了,具备登陆的条件
                case LOGIN:
                    LogUtils.debug(" user login successfully ,  doLogin(context) ");
                    startIfLoggedIn(context);
                    break;
                // 用户登出
                case LOGOUT:
                    LogUtils.debug(" user logout  thoroughly ,  doLogout(context) ");
                    stopService(context);
                    break;
            }

            // 开机启动
        } else if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
            LogUtils.debug(" ACTION_BOOT_COMPLETED ,  doLogin(context) ");
            startIfLoggedIn(context);

            // 网络监听
        } else if (TextUtils.equals(action, ACTION_CONNECTIVITY_CHANGE)) {
            // 只要网络 active 成功就登陆
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            // Any active network triggers a start, even one still connecting. The login check is
            // left to startIfLoggedIn, so repeated network changes while logged in each call
            // startService again.
            if (networkInfo != null) {
                LogUtils.debug(" the network is active ,  doLogin(context) " + networkInfo.toString());
                startIfLoggedIn(context);
            }
        }
    }

    /**
     * 注销登陆
     */
    private void stopService(Context context) {
        // The notification icon is set only when the manager is first created, and it then applies
        // to every later start or stop through it.
        if (serviceManager == null) {
            serviceManager = new ServiceManager(context);
            serviceManager.setNotificationIcon(R.mipmap.ic_launcher);
        }
        serviceManager.completeStopService();
    }

    /**
     * 用户 登陆了  或者 已经 登录了,具备登陆的条件
     */
    private void startIfLoggedIn(Context context) {
        // Without a logged-in user nothing starts, so boot and network broadcasts arriving before
        // login only log a message.
        if (Utils.isLogged()) {
            if (serviceManager == null) {
                serviceManager = new ServiceManager(context);
                serviceManager.setNotificationIcon(R.mipmap.ic_launcher);
            }
            serviceManager.startService();
            LogUtils.debug(" doLogin 开始建立");
        } else {
            LogUtils.debug("doLogin 未登录 或者 未关联车场 不能建立 Socket连接");
        }
    }
}
