/*
 * Checks WebViewFragment, which MainUI pushes for web pages. The title comes from the page kind in
 * a WebViewBean, and the URL loads with JavaScript enabled. The header's back button first steps
 * back through the WebView history and only then leaves the fragment. title reads the header text,
 * and page returns the Robolectric shadow of web_view, so the tests can see loaded URLs and goBack
 * calls.
 */
package com.soltezo.ucheuxingcharge;

import android.webkit.WebView;

import com.soltezo.ucheuxingcharge.fragment.LeftMenu_Setting;
import com.soltezo.ucheuxingcharge.fragment.WebViewFragment;
import com.soltezo.ucheuxinglibs.bean.WebViewBean;
import com.soltezo.ucheuxinglibs.util.CacheUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import static com.soltezo.ucheuxingcharge.MainUITest.click;
import static com.soltezo.ucheuxingcharge.MainUITest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebViewFragmentTest extends AppTest {

    private static String title(WebViewFragment web) {
        return web.getTitleHeaderBar().getTitleTextView().getText().toString();
    }

    private static ShadowWebView page(WebViewFragment web) {
        return shadowOf((WebView) web.getView().findViewById(R.id.web_view));
    }

    @Test
    public void webPageLoadsItsUrlAndBackWalksItsHistoryFirst() {
        loggedInCollector();
        // The cached question key supplies the URL the FAQ entry opens, so the loaded page can be
        // compared with it.
        String faq = "http://127.0.0.1:" + server.httpPort() + "/page/question";
        CacheUtils.putString(app, "question", faq);
        MainUI ui = Robolectric.buildActivity(MainUI.class).setup().get();
        MainUITest.fromMenu(ui, R.id.iv_frgmt_leftmeu_photo);
        click(ui, R.id.me_setting);
        click(ui, R.id.FAQ);
        WebViewFragment web = top(ui, WebViewFragment.class);
        assertEquals("常见问题", title(web));
        assertEquals(faq, page(web).getLastLoadedUrl());
        assertTrue(((WebView) web.getView().findViewById(R.id.web_view)).getSettings().getJavaScriptEnabled());

        // With two entries in the shadow's history, the first back tap must call goBack once and
        // leave the fragment on top.
        page(web).pushEntryToHistory(faq);                 // history after the user followed a link
        page(web).pushEntryToHistory(faq + "#more");
        web.getTitleHeaderBar().getLeftViewContainer().performClick();
        assertEquals(1, page(web).getGoBackInvocations());
        top(ui, WebViewFragment.class);
        web.getTitleHeaderBar().getLeftViewContainer().performClick();
        // The second back tap has no earlier page to return to, so it leaves the fragment and
        // reveals the settings screen it was opened from.
        top(ui, LeftMenu_Setting.class);
    }

    @Test
    public void titleFollowsTheKindOfPage() {
        loggedInCollector();
        MainUI ui = Robolectric.buildActivity(MainUI.class).setup().get();
        WebViewBean.OPEN_WEB_TAG[] tags = WebViewBean.OPEN_WEB_TAG.values();
        // The titles follow the order of OPEN_WEB_TAG.values(). The last kind takes its title from
        // the bean's third argument, here 页, and the loop assumes there are exactly six kinds.
        String[] titles = {"常见问题", "用户协议", "意见反馈", "注册协议", "关于我们", "页"};
        for (int i = 0; i < tags.length; i++) {
            ui.pushFragmentToBackStack(WebViewFragment.class, new WebViewBean(tags[i], "http://127.0.0.1/" + i, "页"));
            assertEquals(titles[i], title(top(ui, WebViewFragment.class)));
            // Going back and idling pops the fragment, so each pass pushes onto the same base
            // screen.
            ui.onBackPressed();
            ShadowLooper.idleMainLooper();
        }
        // A null bean gives the NOT FOUND title and a fixed fallback page instead of a URL from a
        // bean.
        ui.pushFragmentToBackStack(WebViewFragment.class, null);
        assertEquals("NOT FOUND", title(top(ui, WebViewFragment.class)));
        assertEquals("https://www.baidu.com/", page(top(ui, WebViewFragment.class)).getLastLoadedUrl());
    }
}
