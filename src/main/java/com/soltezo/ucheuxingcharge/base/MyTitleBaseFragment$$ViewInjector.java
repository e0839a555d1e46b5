/*
 * Binds a MyTitleBaseFragment's optional no-data frame from a view source and clears it again on
 * reset. ButterKnife.inject and ButterKnife.reset in that fragment drive this injector.
 */
package com.soltezo.ucheuxingcharge.base;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.soltezo.ucheuxingcharge.R;

@SuppressWarnings({"UnnecessaryLocalVariable", "RedundantCast"})
public class MyTitleBaseFragment$$ViewInjector<T extends MyTitleBaseFragment>
    implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findOptionalView gives null when the layout has no R.id.no_data view, so the field may stay
    // null.
    view = finder.castView(finder.findOptionalView(source, R.id.no_data, null), R.id.no_data, "field 'mNoDataLayout'");
    target.mNoDataLayout = (FrameLayout) view;
  }

  @Override public void reset(T target) {
    // Drops the reference so the fragment holds no view after reset.
    target.mNoDataLayout = null;
  }
}
