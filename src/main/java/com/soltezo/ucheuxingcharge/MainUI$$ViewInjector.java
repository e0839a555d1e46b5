/*
 * Wires the views of MainUI's sliding left menu to that activity. inject looks up each view by id
 * in the given source and stores the three header views in MainUI's fields. It routes taps on the
 * photo and on nine menu entries to the one onClickEvent handler, which switches on the view id.
 * reset clears only the three stored fields and leaves the click listeners in place. MainUI runs
 * inject with its inflated menu view as source, before it reads those fields.
 */
package com.soltezo.ucheuxingcharge;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MainUI$$ViewInjector<T extends MainUI> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails when an id is missing from source, and the quoted text names the
    // field or method in that failure message, so a menu layout without any of these ids stops
    // injection.
    View view;
    view = finder.findRequiredView(source, R.id.iv_frgmt_leftmeu_photo, "field 'leftMenuUserImage' and method 'onClickEvent'");
    // The photo view is used twice: castView turns it into the CubeImageView field, and the same
    // view also gets a click listener below.
    target.leftMenuUserImage = finder.castView(view, R.id.iv_frgmt_leftmeu_photo, "field 'leftMenuUserImage'");
    // Each listener is a DebouncingOnClickListener, so a quick repeated tap is dropped instead of
    // reaching onClickEvent twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_frgmt_leftmenu_name, "field 'leftMenuUserName'");
    target.leftMenuUserName = finder.castView(view, R.id.tv_frgmt_leftmenu_name, "field 'leftMenuUserName'");
    view = finder.findRequiredView(source, R.id.tv_frgmt_leftmenu_code, "field 'leftMenuUserId'");
    target.leftMenuUserId = finder.castView(view, R.id.tv_frgmt_leftmenu_code, "field 'leftMenuUserId'");
    // From here on only listeners are set, because these entries have no field in MainUI; all of
    // them forward to the same onClickEvent.
    view = finder.findRequiredView(source, R.id.stoprecords, "method 'onClickEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mywallet, "method 'onClickEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = finder.findRequiredView(source, R.id.bookorders, "method 'onClickEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = finder.findRequiredView(source, R.id.history_park, "method 'onClickEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = finder.findRequiredView(source, R.id.park, "method 'onClickEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = finder.findRequiredView(source, R.id.share, "method 'onClickEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = finder.findRequiredView(source, R.id.spitlot, "method 'onClickEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = finder.findRequiredView(source, R.id.callme, "method 'onClickEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = finder.findRequiredView(source, R.id.message_charge, "method 'onClickEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
  }

  @Override
  public void reset(T target) {
    // Only the three view fields are nulled so the activity lets go of those views; listeners
    // attached in inject stay on the views.
    target.leftMenuUserImage = null;
    target.leftMenuUserName = null;
    target.leftMenuUserId = null;
  }
}
