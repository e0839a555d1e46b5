/*
 * Binds the ten widget fields of a booking-order row holder to views found by id in the given
 * source, and sends the entry button's clicks to the holder's onEnteranceClick. inject must run
 * before the holder touches any of these fields, and reset sets the same ten fields back to null.
 * Every lookup uses findRequiredView, so a layout missing any of these ids fails during inject
 * with the field's name in the message.
 */
package com.soltezo.ucheuxingcharge.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soltezo.ucheuxingcharge.R;

// 由 ButterKnife 生成。不要直接修改。
public class BookOrderAdapter$ViewHolder$$ViewInjector<T extends BookOrderAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.mPlateNo = finder.castView(finder.findRequiredView(source, R.id.plate_no, "field 'mPlateNo'"), R.id.plate_no, "field 'mPlateNo'");
    target.mParkName = finder.castView(finder.findRequiredView(source, R.id.park_name, "field 'mParkName'"), R.id.park_name, "field 'mParkName'");
    target.mBookTime = finder.castView(finder.findRequiredView(source, R.id.book_time, "field 'mBookTime'"), R.id.book_time, "field 'mBookTime'");
    target.mWhichDay = finder.castView(finder.findRequiredView(source, R.id.which_day, "field 'mWhichDay'"), R.id.which_day, "field 'mWhichDay'");
    target.mWhichDate = finder.castView(finder.findRequiredView(source, R.id.which_date, "field 'mWhichDate'"), R.id.which_date, "field 'mWhichDate'");
    target.mWhichDayBg = finder.castView(finder.findRequiredView(source, R.id.which_day_bg, "field 'mWhichDayBg'"), R.id.which_day_bg, "field 'mWhichDayBg'");
    // The entry button view is kept in a local because it is used twice: it is cast into
    // mEnteranceBtn and it receives the forwarding click listener.
    View view = finder.findRequiredView(source, R.id.enterance_btn, "field 'mEnteranceBtn' and method 'onClickEvent'");
    target.mEnteranceBtn = finder.castView(view, R.id.enterance_btn, "field 'mEnteranceBtn'");
    view.setOnClickListener(new ForwardingClickListener(this, target));
    target.mDepartureBtn = finder.castView(finder.findRequiredView(source, R.id.departure_btn, "field 'mDepartureBtn'"), R.id.departure_btn, "field 'mDepartureBtn'");
    target.mCancleBtn = finder.castView(finder.findRequiredView(source, R.id.cancle_btn, "field 'mCancleBtn'"), R.id.cancle_btn, "field 'mCancleBtn'");
    target.goThereBtn = finder.castView(finder.findRequiredView(source, R.id.gothere_btn, "field 'goThereBtn'"), R.id.gothere_btn, "field 'goThereBtn'");
  }
  /**
   * Drops every reference that inject set, so the holder no longer keeps the row's views
   * reachable.
   */
  @Override public void reset(T target) {
    target.mPlateNo = null;
    target.mParkName = null;
    target.mBookTime = null;
    target.mWhichDay = null;
    target.mWhichDate = null;
    target.mWhichDayBg = null;
    target.mEnteranceBtn = null;
    target.mDepartureBtn = null;
    target.mCancleBtn = null;
    target.goThereBtn = null;
  }

  // 由 ButterKnife 生成。不要直接修改。
  static class ForwardingClickListener extends DebouncingOnClickListener {
    final BookOrderAdapter$ViewHolder$$ViewInjector injector;
    final BookOrderAdapter.ViewHolder holder;
    ForwardingClickListener(BookOrderAdapter$ViewHolder$$ViewInjector injector, BookOrderAdapter.ViewHolder holder) {
      this.injector = injector;
      this.holder = holder;
    }

    @Override public void doClick(View view) {
        holder.onEnteranceClick(view);
    }
  }
}
