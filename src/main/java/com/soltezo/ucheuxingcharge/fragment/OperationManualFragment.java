/*
 * Shows the charging operation manual layout inside the titled base fragment and returns to the
 * previous screen when the back view is tapped.
 */
package com.soltezo.ucheuxingcharge.fragment;

import android.view.View;

import butterknife.OnClick;

import com.soltezo.ucheuxingcharge.LoginActivity;
import com.soltezo.ucheuxingcharge.R;
import com.soltezo.ucheuxingcharge.base.MyTitleBaseFragment;

import java.io.Serializable;

/**
 * 充电操作说明界面
 */
public class OperationManualFragment extends MyTitleBaseFragment<LoginActivity> {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_operation_manual;
    }

    @Override
    public Serializable getArgument() {
        // The string resource id is returned boxed as an Integer, which is Serializable.
        return R.string.title_upload_sample;
    }

    @Override
    public void initViews() {
    }

    @OnClick(R.id.back)
    public void onBackClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Navigation is left to the LoginActivity host; any other id does nothing.
                activity.doReturnBack();
                break;
        }
    }
}
