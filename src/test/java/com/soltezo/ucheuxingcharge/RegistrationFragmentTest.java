/*
 * Tests the register screen reached from login: getting an SMS code and its 60-second countdown,
 * refused code requests, a countdown that carries over to a reopened screen and to password reset,
 * a full registration, form checks and the agreement page. Each step goes through a real click,
 * with the main looper idled before and after so fragment changes and posted work settle. Counting
 * means the code button is disabled while its seconds label is visible. Server results come from
 * the latest toast and from the codes the test server recorded.
 */
package com.soltezo.ucheuxingcharge;

import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.soltezo.ucheuxingcharge.fragment.AddParkLotAFragment;
import com.soltezo.ucheuxingcharge.fragment.ResetPasswordFragment;
import com.soltezo.ucheuxingcharge.fragment.WebViewFragment;
import com.soltezo.ucheuxingcharge.utils.Utils;
import com.soltezo.ucheuxinglibs.util.CacheUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegistrationFragmentTest extends AppTest {
    /**
     * Replaced by every open, so the helpers always act on the latest activity.
     */
    private LoginActivity activity;

    /** Opens the register screen from login, as a user does. */
    private void open() {
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(R.id.login_btn_res);
    }

    private void tap(int id) {
        ShadowLooper.idleMainLooper();
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Whether the code button counts down (disabled, seconds shown). */
    private boolean counting() {
        // Both parts must hold: a disabled button alone, or a visible label alone, does not count
        // as counting down.
        return !activity.findViewById(R.id.registration_get_verification).isEnabled()
                && activity.findViewById(R.id.registration_get_verification_seconds).getVisibility() == View.VISIBLE;
    }

    private void getCode(String mobile) {
        type(R.id.registration_phone_editview, mobile);
        tap(R.id.registration_get_verification);
    }

    @Test
    public void getCodeSendsSmsAndCountsDown() throws Exception {
        open();
        tap(R.id.registration_get_verification);
        assertEquals("请先输入手机号码", ShadowToast.getTextOfLatestToast());
        assertFalse(counting());

        String mobile = newMobile();
        getCode(mobile);
        // The code appears on the server only once the request has been handled, so this waits on
        // the request and not on a fixed time.
        waitUntil(() -> server.lastCode(mobile) != null);
        assertTrue(counting());
        assertEquals("(60s)", text(R.id.registration_get_verification_seconds));
        assertEquals("重新获取", text(R.id.registration_get_verification_text));
        assertEquals("验证码5分钟内有效", text(R.id.registration_get_verification_prompt));
        // Advancing the looper by one second moves the label from 60s to 59s; the next sixty
        // seconds run past zero and end the countdown.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("(59s)", text(R.id.registration_get_verification_seconds));
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertFalse(counting());
    }

    @Test
    public void codeRefusalsEndTheCountdownAndFailureKeepsIt() throws Exception {
        open();
        // An already-registered mobile is refused, and the refusal must stop the countdown.
        getCode(ResetPasswordFragmentTest.registeredEarlier());
        waitUntil(() -> "手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(counting());

        String mobile = newMobile();
        // The earlier direct request makes the screen's own request count as too frequent.
        call("verify_code", "mobile", mobile, "type", "1");   // asked a moment ago elsewhere
        getCode(mobile);
        waitUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("请求过于频繁"));
        assertFalse(counting());

        int closed;
        try (ServerSocket s = new ServerSocket(0)) { closed = s.getLocalPort(); }
        CacheUtils.putString(app, "api_url", "http://127.0.0.1:" + closed + "/App/?service=");
        getCode(newMobile());
        waitUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("获取验证码失败 ："));
        // Unlike the two refusals, a failed connection leaves the countdown running.
        assertTrue(counting());
    }

    @Test
    public void runningCountdownResumesOnBothCodeScreens() throws Exception {
        open();
        String mobile = newMobile();
        getCode(mobile);
        waitUntil(() -> server.lastCode(mobile) != null);

        // A new activity must still show the countdown started in the previous one, and the reset
        // password screen must show it as well.
        open();                                   // the screen opened anew
        assertTrue(counting());
        activity.onBackPressed();
        tap(R.id.login_forget_pwd);
        assertEquals(ResetPasswordFragment.class, LoginActivityTest.shown(activity).getClass());
        assertTrue(counting());
    }

    @Test
    public void registerRegistersLogsInAndContinuesToAddingALot() throws Exception {
        open();
        String mobile = newMobile();
        getCode(mobile);
        waitUntil(() -> server.lastCode(mobile) != null);
        type(R.id.registration_verification_editview, server.lastCode(mobile));
        type(R.id.registration_pwd_edittext, "secret1");
        // The agreement box starts checked, so a normal registration does not need to tap it.
        assertTrue(((CheckBox) activity.findViewById(R.id.registration_check)).isChecked());
        tap(R.id.registration_btn);
        waitUntil(() -> "登陆成功".equals(ShadowToast.getTextOfLatestToast()));
        // showedToast searches all toasts shown, because the login toast followed the registration
        // one.
        assertTrue(ShadowToast.showedToast("注册成功"));
        assertTrue(Utils.isLogged());
        assertEquals(mobile, Utils.getMobile());
        assertEquals(AddParkLotAFragment.class, LoginActivityTest.shown(activity).getClass());
    }

    @Test
    public void registerChecksAndRefusalsShowTheirMessages() throws Exception {
        open();
        // Unchecked now, so the last row gets as far as the agreement check.
        tap(R.id.registration_check);             // checked to begin with
        // Each row holds mobile, code, password and the expected toast; each row fills one more
        // field than the last, so it reaches the next check in turn, and newMobile keeps the
        // mobile valid and unregistered.
        String[][] steps = {
                {"", "", "", "请先输入手机号码"},
                {"1380000", "", "", "请先输入正确手机号码"},
                {newMobile(), "", "", "请输入验证码"},
                {newMobile(), "123456", "", "请输入新密码"},
                {newMobile(), "123456", "secret1", "您未同意注册协议"}};
        for (String[] step : steps) {
            type(R.id.registration_phone_editview, step[0]);
            type(R.id.registration_verification_editview, step[1]);
            type(R.id.registration_pwd_edittext, step[2]);
            tap(R.id.registration_btn);
            assertEquals(step[3], ShadowToast.getTextOfLatestToast());
        }
        // Checking the box again lets the last row's input reach the server, which refuses the
        // made-up code.
        tap(R.id.registration_check);
        tap(R.id.registration_btn);
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        // Storing another name under the user_register key sends the request to a service the
        // server lacks; the screen reports it as a network failure and the user stays logged out.
        CacheUtils.putString(app, "user_register", "no.such.service");
        tap(R.id.registration_btn);
        waitUntil(() -> "网络链接失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Utils.isLogged());
    }

    @Test
    public void agreementOpensTheRegisterProtocolPage() throws Exception {
        open();
        String url = "http://127.0.0.1:" + server.httpPort() + "/page/register";
        CacheUtils.putString(app, "register", url);                // as Config.ui leaves it
        tap(R.id.registration_agreement);
        WebViewFragment page = (WebViewFragment) LoginActivityTest.shown(activity);
        assertTrue(texts(page.getView()).contains("注册协议"));
        WebView web = (WebView) page.getView().findViewById(R.id.web_view);
        // The web view must have loaded exactly the URL stored under the register key.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }
}
