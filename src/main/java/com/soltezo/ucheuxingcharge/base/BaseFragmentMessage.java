/*
 * Base for message pages that build their own view. The three-argument createView delegates to the
 * two-argument one a subclass supplies, keeps the result for getRootView, then calls initViews.
 * mainUI is taken from the activity in onCreate, before the parent's onCreate runs.
 */
package com.soltezo.ucheuxingcharge.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltezo.ucheuxingcharge.MainUI;

import in.srain.cube.app.CubeFragment;

public abstract class BaseFragmentMessage extends CubeFragment {
    public MainUI mainUI;
    private View rootView;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = createView(inflater, container);
        initViews();
        return rootView;
    }

    protected View getRootView() {
        return rootView;
    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup container);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mainUI = (MainUI) getActivity();
        super.onCreate(savedInstanceState);
    }

    protected abstract void initViews();
}
