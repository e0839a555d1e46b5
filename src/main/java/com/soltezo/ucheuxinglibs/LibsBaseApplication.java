package com.soltezo.ucheuxinglibs;

import android.app.Application;

import com.soltezo.ucheuxinglibs.util.ConfigInitUtils;

/**
 * Base application of the library: seeds the default configuration, so that a request made
 * before the splash screen (a receiver at boot, a screen opened directly) still finds the
 * "Config.ui" path and the code timings.
 */
public class LibsBaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ConfigInitUtils.init(this);
    }
}
