/*
 * Binds HomeFragment's layout views to its fields and wires its click handlers, then unbinds them
 * again. inject first lets the base injector bind the inherited views. It then looks up each view
 * by id in source, casts it to the field's type and stores it on target. Four of the views also
 * get a debouncing listener that forwards to target.onClickEvent. reset clears the same ten fields
 * after the base reset, so the two methods must name the same fields.
 */
package com.soltezo.ucheuxingcharge.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soltezo.ucheuxingcharge.R;
import com.soltezo.ucheuxingcharge.base.MyTitleBaseFragment$$ViewInjector;

public class HomeFragment$$ViewInjector<T extends HomeFragment> extends MyTitleBaseFragment$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // findRequiredView throws, naming the quoted field, when the id is absent from source, so
    // every id here must exist in the inflated layout. castView does the same when the found
    // view's class does not fit the field.
    view = finder.findRequiredView(source, R.id.ptr_frame_layout, "field 'ptrFrame'");
    target.ptrFrame = finder.castView(view, R.id.ptr_frame_layout, "field 'ptrFrame'");
    // One lookup serves both roles: the QR image is stored in mQRImage and also made clickable,
    // which is why its description names both the field and the method.
    view = finder.findRequiredView(source, R.id.qr_code_iamge, "field 'mQRImage' and method 'onClickEvent'");
    target.mQRImage = finder.castView(view, R.id.qr_code_iamge, "field 'mQRImage'");
    // DebouncingOnClickListener collapses rapid repeat clicks before calling doClick, so each
    // accepted click reaches onClickEvent with the clicked view, whose id picks the branch there.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClickEvent(v);
        }
      });
    view = finder.findRequiredView(source, R.id.cashier_id, "field 'mCashierId'");
    target.mCashierId = finder.castView(view, R.id.cashier_id, "field 'mCashierId'");
    view = finder.findRequiredView(source, R.id.parklot_name, "field 'mParklotName'");
    target.mParklotName = finder.castView(view, R.id.parklot_name, "field 'mParklotName'");
    view = finder.findRequiredView(source, R.id.day_income, "field 'mDayIncome'");
    target.mDayIncome = finder.castView(view, R.id.day_income, "field 'mDayIncome'");
    view = finder.findRequiredView(source, R.id.week_income, "field 'mWeekIncome'");
    target.mWeekIncome = finder.castView(view, R.id.week_income, "field 'mWeekIncome'");
    view = finder.findRequiredView(source, R.id.month_income, "field 'mMonthIncome'");
    target.mMonthIncome = finder.castView(view, R.id.month_income, "field 'mMonthIncome'");
    view = finder.findRequiredView(source, R.id.available_stall, "field 'mEmptyStall'");
    target.mEmptyStall = finder.castView(view, R.id.available_stall, "field 'mEmptyStall'");
    view = finder.findRequiredView(source, R.id.total_stall, "field 'mTotalStall'");
    target.mTotalStall = finder.castView(view, R.id.total_stall, "field 'mTotalStall'");
    view = finder.findRequiredView(source, R.id.plid, "field 'mPlid'");
    target.mPlid = finder.castView(view, R.id.plid, "field 'mPlid'");
    // The add, subtract and developer views are only made clickable, never stored in a field, so
    // reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.home_add_btn, "method 'onClickEvent'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClickEvent(v);
        }
      });
    view = finder.findRequiredView(source, R.id.home_subtract_btn, "method 'onClickEvent'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClickEvent(v);
        }
      });
    view = finder.findRequiredView(source, R.id.developer, "method 'onClickEvent'");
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
   * Nulls every stored field after the base reset so the fragment keeps no view references; the
   * listeners set in inject are left on the views.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.ptrFrame = null;
    target.mQRImage = null;
    target.mCashierId = null;
    target.mParklotName = null;
    target.mDayIncome = null;
    target.mWeekIncome = null;
    target.mMonthIncome = null;
    target.mEmptyStall = null;
    target.mTotalStall = null;
    target.mPlid = null;
  }
}
