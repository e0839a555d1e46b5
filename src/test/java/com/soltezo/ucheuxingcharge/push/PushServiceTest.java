/*
 * Tests when the push service starts and stops: the start that MainUI requests, the cancel order
 * sent on logout, and the boot and connectivity broadcasts, which start the service only when a
 * user is logged in and a network is connected. A third test covers reconnecting after a repeated
 * connectivity event. Checks read the service starts the app queued, through startedService, and
 * the server's list of logged-in push users. clientIds collects the client ids from the app's
 * CONNECT broadcasts, so a reconnect shows up as a second, different id.
 */
package com.soltezo.ucheuxingcharge.push;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.soltezo.ucheuxingcharge.bean.UserBean;
import com.soltezo.ucheuxingcharge.push.bean.InitConnect;
import com.soltezo.ucheuxingcharge.receiver.UUPushBaseReceiver;
import com.soltezo.ucheuxingcharge.receiver.UcheUxingReceiver;
import com.soltezo.ucheuxingcharge.utils.Utils;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushServiceTest extends PushAppTest {

    @Test
    public void mainUiStartsThePushLoginAndLogoutEndsIt() throws Exception {
        final UserBean user = loggedInCollector();
        openMainUiWithPush(user.uid);

        // The logout broadcast only queues a start with the order cancel. The test must deliver
        // that start to the running service itself (start id 2), after which the service leaves
        // the push server and is expected to stop itself.
        Utils.sendReceiverBroadcast(UcheUxingReceiver.ACTION_TYPE.LOGOUT);
        ShadowLooper.idleMainLooper();
        service.withIntent(startedService("cancel")).startCommand(0, 2);
        waitUntil(() -> !server.pushLoggedIn().contains(user.uid));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void bootAndNetworkStartThePushOnlyWhenLoggedIn() throws Exception {
        // No user is logged in yet, so boot must queue no start.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).peekNextStartedService());

        loggedInCollector();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a user logged in but no active network, the connectivity broadcast must still start
        // nothing.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).peekNextStartedService());

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Each broadcast queues its own set start, and startedService takes them one at a time, so
        // the second call checks the start that boot queued.
        startedService("set");
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        startedService("set");

        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, PushService.class);
        // PushService is reported as running here. The checks below then expect logout to queue a
        // cancel start and a stop of the service. Because the next start after both broadcasts is
        // cancel and nothing follows it, the login broadcast in between queued no start.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        Utils.sendReceiverBroadcast(UcheUxingReceiver.ACTION_TYPE.LOGIN);
        Utils.sendReceiverBroadcast(UcheUxingReceiver.ACTION_TYPE.LOGOUT);
        ShadowLooper.idleMainLooper();
        startedService("cancel");
        assertEquals(PushService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertNull(shadowOf(app).peekNextStartedService());
    }

    @Test
    public void networkReturnReconnectsAfterTheFirstEvent() throws Exception {
        final UserBean user = loggedInCollector();
        openMainUiWithPush(user.uid);
        // Waits for the first CONNECT broadcast, so the count checked later starts at one.
        waitUntil(() -> clientIds().size() == 1);

        long start = System.nanoTime();
        // 3e9 ns is 3 seconds. The first connectivity event after connecting must come back within
        // that time and is not expected to start a reconnect.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertTrue("the first event neither waits nor reconnects", System.nanoTime() - start < 3e9);

        start = System.nanoTime();
        // The second event is given 1 second on the main thread, and the client count must still
        // be 1 right after it, so any reconnect is not done inline.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertTrue("the main thread is not held up meanwhile", System.nanoTime() - start < 1e9);
        assertEquals(1, clientIds().size());
        // The reconnect waits on the main looper's clock, which only moves when the test advances
        // it, here by 3 seconds.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);                 // then the reconnect
        // A second client id with the uid listed once on the server means the reconnect logged in
        // again in place of the first login, not beside it.
        waitUntil(() -> clientIds().size() == 2 && Collections.frequency(server.pushLoggedIn(), user.uid) == 1);
        // The new connection must get a client id of its own.
        assertNotEquals(clientIds().get(0), clientIds().get(1));
    }

    /** Client ids the push server handed this app, in order (the service's CONNECT broadcasts). */
    private List<String> clientIds() {
        // Reads every broadcast sent since the test began, so the ids come in sending order and
        // earlier ones stay in the list. The type extra is compared by identity with ==.
        List<String> ids = new ArrayList<>();
        for (Intent i : shadowOf(app).getBroadcastIntents())
            if (UUPushBaseReceiver.ACTION_PUSH.equals(i.getAction()) && i.getSerializableExtra("type") == PushManager.BusinessType.CONNECT)
                ids.add(((InitConnect) i.getSerializableExtra("data")).client_id);
        return ids;
    }
}
