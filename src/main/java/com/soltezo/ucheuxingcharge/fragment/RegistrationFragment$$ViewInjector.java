/*
 * Binds the registration fragment's view fields and click handlers, after the base injector has
 * bound the inherited ones. `inject` looks up each view by id with `findRequiredView`, casts it to
 * the field's type and assigns it to the target. It attaches debouncing listeners to five views,
 * and every one of them calls `target.onClickEvent`. `reset` nulls the same seven fields after the
 * base reset, so the fields hold views only between the two calls.
 */
package com.soltezo.ucheuxingcharge.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soltezo.ucheuxingcharge.R;
import com.soltezo.ucheuxingcharge.base.MyTitleBaseFragment$$ViewInjector;

public class RegistrationFragment$$ViewInjector<T extends RegistrationFragment>
        extends MyTitleBaseFragment$$ViewInjector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source)
  {
    // The superclass binds first, so the inherited title fields exist before this subclass adds
    // its own.
    super.inject(finder, target, source);
    // ButterKnife's `findRequiredView` throws instead of returning null when the id is absent, and
    // the description string names the field and method in the error.
    View verificationView = finder.findRequiredView(source, R.id.registration_get_verification, "field 'getVerification' and method 'onClickEvent'");
    // `getVerification` is declared as a plain `View`, so it needs no `castView` step, unlike the
    // other fields.
    target.getVerification = verificationView;
    // The debouncing listener suppresses rapid repeat taps, so a double tap cannot start two code
    // requests.
    verificationView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.onClickEvent(view);
      }
    });
    View phoneView = finder.findRequiredView(source, R.id.registration_phone_editview, "field 'phone'");
    target.phone = finder.castView(phoneView, R.id.registration_phone_editview, "field 'phone'");
    View codeView = finder.findRequiredView(source, R.id.registration_verification_editview, "field 'verificationCode'");
    target.verificationCode = finder.castView(codeView, R.id.registration_verification_editview, "field 'verificationCode'");
    View pwdView = finder.findRequiredView(source, R.id.registration_pwd_edittext, "field 'newPwd'");
    target.newPwd = finder.castView(pwdView, R.id.registration_pwd_edittext, "field 'newPwd'");
    View checkView = finder.findRequiredView(source, R.id.registration_check, "field 'checkBox'");
    target.checkBox = finder.castView(checkView, R.id.registration_check, "field 'checkBox'");
    View registerView = finder.findRequiredView(source, R.id.registration_btn, "field 'mRegisterBtn' and method 'onClickEvent'");
    target.mRegisterBtn = finder.castView(registerView, R.id.registration_btn, "field 'mRegisterBtn'");
    registerView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.onClickEvent(view);
      }
    });
    View pwdIconView = finder.findRequiredView(source, R.id.pwd_icon, "field 'pwd_icon' and method 'onClickEvent'");
    target.pwd_icon = finder.castView(pwdIconView, R.id.pwd_icon, "field 'pwd_icon'");
    pwdIconView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.onClickEvent(view);
      }
    });
    // The root layout and the agreement link get only a click binding and no field, which is why
    // `reset` has nothing of theirs to clear.
    View rootLayoutView = finder.findRequiredView(source, R.id.fragment_registration, "method 'onClickEvent'");
    rootLayoutView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.onClickEvent(view);
      }
    });
    View agreementView = finder.findRequiredView(source, R.id.registration_agreement, "method 'onClickEvent'");
    agreementView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.onClickEvent(view);
      }
    });
  }
  
  @Override
  public void reset(T target)
  {
    // Only the field references are cleared; the listeners stay attached to the views themselves.
    super.reset(target);
    target.getVerification = null;
    target.phone = null;
    target.verificationCode = null;
    target.newPwd = null;
    target.checkBox = null;
    target.mRegisterBtn = null;
    target.pwd_icon = null;
  }
}
