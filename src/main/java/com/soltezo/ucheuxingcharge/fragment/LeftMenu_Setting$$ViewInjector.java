/*
 * Binds LeftMenu_Setting's views after its parent injector has bound the base title views. Two
 * fields are filled: the QR code image and the version text. Five setting rows each get a listener
 * that forwards taps to the fragment's onClick. reset undoes the same two fields and then the
 * parent's.
 */
package com.soltezo.ucheuxingcharge.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soltezo.ucheuxingcharge.R;
import com.soltezo.ucheuxingcharge.base.MyTitleBaseFragment$$ViewInjector;

public class LeftMenu_Setting$$ViewInjector<T extends LeftMenu_Setting> extends MyTitleBaseFragment$$ViewInjector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // The parent injector runs first, so the base title fields are bound before this class's
        // own fields.
        super.inject(finder, target, source);
        // LeftMenu_Setting.QrCodeCallback draws the QR code into qrCode, so download_iv must exist in
        // leftmenu_settting.
        target.qrCode = finder.castView(finder.findRequiredView(source, R.id.download_iv, "field 'qrCode'"), R.id.download_iv, "field 'qrCode'");
        target.mVersion = finder.castView(finder.findRequiredView(source, R.id.version, "field 'mVersion'"), R.id.version, "field 'mVersion'");
        ((View)finder.findRequiredView(source, R.id.FAQ, "method 'onClick'")).setOnClickListener(new ForwardingClickListener(this, target));
        ((View)finder.findRequiredView(source, R.id.user_aggrement, "method 'onClick'")).setOnClickListener(new ForwardingClickListener(this, target));
        ((View)finder.findRequiredView(source, R.id.about, "method 'onClick'")).setOnClickListener(new ForwardingClickListener(this, target));
        ((View)finder.findRequiredView(source, R.id.rating_me, "method 'onClick'")).setOnClickListener(new ForwardingClickListener(this, target));
        ((View)finder.findRequiredView(source, R.id.exit, "method 'onClick'")).setOnClickListener(new ForwardingClickListener(this, target));
    }

    @Override
    public void reset(T setting) {
        // The parent's fields are cleared as well as this class's two; the row listeners are left
        // on their views.
        super.reset(setting);
        setting.qrCode = null;
        setting.mVersion = null;
    }

    /**
     * Bound to each row (FAQ, agreement, about, rating, exit); forwards to onClick, whose switch picks the action by view id alone.
     */
    static class ForwardingClickListener extends DebouncingOnClickListener {
        final LeftMenu_Setting$$ViewInjector injector;
        final LeftMenu_Setting setting;

        ForwardingClickListener(final LeftMenu_Setting$$ViewInjector injector, final LeftMenu_Setting setting) {
            this.injector = injector;
            this.setting = setting;
        }

        @Override
        public void doClick(View view) {
            // The same listener is used for all five rows, so adding a row means adding a case to
            // onClick.
            setting.onClick(view);
        }
    }
}
