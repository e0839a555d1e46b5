/*
 * Tests the MainUI home page against the server and provides helpers that other tests import. top
 * reads the activity's current CubeFragment, text reads a TextView, tap clicks a view and idles
 * the main looper, and home starts MainUI and waits until the lot ID label is filled. The tests
 * cover the lot and income figures, and the error toasts for a collector without a lot or with an
 * unknown uid. They also cover the free-stall buttons and their upper limit, the cashier QR code,
 * and the hidden developer settings with their input checks.
 */
package com.soltezo.ucheuxingcharge.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltezo.ucheuxingcharge.AppTest;
import com.soltezo.ucheuxingcharge.MainUI;
import com.soltezo.ucheuxingcharge.MainUITest;
import com.soltezo.ucheuxingcharge.R;
import com.soltezo.ucheuxingcharge.SplashActivity;
import com.soltezo.ucheuxingcharge.bean.UserBean;
import com.soltezo.ucheuxingcharge.utils.Utils;
import com.soltezo.ucheuxinglibs.util.CacheUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import in.srain.cube.app.CubeFragment;
import in.srain.cube.app.CubeFragmentActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;
import static org.robolectric.shadows.ShadowToast.showedToast;

public class HomeFragmentTest extends AppTest {

    /** The fragment the activity shows on top. */
    static CubeFragment top(Activity activity) throws Exception {
        // mCurrentFragment is a private field of CubeFragmentActivity read by reflection. Renaming
        // it there breaks every test that imports top.
        Field f = CubeFragmentActivity.class.getDeclaredField("mCurrentFragment");
        f.setAccessible(true);
        return (CubeFragment) f.get(activity);
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A tap; idling lets butterknife's click debounce pass. */
    static void tap(Activity a, int id) {
        tap(a.getWindow().getDecorView(), id);
    }

    static void tap(View root, int id) {
        root.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    static MainUI home() throws Exception {
        MainUI ui = Robolectric.buildActivity(MainUI.class).setup().get();
        // The label only starts with 停车场ID once the home data has arrived, so callers can read the
        // page straight away.
        waitUntil(() -> text(ui, R.id.plid).startsWith("停车场ID"));
        return ui;
    }

    @Test
    public void homeShowsSelectedLotAndIncome() throws Exception {
        UserBean user = loggedInCollector();
        // One payment of 7.5 for a car entered into the collector's lot makes the day, week and
        // month income all read 7.5元.
        server.pay(server.enter(Utils.getPlid(), "京A12345", "张三"), 7.5, 1);
        MainUI ui = home();
        waitUntil(() -> text(ui, R.id.day_income).equals("7.5元"));
        assertEquals("停车场ID:" + Utils.getPlid() + "|收费员ID：" + user.uid, text(ui, R.id.plid) + "|" + text(ui, R.id.cashier_id));
        // The expected values are the lot name, 10 total stalls and 8 free stalls, followed by the
        // week and month income.
        assertEquals("一号车场 10 8 7.5元 7.5元", text(ui, R.id.parklot_name) + " " + text(ui, R.id.total_stall) + " "
                + text(ui, R.id.available_stall) + " " + text(ui, R.id.week_income) + " " + text(ui, R.id.month_income));
    }

    @Test
    public void homeErrorsAreToldAndNoQrWithoutLot() throws Exception {
        String mobile = newMobile();                   // a collector with no lot, not logged in here
        call("verify_code", "mobile", mobile, "type", "1");
        // Only the uid is cached, with no login and no lot, so both home requests fail and ask for
        // a new login.
        CacheUtils.putString(app, "uid", (String) ((Map<?, ?>) call("user_register", "mobile", mobile,
                "code", server.lastCode(mobile), "pwd", "secret1")).get("id"));
        MainUI ui = Robolectric.buildActivity(MainUI.class).setup().get();
        waitUntil(() -> showedToast(" 获取主页数据失败 ") && showedToast(" 更新收费员收入失败 ：请重新登录"));
        // Two seconds of looper time give the QR step its chance to run, yet the image must stay
        // empty without a lot.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(((ImageView) ui.findViewById(R.id.qr_code_iamge)).getDrawable());

        // A uid the server does not know produces its account-missing message instead.
        CacheUtils.putString(app, "uid", "1");       // unknown to the server
        Robolectric.buildActivity(MainUI.class).setup();
        waitUntil(() -> showedToast(" 获取主页数据失败 账号不存在"));
    }

    @Test
    public void stallButtonsStepTheServersFreeCount() throws Exception {
        UserBean user = loggedInCollector();
        MainUI ui = home();
        tap(ui, R.id.home_subtract_btn);
        waitUntil(() -> text(ui, R.id.available_stall).equals("7"));
        // The server's answer to plusAndMinus with type 0 must be 7, matching the count on screen
        // after the subtraction.
        assertEquals("7", ((Map<?, ?>) call("ParkLot.plusAndMinus", "plid", Utils.getPlid(), "type", "0",
                "usertoken", user.user_token)).get("num"));
        tap(ui, R.id.home_add_btn);
        waitUntil(() -> text(ui, R.id.available_stall).equals("8"));
        tap(ui, R.id.home_add_btn);                    // 10 stalls, 2 reserved: 8 is the most
        waitUntil(() -> "获取空余车位失败空余车位已达上限".equals(getTextOfLatestToast()));
        // The refused add must leave 8 shown.
        assertEquals("8", text(ui, R.id.available_stall));
    }

    @Test
    public void cashierQrIsTheEncryptedUidAndPlid() throws Exception {
        UserBean user = loggedInCollector();
        Robolectric.buildActivity(SplashActivity.class).setup();   // the launch caches the service paths
        // Waiting for the Main.index path confirms the launch has cached the paths before MainUI
        // starts.
        waitUntil(() -> !CacheUtils.getString(app, "Main.index", "").isEmpty());
        MainUI ui = home();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        String text = MainUITest.qrText((ImageView) ui.findViewById(R.id.qr_code_iamge));
        // server.scan, given a null second argument, must turn the QR text back into the uid and
        // plid joined by an underscore.
        assertEquals(user.uid + "_" + Utils.getPlid(), server.scan(text, null));
    }

    @Test
    public void sixQuickTapsOpenDeveloperSettings() throws Exception {
        loggedInCollector();
        MainUI ui = home();
        // Six taps in a row turn on the developer flag, and the seventh tap opens the settings,
        // which show the cached api_url.
        for (int i = 0; i < 6; i++) tap(ui, R.id.developer);
        assertTrue(CacheUtils.getBoolean(ui, "developer", false));
        tap(ui, R.id.developer);
        View dev = top(ui).getView();
        assertEquals(CacheUtils.getString(ui, "api_url", ""), text(dev, R.id.developer_api_url));
        ((EditText) dev.findViewById(R.id.developer_api_url)).setText("http://10.0.0.2/App/?service=");
        ((EditText) dev.findViewById(R.id.developer_socket_url)).setText("10.0.0.2");
        ((EditText) dev.findViewById(R.id.developer_socket_port)).setText("9000");
        tap(dev, R.id.developer_save);
        assertEquals("保存成功", getTextOfLatestToast());
        // One save must store the API base together with the push address and port.
        assertEquals("http://10.0.0.2/App/?service= 10.0.0.2:9000",
                CacheUtils.getString(ui, "api_url", "") + " " + Utils.getTollSocketUrl() + ":" + Utils.getTollSocketPort());
    }

    @Test
    public void developerTapsCountWithinTwoSecondsAndSettingsAreChecked() throws Exception {
        loggedInCollector();
        MainUI ui = home();
        for (int i = 0; i < 5; i++) tap(ui, R.id.developer);
        // Waiting over 2.1 s of real time, beyond the two-second window in the test name, makes
        // the sixth tap start a new run. The flag therefore stays off until five more taps
        // complete six within that run.
        long t = System.currentTimeMillis();
        waitUntil(() -> System.currentTimeMillis() - t > 2100);
        tap(ui, R.id.developer);                       // a new run starts
        assertFalse(CacheUtils.getBoolean(ui, "developer", false));
        for (int i = 0; i < 5; i++) tap(ui, R.id.developer);
        assertTrue(CacheUtils.getBoolean(ui, "developer", false));

        tap(ui, R.id.developer);
        View dev = top(ui).getView();
        String api = CacheUtils.getString(ui, "api_url", "");
        ((EditText) dev.findViewById(R.id.developer_api_url)).setText(" ");
        tap(dev, R.id.developer_save);
        assertEquals("请输入接口地址!", getTextOfLatestToast());
        ((EditText) dev.findViewById(R.id.developer_api_url)).setText("http://10.0.0.2/");
        ((EditText) dev.findViewById(R.id.developer_socket_url)).setText("");
        tap(dev, R.id.developer_save);
        assertEquals("请输入推送地址!", getTextOfLatestToast());
        ((EditText) dev.findViewById(R.id.developer_socket_url)).setText("10.0.0.2");
        ((EditText) dev.findViewById(R.id.developer_socket_port)).setText("70000");
        tap(dev, R.id.developer_save);
        assertEquals("请输入正确的推送端口!", getTextOfLatestToast());
        // None of the failed saves may change api_url, even though the API field was edited.
        assertEquals(api, CacheUtils.getString(ui, "api_url", ""));
    }
}
