/*
 * Walks the app from its launcher activity, one screen at a time, and prints the texts of each
 * screen it reaches. It asserts nothing.
 */
package com.soltezo.ucheuxingcharge;

import android.app.Activity;
import android.content.Intent;

import com.soltezo.ucheuxinglibs.util.CacheUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host as a phone would: the launcher activity of the manifest, against the
 * stand-in servers (README), printing each screen it reaches. Run only on demand (README).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The api system property overrides the cached service base, and a local address is the
        // default.
        CacheUtils.putString(RuntimeEnvironment.getApplication(), "api_url",
                System.getProperty("api", "http://127.0.0.1:18080/App/?service="));
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Each pass builds the activity that the previous one started, so the walk ends once a
        // screen starts nothing.
        while (intent != null) {
            Activity activity = Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
            // The real-time sleep gives background network calls time to finish. Idling three
            // seconds of looper time then runs delayed work such as the splash timer.
            Thread.sleep(1000);
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            System.out.println("== " + activity.getClass().getSimpleName() + ": " + AppTest.texts(activity.getWindow().getDecorView()));
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }
}
