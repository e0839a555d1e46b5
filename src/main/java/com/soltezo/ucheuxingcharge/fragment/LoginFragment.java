/*
 * Runs the login screen. It checks the phone number and password typed in, posts them with the
 * user type to the login call, and on success stores the returned user and uid. The returned
 * isindex flag decides the next step: open MainUI and close this activity, or push the screen for
 * adding a parking lot. Clicks from the password icon, register, forgot-password and login views
 * all arrive at one handler that dispatches by id. The icon toggles password visibility through
 * the passwordHidden flag. Leaving the screen hides the soft keyboard.
 */
package com.soltezo.ucheuxingcharge.fragment;

import android.content.Intent;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.soltezo.ucheuxingcharge.LoginActivity;
import com.soltezo.ucheuxingcharge.MainUI;
import com.soltezo.ucheuxingcharge.R;
import com.soltezo.ucheuxingcharge.base.MyTitleBaseFragment;
import com.soltezo.ucheuxingcharge.bean.UserBean;
import com.soltezo.ucheuxingcharge.utils.Constants;
import com.soltezo.ucheuxingcharge.utils.NetUtils;
import com.soltezo.ucheuxingcharge.utils.SharedPreferencesUtils;
import com.soltezo.ucheuxingcharge.utils.Utils;
import com.soltezo.ucheuxinglibs.util.LogUtils;
import com.soltezo.ucheuxinglibs.util.MyUtil;
import com.soltezo.ucheuxinglibs.util.OtherUtils;
import com.soltezo.ucheuxinglibs.util.ToastUtils;
import com.soltezo.ucheuxinglibs.view.ClearEditText;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import in.srain.cube.request.FailData;

public class LoginFragment extends MyTitleBaseFragment<LoginActivity> {

    @InjectView(R.id.login_user_name_edittext)
    ClearEditText userName;
    @InjectView(R.id.login_pwd_edittext)
    ClearEditText pwd;
    @InjectView(R.id.pwd_icon)
    ImageView pwdIcon;

    /**
     * True while the password is masked. It is flipped only in togglePasswordVisibility, after
     * each switch.
     */
    boolean passwordHidden = true;

    @Override
    public void initViews() {
        // Hides the left container of the title bar on this screen.
        getTitleHeaderBar().getLeftViewContainer().setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    public Serializable getArgument() {
        return R.string.title_login;
    }

    @Override
    public void onLeave() {
        super.onLeave();
        // peekDecorView returns null when the window has no decor view yet, and in that case there
        // is no window token to hide the keyboard from.
        View v = getActivity().getWindow().peekDecorView();
        if (null != v) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @OnClick({R.id.login_btn_login, R.id.login_btn_res, R.id.login_forget_pwd, R.id.pwd_icon})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.pwd_icon:
                togglePasswordVisibility();
                break;
            case R.id.login_forget_pwd:
                activity.pushFragmentToBackStack(ResetPasswordFragment.class, null);
                break;
            case R.id.login_btn_login:
                login();
                break;
            case R.id.login_btn_res:
                activity.pushFragmentToBackStack(RegistrationFragment.class, null);
                break;
        }
    }

    /**
     * 显示隐藏密码
     */
    private void togglePasswordVisibility() {
        // While hidden, shows plain text and icon level 2. Otherwise it masks again and sets level
        // 1, so the icon level tracks the state that was just set.
        if (passwordHidden) {
            pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            pwdIcon.setImageLevel(2);
        } else {
            pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            pwdIcon.setImageLevel(1);
        }
        passwordHidden = !passwordHidden;
        pwd.postInvalidate();
        // After the switch the cursor is moved to the end of the text, but only when the text is a
        // Spannable that can carry a selection.
        CharSequence text = pwd.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
    }

    /**
     * 执行登陆操作
     */
    private void login() {
        // Both inputs are trimmed, so surrounding spaces neither fail validation nor reach the
        // server.
        final String account = userName.getText().toString().trim();
        if (!OtherUtils.isMobileNumber(account)) {
            ToastUtils.show(getContext(), "手机号码为空或不正确");
            return;
        }
        final String password = pwd.getText().toString().trim();
        // The password rule lives in isValidPassword; the toast tells the user the allowed length
        // is 6 to 30.
        if (!MyUtil.isValidPassword(password)) {
            ToastUtils.show(getContext(), "密码长度范围在6-30之间");
            return;
        }
        Map<String, Object> mParams = new HashMap<>();
        mParams.put("account", account);
        mParams.put("pwd", password);
        mParams.put("utype", Constants.UTYPE);
        NetUtils request = new NetUtils(activity, "User_login", mParams, UserBean.class);
        request.setTestServer(false);
        request.setCallback(new NetUtils.OnMyRequest<UserBean>() {
            @Override
            public void onSuccess(UserBean data) {
                // A null body is ignored silently: there is no toast and no navigation.
                if (data != null) {
                    Utils.saveUser(data);
                    // The uid is also written to shared preferences, separately from saveUser.
                    SharedPreferencesUtils.put(activity, "uid", data.uid);
                    LogUtils.log("TEST: uid :" + data.uid);
                    ToastUtils.show(getContext(), "登陆成功");
                    LogUtils.log(data.toString());

                    // isindex 1 sets the parking-lot-attached flag, starts MainUI and finishes
                    // this activity so Back does not return to login. Any other value keeps this
                    // activity and pushes the add-parking-lot screen.
                    if (data.isindex == 1) {
                        Utils.setParklotAttached(true);
                        Intent intent = new Intent(getContext(), MainUI.class);
                        startActivity(intent);
                        activity.finish();
                    } else {
                        activity.pushFragmentToBackStack(AddParkLotAFragment.class, null);
                    }
                }
            }

            @Override
            public void onError(String code, int num, String msg) {
                // Server errors show the returned message, while transport failures show the raw
                // response data.
                ToastUtils.show(getContext(), "登录失败 ！" + msg);
            }

            @Override
            public void onFail(FailData failData) {
                ToastUtils.show(getContext(), "登录失败    ！" + failData.getRawData());
            }
        });
        request.execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("LoginFragment_Screen");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LoginFragment_Screen");
    }
}
