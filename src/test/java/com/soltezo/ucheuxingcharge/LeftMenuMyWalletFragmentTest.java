/*
 * Tests the wallet summary that MainUI shows when the menu's mywallet entry is clicked. walletOpen
 * seeds a 12.5 payment and a 2 withdrawal, opens the screen and waits until the 10.5 balance
 * shows. The other wallet test classes reuse top, closeApi and walletOpen. Load errors come from a
 * stale token, from an API URL with no listener, and from a blanked service path.
 */
package com.soltezo.ucheuxingcharge;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.soltezo.ucheuxingcharge.bean.UserBean;
import com.soltezo.ucheuxingcharge.utils.Utils;
import com.soltezo.ucheuxinglibs.util.CacheUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J23 wallet summary. */
public class LeftMenuMyWalletFragmentTest extends AppTest {

    /**
     * Screens pushed over the drawer content are added as its last child, so this returns the
     * screen shown most recently.
     */
    static View top(MainUI main) {
        ViewGroup c = (ViewGroup) main.findViewById(R.id.drawer_content);
        return c.getChildAt(c.getChildCount() - 1);
    }

    /** Points the app at a port where nothing listens. */
    static void closeApi() throws Exception {
        // Port 0 asks for any free port. The socket closes at the end of the block, which leaves
        // that port with nothing bound.
        try (ServerSocket s = new ServerSocket(0)) {
            CacheUtils.putString(RuntimeEnvironment.getApplication(), "api_url", "http://127.0.0.1:" + s.getLocalPort() + "/App/?service=");
        }
    }

    /** A collector whose lot had an order paid 12.5 and who asked to withdraw 2: balance 10.5. */
    static MainUI walletOpen(AppTest test) throws Exception {
        UserBean u = test.loggedInCollector();
        server.pay(server.enter(Utils.getPlid(), "京A" + u.uid, "张三"), 12.5, 2);
        call("Wallet.withdraw", "uid", u.uid, "usertoken", u.user_token, "type", "1", "amount", "2",
                "uname", "张三", "account", "a@b.cn");
        final MainUI main = Robolectric.buildActivity(MainUI.class).setup().get();
        main.getSlidingMenu().toggle();
        main.findViewById(R.id.mywallet).performClick();
        // The balance is 12.5 income minus the 2 withdrawal.
        waitUntil(() -> texts(top(main)).contains("10.5元"));
        return main;
    }

    @Test
    public void menuShowsBalanceIncomeAndWithdrawals() throws Exception {
        MainUI main = walletOpen(this);
        // The withdrawal of "2" is shown formatted as 2.0元.
        assertEquals("我的钱包|账户余额|10.5元|累计收入|12.5元|累计提现|2.0元|收支明细|提现|", texts(top(main)));
    }

    @Test
    public void walletLoadErrorsAreToasted() throws Exception {
        loggedInCollector();
        CacheUtils.putString(app, "usertoken", "stale");
        Robolectric.buildActivity(MainUI.class).setup().get().findViewById(R.id.mywallet).performClick();
        // The server's re-login message is appended to the " 更新钱包失败 ：" prefix.
        waitUntil(() -> " 更新钱包失败 ：请重新登录".equals(ShadowToast.getTextOfLatestToast()));

        closeApi();
        // Clearing the last toast keeps the next wait from matching the one shown before.
        ShadowToast.reset();
        MainUI main = Robolectric.buildActivity(MainUI.class).setup().get();
        main.findViewById(R.id.mywallet).performClick();
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(" 更新钱包失败 ："));
        main.findViewById(R.id.withdraw_btn).performClick();         // no balance had: stays on the wallet
        ShadowLooper.idleMainLooper();
        assertTrue(texts(top(main)).startsWith("我的钱包|"));

        CacheUtils.putString(app, "Wallet.getCsmInfo", "");          // its path unknown: Config.ui is asked first, and fails
        ShadowToast.reset();
        Robolectric.buildActivity(MainUI.class).setup().get().findViewById(R.id.mywallet).performClick();
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(" 更新钱包失败 ："));
        // After the failure, no dialog is left showing.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }
}
