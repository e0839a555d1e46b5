/*
 * Writes debug, info, verbose and warning lines to android.util.Log, with a tag built on each call
 * from the calling class. Several names share each level: log, debug and d all write at debug
 * level.
 */
package com.soltezo.ucheuxinglibs.util;

import android.util.Log;

/**
 * Logging through android.util.Log. The tag is tagPrefix followed by the calling class's simple
 * name.
 */
public class LogUtils {

    public static String tagPrefix = "";

    /**
     * Must be called directly from a public LogUtils method; one more call level in between would
     * shift the stack index and tag the wrong frame.
     */
    private static String tag() {
        // [0] is tag(), [1] the LogUtils method, [2] its caller.
        StackTraceElement caller = new Throwable().getStackTrace()[2];
        String className = caller.getClassName();
        // For a caller "a.b.C", lastIndexOf gives 3, so the tag is tagPrefix + "C"; a nested class
        // keeps its "Outer$Inner" form.
        return tagPrefix + className.substring(className.lastIndexOf('.') + 1);
    }

    public static void log(String msg) {
        Log.d(tag(), msg);
    }

    public static void debug(String msg) {
        Log.d(tag(), msg);
    }

    public static void d(String msg) {
        Log.d(tag(), msg);
    }

    public static void info(String msg) {
        Log.i(tag(), msg);
    }

    public static void i(String msg) {
        Log.i(tag(), msg);
    }

    public static void print(String msg) {
        Log.i(tag(), msg);
    }

    public static void verbose(String msg) {
        Log.v(tag(), msg);
    }

    public static void warn(String msg) {
        Log.w(tag(), msg);
    }
}
