package com.soltezo.ucheuxingcharge.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends debounced clicks on getVerification to onClickEvent, so rapid repeat taps are dropped.
 */
class ResetPasswordFragment$$ViewInjector$1 extends DebouncingOnClickListener {
    final ResetPasswordFragment$$ViewInjector injector;

    final ResetPasswordFragment target;

    ResetPasswordFragment$$ViewInjector$1(ResetPasswordFragment$$ViewInjector injector, ResetPasswordFragment target) {
        this.injector = injector;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.onClickEvent(view);
    }
}
