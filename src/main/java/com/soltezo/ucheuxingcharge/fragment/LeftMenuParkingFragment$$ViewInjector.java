/*
 * Binds the parking fragment's list and pull-to-refresh views by resource id once the base class
 * has bound its own views, and reset clears them in the same order.
 */
package com.soltezo.ucheuxingcharge.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.soltezo.ucheuxingcharge.R;
import com.soltezo.ucheuxingcharge.base.MyTitleBaseFragment$$ViewInjector;

public class LeftMenuParkingFragment$$ViewInjector<T extends LeftMenuParkingFragment>
        extends MyTitleBaseFragment$$ViewInjector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        // Butter Knife's findRequiredView throws if the layout lacks the id, and the quoted field
        // text appears in that message.
        view = finder.findRequiredView(source, R.id.lv_base, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.lv_base, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.ptr_frame_layout, "field 'ptrFrame'");
        target.ptrFrame = finder.castView(view, R.id.ptr_frame_layout, "field 'ptrFrame'");
    }

    @Override
    public void reset(T target) {
        super.reset(target);

        target.mListView = null;
        target.ptrFrame = null;
    }
}
