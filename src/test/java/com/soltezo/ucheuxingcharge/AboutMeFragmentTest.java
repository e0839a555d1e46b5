/*
 * Drives the about screen of a logged-in collector through MainUI. It opens the screen from the
 * menu photo and the settings, then checks the title and version text, the website intent, the
 * clipboard copy of the WeChat id and the confirm-then-dial flow for the service number.
 */
package com.soltezo.ucheuxingcharge;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.soltezo.ucheuxingcharge.fragment.AboutMeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.soltezo.ucheuxingcharge.MainUITest.click;
import static com.soltezo.ucheuxingcharge.MainUITest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AboutMeFragmentTest extends AppTest {

    @Test
    public void aboutShowsVersionOpensWebsiteCopiesWechatAndDials() {
        loggedInCollector();
        MainUI ui = Robolectric.buildActivity(MainUI.class).setup().get();
        MainUITest.fromMenu(ui, R.id.iv_frgmt_leftmeu_photo);
        click(ui, R.id.me_setting);
        click(ui, R.id.about);
        AboutMeFragment about = top(ui, AboutMeFragment.class);
        assertEquals("关于我们", about.getTitleHeaderBar().getTitleTextView().getText().toString());
        // texts ends each visible TextView's text with "|", so this expects one TextView whose
        // whole text is the version line.
        assertTrue(texts(about.getView()).contains("版本号：1.0.2|"));

        click(ui, R.id.website);
        Intent web = shadowOf(ui).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        // The website opens as an ACTION_VIEW intent that carries the url as its data.
        assertEquals("http://www.example.com", web.getDataString());

        click(ui, R.id.wechat);
        assertTrue(ShadowToast.showedToast("已复制!"));
        ClipboardManager clipboard = (ClipboardManager) ui.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("example_wechat", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        click(ui, R.id.tel);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The dialog's visible texts come in view order: the number, the question, then the two
        // buttons.
        assertEquals("400-000-0000|确定要拨打客服电话吗？|取消|确定|", texts(dialog));
        MainUITest.tap(dialog, "确定");
        Intent dial = shadowOf(ui).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number dialled is the displayed one with its hyphens removed.
        assertEquals("tel:4000000000", dial.getDataString());
    }
}
