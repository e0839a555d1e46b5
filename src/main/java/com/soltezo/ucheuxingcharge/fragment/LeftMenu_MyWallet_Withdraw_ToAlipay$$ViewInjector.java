/*
 * Binds the Alipay withdrawal form to a LeftMenu_MyWallet_Withdraw_ToAlipay fragment: its account,
 * real-name and amount fields and its tip text. It also routes taps on the confirm button to
 * onClickEvent. Each lookup stops with an error naming the field or method if its id is absent
 * from source.
 */
package com.soltezo.ucheuxingcharge.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soltezo.ucheuxingcharge.R;

public class LeftMenu_MyWallet_Withdraw_ToAlipay$$ViewInjector<T extends LeftMenu_MyWallet_Withdraw_ToAlipay> implements ButterKnife.Injector<T> {

    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.account, "field 'mAccountView'");
        target.mAccountView = finder.castView(view, R.id.account, "field 'mAccountView'");
        view = finder.findRequiredView(source, R.id.real_name, "field 'mRealNameView'");
        target.mRealNameView = finder.castView(view, R.id.real_name, "field 'mRealNameView'");
        view = finder.findRequiredView(source, R.id.withdraw_amount, "field 'mWithdrawAmountView'");
        target.mWithdrawAmountView = finder.castView(view, R.id.withdraw_amount, "field 'mWithdrawAmountView'");
        view = finder.findRequiredView(source, R.id.withdraw_tip, "field 'mWithDrawTipView'");
        target.mWithDrawTipView = finder.castView(view, R.id.withdraw_tip, "field 'mWithDrawTipView'");
        view = finder.findRequiredView(source, R.id.confirm_withdraw, "method 'onClickEvent'");
        // DebouncingOnClickListener ignores taps that land before the main thread has re-enabled
        // it after the last one, so a fast double tap calls onClickEvent once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View v
                    ) {
                        target.onClickEvent(v);
                    }
                });
    }

    /**
     * Only the four field references are cleared; the click listener stays on the button view.
     */
    @Override public void reset(T target) {
        target.mAccountView = null;
        target.mRealNameView = null;
        target.mWithdrawAmountView = null;
        target.mWithDrawTipView = null;
    }
}
