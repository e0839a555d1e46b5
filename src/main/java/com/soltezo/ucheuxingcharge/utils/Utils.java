/*
 * Static helpers that share one application Context, taken from BaseApplication when the class
 * loads. Session state (token, uid, mobile, parking-lot id and the attached flag) is kept under
 * fixed CacheUtils keys. saveUser, clearUser and the setters write those keys, and isLogged,
 * isParklotAttached and the getters read them back. createLaunchIntent uses the two checks to pick
 * the first screen. Other helpers query ActivityManager and ConnectivityManager, send the app's
 * receiver broadcast and set up a PtrFrameLayout pull-to-refresh header.
 */
package com.soltezo.ucheuxingcharge.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.soltezo.ucheuxingcharge.LoginActivity;
import com.soltezo.ucheuxingcharge.MainUI;
import com.soltezo.ucheuxingcharge.base.BaseApplication;
import com.soltezo.ucheuxingcharge.bean.UserBean;
import com.soltezo.ucheuxingcharge.fragment.AddParkLotAFragment;
import com.soltezo.ucheuxingcharge.fragment.LoginFragment;
import com.soltezo.ucheuxingcharge.receiver.UcheUxingReceiver;
import com.soltezo.ucheuxinglibs.util.CacheUtils;
import com.soltezo.ucheuxinglibs.util.LogUtils;
import com.soltezo.ucheuxinglibs.util.MyUtil;

import in.srain.cube.util.LocalDisplay;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.header.StoreHouseHeader;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.io.Serializable;
import java.util.List;

public class Utils
{

    /**
     * Read once when the class is initialised, so BaseApplication.getInstance() must already
     * return the application the first time any Utils member is used. Every cache and broadcast
     * method below depends on it.
     */
    private static final Context appContext = BaseApplication.getInstance();


    /**
     * 判断MainUi是否处在前台
     */
    public static boolean isMainUiTop(Context context)
    {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the most recent task is requested. Its top activity's full class name must equal
        // MainUI's exactly. A null or empty list gives false.
        List<ActivityManager.RunningTaskInfo> taskInfos = am.getRunningTasks(1);
        if (null != taskInfos && taskInfos.size() > 0)
        {
            String topClassName = taskInfos.get(0).topActivity.getClassName();
            String targetClassName = MainUI.class.getName();
            LogUtils.log(" topClassName : " + topClassName + " targetClassName :　" + targetClassName);
            if (TextUtils.equals(topClassName, targetClassName))
            {
                return true;
            }

        }
        return false;

    }

