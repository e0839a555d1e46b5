/*
 * Wires OperationManualFragment's back view to its onBackClick through a debouncing click
 * listener, after the parent class binds its own views.
 */
package com.soltezo.ucheuxingcharge.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soltezo.ucheuxingcharge.R;
import com.soltezo.ucheuxingcharge.base.MyTitleBaseFragment$$ViewInjector;

public class OperationManualFragment$$ViewInjector<T extends OperationManualFragment> extends
        MyTitleBaseFragment$$ViewInjector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);
        View view;
        // Throws if R.id.back is absent from source; the quoted text only names this binding in
        // that error.
        view = finder.findRequiredView(source, R.id.back, "method 'onClickEvent'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick(p0);
            }
        });
    }

    @Override
    public void reset(T target) {
        // No fields are bound here, so reset only delegates to the parent.
        super.reset(target);
    }
}
