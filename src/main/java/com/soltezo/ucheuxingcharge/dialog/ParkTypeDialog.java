/*
 * Shows a title-less dialog with three buttons and reports which one was tapped, as position 0, 1
 * or 2, to the listener passed to setClickListener, then closes itself. The listener is read only
 * when a button is clicked, so it must be set before the user can tap. The width comes from the
 * display of the hosting activity, so the context passed in has to be an Activity.
 */
package com.soltezo.ucheuxingcharge.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.soltezo.ucheuxingcharge.R;

public class ParkTypeDialog extends Dialog {

    private Context context;

    ParkTpyeClickButtonListener clickListener;


    public ParkTypeDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android refuses window features requested once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_park_type);
        int width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Leaves a tenth of the screen width as margin: on a 1080-pixel-wide display, 1080 - 108 =
        // 972 pixels.
        params.width = width - (width / 10);

        onWindowAttributesChanged(params);
        // A transparent window background means the only background shown is the one drawn by the
        // layout.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        findViewById(R.id.dialog_park_type_btn1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called before dismiss. Each button passes its own fixed position
                // rather than one read from the view.
                clickListener.onParkTypeClick(v, 0);
                dismiss();
            }
        });
        findViewById(R.id.dialog_park_type_btn2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onParkTypeClick(v, 1);
                dismiss();
            }
        });
        findViewById(R.id.dialog_park_type_btn3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onParkTypeClick(v, 2);
                dismiss();
            }
        });



    }

    public void setClickListener(ParkTpyeClickButtonListener listener) {
        this.clickListener = listener;
    }

    public interface ParkTpyeClickButtonListener {
        public void onParkTypeClick(View v, int position);
    }
}
