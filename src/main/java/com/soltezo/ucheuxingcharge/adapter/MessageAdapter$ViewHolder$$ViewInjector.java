/*
 * Fills the message row holder's time and content text views by id, and reset nulls them again so
 * the holder drops the row's views. Both lookups are required, so a layout missing either id makes
 * inject fail with that field's name.
 */
package com.soltezo.ucheuxingcharge.adapter;

import butterknife.ButterKnife;

import com.soltezo.ucheuxingcharge.R;

// 由 ButterKnife 生成。不要直接修改。
public class MessageAdapter$ViewHolder$$ViewInjector<T extends MessageAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.tiem = finder.castView(finder.findRequiredView(source, R.id.message_item_tiem, "field 'tiem'"), R.id.message_item_tiem, "field 'tiem'");
    target.msg = finder.castView(finder.findRequiredView(source, R.id.message_item_msg, "field 'msg'"), R.id.message_item_msg, "field 'msg'");
  }
  @Override public void reset(T target) {
    target.tiem = null;
    target.msg = null;
  }
}
