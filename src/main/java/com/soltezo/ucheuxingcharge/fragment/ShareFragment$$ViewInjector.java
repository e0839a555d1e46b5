/*
 * Binds the share screen's QR image view and hooks both share buttons to ShareFragment.onClick
 * through debounced listeners, after the parent injector has bound the base class's views. reset
 * clears the parent's fields and then qrCode; the two button views are never stored, so they need
 * no clearing.
 */
package com.soltezo.ucheuxingcharge.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soltezo.ucheuxingcharge.R;
import com.soltezo.ucheuxingcharge.base.MyTitleBaseFragment$$ViewInjector;

public class ShareFragment$$ViewInjector<T extends ShareFragment>
		extends MyTitleBaseFragment$$ViewInjector<T> {
	@Override
	public void inject(ButterKnife.Finder finder, final T target, Object source) {
		super.inject(finder, target, source);
		// castView checks the found view against qrCode's ImageView type before assigning it.
		target.qrCode = finder.castView(finder.findRequiredView(source,
				R.id.share_qr_image, "field 'qrCode'"), R.id.share_qr_image,
				"field 'qrCode'");
        ((View) finder.findRequiredView(source, R.id.share_wx, "method 'onClick'"))
                .setOnClickListener(new ForwardingClickListener(this, target));
        ((View) finder.findRequiredView(source, R.id.share_wxf,
                "method 'onClick'")).setOnClickListener(new ForwardingClickListener(this, target));
    }

	@Override
	public void reset(T target) {
		super.reset(target);
		target.qrCode = null;
	}

	/**
	 * Sends debounced clicks on share_wx and share_wxf to onClick, so rapid repeat taps are dropped.
	 */
	static class ForwardingClickListener extends DebouncingOnClickListener {
	    final ShareFragment$$ViewInjector injector;

	    final ShareFragment target;

	    ForwardingClickListener(ShareFragment$$ViewInjector injector, ShareFragment target) {
	        this.injector = injector;
	        this.target = target;
	    }

	    @Override
	    public void doClick(View view) {
	        // Both buttons reach the same onClick, which chooses the share target by view id.
	        target.onClick(view);
	    }
	}
}
