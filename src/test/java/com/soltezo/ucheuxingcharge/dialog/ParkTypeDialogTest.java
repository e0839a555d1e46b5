/*
 * Checks that each of ParkTypeDialog's three buttons reports its index, 0 to 2, to the click
 * listener and then dismisses the dialog.
 */
package com.soltezo.ucheuxingcharge.dialog;

import android.app.Activity;

import com.soltezo.ucheuxingcharge.AppTest;
import com.soltezo.ucheuxingcharge.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class ParkTypeDialogTest extends AppTest {

    @Test
    public void eachButtonReportsItsPositionAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int[] buttons = {R.id.dialog_park_type_btn1, R.id.dialog_park_type_btn2, R.id.dialog_park_type_btn3};
        for (int i = 0; i < buttons.length; i++) {
            // The one-element array lets the lambda write a result, and -1 remains if no callback
            // ran.
            final int[] reported = {-1};
            // A new dialog is built on each pass because the previous one was dismissed by its
            // button.
            ParkTypeDialog dialog = new ParkTypeDialog(activity);
            dialog.setClickListener((v, position) -> reported[0] = position);
            dialog.show();
            dialog.findViewById(buttons[i]).performClick();
            assertEquals(i, reported[0]);
            assertFalse(dialog.isShowing());
        }
    }
}
