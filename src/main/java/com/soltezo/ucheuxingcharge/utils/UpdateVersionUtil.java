/*
 * Checks for an app update when constructed, at most once per interval. It calls the server action
 * Config.version and passes a non-null reply to UpdateUtils. The time of the last request is
 * cached under "updata_time".
 */
package com.soltezo.ucheuxingcharge.utils;

import android.content.Context;

import com.soltezo.ucheuxinglibs.bean.ConfigVersionBean;
import com.soltezo.ucheuxinglibs.util.CacheUtils;
import com.soltezo.ucheuxinglibs.util.UpdateUtils;

import in.srain.cube.request.FailData;

import java.util.HashMap;

public class UpdateVersionUtil {
    Context context;

    /**
     * A new check is allowed once at least 1000 ms have passed since the last one.
     */
    private final long updateIntervalMs = 1000;

    public UpdateVersionUtil(Context context) {
        this.context = context;

        checkAndRequestUpdate();
    }

    private void checkAndRequestUpdate() {
        // A stored 0, also the default when nothing is stored, means no request yet. The time is
        // saved before the request is sent, so a failed request still delays the next one. For
        // example, with the last request at t, t+500 ms skips and t+1500 ms asks again.
        long updata_time = CacheUtils.getLong(context, "updata_time", 0L);
        if (0 == updata_time) {
            CacheUtils.putLong(context, "updata_time", System.currentTimeMillis());
            requestVersionConfig();

        } else {
            long nowTime = System.currentTimeMillis();

            if (nowTime - updata_time >= updateIntervalMs) {
                CacheUtils.putLong(context, "updata_time", System.currentTimeMillis());
                requestVersionConfig();

            }
        }
    }

    private void requestVersionConfig() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("ut", 2);
        NetUtils http = new NetUtils(context, "Config.version", map, ConfigVersionBean.class);

        http.setCallback(new NetUtils.OnMyRequest<ConfigVersionBean>() {
            @Override
            public void onSuccess(ConfigVersionBean configVersionBean) {
                if (configVersionBean != null) {

                    new UpdateUtils(context, configVersionBean, "cheuxing");
                }
            }

            // Errors and failures are ignored, so no update prompt appears for them.
            @Override
            public void onError(String code, int num, String msg) {

            }

            @Override
            public void onFail(FailData failData) {

            }
        });

        http.execute();
    }


}
