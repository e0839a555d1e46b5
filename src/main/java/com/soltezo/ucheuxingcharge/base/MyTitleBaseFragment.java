/*
 * Abstract fragment base that stores the host activity and its resources on attach. On create it
 * inflates the subclass layout, binds views with ButterKnife, sets the header title from
 * getArgument and makes the root view swallow clicks. Subclasses supply getLayoutId, getArgument
 * and initViews, and createView calls them in that order, so initViews can already use injected
 * fields. onDestroyView unbinds those fields again.
 */
package com.soltezo.ucheuxingcharge.base;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.soltezo.ucheuxingcharge.R;

import in.srain.cube.mints.base.TitleBaseFragment;

import java.io.Serializable;

/**
 * 自定义fragment基类
 */
public abstract class MyTitleBaseFragment<T extends Activity> extends TitleBaseFragment {

  public T activity;
  public LayoutInflater inflater;
  public Resources resources;
  @InjectView(R.id.no_data)
  @Optional
  protected FrameLayout mNoDataLayout;
  protected View rootView;

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    resources = activity.getResources();
    // Unchecked cast under erasure: a host of the wrong type is not caught here, only where
    // activity is later used as T.
    this.activity = (T) activity;
  }

  @Override
  protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    this.inflater = inflater;

    // attachToRoot is false, so the view is not added to container here; it is only returned.
    rootView = inflater.inflate(getLayoutId(), container, false);

    ButterKnife.inject(this, rootView);

    // 标题可以是字符串资源id，也可以是字符串
    if (getArgument() instanceof Integer) {
      // An Integer argument is taken as a string resource id. Any other value is cast to String,
      // so a non-String Serializable throws ClassCastException while null passes the cast.
      setHeaderTitle(((Integer) getArgument()).intValue());
    } else {
      setHeaderTitle((String) getArgument());
    }

    rootView.setOnClickListener(new ConsumeClickListener(this));

    initViews();

    return rootView;

  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Nulls the injected mNoDataLayout so it does not outlive the destroyed view.
    ButterKnife.reset(this);
  }

  public abstract void initViews();

  public abstract int getLayoutId();

  public abstract Serializable getArgument();

  /**
   * The empty handler set on the root view absorbs taps that land on it.
   */
  static class ConsumeClickListener implements View.OnClickListener {
    final MyTitleBaseFragment fragment;

    ConsumeClickListener(MyTitleBaseFragment fragment) {
      this.fragment = fragment;
    }

    // 消费点击事件，避免点击穿透到下层视图
    @Override
    public void onClick(View v) {

    }
  }
}
