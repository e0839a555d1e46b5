/*
 * Binds the version text view of AboutMeFragment and sends clicks on the tel, wechat and website
 * views to onContactClick. The parent binder runs first and binds the views of the title-base
 * fragment. reset clears the one bound field, so the fragment no longer holds that view.
 */
package com.soltezo.ucheuxingcharge.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soltezo.ucheuxingcharge.R;
import com.soltezo.ucheuxingcharge.base.MyTitleBaseFragment$$ViewInjector;

public class AboutMeFragment$$ViewInjector<T extends AboutMeFragment> extends MyTitleBaseFragment$$ViewInjector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.version, "field 'mVersion'");
        target.mVersion = finder.castView(view, R.id.version, "field 'mVersion'");
        view = finder.findRequiredView(source, R.id.tel, "method 'onClick'");
        // ButterKnife's debouncing listener ignores further clicks until the next frame, so a
        // quick double tap calls onContactClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onContactClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.wechat, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onContactClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.website, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onContactClick(v);
            }
        });
    }

    @Override
    public void reset(T target) {
        // The parent reset runs first, in the same order as inject.
        super.reset(target);

        target.mVersion = null;
    }
}
