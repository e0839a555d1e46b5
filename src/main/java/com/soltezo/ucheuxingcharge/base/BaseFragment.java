package com.soltezo.ucheuxingcharge.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.soltezo.ucheuxingcharge.MainUI;

import in.srain.cube.app.CubeFragment;

/**
 * Base for single-layout fragments. Subclasses give the layout id and set up their views in
 * initViews.
 */
public abstract class BaseFragment extends CubeFragment {
    public MainUI mainUI;
    protected View rootView;

    public abstract int getLayoutResId();

    public abstract void initViews();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast fails if the hosting activity is not a MainUI.
        mainUI = (MainUI) activity;
    }

    // CubeFragment's own onCreateView builds no view and only TitleBaseFragment calls createView,
    // so a page built on this class needs this to show its layout.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container, savedInstanceState);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutResId(), container, false);
        ButterKnife.inject(this, rootView);
        // swallow clicks on the root view
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // Runs after binding, so subclasses can use the bound fields here.
        initViews();
        return rootView;
    }
}
