/*
 * Simulates tapping a new-order push notice: MainUI is launched with the order kind and an order
 * bean in its intent, and the confirm button of its dialog is pressed. One order is confirmed
 * successfully, then tapped again three times under different failures. Each attempt is checked
 * through the toast history and, for the first, the order status on the test server.
 */
package com.soltezo.ucheuxingcharge;

import android.content.Intent;

import com.google.gson.Gson;
import com.soltezo.ucheuxingcharge.bean.SingleOrder;
import com.soltezo.ucheuxingcharge.push.PushManager;
import com.soltezo.ucheuxingcharge.utils.Utils;
import com.soltezo.ucheuxinglibs.util.CacheUtils;
import com.soltezo.ucheuxinglibs.util.ConfigInitUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J18 through the push dialog: a tapped "new order" notice opens MainUI, whose dialog confirms via OrderManager. */
public class OrderManagerTest extends OrderScreenTest {

    private String tapNotice(String oid) {
        Gson gson = new Gson();
        // Turns the server's stored order map into the bean the intent carries, by serialising it
        // to JSON and parsing it back.
        SingleOrder order = gson.fromJson(gson.toJson(server.state().orderInfo(oid)), SingleOrder.class);
        Robolectric.buildActivity(MainUI.class, new Intent(app, MainUI.class)
                .putExtra(MainUI.EXTRA_OTYPE, PushManager.BusinessType.ORDER).putExtra(MainUI.EXTRA_DATA, order)).setup();
        // Returns the dialog's texts, captured before the button is pressed.
        return press("确认订单");
    }

    @Test
    public void pushDialogConfirmsTheOrder() throws Exception {
        loggedInCollector();
        ConfigInitUtils.init(app);
        String oid = server.enter(Utils.getPlid(), "京A18201", "王五");
        assertTrue(tapNotice(oid).contains("京A18201"));
        waitUntil(() -> toasts().contains("|更新订单状态成功|"));
        assertEquals(10, server.orderStatus(oid));

        tapNotice(oid);                                                      // already confirmed: -444
        waitUntil(() -> toasts().contains("|更新订单状态失败 |"));

        CacheUtils.putString(app, "Order.parkuserconfirm", "Order.gone");   // ret 404
        tapNotice(oid);
        waitUntil(() -> toasts().contains("|网络链接失败|"));

        // Restores the real service name, so that the stale token alone causes this failure.
        CacheUtils.putString(app, "Order.parkuserconfirm", "Order.parkuserconfirm");
        CacheUtils.putString(app, "usertoken", "stale");                    // code -300
        tapNotice(oid);
        waitUntil(() -> toasts().contains("|请重新登录|"));
    }
}
