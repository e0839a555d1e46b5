/*
 * Launches SplashActivity and checks what it loads from the server. It must store the push socket
 * address and port and cache the service paths. It must also log the flag string from
 * Config.check, one character per message, and move on to GuideActivity after three seconds of
 * main-looper time.
 */
package com.soltezo.ucheuxingcharge;

import android.content.Intent;

import com.soltezo.ucheuxingcharge.utils.Utils;
import com.soltezo.ucheuxinglibs.util.CacheUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends AppTest {

    @Test
    public void launcherLoadsConfigAndOpensTheGuideAfterThreeSeconds() throws Exception {
        // Clearing the saved socket address first means the wait below only passes once the launch
        // has stored a new one.
        Utils.saveTollSocketAddress("", 0);
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(() -> !Utils.getTollSocketUrl().isEmpty() && !CacheUtils.getString(app, "User_login", "").isEmpty());
        assertEquals(String.valueOf(server.pushPort()), Utils.getTollSocketPort());

        // Nothing may start before the delay. Idling three seconds of looper time then releases
        // the delayed start.
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void launcherChecksTheConfigAndLogsItsFlags() throws Exception {
        // val is read straight from the server. Each one-character log message under the
        // SplashActivity tag is appended in order, and together they must spell val exactly.
        final String val = (String) ((Map<?, ?>) call("Config.check")).get("val");
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitUntil(() -> {
            StringBuilder logged = new StringBuilder();
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                if (item.tag.contains("SplashActivity") && item.msg.length() == 1) logged.append(item.msg);
            }
            return val.contentEquals(logged);
        });
    }
}
