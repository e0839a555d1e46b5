package com.soltezo.ucheuxingcharge.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends debounced clicks on share_wxf to onClick, so rapid repeat taps are dropped.
 */
class ShareFragment$$ViewInjector$2 extends DebouncingOnClickListener {
    final ShareFragment$$ViewInjector injector;

    final ShareFragment target;

    ShareFragment$$ViewInjector$2(ShareFragment$$ViewInjector injector, ShareFragment target) {
        this.injector = injector;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.onClick(view);
    }
}
