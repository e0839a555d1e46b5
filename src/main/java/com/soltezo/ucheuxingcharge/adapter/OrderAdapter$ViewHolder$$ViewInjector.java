/*
 * Binds the order row holder's fields by id for any of the three order layouts. Only plate_no is
 * required. The other eight ids are looked up as optional, so a layout that lacks one leaves that
 * field null instead of failing, and each layout can carry a different subset. reset nulls all
 * nine fields.
 */
package com.soltezo.ucheuxingcharge.adapter;

import butterknife.ButterKnife;

import com.soltezo.ucheuxingcharge.R;

// 由 ButterKnife 生成。不要直接修改。
public class OrderAdapter$ViewHolder$$ViewInjector<T extends OrderAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.plateNO = finder.castView(finder.findRequiredView(source, R.id.plate_no, "field 'plateNO'"), R.id.plate_no, "field 'plateNO'");
    // An absent id yields a null field here rather than an error.
    target.enterDate = finder.castView(finder.findOptionalView(source, R.id.enter_date, null), R.id.enter_date, "field 'enterDate'");
    target.enterTime = finder.castView(finder.findOptionalView(source, R.id.enter_time, null), R.id.enter_time, "field 'enterTime'");
    target.leaveTime = finder.castView(finder.findOptionalView(source, R.id.leave_time, null), R.id.leave_time, "field 'leaveTime'");
    target.parkingFee = finder.castView(finder.findOptionalView(source, R.id.parking_fee, null), R.id.parking_fee, "field 'parkingFee'");
    target.paymentType = finder.castView(finder.findOptionalView(source, R.id.payment_type, null), R.id.payment_type, "field 'paymentType'");
    target.ownerName = finder.castView(finder.findOptionalView(source, R.id.owner_name, null), R.id.owner_name, "field 'ownerName'");
    target.markEsacpe = finder.castView(finder.findOptionalView(source, R.id.mark_escape, null), R.id.mark_escape, "field 'markEsacpe'");
    target.mOrderTypeView = finder.castView(finder.findOptionalView(source, R.id.order_tag, null), R.id.order_tag, "field 'mOrderTypeView'");
  }
  @Override public void reset(T target) {
    target.plateNO = null;
    target.enterDate = null;
    target.enterTime = null;
    target.leaveTime = null;
    target.parkingFee = null;
    target.paymentType = null;
    target.ownerName = null;
    target.markEsacpe = null;
    target.mOrderTypeView = null;
  }
}