    /**
     * 通过Service的完整类名检查Service是否运行
     */
    public static boolean isServiceRunning(Context context, String className)
    {
        ActivityManager activityManager = (ActivityManager) context.getSystemService
                (Context.ACTIVITY_SERVICE);

        // At most 50 running services are examined. The match is an exact, case-sensitive
        // comparison of the full class name, and the first hit returns true.
        List<ActivityManager.RunningServiceInfo> info = activityManager.getRunningServices(50);
        if (null != info && info.size() > 0)
        {
            for (ActivityManager.RunningServiceInfo serviceInfo : info)
            {
                if (serviceInfo.service.getClassName().equals(className))
                {
                    LogUtils.log(" serviceInfo.service.getClassName() : " + serviceInfo.service.getClassName() + " targetClassName : " + className);
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isNetworkConnected(Context context)
    {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // When there is no active network the result is null, which counts as not connected.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean isLogged()
    {
        // Logged in means only that a non-empty token is stored. saveUser sets the token and
        // clearUser empties it.
        String accessToken = CacheUtils.getString(appContext, "usertoken", "");
        boolean logged = !TextUtils.isEmpty(accessToken);
        LogUtils.log(" isLogged : " + logged);
        return logged;
    }

    public static boolean isParklotAttached()
    {
        // This is false until setParklotAttached(true) has been called.
        return CacheUtils.getBoolean(appContext, "attach_parklot", false);
    }

    public static void setParklotAttached(boolean attached)
    {
        CacheUtils.putBoolean(appContext, "attach_parklot", attached);
    }

    public static String getUid()
    {
        return CacheUtils.getString(appContext, "uid", "");
    }

    public static String getUidWithPlid()
    {
        // For uid "12" and plid "3" this gives "12_3". With nothing stored it gives "_".
        return CacheUtils.getString(appContext, "uid", "") + "_" + getPlid();
    }

    public static String getMobile()
    {
        return CacheUtils.getString(appContext, "mobile", "");
    }

    public static String getUserToken()
    {
        return CacheUtils.getString(appContext, "usertoken", "");
    }

    public static String getPlid()
    {
        return CacheUtils.getString(appContext, "plid", "");
    }

    public static void setPlid(String plid)
    {
        CacheUtils.putString(appContext, "plid", plid);
    }

    public static void saveUser(UserBean bean)
    {
        // Overwrites all five keys with the bean's values, and also passes the mobile number to
        // MyUtil.saveMobile.
        CacheUtils.putString(appContext, "usertoken", bean.user_token);
        CacheUtils.putString(appContext, "uid", bean.uid);
        CacheUtils.putString(appContext, "headpic", bean.headpic);
        CacheUtils.putString(appContext, "realname", bean.realname);
        CacheUtils.putString(appContext, "mobile", bean.mobile);
        MyUtil.saveMobile(appContext, bean.mobile);
    }

    public static void clearUser()
    {
        // Emptying the token makes isLogged return false. uid, plid and the attached flag are not
        // reset here, so getUid and getUidWithPlid still return the earlier values.
        CacheUtils.putString(appContext, "usertoken", "");
        CacheUtils.putString(appContext, "headpic", "");
        CacheUtils.putString(appContext, "realname", "");
        CacheUtils.putString(appContext, "mobile", "");
    }


    public static void saveTollSocketAddress(String socketUrl, int port)
    {
        CacheUtils.putString(appContext, "toll_socket_url", socketUrl);
        // The port is stored as text, so 8080 becomes "8080". getTollSocketPort returns "80" if
        // this was never called.
        CacheUtils.putString(appContext, "toll_socket_port", port + "");
    }

    public static String getTollSocketUrl()
    {
        return CacheUtils.getString(appContext, "toll_socket_url", "");
    }

    public static String getTollSocketPort()
    {
        return CacheUtils.getString(appContext, "toll_socket_port", "80");
    }

    public static void sendReceiverBroadcast(UcheUxingReceiver.ACTION_TYPE type, Serializable obj)
    {
        // Every type goes out under this single action and is told apart by the "otype" extra.
        // "obj" is added only when non-null, so receivers must handle its absence.
        Intent it = new Intent("com.ucheuxing.action.receiver");
        it.putExtra("otype", type);
        if (null != obj)
        {
            it.putExtra("obj", obj);
        }
        appContext.sendBroadcast(it);
    }


    public static void sendReceiverBroadcast(UcheUxingReceiver.ACTION_TYPE type)
    {
        sendReceiverBroadcast(type, null);
    }


    public static Intent createLaunchIntent()
    {
        // Three outcomes: token and attached lot go to MainUI; token without a lot goes to
        // LoginActivity showing AddParkLotAFragment; no token goes to LoginActivity showing
        // LoginFragment.
        if (Utils.isLogged())
        {
            // 已登录
            if (Utils.isParklotAttached())
            {
                // 已绑定停车场,直接启动MainUI
                return new Intent(BaseApplication.getInstance(), MainUI.class);
            } else
            {
                // 未绑定停车场,进入停车场绑定流程
                Intent it = new Intent(BaseApplication.getInstance(), LoginActivity.class);
                // The fragment class is sent as a Serializable extra. "param" is true on this path
                // and false on the login path.
                it.putExtra("target", AddParkLotAFragment.class);
                it.putExtra("param", true);
                return it;
            }
        } else
        {
            // 没有登录,进入登录流程
            Intent it = new Intent(BaseApplication.getInstance(), LoginActivity.class);
            it.putExtra("target", LoginFragment.class);
            it.putExtra("param", false);
            return it;
        }
    }

    public static void setupPullToRefresh(PtrFrameLayout mPtrFrame, PtrHandler target)
    {
        // The first phrase is shown at once, so the array must hold at least one element or index
        // 0 throws.
        final String[] mPtrPhrases = Constants.mPtrPhrases;
        // header
        final StoreHouseHeader header = new StoreHouseHeader(appContext);
        header.setPadding(0, LocalDisplay.dp2px(15), 0, 0);

        header.initWithString(mPtrPhrases[0]);

        mPtrFrame.addPtrUIHandler(new PtrUIHandler()
        {

            // Kept per handler instance, so each PtrFrameLayout set up here cycles through the
            // phrases on its own.
            private int phraseIndex = 0;

            // shows the next phrase in the header each time this callback fires
            @Override
            public void onUIReset(PtrFrameLayout ptrFrameLayout)
            {
                // The counter is raised before the modulo, so with three phrases the resets show
                // indices 1, 2, 0, 1 and so on after the initial 0.
                phraseIndex++;
                String phraseString = mPtrPhrases[phraseIndex % mPtrPhrases.length];

                header.initWithString(phraseString);
            }

            @Override
            public void onUIRefreshPrepare(PtrFrameLayout ptrFrameLayout)
            {

            }

            @Override
            public void onUIRefreshBegin(PtrFrameLayout ptrFrameLayout)
            {

            }

            @Override
            public void onUIRefreshComplete(PtrFrameLayout ptrFrameLayout)
            {

            }

            @Override
            public void onUIPositionChange(PtrFrameLayout ptrFrameLayout, boolean isUnderTouch, byte status,
                                           PtrIndicator ptrIndicator)
            {

            }
        });

        mPtrFrame.setPtrHandler(target);
        mPtrFrame.setHeaderView(header);
        // The header is both the header view and a UI handler, so it follows the pull position and
        // refresh state.
        mPtrFrame.addPtrUIHandler(header);
        mPtrFrame.setResistance(1.7f);
        // A refresh triggers once the pull reaches 1.2 times the header height, with a resistance
        // of 1.7 against the finger.
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        // With pull-to-refresh off, crossing the threshold alone does nothing and the refresh
        // starts on release. The header then stays visible until refreshComplete.
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);
    }
}
