/*
 * Binds the four views of LeftMenu_BaseOrders by resource id: the list, the pull-to-refresh frame,
 * the empty-state layout and the load-more container. reset sets all four back to null.
 */
package com.soltezo.ucheuxingcharge.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.soltezo.ucheuxingcharge.R;

public class LeftMenu_BaseOrders$$ViewInjector<T extends LeftMenu_BaseOrders> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // Each lookup throws an exception naming the field if the inflated layout has no view with
        // that id, so all four ids must exist in base_listview.
        view = finder.findRequiredView(source, R.id.lv_base, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.lv_base, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.ptr_frame_layout, "field 'ptrFrame'");
        target.ptrFrame = finder.castView(view, R.id.ptr_frame_layout, "field 'ptrFrame'");
        view = finder.findRequiredView(source, R.id.no_data, "field 'mNoDataLayout'");
        target.mNoDataLayout = finder.castView(view, R.id.no_data, "field 'mNoDataLayout'");
        view = finder.findRequiredView(source, R.id.load_more_container, "field 'loadMoreListViewContainer'");
        target.loadMoreListViewContainer = finder.castView(view, R.id.load_more_container, "field 'loadMoreListViewContainer'");
    }

    @Override
    public void reset(T target) {
        // Clearing the fields drops the fragment's references to views that are no longer shown.
        target.mListView = null;
        target.ptrFrame = null;
        target.mNoDataLayout = null;
        target.loadMoreListViewContainer = null;
    }
}
