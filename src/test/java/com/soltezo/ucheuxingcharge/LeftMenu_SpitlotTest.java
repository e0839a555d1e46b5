/*
 * Drives the feedback page reached from the main screen's slide menu through real clicks and
 * checks each submission against the feedback the test server stored. Each test logs a collector
 * in, builds MainUI, opens the page from the menu and submits through the private helper. The
 * helper picks a kind, fills the content and presses submit. Toasts are reset just before the
 * press, so only that submission's toasts count.
 */
package com.soltezo.ucheuxingcharge;

import android.widget.EditText;

import com.soltezo.ucheuxingcharge.bean.UserBean;
import com.soltezo.ucheuxingcharge.fragment.HomeFragment;
import com.soltezo.ucheuxingcharge.fragment.LeftMenu_Spitlot;
import com.soltezo.ucheuxinglibs.util.CacheUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static com.soltezo.ucheuxingcharge.MainUITest.click;
import static com.soltezo.ucheuxingcharge.MainUITest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LeftMenu_SpitlotTest extends AppTest {

    private MainUI ui;

    /**
     * Asserts that the feedback page is showing before it touches any view, so every call needs
     * that page on top; returns that page instance.
     */
    private LeftMenu_Spitlot submit(int option, String text) {
        LeftMenu_Spitlot page = top(ui, LeftMenu_Spitlot.class);
        ui.findViewById(option).performClick();
        ((EditText) ui.findViewById(R.id.et_leftmenu_spitlot_content)).setText(text);
        // Cleared here, right before the press and after the fields are set, so a toast from an
        // earlier submission cannot satisfy the following check.
        ShadowToast.reset();
        click(ui, R.id.hf_leftmenu_spitlot_submmit);
        return page;
    }

    @Test
    public void feedbackOfEachKindReachesTheServerWithItsType() throws Exception {
        UserBean user = loggedInCollector();
        ui = Robolectric.buildActivity(MainUI.class).setup().get();
        MainUITest.fromMenu(ui, R.id.spitlot);
        assertEquals("吐槽", top(ui, LeftMenu_Spitlot.class).getTitleHeaderBar().getTitleTextView().getText().toString());
        submit(R.id.spitlot_check1, "");
        assertTrue(ShadowToast.showedToast("亲，作为一个正直的人，吐槽也得认真点"));

        int[] options = {R.id.spitlot_check1, R.id.spitlot_check2, R.id.spitlot_check3, R.id.spitlot_check4};
        // Server-side kind for each option, in the same order; the third and fourth options map to
        // 4 and 3, not 3 and 4. For example, i = 2 picks spitlot_check3 and expects otype 4.
        int[] otypes = {1, 2, 4, 3};
        for (int i = 0; i < 4; i++) {
            // A successful submission returns to Home, so every round after the first has to
            // reopen the page from the menu.
            if (i > 0) MainUITest.fromMenu(ui, R.id.spitlot);
            submit(options[i], "意见" + i);
            waitUntil(() -> ShadowToast.showedToast("感谢您的意见，我们会认真处理。"));
            top(ui, HomeFragment.class);
            List<Map<String, Object>> all = server.state().feedback();
            // The newest record is last, so this is the one the submission just added.
            Map<String, Object> last = all.get(all.size() - 1);
            assertEquals("意见" + i, last.get("content"));
            assertEquals(otypes[i], last.get("otype"));
            assertEquals(user.uid, last.get("uid"));
        }
    }

    @Test
    public void refusedFeedbackSaysItFailedAndStays() throws Exception {
        loggedInCollector();
        ui = Robolectric.buildActivity(MainUI.class).setup().get();
        MainUITest.fromMenu(ui, R.id.spitlot);
        // Taken before the two refused submissions; the closing check proves that neither of them
        // stored a record.
        int stored = server.state().feedback().size();

        submit(R.id.spitlot_check2, "   ");                        // the server answers id -1
        waitUntil(() -> ShadowToast.showedToast("评论失败"));

        CacheUtils.putString(app, "Opinion.crtOpn", "Opinion.none");  // ret 404
        submit(R.id.spitlot_check2, "好");
        waitUntil(() -> ShadowToast.showedToast("评论失败"));

        // A failing submission leaves the feedback page on top instead of returning to Home.
        top(ui, LeftMenu_Spitlot.class);
        assertEquals(stored, server.state().feedback().size());
    }
}
