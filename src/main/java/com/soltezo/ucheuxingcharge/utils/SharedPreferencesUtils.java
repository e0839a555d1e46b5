/*
 * Stores and reads single values in the app-private preferences file "share_data". The runtime
 * class of the value or default picks the typed call, and only String, Integer, Boolean, Float and
 * Long are handled.
 */
package com.soltezo.ucheuxingcharge.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils {
    private static final String SHARED_PREFS_NAME = "share_data";

    public static void put(Context context, String key, Object data) {
        // data must not be null, since its class name picks the put call. Any other type, such as
        // Double, writes nothing, though commit still runs.
        String simpleName = data.getClass().getSimpleName();
        SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        if ("String".equals(simpleName)) {
            editor.putString(key, (String) data);
        } else if ("Integer".equals(simpleName)) {
            editor.putInt(key, (Integer) data);
        } else if ("Boolean".equals(simpleName)) {
            editor.putBoolean(key, (Boolean) data);
        } else if ("Float".equals(simpleName)) {
            editor.putFloat(key, (Float) data);
        } else if ("Long".equals(simpleName)) {
            editor.putLong(key, (Long) data);
        }
        // commit writes synchronously; its boolean result is dropped.
        editor.commit();
    }

    public static Object get(Context context, String key, Object defaultObject) {
        // The default must be non-null and match the stored type. For example, a default of 0
        // calls getInt, which throws ClassCastException if a String is stored under the key.
        // Unsupported types return null, and callers must cast the result.
        String simpleName = defaultObject.getClass().getSimpleName();
        SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
        if ("String".equals(simpleName)) {
            return preferences.getString(key, (String) defaultObject);
        } else if ("Integer".equals(simpleName)) {
            return preferences.getInt(key, (Integer) defaultObject);
        } else if ("Boolean".equals(simpleName)) {
            return preferences.getBoolean(key, (Boolean) defaultObject);
        } else if ("Float".equals(simpleName)) {
            return preferences.getFloat(key, (Float) defaultObject);
        } else if ("Long".equals(simpleName)) {
            return preferences.getLong(key, (Long) defaultObject);
        }
        return null;
    }


}
