package com.soltezo.ucheuxingcharge;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.soltezo.ucheuxingcharge.receiver.UcheUxingReceiver;
import com.soltezo.ucheuxingcharge.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LeftMenu_SettingTest extends AppTest {

    private static void tap(View v) {
        ShadowLooper.idleMainLooper();
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static Button button(View v, String text) {
        if (v instanceof Button && text.equals(((Button) v).getText().toString())) return (Button) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            Button b = button(((ViewGroup) v).getChildAt(i), text);
            if (b != null) return b;
        }
        return null;
    }

    @Test
    public void exitConfirmedLogsOutAndClosesMain() throws Exception {
        loggedInCollector();
        MainUI main = Robolectric.buildActivity(MainUI.class).setup().get();
        tap(main.findViewById(R.id.iv_frgmt_leftmeu_photo));
        tap(main.findViewById(R.id.me_setting));
        tap(main.findViewById(R.id.exit));
        Dialog dialog = ShadowDialog.getLatestDialog();
        View content = dialog.getWindow().getDecorView();
        assertTrue(texts(content).contains("确定要退出程序？"));
        tap(button(content, "确定"));

        assertFalse(Utils.isLogged());
        assertEquals("", Utils.getPlid());
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals("com.ucheuxing.action.receiver", last.getAction());
        assertEquals(UcheUxingReceiver.ACTION_TYPE.LOGOUT, last.getSerializableExtra("otype"));
    }
}
