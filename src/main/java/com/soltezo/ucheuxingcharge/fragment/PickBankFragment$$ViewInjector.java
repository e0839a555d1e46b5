/*
 * Binds PickBankFragment's lv_base list to mListview and sends its item clicks, with all four
 * arguments unchanged, to onBankClick; reset clears the field after the parent's reset.
 */
package com.soltezo.ucheuxingcharge.fragment;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.soltezo.ucheuxingcharge.R;
import com.soltezo.ucheuxingcharge.base.MyTitleBaseFragment$$ViewInjector;

public class PickBankFragment$$ViewInjector<T extends PickBankFragment> extends MyTitleBaseFragment$$ViewInjector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);
        View view;
        // One lookup serves both the field and the listener, and it throws if lv_base is absent.
        view = finder.findRequiredView(source, R.id.lv_base, "field 'mListview' and method 'onItemClickEvent'");
        target.mListview = finder.castView(view, R.id.lv_base, "field 'mListview'");
        ((AdapterView) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                target.onBankClick(p0, p1, p2, p3);
            }
        });
    }

    @Override
    public void reset(T target) {
        super.reset(target);
        target.mListview = null;
    }
}
