/*
 * Binds the view with id web_view into the fragment's webView field after the superclass bindings,
 * and reset clears that field again so the fragment keeps no view reference.
 */
package com.soltezo.ucheuxingcharge.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.soltezo.ucheuxingcharge.R;
import com.soltezo.ucheuxingcharge.base.MyTitleBaseFragment$$ViewInjector;
import com.soltezo.ucheuxinglibs.view.ProgressWebView;

public class WebViewFragment$$ViewInjector<T extends WebViewFragment> extends MyTitleBaseFragment$$ViewInjector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        // findRequiredView throws instead of returning null when the layout lacks this id, and the
        // string names the field in that error.
        view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
        target.webView = finder.castView(view, R.id.web_view, "field 'webView'");
    }

    @Override
    public void reset(T target) {
        super.reset(target);

        target.webView = null;
    }
}
