/*
 * Binds the feedback fragment's views after the base title-bar bindings. It looks up the text box,
 * the radio group and its four buttons by resource id, and casts each one into the matching field
 * of the target. Clicks on the submit button are routed to the target's onClickEvent. reset clears
 * the same fields, so the fragment holds no references to these views once its layout is released.
 */
package com.soltezo.ucheuxingcharge.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soltezo.ucheuxingcharge.R;
import com.soltezo.ucheuxingcharge.base.MyTitleBaseFragment$$ViewInjector;

public class LeftMenu_Spitlot$$ViewInjector<T extends LeftMenu_Spitlot> extends MyTitleBaseFragment$$ViewInjector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // The base class's bindings are applied first, and reset likewise calls super before
        // clearing this screen's fields.
        super.inject(finder, target, source);

        View view;
        // findRequiredView fails with the quoted description when the id is absent, so every id
        // bound here must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.et_leftmenu_spitlot_content, "field 'mContentView'");
        target.mContentView = finder.castView(view, R.id.et_leftmenu_spitlot_content, "field 'mContentView'");
        view = finder.findRequiredView(source, R.id.spitlot_radiogroup, "field 'radioGroup'");
        target.radioGroup = finder.castView(view, R.id.spitlot_radiogroup, "field 'radioGroup'");
        view = finder.findRequiredView(source, R.id.spitlot_check1, "field 'radioOption1'");
        target.radioOption1 = finder.castView(view, R.id.spitlot_check1, "field 'radioOption1'");
        view = finder.findRequiredView(source, R.id.spitlot_check2, "field 'radioOption2'");
        target.radioOption2 = finder.castView(view, R.id.spitlot_check2, "field 'radioOption2'");
        view = finder.findRequiredView(source, R.id.spitlot_check3, "field 'radioOption3'");
        target.radioOption3 = finder.castView(view, R.id.spitlot_check3, "field 'radioOption3'");
        view = finder.findRequiredView(source, R.id.spitlot_check4, "field 'radioOption4'");
        target.radioOption4 = finder.castView(view, R.id.spitlot_check4, "field 'radioOption4'");
        view = finder.findRequiredView(source, R.id.hf_leftmenu_spitlot_submmit, "method 'onClickEvent'");
        // The debouncing listener drops repeat clicks that arrive before the previous one has been
        // handled, so a quick double tap submits only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClickEvent(p0);
            }
        });
    }

    @Override
    public void reset(T target) {
        super.reset(target);

        // Only the fields are cleared here; the click listener stays attached to the submit button
        // view.
        target.mContentView = null;
        target.radioGroup = null;
        target.radioOption1 = null;
        target.radioOption2 = null;
        target.radioOption3 = null;
        target.radioOption4 = null;
    }


}
