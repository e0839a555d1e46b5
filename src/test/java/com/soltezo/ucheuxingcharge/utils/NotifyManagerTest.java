/*
 * Tests the dialogs shown for push events while MainUI is on top, and the notification shown when
 * it is not. A new entry shows a dialog that cannot be cancelled, whose button confirms the order
 * so that the server holds status 10. Bookings, entries, payments and scans each get their own
 * dialog, and only the booking confirmation brings a toast. Tapping the notification starts MainUI
 * with the order in its intent, and the dialog then appears. Dialogs are found by their text
 * through dialogWith and pressed through click.
 */
package com.soltezo.ucheuxingcharge.utils;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.soltezo.ucheuxingcharge.MainUI;
import com.soltezo.ucheuxingcharge.bean.SingleOrder;
import com.soltezo.ucheuxingcharge.bean.UserBean;
import com.soltezo.ucheuxingcharge.push.PushAppTest;
import com.soltezo.ucheuxingcharge.push.PushManager.BusinessType;
import com.soltezo.ucheuxinglibs.util.Rsa;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NotifyManagerTest extends PushAppTest {

    @Test
    public void newOrderDialogConfirmsTheOrderOnTheServer() throws Exception {
        UserBean user = loggedInCollector();
        openMainUiWithPush(user.uid);
        // With MainUI reported on top, events are expected as dialogs. The last test leaves the
        // task list empty and expects a notification and no dialog.
        mainUiOnTop(true);
        String oid = server.enter(Utils.getPlid(), "京A12345", "张三");
        waitUntil(() -> dialogWith("京A12345") != null);
        Dialog dialog = dialogWith("京A12345");
        // The entry time depends on when the test runs, so it is matched only as two-digit hours
        // and minutes.
        assertTrue(texts(dialog.getWindow().getDecorView()).matches("张三\\|车牌号：京A12345\\|入场：\\d\\d:\\d\\d\\|确认订单\\|"));
        assertFalse(shadowOf(dialog).isCancelable());
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());

        click(dialog, "确认订单");
        // The confirmation goes to the server asynchronously, so the test waits for the success
        // toast before reading the order's status.
        waitUntil(() -> "更新订单状态成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, server.orderStatus(oid));
    }

    @Test
    public void dialogsPerNoticeType() throws Exception {
        UserBean user = loggedInCollector();
        openMainUiWithPush(user.uid);
        mainUiOnTop(true);
        String plid = Utils.getPlid();

        String booked = server.book(plid, "京B22222", "李四", 0, 9, 11);
        waitUntil(() -> dialogWith("京B22222") != null);
        // bdate is Unix seconds from the server. Formatted here in local time, it gives the date
        // part of the entry text, which the dialog follows with 9:00 for the 9 passed to book.
        String bdate = new SimpleDateFormat("yyyy年MM月dd日-").format(new Date(Long.parseLong((String) server.state().orderInfo(booked).get("bdate")) * 1000));
        assertEquals("李四|车牌号：京B22222|入场：" + bdate + "9:00|确认预约|", texts(dialogWith("京B22222").getWindow().getDecorView()));
        // Unlike the new-entry dialog, the booking dialog may be cancelled.
        assertTrue(shadowOf(dialogWith("京B22222")).isCancelable());
        click(dialogWith("京B22222"), "确认预约");
        waitUntil(() -> "更新订单状态成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, server.orderStatus(booked));

        server.enter(plid, "京B22222", "李四");
        waitUntil(() -> dialogWith("确认入场") != null);
        // Counts toasts before ENTER and PAY are confirmed, so the final check shows that neither
        // click brought a toast.
        int toasts = ShadowToast.shownToastCount();
        click(dialogWith("确认入场"), "确认入场");
        server.pay(booked, 7, 2);
        waitUntil(() -> dialogWith("确认放行") != null);
        // The 7 passed to pay shows as 金额：7.0元, between the leave time and the button.
        assertTrue(texts(dialogWith("确认放行").getWindow().getDecorView()).matches("李四\\|车牌号：京B22222\\|入场：\\d\\d:\\d\\d\\|离场：\\d\\d:\\d\\d\\|金额：7.0元\\|确认放行\\|"));
        click(dialogWith("确认放行"), "确认放行");

        server.scan(Rsa.encrypt(Utils.getUidWithPlid()), "");
        // The scan notice is a waiting dialog found by its message alone.
        waitUntil(() -> dialogWith("车主已扫描二维码，请稍候…") != null);
        assertEquals("ENTER and PAY send no confirmation", toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void notificationTapOpensMainUiWithTheOrderDialog() throws Exception {
        UserBean user = loggedInCollector();
        openMainUiWithPush(user.uid);
        server.enter(Utils.getPlid(), "京A12345", "张三");
        final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitUntil(() -> shadowOf(nm).getNotification(0) != null);
        // MainUI is not reported on top here, so the entry brings only the notification.
        assertNull(dialogWith("京A12345"));

        // getSavedIntent gives the intent held by the notification's PendingIntent, which is what
        // a tap would start.
        Intent tap = shadowOf(shadowOf(nm).getNotification(0).contentIntent).getSavedIntent();
        assertEquals(MainUI.class.getName(), tap.getComponent().getClassName());
        assertEquals(BusinessType.ORDER, tap.getSerializableExtra("otype"));
        assertEquals("京A12345", ((SingleOrder) tap.getSerializableExtra("data")).plateno);
        // A MainUI built with that intent is expected to show the order dialog from its otype and
        // data extras as soon as set-up ends, with no waiting.
        Robolectric.buildActivity(MainUI.class, tap).setup();
        assertTrue(texts(dialogWith("京A12345").getWindow().getDecorView()).startsWith("张三|车牌号：京A12345|"));
    }
}
