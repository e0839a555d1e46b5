/*
 * Checks the guide pager: the enter button stays invisible on the first two of three pages, shows
 * on the last, and a tap finishes the guide and starts the next screen. Which screen depends on
 * the login state: LoginActivity with LoginFragment when nobody is logged in, MainUI for a
 * collector with an attached lot, and LoginActivity with AddParkLotAFragment when no lot is
 * attached.
 */
package com.soltezo.ucheuxingcharge;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.soltezo.ucheuxingcharge.fragment.AddParkLotAFragment;
import com.soltezo.ucheuxingcharge.fragment.LoginFragment;
import com.soltezo.ucheuxingcharge.utils.Utils;
import com.soltezo.ucheuxinglibs.util.CacheUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GuideActivityTest extends AppTest {

    /** Swipes to the last page, taps the enter button and returns the screen it starts. */
    private Intent enter() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        View enter = guide.findViewById(R.id.btn_guide_enter);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        // Pages 0 and 1 are visited in turn, so the button's visibility is checked after each page
        // change.
        for (int page = 0; page < 2; page++) {
            pager.setCurrentItem(page);
            assertEquals(View.INVISIBLE, enter.getVisibility());
        }
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();
        assertTrue(guide.isFinishing());
        return shadowOf(guide).getNextStartedActivity();
    }

    @Test
    public void enterOnLastPageEndsFirstRunAndOpensLogin() {
        Intent next = enter();
        // The read default is true, so false proves that the tap stored the flag.
        assertFalse(CacheUtils.getBoolean(app, "isFirstTime", true));
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(LoginFragment.class, next.getSerializableExtra("target"));
        assertFalse(next.getBooleanExtra("param", true));
    }

    @Test
    public void launchGoesToMainWhenLotAttachedElseToAddingALot() {
        loggedInCollector();
        assertEquals(MainUI.class.getName(), enter().getComponent().getClassName());

        // The same user stays logged in and only the attached flag changes, so that flag alone
        // explains the other target.
        Utils.setParklotAttached(false);
        Intent next = enter();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(AddParkLotAFragment.class, next.getSerializableExtra("target"));
        // The param extra flips to true for the add-lot route, while the first-run login route
        // sends false.
        assertTrue(next.getBooleanExtra("param", false));
    }
}
