package com.soltezo.ucheuxinglibs.util;

import android.content.Context;

import com.soltezo.ucheuxinglibs.bean.ConfigInitBean;

import java.util.Map;

/**
 * Keeps the server configuration (Config.ui) in CacheUtils.
 */
public class ConfigInitUtils {

    static final String CONFIG_SERVICE = "Config.ui";
    static final String KEY_CODE_COUNTDOWN = "code_countdown";
    static final String KEY_CODE_EFFTIME = "code_efftime";

    /**
     * Seeds the defaults where nothing is stored yet: the path of Config.ui (so the configuration
     * can always be asked for), a 60 s code countdown and a 5 min code lifetime.
     */
    public static void init(Context context) {
        if (CacheUtils.getString(context, CONFIG_SERVICE, "").length() == 0) {
            CacheUtils.putString(context, CONFIG_SERVICE, CONFIG_SERVICE);
        }
        if (CacheUtils.getInt(context, KEY_CODE_COUNTDOWN, 0) <= 0) {
            CacheUtils.putInt(context, KEY_CODE_COUNTDOWN, 60);
        }
        if (CacheUtils.getInt(context, KEY_CODE_EFFTIME, 0) <= 0) {
            CacheUtils.putInt(context, KEY_CODE_EFFTIME, 5);
        }
    }

    /**
     * Stores what the server's Config.ui answer holds: the path of each service under its name,
     * the api url, the page urls and the code timings. Absent values leave the stored ones.
     */
    public ConfigInitUtils(Context context, ConfigInitBean bean) {
        if (bean.services != null) {
            for (Map.Entry<String, String> entry : bean.services.entrySet()) {
                putIfPresent(context, entry.getKey(), entry.getValue());
            }
        }
        putIfPresent(context, "api_url", bean.api_url);
        putIfPresent(context, "register", bean.register);
        putIfPresent(context, "question", bean.question);
        putIfPresent(context, "useagree", bean.useagree);
        putIfPresent(context, "downurl", bean.downurl);
        putIfPresent(context, "share_url", bean.share_url);
        if (bean.code_countdown > 0) {
            CacheUtils.putInt(context, KEY_CODE_COUNTDOWN, bean.code_countdown);
        }
        if (bean.code_efftime > 0) {
            CacheUtils.putInt(context, KEY_CODE_EFFTIME, bean.code_efftime);
        }
    }

    private static void putIfPresent(Context context, String key, String value) {
        if (value != null) {
            CacheUtils.putString(context, key, value);
        }
    }
}
