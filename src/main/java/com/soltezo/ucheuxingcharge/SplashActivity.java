/*
 * Shows the splash screen for a fixed delay while app-wide setup starts, then opens the next
 * screen and finishes. onCreate configures MobclickAgent analytics, schedules the switch on
 * handler, initialises ConfigInitUtils, fires two network requests and registers for push. The
 * requests run independently of the timer, and each result is stored or logged whenever it
 * arrives. onDestroy drops a pending switch, so leaving early opens nothing.
 */
package com.soltezo.ucheuxingcharge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.soltezo.ucheuxingcharge.bean.ConfigCheckBean;
import com.soltezo.ucheuxingcharge.utils.NetUtils;
import com.soltezo.ucheuxingcharge.utils.Utils;
import com.soltezo.ucheuxinglibs.bean.ConfigInitBean;
import com.soltezo.ucheuxinglibs.util.CacheUtils;
import com.soltezo.ucheuxinglibs.util.ConfigInitUtils;
import com.soltezo.ucheuxinglibs.util.LogUtils;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.request.FailData;

import java.util.HashMap;
import java.util.Map;

public class SplashActivity extends Activity {

    /**
     * 3000 ms, so the next screen opens three seconds after onCreate unless the activity is
     * destroyed first.
     */
    private static final int SPLASH_DELAY_MS = 3000;
    private String name = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash);

        MobclickAgent.setDebugMode(true);
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.updateOnlineConfig(this);
        AnalyticsConfig.enableEncrypt(true);
        scheduleNextScreen();

        ConfigInitUtils.init(SplashActivity.this);

        loadUiConfig();
        checkConfig();


        /*** initpush*/
        initPush();
    }

    private void scheduleNextScreen() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // isFirstTime defaults to true, so with no cached value the guide opens; once it
                // is stored as false, Utils.createLaunchIntent decides the target.
                Intent nextScreen = CacheUtils.getBoolean(getBaseContext(), "isFirstTime", true) ? new Intent(SplashActivity.this, GuideActivity.class) : Utils.createLaunchIntent();
                startActivity(nextScreen);
                // Finishing takes the splash off the back stack, so Back from the next screen does
                // not return here.
                finish();
            }
        }, SPLASH_DELAY_MS);
    }

    private void checkConfig() {
        NetUtils netUtils = new NetUtils(this, "Config.check", null, ConfigCheckBean.class);
        netUtils.setCallback(new NetUtils.OnMyRequest<ConfigCheckBean>() {
            @Override
            public void onSuccess(ConfigCheckBean configCheckBean) {
                if (configCheckBean != null) {
                    String temp = configCheckBean.getVal();
                    // Splits val into one-character strings and logs each one; for val "ab",
                    // relist becomes {"a","b"}. The array is not kept after the loop.
                    String[] relist = new String[temp.length()];
                    for (int i = 0; i < temp.length(); i++) {
                        relist[i] = temp.substring(i, i + 1);
                        LogUtils.print(relist[i]);
                    }

                }
            }

            // Errors and failures are ignored here and in loadUiConfig; the splash timer moves on
            // either way.
            @Override
            public void onError(String key, int statusCode, String errorMsg) {

            }

            @Override
            public void onFail(FailData failData) {

            }
        });
        netUtils.execute();
    }

    private void loadUiConfig() {
        Map<String, Object> params = new HashMap<>();
        params.put("atype", 2);
        NetUtils netUtils = new NetUtils(this, "Config.ui", params, ConfigInitBean.class);

        netUtils.setCallback(new NetUtils.OnMyRequest<ConfigInitBean>() {
            @Override
            public void onSuccess(ConfigInitBean configInitBean) {
                // A non-null result is handed to ConfigInitUtils, and its socket_url and
                // socket_port are saved through Utils.saveTollSocketAddress; a null result changes
                // nothing.
                if (configInitBean != null) {
                    new ConfigInitUtils(SplashActivity.this, configInitBean);
                    Utils.saveTollSocketAddress(configInitBean.socket_url, configInitBean.socket_port);
                }
            }

            @Override
            public void onError(String key, int statusCode, String errorMsg) {

            }

            @Override
            public void onFail(FailData failData) {

            }
        });
        netUtils.execute();
    }


    /**
     * Plain Handler on the main thread's looper, used only for the delayed switch, so onDestroy
     * can cancel it with removeCallbacksAndMessages.
     */
    private Handler handler = new Handler() {
    };

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Left before the delay ran out: no next screen.
        handler.removeCallbacksAndMessages(null);
    }

    private void initPush() {
        // Turns on push debug output, then registers this device with XGPushManager.
        XGPushConfig.enableDebug(this, true);
        XGPushManager.registerPush(this);
    }

}
