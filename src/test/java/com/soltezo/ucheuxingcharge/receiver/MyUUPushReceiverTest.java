/*
 * Tests how push events reach a logged-in collector. Bookings, entries, payments and scans made on
 * the server each end up as notification 0 with a given title, and this holds after a simulated
 * process restart too. Order notices sent straight as ORDER broadcasts with other codes, or for
 * orders that cannot be fetched, end in toasts. notice builds such a broadcast by hand, and
 * notified polls notification 0 until its title matches and returns its text.
 */
package com.soltezo.ucheuxingcharge.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.soltezo.ucheuxingcharge.MainUI;
import com.soltezo.ucheuxingcharge.bean.UserBean;
import com.soltezo.ucheuxingcharge.push.PushAppTest;
import com.soltezo.ucheuxingcharge.push.PushManager.BusinessType;
import com.soltezo.ucheuxingcharge.push.PushService;
import com.soltezo.ucheuxingcharge.push.bean.CommonNotify;
import com.soltezo.ucheuxingcharge.utils.Utils;
import com.soltezo.ucheuxinglibs.util.CacheUtils;
import com.soltezo.ucheuxinglibs.util.Rsa;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyUUPushReceiverTest extends PushAppTest {

    @Test
    public void ownerEventsReachTheCollectorAsNotifications() throws Exception {
        UserBean user = loggedInCollector();
        openMainUiWithPush(user.uid);
        String plid = Utils.getPlid();

        // Every event is expected under notification id 0, so notified waits for the new title
        // before the next event is sent; a stale notification with the old title does not end the
        // wait.
        server.book(plid, "京B22222", "李四", 0, 9, 11);
        assertTrue(notified("预约订单").contains(" 车牌号：京B22222订单编号："));
        server.enter(plid, "京B22222", "李四");
        notified("确认入场");
        String oid = server.enter(plid, "京A12345", "张三");
        // The full new-order text holds the lot id, the lot name and the opno the server stored
        // for this order.
        assertEquals("车场ID：" + plid + "车场名称:一号车场 车牌号：京A12345订单编号：" + server.state().orderInfo(oid).get("opno"),
                notified("新订单"));
        server.pay(oid, 0, 1);
        notified("付款成功");
        // The scanned code is Rsa.encrypt of Utils.getUidWithPlid, with an empty second argument.
        server.scan(Rsa.encrypt(Utils.getUidWithPlid()), "");
        assertEquals("扫码成功", notified("扫码通知"));
    }

    @Test
    public void afterARestartAnOrderNoticeIsNotified() throws Exception {
        UserBean user = loggedInCollector();
        MainUI.INSTANCE = null;                     // a new process: no screen created yet
        // No MainUI is built here, so only the boot broadcast can queue the set start that the
        // next line takes.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        service = Robolectric.buildService(PushService.class, startedService("set")).create().startCommand(0, 1);
        waitUntil(() -> server.pushLoggedIn().contains(user.uid));

        server.enter(Utils.getPlid(), "京A12345", "张三");
        assertTrue(notified("新订单").contains(" 车牌号：京A12345订单编号："));
    }

    @Test
    public void failedNoticesAndOrderLookupsAreToasted() throws Exception {
        loggedInCollector();
        Robolectric.buildActivity(MainUI.class).setup();
        String oid = server.enter(Utils.getPlid(), "京A12345", "张三");

        // Code 1 with status 1, and code 0 with status 0, are each expected to toast the notice's
        // msg as it stands, with no order lookup.
        notice(1, 1, oid, "订单已取消");
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        notice(0, 0, oid, "订单未支付");
        assertEquals("订单未支付", ShadowToast.getTextOfLatestToast());
        // Code 0 with status 1 makes the app fetch the order. An unknown oid toasts the server's
        // error, and since the fetch is asynchronous the toast is polled for.
        notice(0, 1, "999999", "新订单");
        waitUntil(() -> "获取单个订单失败 ： 订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        // Points the API base at local port 1, so the next fetch fails with a message other than
        // the server's not-found text.
        CacheUtils.putString(app, "api_url", "http://127.0.0.1:1/App/?service=");
        notice(0, 1, oid, "新订单");
        waitUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("获取单个订单失败 ： ") && !ShadowToast.getTextOfLatestToast().endsWith("订单不存在"));
    }

    /** Sends the app's push broadcast of an ORDER notice, as PushService does. */
    private void notice(int code, int status, String oid, String msg) {
        // type order plus code, status, oid and msg are the fields that the tests above vary.
        CommonNotify n = new CommonNotify();
        n.type = "order";
        n.code = code;
        n.status = status;
        n.oid = oid;
        n.msg = msg;
        // The notice goes in as the data extra with ORDER as the type extra, the same pair of
        // extras that clientIds in PushServiceTest reads for CONNECT broadcasts.
        app.sendBroadcast(new Intent(UUPushBaseReceiver.ACTION_PUSH).putExtra("type", BusinessType.ORDER).putExtra("data", n));
        // Idling the main looper runs the receiver before the caller reads the latest toast.
        ShadowLooper.idleMainLooper();
    }

    /** Waits for the notification titled title and returns its text. */
    private String notified(final String title) throws Exception {
        final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Polled because the notification follows network events. The title check keeps the
        // previous notification 0 from ending the wait.
        waitUntil(() -> shadowOf(nm).getNotification(0) != null
                && title.equals(shadowOf(nm).getNotification(0).extras.getString(Notification.EXTRA_TITLE)));
        // EXTRA_TEXT is read as a CharSequence, which may carry spans, so it is turned into a
        // String for comparison.
        return shadowOf(nm).getNotification(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }
}
