/*
 * Fills the fragment's list view, pull-to-refresh frame and load-more container from the view tree
 * by resource id, after the parent injector has bound the base fragment's own fields, and clears
 * all three again on reset.
 */
package com.soltezo.ucheuxingcharge.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.soltezo.ucheuxingcharge.R;
import com.soltezo.ucheuxingcharge.base.MyTitleBaseFragment$$ViewInjector;

public class LeftMenuCurrentBookOrderFragment$$ViewInjector<T extends LeftMenuCurrentBookOrderFragment> extends MyTitleBaseFragment$$ViewInjector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        // findRequiredView throws, naming the quoted field, when the id is absent from the layout;
        // castView then converts the view to the field's declared type.
        view = finder.findRequiredView(source, R.id.lv_base, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.lv_base, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.ptr_frame_layout, "field 'ptrFrame'");
        target.ptrFrame = finder.castView(view, R.id.ptr_frame_layout, "field 'ptrFrame'");
        view = finder.findRequiredView(source, R.id.load_more_container, "field 'loadMoreListViewContainer'");
        target.loadMoreListViewContainer = finder.castView(view, R.id.load_more_container, "field 'loadMoreListViewContainer'");
    }

    @Override public void reset(T target) {
        super.reset(target);

        // Nulling the fields drops their references to the view tree once it is torn down.
        target.mListView = null;
        target.ptrFrame = null;
        target.loadMoreListViewContainer = null;
    }
}
