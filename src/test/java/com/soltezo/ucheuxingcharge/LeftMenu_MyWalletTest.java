/*
 * Tests the income and withdrawal details page, opened with payment_details on the wallet screen.
 * It has two tabs, income and withdrawal, and each lists rows with a "load more" footer. The tests
 * reuse the wallet helpers: walletOpen for seeded data, top to read the shown screen, and closeApi
 * to make loads fail. Paging is tested by seeding 21 payments and scrolling past the first 20
 * while the API is closed and again once it is back.
 */
package com.soltezo.ucheuxingcharge;

import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.soltezo.ucheuxingcharge.bean.IncomeWithdrawBean;
import com.soltezo.ucheuxingcharge.utils.Utils;
import com.soltezo.ucheuxinglibs.util.CacheUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import static com.soltezo.ucheuxingcharge.LeftMenuMyWalletFragmentTest.closeApi;
import static com.soltezo.ucheuxingcharge.LeftMenuMyWalletFragmentTest.top;
import static com.soltezo.ucheuxingcharge.LeftMenuMyWalletFragmentTest.walletOpen;
import static org.junit.Assert.assertEquals;

/** J24 income / withdrawal details (payment_details on the wallet). */
public class LeftMenu_MyWalletTest extends AppTest {

    @Test
    public void detailsListIncomeAndWithdrawalRows() throws Exception {
        final MainUI main = walletOpen(this);
        main.findViewById(R.id.payment_details).performClick();
        // Row times carry today's date plus HH:mm. They are replaced with T so the expected text
        // does not depend on the clock.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        waitUntil(() -> texts(top(main)).contains("提现申请中") && texts(top(main)).contains("已支付"));
        // Each tab holds one row, from walletOpen's 12.5 income and 2.0 withdrawal, followed by
        // its footer text.
        assertEquals("收支明细|收入|提现|收入|12.5元|T|已支付|All the data has been loaded|提现|2.0元|T|提现申请中|"
                + "All the data has been loaded|", texts(top(main)).replaceAll(today + " \\d\\d:\\d\\d", "T"));
    }

    @Test
    public void detailsShowEmptyListsAndLoadErrors() throws Exception {
        loggedInCollector();
        final MainUI main = Robolectric.buildActivity(MainUI.class).setup().get();
        main.getSlidingMenu().toggle();
        main.findViewById(R.id.mywallet).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.payment_details).performClick();
        // With no data, both tabs show 暂无数据.
        waitUntil(() -> texts(top(main)).equals("收支明细|收入|提现|暂无数据|暂无数据|"));

        // Going back returns to the wallet, so payment_details can be clicked again for the next
        // failure.
        main.onBackPressed();
        CacheUtils.putString(app, "usertoken", "stale");
        main.findViewById(R.id.payment_details).performClick();
        // Unlike the wallet summary, this toast carries the server message with no prefix.
        waitUntil(() -> "请重新登录".equals(ShadowToast.getTextOfLatestToast()));

        main.onBackPressed();
        closeApi();
        main.findViewById(R.id.payment_details).performClick();
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(" 获取收支详情失败："));
    }

    @Test
    public void withdrawalStatusTexts() {
        IncomeWithdrawBean b = new IncomeWithdrawBean();
        b.type = 2;
        StringBuilder shown = new StringBuilder();
        // Each status value maps to one text, in the order listed in the assertion.
        for (int status : new int[]{0, 1, 2, 3, 99}) {
            b.status = status;
            shown.append(b.getStatus()).append('|');
        }
        assertEquals("提现申请中|审核不通过|审核通过|提现失败|提现成功|", shown.toString());
    }

    @Test
    public void moreThanAPageOfIncomeIsListedAndScrollingLoadsTheRest() throws Exception {
        loggedInCollector();
        // The amounts run 1 to 21, one per order.
        for (int i = 0; i < 21; i++) server.pay(server.enter(Utils.getPlid(), "京D1000" + i, "赵六"), 1 + i, 1);
        MainUI main = Robolectric.buildActivity(MainUI.class).setup().get();
        main.findViewById(R.id.mywallet).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.payment_details).performClick();
        ShadowLooper.idleMainLooper();
        ListView list = (ListView) ((ViewGroup) top(main).findViewById(R.id.base_pager)).getChildAt(0).findViewById(R.id.lv_base);
        // The wrapped adapter counts only data rows, not the footer.
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        waitUntil(() -> rows.getCount() == 20);
        // The first row's amount is 21.0, the payment made last (i = 20).
        assertEquals("21.0元", texts(list).split("\\|")[1]);
        closeApi();
        // Scrolling to row 20 asks for the second page while the API is closed.
        list.smoothScrollToPosition(20);
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(" 获取收支详情失败："));
        apiBack();                                   // the failed page is asked for again
        // The helper is given the list's parent view.
        OrderScreenTest.scrollToEnd((View) list.getParent());
        waitUntil(() -> rows.getCount() == 21);
    }
}
