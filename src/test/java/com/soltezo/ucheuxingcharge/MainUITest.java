/*
 * Tests MainUI's slide menu and its header, and provides static helpers that other screen tests
 * import. top runs pending main-looper work, then asserts that the fragment tagged with its class
 * is the visible one. fromMenu opens the menu through Home's title-bar icon, clicks a row and
 * asserts that the menu closed. click idles the looper on both sides of a click so fragment
 * transactions settle; tap walks a view tree for a text, and qrText reads a QR code back from an
 * ImageView's bitmap.
 */
package com.soltezo.ucheuxingcharge;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import com.soltezo.ucheuxingcharge.bean.UserBean;
import com.soltezo.ucheuxingcharge.fragment.HomeFragment;
import com.soltezo.ucheuxingcharge.fragment.LeftMenuMeFragment;
import com.soltezo.ucheuxingcharge.fragment.LeftMenu_Setting;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import in.srain.cube.app.CubeFragment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainUITest extends AppTest {

    /** The fragment of the class, which has to be the one showing. */
    static <T> T top(MainUI ui, Class<T> c) {
        // Fragment transactions are posted to the main looper; without idling, a fragment that was
        // just pushed would not yet be found.
        ShadowLooper.idleMainLooper();
        // The tag searched is c.toString(), which is "class " followed by the full class name, not
        // the simple name.
        CubeFragment f = (CubeFragment) ui.getSupportFragmentManager().findFragmentByTag(c.toString());
        assertTrue(c.getSimpleName() + " shows", f != null && ui.isFragmentVisible(f));
        return c.cast(f);
    }

    /** Taps the view under root that shows exactly this text. */
    static boolean tap(View root, String text) {
        // Depth-first: the first TextView (Buttons included) whose whole text equals the argument
        // is clicked, and true comes back only if that click ran a listener.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root.performClick();
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                if (tap(((ViewGroup) root).getChildAt(i), text)) return true;
        return false;
    }

    /** The text of the QR code shown in the image view (read as the exact code it is, logo and all). */
    public static String qrText(ImageView image) throws Exception {
        Bitmap b = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int w = b.getWidth(), h = b.getHeight();
        int[] px = new int[w * h];
        // getPixels fills px row by row with a stride of w, which is the layout RGBLuminanceSource
        // expects for a w by h image.
        b.getPixels(px, 0, w, 0, 0, w, h);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, true)).getText();
    }

    /** Opens the menu by the Home title bar's menu icon and taps the row; the menu closes. */
    static void fromMenu(MainUI ui, int id) {
        top(ui, HomeFragment.class).getTitleHeaderBar().getLeftViewContainer().performClick();
        assertTrue(ui.getSlidingMenu().isMenuShowing());
        click(ui, id);
        assertFalse(ui.getSlidingMenu().isMenuShowing());
    }

    static void click(MainUI ui, int id) {
        ShadowLooper.idleMainLooper();
        // Asserting performClick makes an id with no click listener fail here instead of doing
        // nothing silently.
        assertTrue(ui.findViewById(id).performClick());
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void menuHeaderShowsTheCollectorAndItsAvatarLeadsToHisPageAndSettings() {
        UserBean user = loggedInCollector();
        MainUI ui = Robolectric.buildActivity(MainUI.class).setup().get();
        assertEquals("新用户", ((TextView) ui.findViewById(R.id.tv_frgmt_leftmenu_name)).getText().toString());
        // The code line is the fixed prefix followed by the collector's uid.
        assertEquals("工号：" + user.uid, ((TextView) ui.findViewById(R.id.tv_frgmt_leftmenu_code)).getText().toString());
        View menuIcon = top(ui, HomeFragment.class).getTitleHeaderBar().getLeftViewContainer();
        menuIcon.performClick();
        assertTrue(ui.getSlidingMenu().isMenuShowing());
        // The same icon toggles, so a second click closes the menu it opened.
        menuIcon.performClick();
        assertFalse(ui.getSlidingMenu().isMenuShowing());

        fromMenu(ui, R.id.iv_frgmt_leftmeu_photo);
        String page = texts(top(ui, LeftMenuMeFragment.class).getView());
        assertTrue(page, page.contains("新用户|") && page.contains(user.mobile + "|") && page.contains(user.uid + "|"));
        click(ui, R.id.me_setting);
        top(ui, LeftMenu_Setting.class);
    }

    @Test
    public void callMeAsksFirstThenDialsTheServiceNumber() {
        loggedInCollector();
        MainUI ui = Robolectric.buildActivity(MainUI.class).setup().get();
        fromMenu(ui, R.id.callme);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // All texts of the dialog's view tree in order, each ending with '|': title, message and
        // both buttons.
        assertEquals("400-000-0000|确定要拨打客服电话吗？|取消|确定|", texts(dialog.getWindow().getDecorView()));
        tap(dialog.getWindow().getDecorView(), "取消");
        // Cancel must start no activity; the dialer intent is expected only after confirming.
        assertNull(shadowOf(ui).getNextStartedActivity());

        fromMenu(ui, R.id.callme);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        Intent dial = shadowOf(ui).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + ui.getString(R.string.service_tel), dial.getDataString());
    }
}
