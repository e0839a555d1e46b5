/*
 * Exercises the lot-binding form shown when a logged-in collector with no lot launches the app.
 * bindingForm registers and logs in a fresh mobile through the API, saves the user, and starts
 * LoginActivity with the launch intent. next taps the title bar's right button, and fill writes
 * values into the five form fields in order. One test binds a lot and follows it through
 * AddParkLotBFragment into MainUI. The other walks the validation messages, a server refusal, an
 * unreachable server and the way back to login.
 */
package com.soltezo.ucheuxingcharge.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.soltezo.ucheuxingcharge.AppTest;
import com.soltezo.ucheuxingcharge.LoginActivity;
import com.soltezo.ucheuxingcharge.MainUI;
import com.soltezo.ucheuxingcharge.R;
import com.soltezo.ucheuxingcharge.bean.UserBean;
import com.soltezo.ucheuxingcharge.utils.Utils;
import com.soltezo.ucheuxinglibs.util.CacheUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.ServerSocket;
import java.util.Arrays;

import static com.soltezo.ucheuxingcharge.fragment.HomeFragmentTest.text;
import static com.soltezo.ucheuxingcharge.fragment.HomeFragmentTest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

public class AddParkLotAFragmentTest extends AppTest {

    /** A collector logged in on this device with no lot yet: the launch opens the binding form. */
    private LoginActivity bindingForm() {
        String mobile = newMobile();
        call("verify_code", "mobile", mobile, "type", "1");
        call("user_register", "mobile", mobile, "code", server.lastCode(mobile), "pwd", "secret1");
        Gson gson = new Gson();
        // The untyped login response is turned into JSON and read back so that it can be saved as
        // a UserBean.
        Utils.saveUser(gson.fromJson(gson.toJson(call("User_login", "account", mobile, "pwd", "secret1")), UserBean.class));
        return Robolectric.buildActivity(LoginActivity.class, Utils.createLaunchIntent()).setup().get();
    }

    private static void next(LoginActivity a) throws Exception {
        ((AddParkLotAFragment) top(a)).getTitleHeaderBar().getRightViewContainer().performClick();
    }

    private static void fill(View form, String... values) {
        int[] ids = {R.id.parklot_company, R.id.parklot_name, R.id.parklot_address, R.id.total_num, R.id.reserved_num};
        // Only as many fields as there are values are set, so a shorter list leaves the later
        // fields as they were.
        for (int i = 0; i < values.length; i++) ((EditText) form.findViewById(ids[i])).setText(values[i]);
    }

    @Test
    public void bindingALotCreatesItOnTheServerAndEntersMain() throws Exception {
        LoginActivity a = bindingForm();
        View form = top(a).getView();
        fill(form, "停车公司", "二号车场", "路二号", "12", "3");
        form.findViewById(R.id.roadside).performClick();
        next(a);
        // The server answers asynchronously, so the test waits for the second step of binding to
        // be on top.
        waitUntil(() -> top(a) instanceof AddParkLotBFragment);
        assertEquals("车场ID：" + Utils.getPlid(), text(top(a).getView(), R.id.add_parklot_b_plid));
        String lots = new Gson().toJson(call("ParkLot.getAllParkLot", "usertoken", Utils.getUserToken()));
        // The stored lot must carry the new plid and exactly the entered name and counts, with the
        // counts saved as numbers.
        assertTrue(lots, lots.contains("\"plid\":\"" + Utils.getPlid() + "\",\"plname\":\"二号车场\",\"allnum\":12,\"booknum\":3,\"pltype\":3"));

        top(a).getView().findViewById(R.id.add_parklot_b_enter).performClick();
        Intent main = shadowOf(a).getNextStartedActivity();
        assertEquals(MainUI.class.getName(), main.getComponent().getClassName());
        // Entering must both finish the login activity and mark the lot as attached.
        assertTrue(a.isFinishing() && Utils.isParklotAttached());
    }

    @Test
    public void formChecksServerErrorsAndBackToLogin() throws Exception {
        LoginActivity a = bindingForm();
        View form = top(a).getView();
        // values[3] is 0, which passes every local check and is refused by the server later.
        String[] values = {"停车公司", "二号车场", "路二号", "0", "3"};
        String[] told = {"请输入停车场公司!", "请输入停车场名称!", "请输入停车场地址!", "请输入停车厂车位总数!", "请输入停车场预留车位!"};
        // Pass i fills only the first i fields, so field i is the first missing one and its
        // message is the one shown.
        for (int i = 0; i < told.length; i++) {
            fill(form, Arrays.copyOf(values, i));
            next(a);
            assertEquals(told[i], getTextOfLatestToast());
        }
        // 99999999999 does not fit in an int, so the total is reported as invalid rather than
        // missing.
        fill(form, values[0], values[1], values[2], "99999999999");       // past an int
        next(a);
        assertEquals("请输入正确的停车厂车位总数!", getTextOfLatestToast());
        fill(form, values[0], values[1], values[2], "12", "99999999999");
        next(a);
        assertEquals("请输入正确的停车场预留车位!", getTextOfLatestToast());
        fill(form, values);
        next(a);
        assertEquals("请选择停车场类型!", getTextOfLatestToast());

        // Choosing a type lets the request reach the server, which refuses a total of 0.
        form.findViewById(R.id.underground).performClick();
        next(a);
        waitUntil(() -> " 添加车场失败：车位总数必须大于0".equals(getTextOfLatestToast()));

        // Binding port 0 picks a free port, and closing the socket at the end of the block leaves
        // nothing listening there, so the request fails to connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            CacheUtils.putString(app, "api_url", "http://127.0.0.1:" + closed.getLocalPort() + "/App/?service=");
        }
        fill(form, values[0], values[1], values[2], "12");
        next(a);
        // The wait passes on any toast other than the earlier refusal. That toast must keep the
        // same failure prefix, the form must stay on top and no plid may be saved.
        waitUntil(() -> !getTextOfLatestToast().endsWith("大于0"));
        assertTrue(getTextOfLatestToast().startsWith(" 添加车场失败："));
        assertTrue(top(a) instanceof AddParkLotAFragment && Utils.getPlid().isEmpty());

        // Back from the form returns to the login fragment rather than closing the activity.
        a.onBackPressed();
        assertTrue(top(a) instanceof LoginFragment);
    }
}
