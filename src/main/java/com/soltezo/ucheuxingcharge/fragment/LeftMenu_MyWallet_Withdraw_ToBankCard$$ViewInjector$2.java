package com.soltezo.ucheuxingcharge.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Bound to select_bank; shares onClickEvent with the confirm button, so only the view id decides
 * which branch runs.
 */
class LeftMenu_MyWallet_Withdraw_ToBankCard$$ViewInjector$2 extends DebouncingOnClickListener {
  final LeftMenu_MyWallet_Withdraw_ToBankCard$$ViewInjector injector;
  final LeftMenu_MyWallet_Withdraw_ToBankCard target;

  LeftMenu_MyWallet_Withdraw_ToBankCard$$ViewInjector$2(LeftMenu_MyWallet_Withdraw_ToBankCard$$ViewInjector injector, LeftMenu_MyWallet_Withdraw_ToBankCard target)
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
