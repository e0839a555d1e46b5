package com.soltezo.ucheuxingcharge.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends debounced clicks on the fragment_registration root to onClickEvent, which does nothing for
 * it.
 */
class ResetPasswordFragment$$ViewInjector$4 extends DebouncingOnClickListener {
    final ResetPasswordFragment$$ViewInjector injector;

    final ResetPasswordFragment target;

    ResetPasswordFragment$$ViewInjector$4(ResetPasswordFragment$$ViewInjector injector, ResetPasswordFragment target) {
        this.injector = injector;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.onClickEvent(view);
    }
}
