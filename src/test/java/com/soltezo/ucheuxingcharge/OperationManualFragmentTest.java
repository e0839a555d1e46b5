/*
 * Pushes OperationManualFragment onto LoginActivity's back stack directly, then checks its title
 * and the back button's text. It then presses that button and expects the manual to be removed and
 * LoginFragment visible again. Lookups use the class-toString tag that the other tests also use.
 */
package com.soltezo.ucheuxingcharge;

import com.soltezo.ucheuxingcharge.fragment.LoginFragment;
import com.soltezo.ucheuxingcharge.fragment.OperationManualFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import in.srain.cube.mints.base.TitleBaseFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class OperationManualFragmentTest extends AppTest {

    @Test
    public void manualShowsAndItsBackButtonGoesBack() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.pushFragmentToBackStack(OperationManualFragment.class, null);    // nothing in the app opens it
        // Lets the posted fragment transaction run before the tag lookup.
        ShadowLooper.idleMainLooper();
        TitleBaseFragment manual = (TitleBaseFragment) login.getSupportFragmentManager().findFragmentByTag(OperationManualFragment.class.toString());
        assertEquals("上传示例", manual.getTitleHeaderBar().getTitleTextView().getText().toString());
        assertTrue(texts(manual.getView()).contains("返回|"));

        assertTrue(login.findViewById(R.id.back).performClick());
        // Idles again so the pop has completed before the manual is expected to be gone.
        ShadowLooper.idleMainLooper();
        assertNull(login.getSupportFragmentManager().findFragmentByTag(OperationManualFragment.class.toString()));
        assertTrue(login.getSupportFragmentManager().findFragmentByTag(LoginFragment.class.toString()).isVisible());
    }
}
