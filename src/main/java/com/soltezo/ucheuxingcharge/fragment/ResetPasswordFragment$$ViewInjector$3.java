package com.soltezo.ucheuxingcharge.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends debounced clicks on pwd_icon to onClickEvent, so rapid repeat taps are dropped.
 */
class ResetPasswordFragment$$ViewInjector$3 extends DebouncingOnClickListener {
    final ResetPasswordFragment$$ViewInjector injector;

    final ResetPasswordFragment target;

    ResetPasswordFragment$$ViewInjector$3(ResetPasswordFragment$$ViewInjector injector, ResetPasswordFragment target) {
        this.injector = injector;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.onClickEvent(view);
    }
}
