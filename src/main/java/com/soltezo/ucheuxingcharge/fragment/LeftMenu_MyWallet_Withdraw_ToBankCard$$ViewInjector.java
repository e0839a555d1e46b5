/*
 * Wires the bank-card withdrawal fragment to its layout: five views are looked up by id and stored
 * in the fragment's fields, and the confirm and select-bank buttons get click listeners. inject
 * must run before the fragment touches those fields. reset releases them afterwards.
 */
package com.soltezo.ucheuxingcharge.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soltezo.ucheuxingcharge.R;

public class LeftMenu_MyWallet_Withdraw_ToBankCard$$ViewInjector<T extends LeftMenu_MyWallet_Withdraw_ToBankCard>
        implements ButterKnife.Injector<T>
{
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source)
    {
        // findRequiredView fails with the quoted field name when the id is absent from the
        // inflated layout, so a renamed id breaks here rather than later with a null field.
        target.mBankView = finder.castView(finder.findRequiredView(source, R.id.bank_tv, "field 'mBankView'"), R.id.bank_tv, "field 'mBankView'");
        target.mAccountView = finder.castView(finder.findRequiredView(source, R.id.account, "field 'mAccountView'"), R.id.account, "field 'mAccountView'");
        target.mRealNameViwe = finder.castView(finder.findRequiredView(source, R.id.real_name, "field 'mRealNameViwe'"), R.id.real_name, "field 'mRealNameViwe'");
        target.mWithdrawAmountView = finder.castView(finder.findRequiredView(source, R.id.withdraw_amount, "field 'mWithdrawAmountView'"), R.id.withdraw_amount, "field 'mWithdrawAmountView'");
        target.mWithDrawTipView = finder.castView(finder.findRequiredView(source, R.id.withdraw_tip, "field 'mWithDrawTipView'"), R.id.withdraw_tip, "field 'mWithDrawTipView'");
        ((View)finder.findRequiredView(source, R.id.confirm_withdraw, "method 'onClickEvent'")).setOnClickListener(new ForwardingClickListener(this, target));
        ((View)finder.findRequiredView(source, R.id.select_bank, "method 'onClickEvent'")).setOnClickListener(new ForwardingClickListener(this, target));
    }

    @Override
    public void reset(T target)
    {
        // Only the five view fields are cleared; the click listeners set in inject stay on their
        // views.
        target.mBankView = null;
        target.mAccountView = null;
        target.mRealNameViwe = null;
        target.mWithdrawAmountView = null;
        target.mWithDrawTipView = null;
    }

    /**
     * Bound to confirm_withdraw and select_bank and forwards to onClickEvent, which branches on the view id; the
     * debouncing base class drops rapid repeat taps.
     */
    static class ForwardingClickListener extends DebouncingOnClickListener {
      /**
       * Holds the injector that created it, while doClick uses only target.
       */
      final LeftMenu_MyWallet_Withdraw_ToBankCard$$ViewInjector injector;
      final LeftMenu_MyWallet_Withdraw_ToBankCard target;

      ForwardingClickListener(LeftMenu_MyWallet_Withdraw_ToBankCard$$ViewInjector injector, LeftMenu_MyWallet_Withdraw_ToBankCard target)
      {
        this.injector = injector;
        this.target = target;
      }

      @Override
      public void doClick(View view)
      {
        // Both buttons share this listener class, so the fragment's switch on the view id decides
        // between picking a bank and submitting.
        this.target.onClickEvent(view);
      }
    }
}
