/*
 * Binds the guide screen's pager, page indicator and enter button to the activity's fields by view
 * id, and routes enter-button clicks to the activity's click handler. The description strings name
 * the field or method when a required view is missing. reset clears the same three fields.
 */
package com.soltezo.ucheuxingcharge;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class GuideActivity$$ViewInjector<T extends GuideActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.btn_guide_enter, "field 'enterButton' and method 'onClickEvent'");
    target.enterButton = finder.castView(view, R.id.btn_guide_enter, "field 'enterButton'");
    // The enter button's click goes through a debouncing listener that calls onClickEvent on the
    // bound activity.
    view.setOnClickListener(
      new ForwardingClickListener(this, target)
    );
  }

  /**
   * Nulls exactly the fields set by inject, so the activity keeps no view references after
   * unbinding.
   */
  @Override public void reset(T target) {
    target.pager = null;
    target.indicator = null;
    target.enterButton = null;
  }

  /**
   * Holds the activity so each debounced click reaches its onClickEvent.
   */
  static class ForwardingClickListener extends DebouncingOnClickListener {
    final GuideActivity$$ViewInjector injector;
    final GuideActivity activity;

    ForwardingClickListener(GuideActivity$$ViewInjector injector, GuideActivity activity) {
      this.injector = injector;
      this.activity = activity;
    }

    @Override
    public void doClick(View view) {
      activity.onClickEvent(view);
    }
  }
}
