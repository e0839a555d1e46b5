package com.soltezo.ucheuxingcharge.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends debounced clicks on share_wx to onClick, so rapid repeat taps are dropped.
 */
class ShareFragment$$ViewInjector$1 extends DebouncingOnClickListener {
    final ShareFragment$$ViewInjector injector;

    final ShareFragment target;

    ShareFragment$$ViewInjector$1(ShareFragment$$ViewInjector injector, ShareFragment target) {
        this.injector = injector;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.onClick(view);
    }
}
