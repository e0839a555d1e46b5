/*
 * Keeps the server configuration in CacheUtils under fixed keys, for MyUtil and the app to read
 * back. The static init runs first and seeds only the Config.ui service path, so the configuration
 * request has a path to call. The constructor is then given the parsed Config.ui answer and
 * overwrites the service paths, urls and code timings with what the server sent.
 */
package com.soltezo.ucheuxinglibs.util;

import android.content.Context;

import com.soltezo.ucheuxinglibs.bean.ConfigInitBean;

import java.util.Map;

/**
 * Keeps the server configuration (Config.ui) in CacheUtils.
 */
public class ConfigInitUtils {

    static final String CONFIG_SERVICE = "Config.ui";
    /**
     * MyUtil writes these two keys from verify_code answers and reads them back with defaults.
     */
    static final String KEY_CODE_COUNTDOWN = "code_countdown";
    static final String KEY_CODE_EFFTIME = "code_efftime";

    /**
     * Seeds the path of Config.ui where none is stored yet, so the configuration can always be
     * asked for. The code timings need no seed: MyUtil reads them with their defaults (60 s, 5 min).
     */
    public static void init(Context context) {
        // Seeds only while nothing is stored, so a path the server sent earlier is kept across
        // launches.
        if (CacheUtils.getString(context, CONFIG_SERVICE, "").length() == 0) {
            CacheUtils.putString(context, CONFIG_SERVICE, CONFIG_SERVICE);
        }
    }

    /**
     * Stores what the server's Config.ui answer holds: the path of each service under its name,
     * the api url, the page urls and the code timings.
     */
    public ConfigInitUtils(Context context, ConfigInitBean bean) {
        // Service entries are written before the fixed keys below, so a service named like one of
        // those keys is overwritten by it.
        for (Map.Entry<String, String> entry : bean.services.entrySet()) {
            CacheUtils.putString(context, entry.getKey(), entry.getValue());
        }
        CacheUtils.putString(context, "api_url", bean.api_url);
        CacheUtils.putString(context, "register", bean.register);
        CacheUtils.putString(context, "question", bean.question);
        CacheUtils.putString(context, "useagree", bean.useagree);
        CacheUtils.putString(context, "downurl", bean.downurl);
        CacheUtils.putString(context, "share_url", bean.share_url);
        CacheUtils.putInt(context, KEY_CODE_COUNTDOWN, bean.code_countdown);
        CacheUtils.putInt(context, KEY_CODE_EFFTIME, bean.code_efftime);
    }
}
