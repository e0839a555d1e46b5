/*
 * Robolectric tests for the current-orders screen opened from the stoprecords menu entry, run
 * against the test server that OrderScreenTest supplies. Each test logs a collector in, seeds
 * orders with server.enter, and sometimes confirms them straight through the API. It then opens
 * the fragment and polls with waitUntil, because rows and toasts arrive asynchronously. Rows and
 * toasts are compared as pipe-joined texts, so the assertions depend on widget order. Failures are
 * forced by storing a stale usertoken, by stopping the server, or by storing a service name in
 * CacheUtils that the server rejects.
 */
package com.soltezo.ucheuxingcharge;

import android.view.View;

import com.soltezo.ucheuxingcharge.bean.UserBean;
import com.soltezo.ucheuxingcharge.fragment.LeftMenuCurrentOrderFragment;
import com.soltezo.ucheuxingcharge.utils.Utils;
import com.soltezo.ucheuxinglibs.util.CacheUtils;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LeftMenuCurrentOrderFragmentTest extends OrderScreenTest {

    /**
     * Every call opens a fresh fragment and returns its root view, so a test that calls it again
     * is looking at a new screen.
     */
    private View open() throws Exception {
        return open(R.id.stoprecords, LeftMenuCurrentOrderFragment.class).getView();
    }

    /**
     * Confirms the order through the API with the collector's own uid and token, bypassing the
     * screen. The row then opens with the mark-escape label instead of the confirm label.
     */
    private static void confirmHostSide(UserBean u, String oid) {
        call("Order.parkuserconfirm", "oid", oid, "uid", u.uid, "usertoken", u.user_token);
    }

    /**
     * The one button in each row serves both actions; the row's leading text shows which one it
     * will run.
     */
    private static View button(View screen, String plate) {
        return row(screen, plate).findViewById(R.id.mark_escape);
    }

    @Test
    public void menuListsTheLotsCurrentOrders() throws Exception {
        UserBean u = loggedInCollector();
        server.enter(Utils.getPlid(), "京A17001", "张三");
        server.enter(Utils.getPlid(), "京A17002", "");
        confirmHostSide(u, server.enter(Utils.getPlid(), "京A17003", "李四"));
        View screen = open();
        // The third order is seeded last, so once its row shows, the whole first load has been
        // rendered.
        waitUntil(() -> row(screen, "京A17003") != null);
        // An unconfirmed row reads label, plate, owner name and an HH:mm entry time.
        assertTrue(texts(row(screen, "京A17001")).matches("确认订单\\|京A17001\\|张三\\|入场时间：\\d\\d:\\d\\d\\|"));
        // The first 16 characters are "确认订单|" (5), "京A17002|" (8) and "车主|" (3). An empty owner
        // name is shown as 车主.
        assertEquals("确认订单|京A17002|车主|", texts(row(screen, "京A17002")).substring(0, 16));
        assertEquals("标记逃单|京A17003|李四|", texts(row(screen, "京A17003")).substring(0, 16));
        assertEquals(View.GONE, screen.findViewById(R.id.no_data).getVisibility());
    }

    @Test
    public void emptyListAndLoadErrors() throws Exception {
        loggedInCollector();
        View screen = open();
        // An empty list shows no_data and hides the load-more footer.
        waitUntil(() -> screen.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.load_more_container).getVisibility());

        // A token the server does not accept makes the load fail with the re-login toast.
        CacheUtils.putString(app, "usertoken", "stale");
        open();
        waitUntil(() -> toasts().contains("|请重新登录|"));

        serverDown();
        open();
        waitUntil(() -> toasts().contains("| 获取当前订单失败: "));
    }

    @Test
    public void confirmingAnOrderMarksItConfirmed() throws Exception {
        loggedInCollector();
        String oid = server.enter(Utils.getPlid(), "京A18001", "张三");
        View screen = open();
        waitUntil(() -> row(screen, "京A18001") != null);
        button(screen, "京A18001").performClick();
        // press answers the dialog and returns its text, which must name both the plate and the
        // owner.
        String dialog = press("确认");
        assertTrue(dialog, dialog.contains("京A18001") && dialog.contains("张三"));
        waitUntil(() -> toasts().contains("|更新订单状态成功|"));
        // After the confirmation the server holds status 10, and the same row switches to the
        // mark-escape label.
        assertEquals(10, server.orderStatus(oid));
        waitUntil(() -> texts(row(screen, "京A18001")).startsWith("标记逃单|"));
    }

    @Test
    public void confirmFailures() throws Exception {
        UserBean u = loggedInCollector();
        String a = server.enter(Utils.getPlid(), "京A18101", "");
        server.enter(Utils.getPlid(), "京A18102", "");
        server.enter(Utils.getPlid(), "京A18103", "");
        View screen = open();
        waitUntil(() -> row(screen, "京A18103") != null);

        confirmHostSide(u, a);                       // confirmed meanwhile: -444
        button(screen, "京A18101").performClick();
        press("确认");
        waitUntil(() -> toasts().contains("|更新订单状态失败 |"));

        CacheUtils.putString(app, "Order.parkuserconfirm", "Order.gone");   // ret 404
        button(screen, "京A18102").performClick();
        press("确认");
        waitUntil(() -> toasts().contains("|网络链接失败|"));

        // Restores the real service name so that only the stale token causes the third failure.
        CacheUtils.putString(app, "Order.parkuserconfirm", "Order.parkuserconfirm");
        CacheUtils.putString(app, "usertoken", "stale");                    // code -300
        button(screen, "京A18103").performClick();
        press("确认");
        waitUntil(() -> toasts().contains("|请重新登录|"));
        // Even after a failed confirm, the row keeps its confirm label.
        assertEquals("确认订单|", texts(row(screen, "京A18103")).substring(0, 5));
    }

    @Test
    public void markingAnEscapedOrderRemovesIt() throws Exception {
        UserBean u = loggedInCollector();
        String oid = server.enter(Utils.getPlid(), "京A19001", "");
        confirmHostSide(u, oid);
        View screen = open();
        waitUntil(() -> row(screen, "京A19001") != null);
        button(screen, "京A19001").performClick();
        // Marking escape asks for agreement first. The row disappears only after the server
        // accepts.
        assertTrue(press("同意").contains("确定要标记为逃单吗？"));
        waitUntil(() -> row(screen, "京A19001") == null);
        assertTrue(toasts().contains("|标记成功|"));
        // The server status becomes 98, and removing the only row brings no_data back.
        assertEquals(98, server.orderStatus(oid));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_data).getVisibility());
    }

    @Test
    public void markEscapeFailures() throws Exception {
        UserBean u = loggedInCollector();
        String a = server.enter(Utils.getPlid(), "京A19101", "");
        confirmHostSide(u, a);
        confirmHostSide(u, server.enter(Utils.getPlid(), "京A19102", ""));
        View screen = open();
        waitUntil(() -> row(screen, "京A19102") != null);

        server.pay(a, 5, 1);                         // paid meanwhile: code -444
        button(screen, "京A19101").performClick();
        press("同意");
        waitUntil(() -> toasts().contains("|标记失败 |"));
        // The failed mark leaves the paid status 99 in place.
        assertEquals(99, server.orderStatus(a));

        CacheUtils.putString(app, "Order.escharge", "Order.gone");          // ret 404
        button(screen, "京A19102").performClick();
        press("同意");
        // A rejected service toasts without the trailing space that the -444 case shows. Both rows
        // survive both failures.
        waitUntil(() -> toasts().contains("|标记失败|"));
        assertTrue(row(screen, "京A19101") != null && row(screen, "京A19102") != null);
    }

    @Test
    public void loadMoreAppendsTheNextPage() throws Exception {
        // 25 orders exceed the 20 rows that the first load shows, so a second page is needed.
        bigLot(loggedInCollector());
        for (int i = 0; i < 25; i++) server.enter(Utils.getPlid(), "京D" + (17100 + i), "");
        LeftMenuCurrentOrderFragment screen = open(R.id.stoprecords, LeftMenuCurrentOrderFragment.class);
        waitUntil(() -> screen.adapter.getCount() == 20);
        // The helper is given the toast that its failed attempt must show before the list is
        // scrolled again.
        scrollToEndFailingOnce(screen.getView(), "| 获取当前订单失败: ");
        waitUntil(() -> screen.adapter.getCount() >= 25);
        // Counting distinct plates proves that all 25 orders arrived, even if a retried page added
        // duplicates.
        Set<String> plates = new HashSet<>();
        for (int i = 0; i < screen.adapter.getCount(); i++) plates.add(screen.adapter.getOrder(i).plateno);
        assertEquals(25, plates.size());
    }
}
