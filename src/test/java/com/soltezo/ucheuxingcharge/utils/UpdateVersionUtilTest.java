/*
 * Tests the update offer made when MainUI opens. When the server announces a newer release, an
 * alert offers it, its positive button opens the download page with ACTION_VIEW, and MainUI
 * finishes. When the server's version equals the installed one, no alert appears; the test first
 * waits for the log line naming server version 102, so that the check is known to have run.
 */
package com.soltezo.ucheuxingcharge.utils;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.soltezo.ucheuxingcharge.AppTest;
import com.soltezo.ucheuxingcharge.MainUI;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpdateVersionUtilTest extends AppTest {

    @Test
    public void homeOffersTheServersNewerVersion() throws Exception {
        loggedInCollector();
        // Raises the server's release above the installed version, 102.
        server.state().release("1.0.3", 103);
        MainUI ui = Robolectric.buildActivity(MainUI.class).setup().get();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 1.0.3", shadowOf(dialog).getTitle().toString());    // State.latestVersion
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so the work that follows the click has run before the started
        // activity and the finishing state are read.
        ShadowLooper.idleMainLooper();
        Intent download = shadowOf(ui).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("/page/download", download.getData().getPath());
        assertTrue(ui.isFinishing());                  // MainUI steps back on the update broadcast
        // Puts the server's release back at 1.0.2 (102), the installed version that the next test
        // relies on.
        server.state().release("1.0.2", 102);
    }

    @Test
    public void noOfferWhenTheServerHasTheInstalledVersion() throws Exception {
        Robolectric.buildActivity(MainUI.class).setup();     // the server has the installed version, 102
        // Waiting for the log line shows the version check has finished, so a missing dialog is
        // not just a slow one.
        waitUntil(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("server version 102")));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
