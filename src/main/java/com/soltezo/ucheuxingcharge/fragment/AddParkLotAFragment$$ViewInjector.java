package com.soltezo.ucheuxingcharge.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.soltezo.ucheuxingcharge.R;
import com.soltezo.ucheuxingcharge.base.MyTitleBaseFragment$$ViewInjector;

/**
 * Binds the six form views of AddParkLotAFragment. It sets no click listeners.
 */
public class AddParkLotAFragment$$ViewInjector<T extends AddParkLotAFragment> extends MyTitleBaseFragment$$ViewInjector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // Parent bindings run first, so base-class fields are set before these.
        super.inject(finder, target, source);

        View view;
        view = (View) finder.findRequiredView(source, R.id.parklot_company, "field 'mCompany'");
        target.mCompany = (EditText) finder.castView(view, R.id.parklot_company, "field 'mCompany'");
        view = (View) finder.findRequiredView(source, R.id.parklot_name, "field 'mName'");
        target.mName = (EditText) finder.castView(view, R.id.parklot_name, "field 'mName'");
        view = (View) finder.findRequiredView(source, R.id.parklot_address, "field 'mAddress'");
        target.mAddress = (EditText) finder.castView(view, R.id.parklot_address, "field 'mAddress'");
        view = (View) finder.findRequiredView(source, R.id.total_num, "field 'mTotalNum'");
        target.mTotalNum = (EditText) finder.castView(view, R.id.total_num, "field 'mTotalNum'");
        view = (View) finder.findRequiredView(source, R.id.reserved_num, "field 'mReservedNum'");
        target.mReservedNum = (EditText) finder.castView(view, R.id.reserved_num, "field 'mReservedNum'");
        view = (View) finder.findRequiredView(source, R.id.rg_parklot_type, "field 'mRgType'");
        target.mRgType = (RadioGroup) finder.castView(view, R.id.rg_parklot_type, "field 'mRgType'");
    }

    @Override
    public void reset(T target) {
        super.reset(target);

        target.mCompany = null;
        target.mName = null;
        target.mAddress = null;
        target.mTotalNum = null;
        target.mReservedNum = null;
        target.mRgType = null;
    }
}
