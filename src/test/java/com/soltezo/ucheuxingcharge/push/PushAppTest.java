/*
 * Holds the shared set-up for the push tests. Before each test it sets a notification ringtone and
 * lets Robolectric's MediaPlayer accept any source, and after each test it destroys the push
 * service if one was built. openMainUiWithPush takes the service start that MainUI asked for
 * (order "set"), builds PushService from that intent and waits for the server's login. The other
 * helpers then drive and inspect what follows: startedService takes later starts in order,
 * mainUiOnTop fakes the task list, and dialogWith and click find and press dialogs by text.
 */
package com.soltezo.ucheuxingcharge.push;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;

import com.soltezo.ucheuxingcharge.AppTest;
import com.soltezo.ucheuxingcharge.MainUI;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Push tests' set-up: a phone with a notification sound, the push service run as Android would run it. */
public abstract class PushAppTest extends AppTest {
    /**
     * Null until a test builds the service, which is why stopService checks it first.
     */
    protected ServiceController<PushService> service;

    @Before
    public void notificationSound() {
        RingtoneManager.setActualDefaultRingtoneUri(app, RingtoneManager.TYPE_NOTIFICATION, Uri.parse("content://media/internal/audio/media/1"));
        // ShadowMediaPlayer needs MediaInfo for each data source it is given. The provider answers
        // every source with a default one, so playing the notification sound set above has
        // something to play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    @After
    public void stopService() {
        // Destroying the service runs its onDestroy, so a push connection opened in one test does
        // not carry into the next.
        if (service != null) service.destroy();
    }

    /** The next service start the app asked for, checked for its order. */
    protected Intent startedService(String order) throws Exception {
        // Polls because the start may be requested off the main thread. peek leaves the intent
        // queued and get then removes it, so each call consumes exactly one start, and calls must
        // follow the order in which the app queued them.
        waitUntil(() -> shadowOf(app).peekNextStartedService() != null);
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(order, intent.getStringExtra(PushService.ORDER));
        return intent;
    }

    /** Opens MainUI (logged in), runs the push service it starts and waits until the push server has logged uid in. */
    protected void openMainUiWithPush(String uid) throws Exception {
        Robolectric.buildActivity(MainUI.class).setup();
        // Robolectric does not run a service when the app calls startService, so the test builds
        // PushService from the requested intent itself and calls onCreate and onStartCommand with
        // flags 0 and start id 1.
        service = Robolectric.buildService(PushService.class, startedService("set")).create().startCommand(0, 1);
        waitUntil(() -> server.pushLoggedIn().contains(uid));
    }

    protected void mainUiOnTop(boolean top) {
        // Only the top activity of a single task is set. An empty task list stands for MainUI not
        // being in front.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, MainUI.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(top ? Collections.singletonList(task) : Collections.emptyList());
    }

    /** The showing dialog whose texts hold text, or null. */
    protected static Dialog dialogWith(String text) {
        // Dismissed dialogs stay in the shown list, so isShowing filters them out, and the first
        // match wins.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && texts(d.getWindow().getDecorView()).contains(text)) return d;
        return null;
    }

    protected static void click(Dialog dialog, String text) {
        ArrayList<View> views = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText matches views whose text contains the given text. With no match,
        // get(0) throws IndexOutOfBoundsException, so the test fails at the click.
        views.get(0).performClick();
    }
}
