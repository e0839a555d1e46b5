/*
 * Binds the four views of the wallet list layout to a LeftMenu_MyWallet_Base fragment, and clears
 * them again. inject looks up each id under source and casts it to the field's type. If a view is
 * missing, lookup stops with an error that names the field. reset drops the references so the
 * fragment keeps no views once its view is gone.
 */
package com.soltezo.ucheuxingcharge.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.soltezo.ucheuxingcharge.R;

public class LeftMenu_MyWallet_Base$$ViewInjector<T extends LeftMenu_MyWallet_Base> implements ButterKnife.Injector<T> {

    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted text is used only to name the field in the error raised when the id is
        // absent.
        view = finder.findRequiredView(source, R.id.ptr_frame_layout, "field 'ptrFrame'");
        target.ptrFrame = finder.castView(view, R.id.ptr_frame_layout, "field 'ptrFrame'");
        view = finder.findRequiredView(source, R.id.no_data, "field 'mNoDataLayout'");
        target.mNoDataLayout = finder.castView(view, R.id.no_data, "field 'mNoDataLayout'");
        view = finder.findRequiredView(source, R.id.load_more_container, "field 'loadMoreListViewContainer'");
        target.loadMoreListViewContainer = finder.castView(view, R.id.load_more_container, "field 'loadMoreListViewContainer'");
        view = finder.findRequiredView(source, R.id.lv_base, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.lv_base, "field 'mListView'");
    }

    @Override public void reset(T target) {
        target.ptrFrame = null;
        target.mNoDataLayout = null;
        target.loadMoreListViewContainer = null;
        target.mListView = null;
    }
}
