/*
 * Hosts fragments in R.id.container, starting with the fragment class passed in the target extra.
 * Without that extra, LoginFragment is pushed with no data. With it, the chosen class receives the
 * boolean param extra, which is false when absent.
 */
package com.soltezo.ucheuxingcharge;

import android.os.Bundle;
import android.view.Window;

import com.soltezo.ucheuxingcharge.fragment.LoginFragment;

import in.srain.cube.mints.base.MintsBaseActivity;

/**
 * Login
 */
public class LoginActivity extends MintsBaseActivity {

    public static final String TARGET_KEY = "target";
    public static final String PARAM_KEY = "param";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login);

        // The target extra is read as a serialized Class object.
        Class target = (Class) getIntent().getSerializableExtra(TARGET_KEY);
        if (target == null) {
            pushFragmentToBackStack(LoginFragment.class, null);
        } else {
            pushFragmentToBackStack(target, getIntent().getBooleanExtra(PARAM_KEY, false));
        }
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.container;
    }

    @Override
    public void doReturnBack() {
        // Only delegates to the base class's back handling.
        super.doReturnBack();
    }

}
