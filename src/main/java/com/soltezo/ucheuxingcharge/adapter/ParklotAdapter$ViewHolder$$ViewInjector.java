package com.soltezo.ucheuxingcharge.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soltezo.ucheuxingcharge.R;

/**
 * Binds the four views and the two click containers of a ViewHolder, each looked up by id in
 * source.
 */
public class ParklotAdapter$ViewHolder$$ViewInjector<T extends ParklotAdapter.ViewHolder> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T holder, Object source) {
    View view;
    view = finder.a(source, R.id.parklot_type_iv, "field 'mParklotTypeView'");
    holder.mParklotTypeView = finder.a(view, R.id.parklot_type_iv, "field 'mParklotTypeView'");
    view = finder.a(source, R.id.park_name, "field 'mParkNameView'");
    holder.mParkNameView = finder.a(view, R.id.park_name, "field 'mParkNameView'");
    view = finder.a(source, R.id.total_stall, "field 'mTotalStallView'");
    holder.mTotalStallView = finder.a(view, R.id.total_stall, "field 'mTotalStallView'");
    view = finder.a(source, R.id.reserved_stall, "field 'mReservedStallView'");
    holder.mReservedStallView = finder.a(view, R.id.reserved_stall, "field 'mReservedStallView'");
    view = finder.a(source, R.id.park_detail_container, "method 'onClickEnent'");
    // Wrapping the handler in DebouncingOnClickListener drops rapid repeat taps, so a double tap
    // does not push two fragments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View view) {
        holder.onContainerClick(view);
      }
    });
    view = finder.a(source, R.id.park_price_container, "method 'onClickEnent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View view) {
        holder.onContainerClick(view);
      }
    });
  }

  /**
   * Clears only the view fields. The click listeners and entity stay attached to the row views.
   */
  @Override public void reset(T holder) {
    holder.mParklotTypeView = null;
    holder.mParkNameView = null;
    holder.mTotalStallView = null;
    holder.mReservedStallView = null;
  }
}
