/*
 * Binds the login screen's views after the base title-bar bindings. The two input boxes and the
 * password icon are cast into fields of the target. Four views (the icon, the register button, the
 * login button and the forgot-password link) each get a debouncing click listener that calls the
 * same onClickEvent, which tells them apart by view id. reset clears the three fields again.
 */
package com.soltezo.ucheuxingcharge.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.soltezo.ucheuxingcharge.R;
import com.soltezo.ucheuxingcharge.base.MyTitleBaseFragment$$ViewInjector;

public class LoginFragment$$ViewInjector<T extends LoginFragment> extends MyTitleBaseFragment$$ViewInjector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.login_user_name_edittext, "field 'userName'");
        target.userName = finder.castView(view, R.id.login_user_name_edittext, "field 'userName'");
        view = finder.findRequiredView(source, R.id.login_pwd_edittext, "field 'pwd'");
        target.pwd = finder.castView(view, R.id.login_pwd_edittext, "field 'pwd'");
        // The icon is both a field and a click target, so one lookup serves both and its
        // description names both uses.
        view = finder.findRequiredView(source, R.id.pwd_icon, "field 'pwd_icon' and method 'onClickEvent'");
        target.pwdIcon = finder.castView(view, R.id.pwd_icon, "field 'pwd_icon'");
        // Each listener captures the final target, so clicks reach the fragment that was bound
        // here.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClickEvent(p0);
            }
        });
        // These three views are looked up only to attach a listener. No field keeps them, so reset
        // has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.login_btn_res, "method 'onClickEvent'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClickEvent(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.login_btn_login, "method 'onClickEvent'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClickEvent(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.login_forget_pwd, "method 'onClickEvent'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClickEvent(p0);
            }
        });
    }

    @Override
    public void reset(T target) {
        super.reset(target);

        target.userName = null;
        target.pwd = null;
        target.pwdIcon = null;
    }


}
