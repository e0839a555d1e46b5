/*
 * Drives the password-reset screen reached from the login activity under Robolectric, against the
 * server that AppTest reaches through call and server. registeredEarlier registers a fresh mobile
 * and then ages its last SMS code by reflection, so that the reset screen can be issued another
 * one. open builds LoginActivity and taps the forgotten-password link, and fill writes the phone,
 * code and password fields. tap clicks a view with the main looper idled both before and after the
 * click. One test completes a reset and logs in with the new password; the other walks the local
 * checks, a wrong code, a broken service path and an unknown number.
 */
package com.soltezo.ucheuxingcharge;

import android.widget.EditText;

import com.soltezo.ucheuxingcharge.fragment.LoginFragment;
import com.soltezo.ucheuxingcharge.fragment.ResetPasswordFragment;
import com.soltezo.ucheuxinglibs.util.CacheUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

import standin.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ResetPasswordFragmentTest extends AppTest {
    private LoginActivity activity;

    /** A collector who registered a while ago: the stand-in's 60 s wait after his code is over. */
    static String registeredEarlier() throws Exception {
        String mobile = newMobile();
        call("verify_code", "mobile", mobile, "type", "1");
        call("user_register", "mobile", mobile, "code", server.lastCode(mobile), "pwd", "secret1");
        // The private codes map of the server state is read by reflection. Moving issuedMs back by
        // 61000 ms places the code 61 s in the past, just beyond the 60 s wait the doc comment
        // names.
        Field codes = State.class.getDeclaredField("codes");
        codes.setAccessible(true);
        Object code = ((Map<?, ?>) codes.get(server.state())).get(mobile);
        Field issued = code.getClass().getDeclaredField("issuedMs");
        issued.setAccessible(true);
        issued.setLong(code, issued.getLong(code) - 61000);
        return mobile;
    }

    private void tap(int id) {
        // Idling first runs any pending main-thread work so the view is in place. Idling
        // afterwards lets the work posted by the click run before the caller checks anything.
        ShadowLooper.idleMainLooper();
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private void fill(String mobile, String code, String pwd) {
        ((EditText) activity.findViewById(R.id.registration_phone_editview)).setText(mobile);
        ((EditText) activity.findViewById(R.id.registration_verification_editview)).setText(code);
        ((EditText) activity.findViewById(R.id.registration_pwd_edittext)).setText(pwd);
    }

    /** Opens the reset screen from login ("忘记密码？"). */
    private void open() {
        // setup takes the activity through create, start and resume, so its views exist before the
        // first tap.
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(R.id.login_forget_pwd);
        // The reset screen's title, 重置密码, must be on screen, or the taps below would land on the
        // wrong page.
        assertTrue(texts(activity.getWindow().getDecorView()).contains("重置密码"));
    }

    @Test
    public void resetWithSmsCodeSetsNewPasswordAndReturnsToLogin() throws Exception {
        // before is read ahead of the request so that the wait below can tell a newly issued code
        // apart from the registration code.
        String mobile = registeredEarlier(), before = server.lastCode(mobile);
        open();
        fill(mobile, "", "");
        tap(R.id.registration_get_verification);
        waitUntil(() -> !before.equals(server.lastCode(mobile)));
        // The code typed in is the one the server just issued, so the reset request can only pass
        // with it.
        fill(mobile, server.lastCode(mobile), "newpass1");
        tap(R.id.registration_btn);
        waitUntil(() -> "重置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(LoginFragment.class, LoginActivityTest.shown(activity).getClass());
        // Logging in through the API with the new password proves the server changed it, not only
        // the screen.
        Map<?, ?> user = (Map<?, ?>) call("User_login", "account", mobile, "pwd", "newpass1");
        assertEquals(mobile, user.get("mobile"));
    }

    @Test
    public void resetChecksAndRefusalsShowTheirMessages() throws Exception {
        open();
        String mobile = registeredEarlier();
        // Each row holds mobile, code, password and the expected toast. The second row shows that
        // a seven-digit number gets the same message as an empty one. The checks stop at the first
        // field that fails.
        String[][] steps = {
                {"", "", "", "请先输入手机号码"},
                {"1380000", "", "", "请先输入手机号码"},
                {mobile, "", "", "请输入验证码"},
                {mobile, "123456", "", "请输入新密码"}};
        for (String[] step : steps) {
            fill(step[0], step[1], step[2]);
            tap(R.id.registration_btn);
            assertEquals(step[3], ShadowToast.getTextOfLatestToast());
        }
        // A code the server never sent for a reset must be refused with the server's wrong-code
        // message.
        fill(mobile, "000000", "newpass1");                       // no reset code was sent
        tap(R.id.registration_btn);
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        // Pointing the cached user_reset_pwd service path at an unknown name makes the request
        // fail. The screen must report a network failure and stay on ResetPasswordFragment.
        CacheUtils.putString(app, "user_reset_pwd", "no.such.service");
        tap(R.id.registration_btn);
        waitUntil(() -> "网络链接失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(ResetPasswordFragment.class, LoginActivityTest.shown(activity).getClass());

        // A number that was never registered is refused when a code is requested.
        fill(newMobile(), "", "");                                 // -102: no such collector
        tap(R.id.registration_get_verification);
        waitUntil(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The get-code button must be enabled again after the refusal so the user can retry.
        assertTrue(activity.findViewById(R.id.registration_get_verification).isEnabled());
    }
}
