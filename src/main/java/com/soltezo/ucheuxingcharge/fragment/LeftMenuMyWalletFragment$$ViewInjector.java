/*
 * Binds the wallet fragment's balance, total-withdrawal and total-income text views by id after
 * the base bindings. It also routes clicks on the payment-details and withdraw views to the
 * fragment's onClickEvent. Reset sets only the three text fields back to null; the two click
 * listeners stay on their views.
 */
package com.soltezo.ucheuxingcharge.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soltezo.ucheuxingcharge.R;
import com.soltezo.ucheuxingcharge.base.MyTitleBaseFragment$$ViewInjector;

public class LeftMenuMyWalletFragment$$ViewInjector<T extends LeftMenuMyWalletFragment> extends MyTitleBaseFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.balance, "field 'mBalance'");
    target.mBalance = finder.castView(view, R.id.balance, "field 'mBalance'");
    view = finder.findRequiredView(source, R.id.total_withdrawal, "field 'mWithdrawal'");
    target.mWithdrawal = finder.castView(view, R.id.total_withdrawal, "field 'mWithdrawal'");
    view = finder.findRequiredView(source, R.id.total_income, "field 'mIncome'");
    target.mIncome = finder.castView(view, R.id.total_income, "field 'mIncome'");
    view = finder.findRequiredView(source, R.id.payment_details, "method 'onClickEvent'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a quick double tap does not open the same screen twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClickEvent(v);
        }
      });
    // Uses the same listener type and target method; onClickEvent tells the two views apart by
    // their id.
    view = finder.findRequiredView(source, R.id.withdraw_btn, "method 'onClickEvent'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClickEvent(v);
        }
      });
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mBalance = null;
    target.mWithdrawal = null;
    target.mIncome = null;
  }
}
