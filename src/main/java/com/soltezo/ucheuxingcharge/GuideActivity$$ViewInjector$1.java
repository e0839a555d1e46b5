package com.soltezo.ucheuxingcharge;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GuideActivity$$ViewInjector$1 extends DebouncingOnClickListener {
  final GuideActivity$$ViewInjector injector;
  final GuideActivity activity;
    
  GuideActivity$$ViewInjector$1(GuideActivity$$ViewInjector injector, GuideActivity activity) {
    this.injector = injector;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // Clicks are forwarded to onClickEvent through the debouncing base listener.
    activity.onClickEvent(view);
  }
}
