/*
 * Binds the three views that the current-order fragment's paged list needs: the list, its
 * pull-to-refresh frame and its load-more container. It binds them by resource id after the base
 * injector has bound its own views, and sets them back to null on reset.
 */
package com.soltezo.ucheuxingcharge.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.soltezo.ucheuxingcharge.R;
import com.soltezo.ucheuxingcharge.base.MyTitleBaseFragment$$ViewInjector;

public class LeftMenuCurrentOrderFragment$$ViewInjector<T extends LeftMenuCurrentOrderFragment> extends MyTitleBaseFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // findRequiredView fails with the quoted field description when the id is not in the inflated
    // layout, so all three ids must exist in base_listview.
    view = finder.findRequiredView(source, R.id.lv_base, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_base, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.ptr_frame_layout, "field 'ptrFrame'");
    target.ptrFrame = finder.castView(view, R.id.ptr_frame_layout, "field 'ptrFrame'");
    view = finder.findRequiredView(source, R.id.load_more_container, "field 'loadMoreListViewContainer'");
    target.loadMoreListViewContainer = finder.castView(view, R.id.load_more_container, "field 'loadMoreListViewContainer'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mListView = null;
    target.ptrFrame = null;
    target.loadMoreListViewContainer = null;
  }
}
