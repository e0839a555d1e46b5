/*
 * Looks up the four text views of a money-detail row by id and casts them into the holder's
 * fields, and reset sets the same four back to null. Every lookup is required, so
 * money_details_item must contain all four ids or inject fails naming the missing field.
 */
package com.soltezo.ucheuxingcharge.adapter;

import butterknife.ButterKnife;

import com.soltezo.ucheuxingcharge.R;

// 由 ButterKnife 生成。不要直接修改。
public class IncomeWithdrawAdapter$ViewHolder$$ViewInjector<T extends IncomeWithdrawAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.moneyType = finder.castView(finder.findRequiredView(source, R.id.money_derails_type, "field 'moneyType'"), R.id.money_derails_type, "field 'moneyType'");
    target.moneyNumber = finder.castView(finder.findRequiredView(source, R.id.money_derails_money, "field 'moneyNumber'"), R.id.money_derails_money, "field 'moneyNumber'");
    target.date = finder.castView(finder.findRequiredView(source, R.id.money_derails_time, "field 'date'"), R.id.money_derails_time, "field 'date'");
    target.payState = finder.castView(finder.findRequiredView(source, R.id.money_derails_state, "field 'payState'"), R.id.money_derails_state, "field 'payState'");
  }
  /**
   * Clears the references so the holder no longer holds the row's views.
   */
  @Override public void reset(T target) {
    target.moneyType = null;
    target.moneyNumber = null;
    target.date = null;
    target.payState = null;
  }
}
