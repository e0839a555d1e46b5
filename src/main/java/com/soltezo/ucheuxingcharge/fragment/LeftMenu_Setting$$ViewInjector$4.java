package com.soltezo.ucheuxingcharge.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Bound to rating_me; forwards to onClick, whose switch picks the action by view id alone.
 */
class LeftMenu_Setting$$ViewInjector$4 extends DebouncingOnClickListener {
    final LeftMenu_Setting$$ViewInjector injector;
    final LeftMenu_Setting setting;

    LeftMenu_Setting$$ViewInjector$4(final LeftMenu_Setting$$ViewInjector injector, final LeftMenu_Setting setting) {
        this.injector = injector;
        this.setting = setting;
    }

    @Override
    public void doClick(View view) {
        setting.onClick(view);
    }
}
