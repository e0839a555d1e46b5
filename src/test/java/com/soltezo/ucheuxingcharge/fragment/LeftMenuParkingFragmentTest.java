/*
 * Checks the parking-lot list opened from MainUI's menu and the detail screen one of its rows
 * opens. firstRow taps the menu's park entry, waits for the ListView lv_base on the top fragment
 * to get rows, and returns the first row. The second test shows that once the session has ended, a
 * failed reload still leaves the rows from the earlier load on screen.
 */
package com.soltezo.ucheuxingcharge.fragment;

import android.view.View;
import android.widget.ListView;

import com.soltezo.ucheuxingcharge.AppTest;
import com.soltezo.ucheuxingcharge.MainUI;
import com.soltezo.ucheuxingcharge.R;
import com.soltezo.ucheuxingcharge.bean.UserBean;
import com.soltezo.ucheuxingcharge.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static com.soltezo.ucheuxingcharge.fragment.HomeFragmentTest.tap;
import static com.soltezo.ucheuxingcharge.fragment.HomeFragmentTest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

public class LeftMenuParkingFragmentTest extends AppTest {

    /** The first row of the list opened from the menu's 停车场. */
    static View firstRow(MainUI ui) throws Exception {
        tap(ui, R.id.park);
        ListView list = (ListView) top(ui).getView().findViewById(R.id.lv_base);
        // The list is filled from a server reply, so the test waits until rows exist before taking
        // the first.
        waitUntil(() -> list.getChildCount() > 0);
        return list.getChildAt(0);
    }

    @Test
    public void menuListsTheLotsAndARowOpensItsDetails() throws Exception {
        UserBean user = loggedInCollector();
        MainUI ui = Robolectric.buildActivity(MainUI.class).setup().get();
        View row = firstRow(ui);
        // The expected string is the row's texts as texts joins them: the lot name, 10 total
        // stalls, 2 reserved and the fee label.
        assertEquals("一号车场|总车位：10|预约车位：2|收费标准|", texts(row));
        tap(row, R.id.park_detail_container);
        assertTrue(top(ui) instanceof LeftMenuParkingDetailFragment);
        // The detail screen must show the name, plid, total and reserved stalls, the lot type and
        // the collector's mobile as its phone number.
        assertEquals("一号车场 " + Utils.getPlid() + " 10 2 地下停车场 " + user.mobile, String.join(" ",
                HomeFragmentTest.text(ui, R.id.parking_detail_name), HomeFragmentTest.text(ui, R.id.parking_detail_plid),
                HomeFragmentTest.text(ui, R.id.parking_detail_total), HomeFragmentTest.text(ui, R.id.parking_detail_reserved),
                HomeFragmentTest.text(ui, R.id.parking_detail_type), HomeFragmentTest.text(ui, R.id.parking_detail_tel)));
    }

    @Test
    public void aFailedReloadKeepsTheListShown() throws Exception {
        UserBean user = loggedInCollector();
        ActivityController<MainUI> c = Robolectric.buildActivity(MainUI.class).setup();
        ListView list = (ListView) firstRow(c.get()).getParent();
        call("User_login", "account", user.mobile, "pwd", "secret1");   // a login elsewhere ends this session
        // Pausing and resuming makes the list reload, and the server now refuses it with a request
        // to log in again.
        c.pause().resume();
        waitUntil(() -> "获取车场列表失败 ！请重新登录".equals(getTextOfLatestToast()));
        // The rows from the first load must still be shown after the refusal.
        assertEquals("一号车场|总车位：10|预约车位：2|收费标准|", texts(list));
    }
}
