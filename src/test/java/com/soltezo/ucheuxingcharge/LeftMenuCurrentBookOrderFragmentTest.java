/*
 * Tests the current-bookings screen over bookings made directly on the server for the logged-in
 * collector's lot. Bookings for today, tomorrow and the day after show the day tags, and one from
 * yesterday shows its year as expired. Further tests cover a stale token, a down server,
 * confirming departure, two departure failures and paging from 20 to 25 rows. Each test waits for
 * rows with waitUntil, since the list loads through requests answered off the main thread.
 */
package com.soltezo.ucheuxingcharge;

import android.view.View;
import android.widget.TextView;

import com.soltezo.ucheuxingcharge.fragment.HomeFragment;
import com.soltezo.ucheuxingcharge.fragment.LeftMenuCurrentBookOrderFragment;
import com.soltezo.ucheuxingcharge.utils.Utils;
import com.soltezo.ucheuxinglibs.util.CacheUtils;
import com.soltezo.ucheuxinglibs.util.ConfigInitUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LeftMenuCurrentBookOrderFragmentTest extends OrderScreenTest {

    /** Now plus some days, in Unix seconds. */
    private static long day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        // Keeps the current time of day, so offset 1 is this time tomorrow; the level still
        // depends only on the day, since getDayLevel truncates the server time to midnight.
        return c.getTimeInMillis() / 1000;
    }

    /** A booking of the plate made and, if entered, the car driven in (status 70). */
    private static String book(String plate, int offset, boolean entered) {
        // The 9 and 15 come back on the row as "9:00--15:00".
        String oid = server.book(Utils.getPlid(), plate, "", day(offset), 9, 15);
        // An entered booking's row shows the departure button instead of the waiting label.
        if (entered) server.enter(Utils.getPlid(), plate, "");
        return oid;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private View open() throws Exception {
        return open(R.id.bookorders, LeftMenuCurrentBookOrderFragment.class).getView();
    }

    @Test
    public void menuListsBookingsWithDayTagsAndDepartureButton() throws Exception {
        loggedInCollector();
        book("京B20001", 0, true);
        book("京B20002", 1, false);
        book("京B20003", 2, false);
        View screen = open();
        // Waits on one row, then reads all three, so it counts on all three arriving in the same
        // load.
        waitUntil(() -> row(screen, "京B20003") != null);
        View today = row(screen, "京B20001"), tomorrow = row(screen, "京B20002"), after = row(screen, "京B20003");
        assertEquals("今天|确认离场|一号车场|9:00--15:00", text(today, R.id.which_day) + "|" + text(today, R.id.enterance_btn)
                + "|" + text(today, R.id.park_name) + "|" + text(today, R.id.book_time));
        // Only the entered booking has its button enabled; bookings not yet entered show it
        // disabled.
        assertTrue(today.findViewById(R.id.enterance_btn).isEnabled());
        assertEquals(new SimpleDateFormat("MM月dd日").format(new Date(day(1) * 1000)), text(tomorrow, R.id.which_date));
        assertEquals("明天|待入场", text(tomorrow, R.id.which_day) + "|" + text(tomorrow, R.id.enterance_btn));
        assertFalse(tomorrow.findViewById(R.id.enterance_btn).isEnabled());
        assertEquals("后天|待入场", text(after, R.id.which_day) + "|" + text(after, R.id.enterance_btn));
    }

    @Test
    public void homeTitleButtonOpensBookingsExpiredAndErrors() throws Exception {
        loggedInCollector();
        book("京B20101", -1, false);
        ConfigInitUtils.init(app);
        main = Robolectric.buildActivity(MainUI.class).setup().get();
        // Reaches the screen through the right view of the home title bar instead of the menu.
        shown(HomeFragment.class).getTitleHeaderBar().getRightViewContainer().performClick();
        View screen = shown(LeftMenuCurrentBookOrderFragment.class).getView();
        waitUntil(() -> row(screen, "京B20101") != null);
        View expired = row(screen, "京B20101");
        // An expired booking shows a year where a day tag would be; taking yesterday's year keeps
        // the check right on the first day of a year.
        assertEquals(new SimpleDateFormat("yyyy").format(new Date(day(-1) * 1000)) + "|已过期",
                text(expired, R.id.which_day) + "|" + text(expired, R.id.enterance_btn));
        assertFalse(expired.findViewById(R.id.enterance_btn).isEnabled());

        // A token the server does not know makes the load fail with a re-login toast and leaves
        // the empty view showing.
        CacheUtils.putString(app, "usertoken", "stale");
        View empty = open();
        waitUntil(() -> toasts().contains("|请重新登录|"));
        assertEquals(View.VISIBLE, empty.findViewById(R.id.no_data).getVisibility());

        // With the server down, the load fails and the toast starts with the failure prefix.
        serverDown();
        open();
        waitUntil(() -> toasts().contains("| 获取当前订单失败: "));
    }

    @Test
    public void confirmingDepartureRemovesTheBooking() throws Exception {
        loggedInCollector();
        String oid = book("京B21001", 0, true);
        View screen = open();
        waitUntil(() -> row(screen, "京B21001") != null);
        row(screen, "京B21001").findViewById(R.id.enterance_btn).performClick();
        // The confirm dialog has to ask about leaving before its confirm button counts.
        assertTrue(press("确定").contains("确定离场吗?"));
        waitUntil(() -> row(screen, "京B21001") == null);
        assertTrue(toasts().contains("|更改订单状态成功|"));
        // 80 is the status after departure, following 70 for an entered car.
        assertEquals(80, server.orderStatus(oid));
    }

    @Test
    public void departureFailures() throws Exception {
        loggedInCollector();
        server.book(Utils.getPlid(), "京B21102", "", day(0), 9, 15);
        String a = book("京B21101", 0, true);
        // Both bookings are entered before the screen opens, so each row has an enabled departure
        // button.
        server.enter(Utils.getPlid(), "京B21102", "");
        View screen = open();
        waitUntil(() -> row(screen, "京B21102") != null);

        server.pay(a, 5, 1);                                                 // paid meanwhile: code -444
        row(screen, "京B21101").findViewById(R.id.enterance_btn).performClick();
        press("确定");
        // A -444 answer still takes the row away, since that order is already over.
        waitUntil(() -> row(screen, "京B21101") == null);
        assertTrue(toasts().contains("|订单不存在或已结束|"));

        CacheUtils.putString(app, "Order.leaveparklot", "Order.gone");      // ret 404
        row(screen, "京B21102").findViewById(R.id.enterance_btn).performClick();
        press("确定");
        waitUntil(() -> toasts().contains("|更改订单状态失败|"));
        // A failed status change leaves the row on screen.
        assertTrue(row(screen, "京B21102") != null);
    }

    @Test
    public void loadMoreAppendsTheNextPage() throws Exception {
        bigLot(loggedInCollector());
        // 25 bookings for tomorrow exceed a first page of 20 by 5.
        for (int i = 0; i < 25; i++) book("京D" + (20100 + i), 1, false);
        LeftMenuCurrentBookOrderFragment screen = open(R.id.bookorders, LeftMenuCurrentBookOrderFragment.class);
        waitUntil(() -> screen.adapter.getCount() == 20);
        // Scrolls to the end with one failing next-page load, whose toast must appear, so a later
        // load has to fetch the rest.
        scrollToEndFailingOnce(screen.getView(), "| 获取当前订单失败: ");
        waitUntil(() -> screen.adapter.getCount() >= 25);
        Set<String> plates = new HashSet<>();
        for (int i = 0; i < screen.adapter.getCount(); i++) plates.add(screen.adapter.getOrder(i).plateno);
        // Counts distinct plates, so a page appended twice or a plate left out shows as a count
        // other than 25.
        assertEquals(25, plates.size());
    }
}
