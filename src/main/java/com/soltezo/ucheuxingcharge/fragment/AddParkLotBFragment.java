/*
 * Final screen of the add-car-park flow, shown inside LoginActivity after the lot has been created
 * on the server. It prints the lot id stored by Utils and offers one way out: the enter button and
 * the back key both call enterMain. enterMain records that a lot is attached, opens MainUI and
 * finishes LoginActivity.
 */
package com.soltezo.ucheuxingcharge.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.soltezo.ucheuxingcharge.LoginActivity;
import com.soltezo.ucheuxingcharge.MainUI;
import com.soltezo.ucheuxingcharge.R;
import com.soltezo.ucheuxingcharge.base.MyTitleBaseFragment;
import com.soltezo.ucheuxingcharge.utils.Utils;

import java.io.Serializable;

/**
 * Second and last step of adding a car park (pushed by AddParkLotAFragment once
 * ParkLot.setParkLot succeeded): shows the new lot's id and goes on to MainUI.
 */
public class AddParkLotBFragment extends MyTitleBaseFragment<LoginActivity> {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_parklot_b;
    }

    @Override
    public Serializable getArgument() {
        // The title is passed as a string resource id; the int is boxed to an Integer, which is
        // Serializable.
        return R.string.title_add_park_lot;
    }

    /**
     * The lot exists on the server now, so there is no way back to the form (it would add the lot
     * a second time).
     */
    @Override
    protected boolean enableDefaultBack() {
        return false;
    }

    @Override
    public void initViews() {
        ((TextView) rootView.findViewById(R.id.add_parklot_b_plid)).setText("车场ID：" + Utils.getPlid());

        rootView.findViewById(R.id.add_parklot_b_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterMain();
            }
        });
    }

    /**
     * Back ends the flow the same way as the button.
     */
    @Override
    public boolean processBackPressed() {
        enterMain();
        return true;
    }

    /**
     * Marks the lot attached, so the next launch goes straight to MainUI, then opens MainUI and
     * closes the login flow.
     */
    void enterMain() {
        // The flag is written before MainUI starts, so it is already stored if MainUI reads it.
        Utils.setParklotAttached(true);
        startActivity(new Intent(activity, MainUI.class));
        // Finishing LoginActivity removes the whole login flow, so back from MainUI cannot land on
        // this screen again.
        activity.finish();
    }
}
