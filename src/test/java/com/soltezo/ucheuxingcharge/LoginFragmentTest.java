/*
 * Exercises the login form of LoginActivity end to end against the test server. Accounts are
 * created through direct API calls, then the form is filled and submitted by clicks. Results are
 * read from the latest toast, from the user stored in Utils and from the fragment or activity that
 * follows. Covers where a login continues (adding a lot or the main screen), the local input
 * checks, a wrong password, an unreachable server and the password visibility toggle.
 */
package com.soltezo.ucheuxingcharge;

import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;

import com.soltezo.ucheuxingcharge.bean.UserBean;
import com.soltezo.ucheuxingcharge.fragment.AddParkLotAFragment;
import com.soltezo.ucheuxingcharge.utils.Utils;
import com.soltezo.ucheuxinglibs.util.CacheUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginFragmentTest extends AppTest {

    /**
     * Builds a fresh activity on every call, so nothing typed in an earlier call carries over; the
     * activity is returned so the caller can inspect where the login led.
     */
    private LoginActivity login(String account, String pwd) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_user_name_edittext)).setText(account);
        ((EditText) activity.findViewById(R.id.login_pwd_edittext)).setText(pwd);
        activity.findViewById(R.id.login_btn_login).performClick();
        return activity;
    }

    /**
     * Creates an account with password secret1 the way the app would: first a code request of type
     * 1, then registration with the code the test server recorded for that mobile.
     */
    private static String register() {
        String mobile = newMobile();
        call("verify_code", "mobile", mobile, "type", "1");
        call("user_register", "mobile", mobile, "code", server.lastCode(mobile), "pwd", "secret1");
        return mobile;
    }

    @Test
    public void loginWithoutLotStoresUserAndContinuesToAddingALot() throws Exception {
        String mobile = register();
        // Spaces around both fields are deliberate: the login still succeeds, and the stored
        // mobile is expected without them.
        LoginActivity activity = login(" " + mobile + " ", "secret1 ");
        waitUntil(() -> "登陆成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Utils.isLogged());
        assertEquals(mobile, Utils.getMobile());
        assertEquals(AddParkLotAFragment.class, LoginActivityTest.shown(activity).getClass());
    }

    @Test
    public void loginWithLotOpensMainAndFinishes() throws Exception {
        UserBean user = loggedInCollector();
        // Clearing the user and the lot flag first means the later isParklotAttached check proves
        // that this login set it.
        Utils.clearUser();
        Utils.setParklotAttached(false);
        LoginActivity activity = login(user.mobile, "secret1");
        waitUntil(activity::isFinishing);
        assertTrue(Utils.isParklotAttached());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainUI.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void inputChecksAndFailuresShowTheirMessages() throws Exception {
        // Both attempts fail local checks, so the toast is read at once with no wait for a
        // request: seven digits fail the mobile check, and five characters fall below the 6 to 30
        // length range.
        login("1380000", "secret1");
        assertEquals("手机号码为空或不正确", ShadowToast.getTextOfLatestToast());
        login("13800000000", "12345");
        assertEquals("密码长度范围在6-30之间", ShadowToast.getTextOfLatestToast());

        String mobile = register();
        login(mobile, "wrong-pwd");
        waitUntil(() -> "登录失败 ！密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Utils.isLogged());

        int closed;
        // Binding port 0 yields a free port, and closing the socket leaves nothing listening
        // there, so the next login request fails to connect.
        try (ServerSocket s = new ServerSocket(0)) { closed = s.getLocalPort(); }
        CacheUtils.putString(app, "api_url", "http://127.0.0.1:" + closed + "/App/?service=");
        login(mobile, "secret1");
        waitUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("登录失败    ！"));
        assertFalse(Utils.isLogged());
    }

    @Test
    public void pwdIconShowsAndMasksThePassword() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText pwd = (EditText) activity.findViewById(R.id.login_pwd_edittext);
        ImageView icon = (ImageView) activity.findViewById(R.id.pwd_icon);
        pwd.setText("secret1");
        icon.performClick();
        assertFalse(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        // Drawable level 2 marks the visible state and level 1 the masked state; the cursor is
        // expected at the end of the 7-character text.
        assertEquals(2, icon.getDrawable().getLevel());
        assertEquals(7, pwd.getSelectionStart());
        ShadowLooper.idleMainLooper();
        icon.performClick();
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(1, icon.getDrawable().getLevel());
    }
}
