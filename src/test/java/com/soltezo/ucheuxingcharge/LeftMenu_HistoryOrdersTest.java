/*
 * Tests the history screen, whose ViewPager holds a paid tab (page 0) and an escaped tab (page 1).
 * Orders are seeded through the server and the API: paid orders with server.pay, and escaped ones
 * by confirming and then marking them. The tests check that each order lands in its own tab, that
 * load errors are toasted once per tab, and that paging recovers after a failed load. rows reads
 * plates straight from a page's list and skips the footer.
 */
package com.soltezo.ucheuxingcharge;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.soltezo.ucheuxingcharge.bean.OrderBean;
import com.soltezo.ucheuxingcharge.bean.UserBean;
import com.soltezo.ucheuxingcharge.fragment.LeftMenu_HistoryOrders;
import com.soltezo.ucheuxingcharge.utils.Utils;
import com.soltezo.ucheuxinglibs.util.CacheUtils;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LeftMenu_HistoryOrdersTest extends OrderScreenTest {

    /**
     * Returns the pager inside the freshly opened fragment. Its pages may not exist yet, so
     * callers wait for getChildCount() == 2.
     */
    private ViewPager open() throws Exception {
        return (ViewPager) open(R.id.history_park, LeftMenu_HistoryOrders.class).getView().findViewById(R.id.base_pager);
    }

    @Test
    public void menuShowsPaidAndEscapedTabs() throws Exception {
        UserBean u = loggedInCollector();
        server.pay(server.enter(Utils.getPlid(), "京C22001", "赵六"), 12.5, 1);
        String escaped = server.enter(Utils.getPlid(), "京C22002", "");
        // An order is confirmed before it is marked escaped, which is the same order of steps the
        // current-orders screen enforces.
        call("Order.parkuserconfirm", "oid", escaped, "uid", u.uid, "usertoken", u.user_token);
        call("Order.escharge", "oid", escaped, "uid", u.uid, "usertoken", u.user_token);
        ViewPager pager = open();
        waitUntil(() -> pager.getChildCount() == 2 && row(pager.getChildAt(0), "京C22001") != null
                && row(pager.getChildAt(1), "京C22002") != null);
        // The indicator names the tabs in page order: paid, then escaped.
        assertTrue(texts(main.findViewById(R.id.base_indicator)).contains("已支付|逃单|"));
        String paid = texts(row(pager.getChildAt(0), "京C22001"));
        assertTrue(paid, paid.contains("京C22001|赵六|") && paid.contains("停车费：12.5元|现金|"));
        assertTrue(texts(row(pager.getChildAt(1), "京C22002")).contains("京C22002|车主|"));
        // Each order must appear in exactly one tab.
        assertNull(row(pager.getChildAt(0), "京C22002"));
        assertNull(row(pager.getChildAt(1), "京C22001"));
    }

    @Test
    public void loadErrorsOnBothTabs() throws Exception {
        loggedInCollector();
        CacheUtils.putString(app, "usertoken", "stale");
        open();
        // Two re-login toasts split the joined text into three parts; for "|请重新登录|请重新登录|" the
        // pieces are "", "" and "|". The lookahead keeps each separator pipe available for the
        // next match.
        waitUntil(() -> toasts().split("\\|请重新登录(?=\\|)", -1).length == 3);          // one per tab

        serverDown();
        open();
        waitUntil(() -> toasts().contains("|获取已经支付订单失败 ") && toasts().contains("|获取逃单失败 "));
    }

    @Test
    public void paidListLoadsMorePages() throws Exception {
        bigLot(loggedInCollector());
        for (int i = 0; i < 25; i++) server.pay(server.enter(Utils.getPlid(), "京D" + (22100 + i), ""), 5, 2);
        ViewPager pager = open();
        waitUntil(() -> pager.getChildCount() == 2 && rows(pager.getChildAt(0)).size() == 20);
        // 25 paid orders exceed the first 20-row page.
        scrollToEndFailingOnce(pager.getChildAt(0), "|获取已经支付订单失败 ");
        waitUntil(() -> rows(pager.getChildAt(0)).size() == 25);
    }

    @Test
    public void escapedListLoadsTheNextPageAfterAFailedRefresh() throws Exception {
        UserBean u = loggedInCollector();
        bigLot(u);
        for (int i = 0; i < 25; i++) {
            String oid = server.enter(Utils.getPlid(), "京E" + (22100 + i), "");
            call("Order.parkuserconfirm", "oid", oid, "uid", u.uid, "usertoken", u.user_token);
            call("Order.escharge", "oid", oid, "uid", u.uid, "usertoken", u.user_token);
        }
        ViewPager pager = open();
        waitUntil(() -> pager.getChildCount() == 2 && rows(pager.getChildAt(1)).size() == 20);
        serverDown();
        pullToRefresh(pager.getChildAt(1));
        waitUntil(() -> toasts().contains("|获取逃单失败 "));
        apiBack();                                   // the 20 rows shown stay, and so does their page count
        scrollToEnd(pager.getChildAt(1));
        // The count is 25 orders plus the footer view.
        waitUntil(() -> ((ListView) pager.getChildAt(1).findViewById(R.id.lv_base)).getCount() == 26);   // and the footer
        assertEquals(25, rows(pager.getChildAt(1)).size());
    }

    /** The distinct plates the page's list holds. */
    private static Set<String> rows(View page) {
        ListView list = (ListView) page.findViewById(R.id.lv_base);
        Set<String> plates = new HashSet<>();
        // Footer rows are excluded before the items are cast to OrderBean. Collecting into a set
        // drops duplicate plates.
        for (int i = 0; i < list.getCount() - list.getFooterViewsCount(); i++) plates.add(((OrderBean) list.getItemAtPosition(i)).plateno);
        return plates;
    }
}
