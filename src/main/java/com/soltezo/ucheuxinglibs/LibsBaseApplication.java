package com.soltezo.ucheuxinglibs;

import android.app.Application;

/**
 * Base application of the library.
 */
public class LibsBaseApplication extends Application {
}
