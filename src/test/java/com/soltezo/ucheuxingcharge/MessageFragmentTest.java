/*
 * Covers the message screen opened from the slide menu. A push broadcast sets the menu's red dot,
 * and opening the screen clears it; the screen's two pager tabs list messages and events from the
 * test server. open builds MainUI, opens the menu and clicks the message row, leaving the activity
 * in main. tab then waits for a page's request to answer and returns its texts with today's
 * timestamps replaced by T, so the expected strings do not depend on the clock. The top helper
 * comes from the wallet test.
 */
package com.soltezo.ucheuxingcharge;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.soltezo.ucheuxingcharge.bean.UserBean;
import com.soltezo.ucheuxingcharge.utils.Utils;
import com.soltezo.ucheuxinglibs.util.CacheUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;

import static com.soltezo.ucheuxingcharge.LeftMenuMyWalletFragmentTest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J29 message centre and red dot, J30 messages tab, J31 events tab. */
public class MessageFragmentTest extends AppTest {
    /**
     * Set by open and by the dot test; tab reads its pager from this activity, so open must run
     * before tab.
     */
    MainUI main;

    MainUI open() {
        main = Robolectric.buildActivity(MainUI.class).setup().get();
        main.getSlidingMenu().toggle();
        main.findViewById(R.id.message_charge).performClick();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** Texts of tab i once its request has answered, with today's times as T. */
    String tab(int i) throws Exception {
        // Pages are children of base_pager by index: 0 is the messages tab and 1 the events tab.
        View page = ((ViewGroup) top(main).findViewById(R.id.base_pager)).getChildAt(i);
        // Any '|' means at least one text is shown, either rows or the empty view, so the request
        // has answered.
        waitUntil(() -> texts(page).contains("|"));
        // Only times of today in the yyyy-MM-dd HH:mm shape are replaced; a timestamp from another
        // day would stay in the result as is.
        return texts(page).replaceAll(new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " \\d\\d:\\d\\d", "T");
    }

    @Test
    public void pushMessageSetsTheDotAndTheMenuClearsIt() throws Exception {
        ActivityController<MainUI> ui = Robolectric.buildActivity(MainUI.class).setup();
        main = ui.get();
        View dot = main.findViewById(R.id.message_charge).findViewById(R.id.red_point);
        app.sendBroadcast(new Intent("com.tencent.android.tpush.action.PUSH_MESSAGE"));
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, dot.getVisibility());
        main.getSlidingMenu().toggle();
        main.findViewById(R.id.message_charge).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.INVISIBLE, dot.getVisibility());
        // The first 11 characters cover the screen title and both tab labels.
        assertEquals("我的消息|消息|活动|", texts(top(main)).substring(0, 11));
        // Running the activity to the end of its life must unregister its broadcast receiver,
        // which the next assertion checks.
        ui.pause().stop().destroy();                      // a closed main screen listens no more
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent("com.tencent.android.tpush.action.PUSH_MESSAGE")).isEmpty());
    }

    @Test
    public void messagesTabListsTheHistory() throws Exception {
        UserBean u = loggedInCollector();
        open();
        assertEquals("T|停车场「一号车场」已添加，车场ID " + Utils.getPlid() + "|T|欢迎注册，您的账号是 " + u.mobile + "|All the data has been loaded|", tab(0));
    }

    @Test
    public void eventsTabListsTheNotices() throws Exception {
        loggedInCollector();
        String oid = server.enter(Utils.getPlid(), "京B12345", "李四");
        open();
        assertEquals("T|新订单：京B12345（订单 " + oid + "）|All the data has been loaded|", tab(1));
    }

    @Test
    public void noHistoryOrAnErrorShowsTheEmptyView() throws Exception {
        loggedInCollector();
        open();
        // A new collector has no events, and a stale token makes the messages request fail; both
        // cases show the empty view.
        assertEquals("暂无数据|", tab(1));
        CacheUtils.putString(app, "usertoken", "stale");
        open();
        assertEquals("暂无数据|", tab(0));
    }

    @Test
    public void aRefreshShowsTheListAgainAfterAFailure() throws Exception {
        loggedInCollector();
        server.enter(Utils.getPlid(), "京B12346", "李四");
        open();
        for (int tab = 0; tab < 2; tab++) {             // messages, events
            final int i = tab;
            String shown = tab(i);
            View page = ((ViewGroup) top(main).findViewById(R.id.base_pager)).getChildAt(i);
            // closeApi makes requests fail, so the refresh gives way to the empty view; apiBack
            // restores the API, and a second refresh must bring back exactly the earlier texts.
            LeftMenuMyWalletFragmentTest.closeApi();
            pullToRefresh(page);
            waitUntil(() -> tab(i).equals("暂无数据|"));
            apiBack();
            pullToRefresh(page);
            waitUntil(() -> tab(i).equals(shown));
        }
    }

    @Test
    public void scrollingToTheEndAppendsTheNextPage() throws Exception {
        loggedInCollector();
        // Eleven orders, each entered and then paid; the test expects 20 rows from the first load
        // and 22 once the end of the list is reached.
        for (int i = 0; i < 11; i++) server.pay(server.enter(Utils.getPlid(), "京C1000" + i, "王五"), 5, 1);
        open();
        tab(1);
        ListView list = (ListView) ((ViewGroup) top(main).findViewById(R.id.base_pager)).getChildAt(1).findViewById(R.id.lv_base);
        // The ListView wraps its adapter for header and footer views; the wrapped adapter counts
        // data rows only.
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertEquals(20, rows.getCount());
        list.smoothScrollToPosition(20);
        waitUntil(() -> rows.getCount() == 22);
    }
}
