/*
 * Tests the withdraw pager, which has an Alipay tab (page 0) and a bank-card tab (page 1), opened
 * from a wallet holding 10.5. page opens it through withdraw_btn. submit fills account, name and
 * amount, clicks confirm, and returns the toast it produced. Results are checked in the server's
 * state through remain and in the collector's newest pushed message. pickBank opens the bank list
 * from a card page and clicks a row, which sets MainUI's bankBean.
 */
package com.soltezo.ucheuxingcharge;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.soltezo.ucheuxingcharge.utils.Utils;
import com.soltezo.ucheuxinglibs.util.CacheUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.soltezo.ucheuxingcharge.LeftMenuMyWalletFragmentTest.top;
import static com.soltezo.ucheuxingcharge.LeftMenuMyWalletFragmentTest.walletOpen;
import static org.junit.Assert.assertEquals;

/** J25 withdraw pager, J26 to Alipay, J27 to a bank card, J28 pick bank. Balance 10.5 on entry. */
public class LeftMenu_MyWallet_WithdrawTest extends AppTest {
    /**
     * Each test assigns this before calling page, pickBank or submit.
     */
    MainUI main;

    /**
     * Clicks withdraw_btn on every call, so each test calls it only once and then reuses the
     * returned page.
     */
    View page(int i) {
        main.findViewById(R.id.withdraw_btn).performClick();
        ShadowLooper.idleMainLooper();
        return ((ViewGroup) top(main).findViewById(R.id.base_pager)).getChildAt(i);
    }

    String submit(View page, String... fields) throws Exception {
        // Both tabs use the same three field ids, filled in this order.
        int[] ids = {R.id.account, R.id.real_name, R.id.withdraw_amount};
        for (int i = 0; i < 3; i++) ((EditText) page.findViewById(ids[i])).setText(fields[i]);
        // Clearing the last toast makes the wait below stop only at this submit's own toast.
        ShadowToast.reset();
        page.findViewById(R.id.confirm_withdraw).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The newest message the server holds for the collector. */
    static String lastMessage() {
        // Takes the text after the first "content=" in the response's string form. Callers cut it
        // at the first comma.
        return String.valueOf(call("PushMsg.getPushHistory", "usertoken", Utils.getUserToken(), "ptype", "1")).split("content=")[1];
    }

    /**
     * Returns the same page, so a call can feed straight into submit.
     */
    View pickBank(View page, int row) {
        page.findViewById(R.id.select_bank).performClick();
        ShadowLooper.idleMainLooper();
        ((ListView) top(main).findViewById(R.id.lv_base)).performItemClick(null, row, row);
        ShadowLooper.idleMainLooper();
        return page;
    }

    @Test
    public void withdrawButtonOpensTabsWithTheBalance() throws Exception {
        main = walletOpen(this);
        page(0);
        // Empty parts between pipes are the blank input fields of each tab.
        assertEquals("提现|支付宝|银行卡||||可提现金额：10.5元|确认提现|开户银行：||选择 >||||可提现金额：10.5元|确认提现|",
                texts(top(main)));
    }

    @Test
    public void alipayWithdrawalIsSubmitted() throws Exception {
        main = walletOpen(this);
        assertEquals("体现申请已经提交", submit(page(0), "a@b.cn", "张三", "4"));
        // 10.5 minus the 4 withdrawn leaves 6.5.
        assertEquals(6.5, server.state().remain(Utils.getUid()), 0.001);
        assertEquals("提现申请已提交：4.0元到支付宝 a@b.cn", lastMessage().split(",")[0]);
    }

    @Test
    public void alipayChecksAndFailures() throws Exception {
        main = walletOpen(this);
        View alipay = page(0);
        // An account of a single space is rejected just like an empty one.
        assertEquals("请输入支付宝账户!", submit(alipay, " ", "张三", "4"));
        assertEquals("请输入真实姓名!", submit(alipay, "a@b.cn", "", "4"));
        assertEquals("请输入提现金额!", submit(alipay, "a@b.cn", "张三", ""));
        // 11 is more than the 10.5 balance.
        assertEquals("体现失败余额不足", submit(alipay, "a@b.cn", "张三", "11"));
        CacheUtils.putString(app, "Wallet.withdraw", "Wallet.nothing");
        // The server's own error text follows the failure prefix.
        assertEquals("体现失败unknown service: Wallet.nothing", submit(alipay, "a@b.cn", "张三", "4"));
        // None of the failed attempts changed the balance.
        assertEquals(10.5, server.state().remain(Utils.getUid()), 0.001);
    }

    @Test
    public void pickedBankIsShownOnTheWithdrawPager() throws Exception {
        main = walletOpen(this);
        View card = page(1);
        card.findViewById(R.id.select_bank).performClick();
        ShadowLooper.idleMainLooper();
        // Row 3 of this list is 招商银行, and it is clicked next.
        assertEquals("选择银行|中国银行|中国工商银行|北京银行|招商银行|浦发银行|中国农业银行|中国建设银行|广发银行|平安银行|||", texts(top(main)));
        ((ListView) top(main).findViewById(R.id.lv_base)).performItemClick(null, 3, 3);
        ShadowLooper.idleMainLooper();
        assertEquals("zsyh", main.bankBean.bankId);
        assertEquals("开户银行：|招商银行|选择 >||||可提现金额：10.5元|确认提现|", texts(card));
    }

    @Test
    public void bankCardWithdrawalIsSubmitted() throws Exception {
        main = walletOpen(this);
        // Row 8 is 平安银行. Withdrawing the full 10.5 leaves 0.
        assertEquals("体现申请已经提交", submit(pickBank(page(1), 8), "6222020200112233", "张三", "10.5"));
        assertEquals(0, server.state().remain(Utils.getUid()), 0.001);
        assertEquals("提现申请已提交：10.5元到银行卡 6222020200112233", lastMessage().split(",")[0]);
    }

    @Test
    public void bankCardChecks() throws Exception {
        main = walletOpen(this);
        View card = page(1);
        // With no bank picked, that check fails before the card number is checked.
        assertEquals("请选择开户银行!", submit(card, "6222020200112233", "张三", "4"));
        pickBank(card, 0);
        assertEquals("请输入银行卡卡号!", submit(card, "", "张三", "4"));
        assertEquals("请输入真实姓名!", submit(card, "6222020200112233", " ", "4"));
        assertEquals("请输入提现金额!", submit(card, "6222020200112233", "张三", ""));
    }
}
