package com.soltezo.ucheuxingcharge.adapter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

// 由 ButterKnife 生成。不要直接修改。
class BookOrderAdapter$ViewHolder$$ViewInjector$1 extends DebouncingOnClickListener {
  final BookOrderAdapter$ViewHolder$$ViewInjector injector;
  final BookOrderAdapter.ViewHolder holder;
  BookOrderAdapter$ViewHolder$$ViewInjector$1(BookOrderAdapter$ViewHolder$$ViewInjector injector, BookOrderAdapter.ViewHolder holder) {
    this.injector = injector;
    this.holder = holder;
  }

  /**
   * Each click that DebouncingOnClickListener passes on goes to the holder, which reads its
   * current order at that moment.
   */
  @Override public void doClick(View view) {
      holder.onEnteranceClick(view);
  }
}
