/*
 * Binds the four views of a parking-lot row into a ParklotAdapter.ViewHolder and connects two
 * container views to the holder's click handler. ButterKnife calls inject when the holder is
 * built. findRequiredView fails with the quoted field or method label if the layout lacks that id.
 * reset clears the bound view fields again.
 */
package com.soltezo.ucheuxingcharge.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soltezo.ucheuxingcharge.R;

public class ParklotAdapter$ViewHolder$$ViewInjector<T extends ParklotAdapter.ViewHolder> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T holder, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.parklot_type_iv, "field 'mParklotTypeView'");
    holder.mParklotTypeView = finder.castView(view, R.id.parklot_type_iv, "field 'mParklotTypeView'");
    view = finder.findRequiredView(source, R.id.park_name, "field 'mParkNameView'");
    holder.mParkNameView = finder.castView(view, R.id.park_name, "field 'mParkNameView'");
    view = finder.findRequiredView(source, R.id.total_stall, "field 'mTotalStallView'");
    holder.mTotalStallView = finder.castView(view, R.id.total_stall, "field 'mTotalStallView'");
    view = finder.findRequiredView(source, R.id.reserved_stall, "field 'mReservedStallView'");
    holder.mReservedStallView = finder.castView(view, R.id.reserved_stall, "field 'mReservedStallView'");
    // Both container ids go to the same onContainerClick, which tells them apart by the clicked
    // view's id. The debouncing listener drops rapid repeat clicks.
    view = finder.findRequiredView(source, R.id.park_detail_container, "method 'onClickEnent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        holder.onContainerClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.park_price_container, "method 'onClickEnent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        holder.onContainerClick(view);
      }
    });
  }

  /**
   * Only the four view fields are cleared. The click listeners stay on the views and the holder's
   * entity is left as it was.
   */
  @Override public void reset(T holder) {
    holder.mParklotTypeView = null;
    holder.mParkNameView = null;
    holder.mTotalStallView = null;
    holder.mReservedStallView = null;
  }
}
