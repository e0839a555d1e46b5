/*
 * Checks which fragment LoginActivity puts on top, depending on the launch intent: login when no
 * target is given, otherwise the target class from the extras. The helper reads the current
 * fragment by reflection from the base activity's private field. Other tests reuse it.
 */
package com.soltezo.ucheuxingcharge;

import android.content.Intent;

import com.soltezo.ucheuxingcharge.fragment.AddParkLotAFragment;
import com.soltezo.ucheuxingcharge.fragment.LoginFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

import in.srain.cube.app.CubeFragmentActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LoginActivityTest extends AppTest {

    /** The fragment the activity shows on top. */
    static Object shown(CubeFragmentActivity activity) throws Exception {
        // Looked up on CubeFragmentActivity itself because the field is declared there;
        // getDeclaredField does not search superclasses, so asking LoginActivity would fail.
        Field current = CubeFragmentActivity.class.getDeclaredField("mCurrentFragment");
        current.setAccessible(true);
        return current.get(activity);
    }

    @Test
    public void showsTheTargetWithItsParamAndLoginByDefault() throws Exception {
        LoginActivity plain = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(LoginFragment.class, shown(plain).getClass());

        Intent intent = new Intent(app, LoginActivity.class)
                .putExtra("target", AddParkLotAFragment.class).putExtra("param", true);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        assertEquals(AddParkLotAFragment.class, shown(activity).getClass());
        assertTrue(texts(activity.getWindow().getDecorView()).contains("添加停车场"));
        // param true: Back from adding a lot leads to login rather than closing the app.
        activity.onBackPressed();
        assertEquals(LoginFragment.class, shown(activity).getClass());
    }
}
