/*
 * Base class for the order screens' tests, holding the launched MainUI in main along with shared
 * helpers. open and shown wait until the screen's fragment exists under its class tag and has a
 * view. row and press find things by their shown text, and toasts gives every toast so far as one
 * searchable string, so a check can match a toast that others followed. serverDown and apiBack
 * switch the API address, which scrollToEndFailingOnce uses to make one page load fail and the
 * next succeed.
 */
package com.soltezo.ucheuxingcharge;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.soltezo.ucheuxingcharge.bean.UserBean;
import com.soltezo.ucheuxingcharge.utils.Utils;
import com.soltezo.ucheuxinglibs.util.CacheUtils;
import com.soltezo.ucheuxinglibs.util.ConfigInitUtils;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/** Helpers shared by the order screens' tests: open a screen from the menu, find rows, press dialog buttons. */
abstract class OrderScreenTest extends AppTest {
    protected MainUI main;

    /** Starts MainUI, clicks the left-menu item and returns the screen it pushed once it has a view. */
    protected <T extends Fragment> T open(int menuId, Class<T> screen) throws Exception {
        ConfigInitUtils.init(app);
        main = Robolectric.buildActivity(MainUI.class).setup().get();
        main.findViewById(menuId).performClick();
        return shown(screen);
    }

    protected <T extends Fragment> T shown(Class<T> screen) throws Exception {
        // Both conditions are needed: a fragment found by tag may not have created its view yet,
        // and callers search that view right away.
        waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag(screen.toString()) != null
                && main.getSupportFragmentManager().findFragmentByTag(screen.toString()).getView() != null);
        return screen.cast(main.getSupportFragmentManager().findFragmentByTag(screen.toString()));
    }

    /** The list row (under any shown ListView of the view) showing the plate, or null. */
    protected static View row(View v, String plate) {
        // Hidden subtrees are skipped, so a row inside a hidden list is never returned.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof ListView)
            for (int i = 0; i < ((ListView) v).getChildCount(); i++)
                if (texts(((ListView) v).getChildAt(i)).contains(plate + "|")) return ((ListView) v).getChildAt(i);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = row(((ViewGroup) v).getChildAt(i), plate);
                if (r != null) return r;
            }
        return null;
    }

    /** Presses the button of that label in the latest MaterialDialog and returns the dialog's texts. */
    protected static String press(String label) {
        Dialog d = null;
        // Keeps the last MaterialDialog in shown order and ignores other dialogs; if none is
        // shown, d stays null and the next line throws.
        for (Dialog x : ShadowDialog.getShownDialogs()) if (x instanceof MaterialDialog) d = x;
        // Texts are read before the click, since pressing a button may dismiss the dialog.
        String shown = texts(d.getWindow().getDecorView());
        click(d.getWindow().getDecorView(), label);
        return shown;
    }

    private static void click(View v, String label) {
        // Every matching Button in the tree is clicked, not only the first one.
        if (v instanceof Button && label.contentEquals(((Button) v).getText())) v.performClick();
        else if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) click(((ViewGroup) v).getChildAt(i), label);
    }

    /** Every toast shown so far, each followed by '|', after a leading '|'. */
    protected String toasts() throws Exception {
        // A toast's text is held in ShadowToast's private text field, read here by reflection for
        // each shown toast.
        Field text = ShadowToast.class.getDeclaredField("text");
        text.setAccessible(true);
        StringBuilder sb = new StringBuilder("|");
        // Toasts A then B give "|A|B|", so a search for "|B|" matches only a whole toast.
        for (Toast t : shadowOf(app).getShownToasts()) sb.append(text.get(Shadow.extract(t))).append('|');
        return sb.toString();
    }

    /** Points the app at a port where nothing listens. */
    protected void serverDown() throws Exception {
        // Port 0 yields a free port; once the socket closes nothing listens there, so every
        // request fails to connect.
        try (ServerSocket s = new ServerSocket(0)) {
            CacheUtils.putString(app, "api_url", "http://127.0.0.1:" + s.getLocalPort() + "/App/?service=");
        }
    }

    /** Moves the collector to a new lot of 60 stalls, 25 of them for bookings. */
    protected static void bigLot(UserBean u) {
        Object lot = call("ParkLot.setParkLot", "uid", u.uid, "usertoken", u.user_token, "puname", "公司",
                "plname", "大车场", "address", "路二号", "allnum", "60", "booknum", "25", "pltype", "1");
        // The id in the response becomes the current plid, so screens opened later use the big
        // lot.
        Utils.setPlid(String.valueOf(((Map<?, ?>) lot).get("id")));
    }

    /** Reaches the end of the list while the API is down (the load fails with that toast), then again with it back. */
    protected void scrollToEndFailingOnce(View screen, String toast) throws Exception {
        serverDown();
        scrollToEnd(screen);
        waitUntil(() -> toasts().contains(toast));
        apiBack();                                   // the failed page is asked for again
        scrollToEnd(screen);
    }

    /** Flings the list under the view to its last row, as a user reaching the end. */
    protected static void scrollToEnd(View screen) {
        ListView list = (ListView) screen.findViewById(R.id.lv_base);
        list.setSelection(0);                        // from the top, should it be at the end already
        // Each idle advances the clock by 100 ms; the twenty rounds below give the smooth scroll
        // about two seconds to reach the last row.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        list.smoothScrollToPosition(list.getCount() - 1);
        for (int i = 0; i < 20; i++) ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }
}
