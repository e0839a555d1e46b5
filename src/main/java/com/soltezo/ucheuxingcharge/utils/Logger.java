/*
 * Instance logger that writes to Android Log under a fixed tag, prefixing each message with the
 * thread name and the calling method and line. Every level method checks the enabled flag and the
 * minimum level, then builds that prefix from the current stack through getCallerInfo.
 */
package com.soltezo.ucheuxingcharge.utils;

import android.util.Log;

public class Logger {

    private String tag;
    public boolean enabled = true;
    /**
     * Minimum priority let through: VERBOSE, the lowest Android priority, passes every call, while
     * Log.WARN would drop verbose, debug and info.
     */
    public int level = Log.VERBOSE;
    public static final String DEFAULT_TAG = "DEVLOG";
    private String prefix;

    public Logger(String tag, String prefix){
        this.tag = tag;
        this.prefix = prefix;
    }

    private String getCallerInfo(){
        StackTraceElement[] stacks = Thread.currentThread().getStackTrace();
        if(stacks != null){
            for(StackTraceElement stack : stacks){
                // Native frames, Thread frames (getStackTrace itself) and this class's own frames
                // are skipped, so the first remaining frame is the method that called verbose,
                // debug and the like.
                if(!stack.isNativeMethod() && !stack.getClassName().equals(Thread.class.getName()) && !stack.getClassName().equals(getClass().getName())){
                    return this.prefix + "[" + Thread.currentThread().getName() + " : " + stack.getMethodName() + " : " + stack.getLineNumber() + "]";
                }
            }
        }
        // Fallback when no frame qualifies; unlike the normal path it omits the prefix.
        return "NULL : ";
    }


    public void verbose(Object msg){
       if(enabled && level <= Log.VERBOSE){
            String str = getCallerInfo();
            // A null message prints as NULL; other objects appear through their toString via
            // string concatenation.
            Log.v(this.tag, str+(msg == null ? "NULL" : msg));
        }
    }

    public void debug(Object msg){
        if(enabled && level <= Log.DEBUG){
            String str = getCallerInfo();
            Log.d(this.tag, str+(msg == null ? "NULL" : msg));
        }
    }

    public void info(Object msg){
        if(enabled && level <= Log.INFO){
            String str = getCallerInfo();
            Log.i(this.tag, str+(msg == null ? "NULL" : msg));
        }
    }

    public void warn(Object msg){
        if(enabled && level <= Log.WARN){
            String str = getCallerInfo();
            Log.w(this.tag, str+(msg == null ? "NULL" : msg));
        }
    }

    public void error(Object msg){
        if(enabled && level <= Log.ERROR){
            String str = getCallerInfo();
            Log.e(this.tag, str+(msg == null ? "NULL" : msg));
        }
    }
}
