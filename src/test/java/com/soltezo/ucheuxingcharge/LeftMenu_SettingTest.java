/*
 * Tests the settings page, reached from the menu photo and then me_setting. The download, FAQ and
 * agreement URLs are stored in CacheUtils under paths on the test server, so the tests can check
 * which pages are loaded. The first test follows each row: the QR image must encode the download
 * URL, the web rows open WebViewFragment, rating opens the market, and about opens
 * AboutMeFragment. The second test confirms exit. It checks that the dialog title is readable
 * against its background, then checks the logout state, the toast, the finished activity and the
 * LOGOUT broadcast.
 */
package com.soltezo.ucheuxingcharge;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltezo.ucheuxingcharge.fragment.AboutMeFragment;
import com.soltezo.ucheuxingcharge.fragment.LeftMenu_Setting;
import com.soltezo.ucheuxingcharge.fragment.WebViewFragment;
import com.soltezo.ucheuxinglibs.util.CacheUtils;

import com.soltezo.ucheuxingcharge.receiver.UcheUxingReceiver;
import com.soltezo.ucheuxingcharge.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import java.util.concurrent.TimeUnit;

import static com.soltezo.ucheuxingcharge.MainUITest.click;
import static com.soltezo.ucheuxingcharge.MainUITest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LeftMenu_SettingTest extends AppTest {

    @Test
    public void settingsShowVersionAndDownloadQrAndOpenTheirPages() throws Exception {
        loggedInCollector();
        // A different test-server path is used for each page, so every web row can be told apart
        // by the URL it loads.
        String base = "http://127.0.0.1:" + server.httpPort() + "/page/";
        CacheUtils.putString(app, "downurl", base + "download");
        CacheUtils.putString(app, "question", base + "question");
        CacheUtils.putString(app, "useagree", base + "useagree");
        MainUI ui = Robolectric.buildActivity(MainUI.class).setup().get();
        MainUITest.fromMenu(ui, R.id.iv_frgmt_leftmeu_photo);
        click(ui, R.id.me_setting);
        View page = top(ui, LeftMenu_Setting.class).getView();
        assertTrue(texts(page).contains("版本号：1.0.2|"));
        // Runs main-looper tasks due within 500 ms, after which the QR image is decoded.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(base + "download", MainUITest.qrText((ImageView) page.findViewById(R.id.download_iv)));

        // Each pair is the expected title bar text and the cache key whose URL that page must
        // load.
        String[][] webPages = {{"常见问题", "question"}, {"各种协议", "useagree"}};
        int[] rows = {R.id.FAQ, R.id.user_aggrement};
        for (int i = 0; i < 2; i++) {
            click(ui, rows[i]);
            WebViewFragment web = top(ui, WebViewFragment.class);
            assertEquals(webPages[i][0], web.getTitleHeaderBar().getTitleTextView().getText().toString());
            assertEquals(base + webPages[i][1], shadowOf((android.webkit.WebView) web.getView().findViewById(R.id.web_view)).getLastLoadedUrl());
            // The title bar's left view goes back. The next top call checks that settings is shown
            // again.
            web.getTitleHeaderBar().getLeftViewContainer().performClick();
            top(ui, LeftMenu_Setting.class);
        }

        click(ui, R.id.rating_me);
        Intent market = shadowOf(ui).getNextStartedActivity();
        // The market URI is built from the app's package name.
        assertEquals("market://details?id=" + ui.getPackageName(), market.getDataString());
        assertEquals(Intent.ACTION_VIEW, market.getAction());

        click(ui, R.id.about);
        top(ui, AboutMeFragment.class);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void exitConfirmedLogsOutAndClosesMain() throws Exception {
        loggedInCollector();
        MainUI main = Robolectric.buildActivity(MainUI.class).setup().get();
        MainUITest.fromMenu(main, R.id.iv_frgmt_leftmeu_photo);
        click(main, R.id.me_setting);
        click(main, R.id.exit);
        View content = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(content).contains("确定要退出程序？"));
        ArrayList<View> title = new ArrayList<>();
        content.findViewsWithText(title, "提示", View.FIND_VIEWS_WITH_TEXT);
        int[] at = new int[2];
        title.get(0).getLocationInWindow(at);
        Bitmap drawn = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
        content.draw(new Canvas(drawn));
        // The pixel 4 px above and left of the title is taken as the background. It must be more
        // than 0.5 brighter than the text color; for example, white behind black text gives 1.0.
        assertTrue("the dialog's text reads against its window", Color.luminance(drawn.getPixel(at[0] - 4, at[1] - 4))
                - Color.luminance(((TextView) title.get(0)).getCurrentTextColor()) > 0.5);
        MainUITest.tap(content, "确定");

        // Logging out clears the login state and the parking lot id.
        assertFalse(Utils.isLogged());
        assertEquals("", Utils.getPlid());
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The LOGOUT broadcast must be the last one sent.
        Intent last = sent.get(sent.size() - 1);
        assertEquals("com.ucheuxing.action.receiver", last.getAction());
        assertEquals(UcheUxingReceiver.ACTION_TYPE.LOGOUT, last.getSerializableExtra("otype"));
    }
}
