/*
 * Binds the reset-password screen's views onto a ResetPasswordFragment and clears them again.
 * inject first lets the parent injector bind the base class's views. It then looks up each
 * required view by id, casts it to its field's type, and hooks the get-code view, the submit
 * button, the eye icon and the root layout to debounced listeners that all call onClickEvent.
 * reset undoes the parent's work and then nulls every field set here, so inject must run before
 * the fragment reads any of these fields.
 */
package com.soltezo.ucheuxingcharge.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soltezo.ucheuxingcharge.R;
import com.soltezo.ucheuxingcharge.base.MyTitleBaseFragment$$ViewInjector;
import com.soltezo.ucheuxinglibs.view.ClearEditText;

public class ResetPasswordFragment$$ViewInjector<T extends ResetPasswordFragment>
		extends MyTitleBaseFragment$$ViewInjector<T> {
	@Override
	public void inject(ButterKnife.Finder finder, final T target, Object source) {
		// The parent's bindings come first, so the base fragment's fields are in place before this
		// screen's own are set.
		super.inject(finder, target, source);
		// findRequiredView fails with this description if the id is absent from source; the text
		// names both the field and the click method, so the failure points at either.
		target.getVerification = finder.findRequiredView(source,
				R.id.registration_get_verification,
				"field 'getVerification' and method 'onClickEvent'");
		// Each click-bound view gets its own listener instance, but all of them reach the single
		// onClickEvent, which tells them apart by view id.
		target.getVerification.setOnClickListener(new ForwardingClickListener(this, target));

        // castView checks the found view against the field's ClearEditText type before assigning
        // it.
        target.phone = finder.castView(
                finder.findRequiredView(source, R.id.registration_phone_editview,
                        "field 'phone'"), R.id.registration_phone_editview,
                "field 'phone'");
        target.verificationCode = finder.castView(
                finder.findRequiredView(source,
                        R.id.registration_verification_editview,
                        "field 'verificationCode'"),
                R.id.registration_verification_editview,
                "field 'verificationCode'");


        target.newPwd = finder.castView(finder.findRequiredView(source,
                R.id.registration_pwd_edittext, "field 'newPwd'"),
                R.id.registration_pwd_edittext, "field 'newPwd'");

        target.btn_ok = finder.castView(
                finder.findRequiredView(source, R.id.registration_btn,
                        "field 'btn_ok' and method 'onClickEvent'"),
                R.id.registration_btn, "field 'btn_ok'");

        target.btn_ok.setOnClickListener(new ForwardingClickListener(this, target));

        target.tv_aggrement = finder.castView(
                finder.findRequiredView(source, R.id.registration_agreement,
                        "field 'tv_aggrement'"), R.id.registration_agreement,
                "field 'tv_aggrement'");

        target.pwd_icon = finder.castView(
                finder.findRequiredView(source, R.id.pwd_icon,
                        "field 'pwd_icon' and method 'onClickEvent'"),
                R.id.pwd_icon, "field 'pwd_icon'");

        // The root layout fragment_registration is hooked for clicks only, with no field, so it is
        // found and wired without being stored.
        target.pwd_icon.setOnClickListener(new ForwardingClickListener(this, target));

        ((View) finder.findRequiredView(source, R.id.fragment_registration,
                "method 'onClickEvent'")).setOnClickListener(new ForwardingClickListener(this, target));
    }

	@Override
	public void reset(T target) {
		super.reset(target);
		// After reset these fields stay null until inject runs again, so code touching them in
		// between would fail.
		target.getVerification = null;
		target.phone = null;
		target.verificationCode = null;
		target.newPwd = null;
		target.btn_ok = null;
		target.tv_aggrement = null;
		target.pwd_icon = null;
	}

	/**
	 * Sends debounced clicks on getVerification, btn_ok, pwd_icon and the root view to onClickEvent, so rapid repeat taps are dropped.
	 */
	static class ForwardingClickListener extends DebouncingOnClickListener {
	    final ResetPasswordFragment$$ViewInjector injector;

	    final ResetPasswordFragment target;

	    ForwardingClickListener(ResetPasswordFragment$$ViewInjector injector, ResetPasswordFragment target) {
	        this.injector = injector;
	        this.target = target;
	    }

	    @Override
	    public void doClick(View view) {
	        // DebouncingOnClickListener calls doClick only for clicks that pass its debounce, so
	        // onClickEvent never sees the dropped taps.
	        target.onClickEvent(view);
	    }
	}
}
