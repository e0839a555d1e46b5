/*
 * Binds the six form views of AddParkLotAFragment: company, name, address, total and reserved slot
 * counts, and the lot-type radio group. The parent binder first binds the views of the title-base
 * fragment. reset calls the parent reset and then nulls the same six fields.
 */
package com.soltezo.ucheuxingcharge.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.soltezo.ucheuxingcharge.R;
import com.soltezo.ucheuxingcharge.base.MyTitleBaseFragment$$ViewInjector;

public class AddParkLotAFragment$$ViewInjector<T extends AddParkLotAFragment> extends MyTitleBaseFragment$$ViewInjector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        super.inject(finder, target, source);

        View view;
        // If the id is missing from the layout, findRequiredView throws an exception that names
        // the field. castView does the same when the view's type does not fit the field.
        view = finder.findRequiredView(source, R.id.parklot_company, "field 'mCompany'");
        target.mCompany = finder.castView(view, R.id.parklot_company, "field 'mCompany'");
        view = finder.findRequiredView(source, R.id.parklot_name, "field 'mName'");
        target.mName = finder.castView(view, R.id.parklot_name, "field 'mName'");
        view = finder.findRequiredView(source, R.id.parklot_address, "field 'mAddress'");
        target.mAddress = finder.castView(view, R.id.parklot_address, "field 'mAddress'");
        view = finder.findRequiredView(source, R.id.total_num, "field 'mTotalNum'");
        target.mTotalNum = finder.castView(view, R.id.total_num, "field 'mTotalNum'");
        view = finder.findRequiredView(source, R.id.reserved_num, "field 'mReservedNum'");
        target.mReservedNum = finder.castView(view, R.id.reserved_num, "field 'mReservedNum'");
        view = finder.findRequiredView(source, R.id.rg_parklot_type, "field 'mRgType'");
        target.mRgType = finder.castView(view, R.id.rg_parklot_type, "field 'mRgType'");
    }

    @Override
    public void reset(T target) {
        super.reset(target);

        // Clearing these references lets the old views be garbage-collected while the fragment
        // object lives on.
        target.mCompany = null;
        target.mName = null;
        target.mAddress = null;
        target.mTotalNum = null;
        target.mReservedNum = null;
        target.mRgType = null;
    }
}
