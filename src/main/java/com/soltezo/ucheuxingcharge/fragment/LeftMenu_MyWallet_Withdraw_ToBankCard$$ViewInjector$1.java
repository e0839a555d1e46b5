package com.soltezo.ucheuxingcharge.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Bound to confirm_withdraw and forwards to onClickEvent, which branches on the view id; the
 * debouncing base class drops rapid repeat taps.
 */
class LeftMenu_MyWallet_Withdraw_ToBankCard$$ViewInjector$1 extends DebouncingOnClickListener {
  final LeftMenu_MyWallet_Withdraw_ToBankCard$$ViewInjector injector;
  final LeftMenu_MyWallet_Withdraw_ToBankCard target;

  LeftMenu_MyWallet_Withdraw_ToBankCard$$ViewInjector$1(LeftMenu_MyWallet_Withdraw_ToBankCard$$ViewInjector injector, LeftMenu_MyWallet_Withdraw_ToBankCard target)
  {
    this.injector = injector;
    this.target = target;
  }

  @Override
  public void doClick(View view)
  {
    this.target.onClickEvent(view);
  }
}
