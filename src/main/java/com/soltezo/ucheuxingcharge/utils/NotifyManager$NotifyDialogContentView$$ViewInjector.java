/*
 * Binds the five text views of the order notification dialog layout to a NotifyDialogContentView's
 * fields, and clears them again. ButterKnife.inject finds this class by its $$ViewInjector name
 * suffix.
 */
package com.soltezo.ucheuxingcharge.utils;

import android.view.View;

import butterknife.ButterKnife;

import com.soltezo.ucheuxingcharge.R;

public class NotifyManager$NotifyDialogContentView$$ViewInjector<T extends NotifyManager.NotifyDialogContentView> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) { 
        View view;
        view = finder.findRequiredView(source, R.id.real_name, "field 'mRealNameView'");
        target.mRealNameView = finder.castView(view, R.id.real_name, "field 'mRealNameView'");
        view = finder.findRequiredView(source, R.id.plate_no, "field 'mPlateNoView'");
        target.mPlateNoView = finder.castView(view, R.id.plate_no, "field 'mPlateNoView'");
        view = finder.findRequiredView(source, R.id.enter_time, "field 'mEnterTimeView'");
        target.mEnterTimeView = finder.castView(view, R.id.enter_time, "field 'mEnterTimeView'");
        view = finder.findRequiredView(source, R.id.leave_time, "field 'mLeaveTimeView'");
        target.mLeaveTimeView = finder.castView(view, R.id.leave_time, "field 'mLeaveTimeView'");
        view = finder.findRequiredView(source, R.id.order_amount, "field 'mOrderAmountView'");
        target.mOrderAmountView = finder.castView(view, R.id.order_amount, "field 'mOrderAmountView'");
    }

    @Override
    public void reset(T target) {
        target.mRealNameView = null;
        target.mPlateNoView = null;
        target.mEnterTimeView = null;
        target.mLeaveTimeView = null;
        target.mOrderAmountView = null;
    }

}
