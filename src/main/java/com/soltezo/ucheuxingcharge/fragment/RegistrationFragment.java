/*
 * Runs the sign-up screen: requesting an SMS code, registering, and then logging in automatically.
 * The get-code tap validates the phone number, starts a countdown on the button, caches its start
 * time and sends a `verify_code` request. `resumeCountdown` reads that cached time so a recreated
 * screen continues the remaining countdown. The register tap validates all inputs, posts
 * `user_register`, stores the returned uid, then calls `loginAfterRegister` with the same phone
 * and password. That login either opens `MainUI` or pushes the parking-lot binding screen.
 * `pwdHidden` tracks whether the password field is masked and flips on each icon tap.
 */
package com.soltezo.ucheuxingcharge.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.soltezo.ucheuxingcharge.LoginActivity;
import com.soltezo.ucheuxingcharge.MainUI;
import com.soltezo.ucheuxingcharge.R;
import com.soltezo.ucheuxingcharge.base.MyTitleBaseFragment;
import com.soltezo.ucheuxingcharge.bean.UserBean;
import com.soltezo.ucheuxingcharge.utils.Constants;
import com.soltezo.ucheuxingcharge.utils.MyCountTimer;
import com.soltezo.ucheuxingcharge.utils.NetUtils;
import com.soltezo.ucheuxingcharge.utils.SharedPreferencesUtils;
import com.soltezo.ucheuxingcharge.utils.Utils;
import com.soltezo.ucheuxinglibs.bean.CodeBean;
import com.soltezo.ucheuxinglibs.bean.WebViewBean;
import com.soltezo.ucheuxinglibs.util.CacheUtils;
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
import in.srain.cube.request.JsonData;

/**
 * 注册
 */
public class RegistrationFragment extends MyTitleBaseFragment<LoginActivity> {

    /**
     * These fields are filled by the generated injector's `inject` and nulled by its `reset`, so
     * they are only usable between those two calls.
     */
    @InjectView(R.id.registration_get_verification)
    View getVerification;

    @InjectView(R.id.registration_phone_editview)
    ClearEditText phone;

    @InjectView(R.id.registration_verification_editview)
    ClearEditText verificationCode;

    @InjectView(R.id.registration_pwd_edittext)
    ClearEditText newPwd;

    @InjectView(R.id.registration_check)
    CheckBox checkBox;

    @InjectView(R.id.registration_btn)
    Button mRegisterBtn;

    @InjectView(R.id.pwd_icon)
    ImageView pwd_icon;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_registration;
    }

    @Override
    public Serializable getArgument() {
        return "注册";
    }

    /**
     * 初始化控件
     */
    @Override
    public void initViews() {
        mRegisterBtn.setText(R.string.title_register);
        newPwd.setHint("请设置密码");
        // A numeric input type makes the keyboard offer digits only for the phone number.
        phone.setInputType(InputType.TYPE_CLASS_NUMBER);
        resumeCountdown();
    }

    /**
     * 恢复倒计时
     */
    private void resumeCountdown() {
        // The default of 0 means no code was ever requested, so no countdown is rebuilt.
        long before_time = CacheUtils.getLong(activity, "verification_time_current", 0L);
        if (before_time == 0){
            return;
        }
        long current_time = System.currentTimeMillis();
        long pass_time = current_time - before_time;
        // For example, with a 60000 ms countdown and a request made 25000 ms ago, a timer is
        // started for the remaining 35000 ms. Once the full period has passed, no timer is created
        // and the button stays as laid out.
        if (pass_time < MyUtil.getCountdownTime(activity)){
            MyCountTimer countTimer = new MyCountTimer(activity, MyUtil.getCountdownTime(activity) - pass_time, MyCountTimer.ONE_SECOND, getVerification, rootView);
            countTimer.start();
        }
    }

    @Override
    public void onResume() {
        // Calls the base class first, then opens the analytics page span that onPause() closes under the
        // same name.
        super.onResume();
        MobclickAgent.onPageStart("RegistrationFragment_Screen");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RegistrationFragment_Screen");
    }

    @Override
    public void onLeave() {
        super.onLeave();
        // `peekDecorView` returns null if the window's decor has not been created yet; in that
        // case there is no window token to hide the keyboard from.
        View view = (getActivity()).getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @OnClick(value = {
            R.id.registration_get_verification,
            R.id.registration_agreement,
            R.id.pwd_icon,
            R.id.registration_btn,
            R.id.fragment_registration})
    public void onClickEvent(View view) {
        // `fragment_registration` is bound in `@OnClick` but has no case here, so tapping the
        // background falls through and does nothing.
        switch (view.getId()) {
            case R.id.registration_get_verification:
                requestVerificationCode();
                break;
            case R.id.registration_agreement:
                // The agreement URL comes from the cache under the key "register", and is empty if
                // it was never stored.
                String url = CacheUtils.getString(activity, "register", "");
                WebViewBean bean = new WebViewBean(WebViewBean.OPEN_WEB_TAG.OTHER, url, "注册协议");
                activity.pushFragmentToBackStack(WebViewFragment.class, bean);
                break;
            case R.id.registration_btn:
                //注册
                submitRegistration();
                break;
            case R.id.pwd_icon:
                togglePwdVisible();
                break;
        }
    }

    //密码是否隐藏
    boolean pwdHidden = true;

    /**
     * Each tap flips the mode. For example, starting from masked (`pwdHidden` true), the text is
     * shown with icon level 2 and the flag becomes false; the next tap masks it again with level
     * 1.
     */
    private void togglePwdVisible() {
        if (pwdHidden) {
            newPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            pwd_icon.setImageLevel(2);
        } else {
            newPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            pwd_icon.setImageLevel(1);
        }
        pwdHidden = !pwdHidden;
        newPwd.postInvalidate();
        //光标始终在最后
        CharSequence text = newPwd.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }

    }


    /**
     * 提交注册信息
     */
    private void submitRegistration() {
        final String phoneStr = phone.getText().toString();
        String codeStr = verificationCode.getText().toString();
        final String newPwdStr = newPwd.getText().toString();
        // The checks run in order and only the first failure is shown; no request is sent until
        // all of them pass. `toString` never returns null, so only the empty-string part of these
        // tests can match.
        if (phoneStr == null || phoneStr.equals("")) {
            ToastUtils.show(activity, "请先输入手机号码");
        } else if (!OtherUtils.isMobileNumber(phoneStr)) {
            ToastUtils.show(activity, "请先输入正确手机号码");
        } else if (codeStr == null || codeStr.equals("")) {
            ToastUtils.show(activity, "请输入验证码");
        } else if (newPwdStr == null || newPwdStr.equals("")) {
            ToastUtils.show(activity, "请输入新密码");
        } else if (!checkBox.isChecked()) {
            ToastUtils.show(activity, "您未同意注册协议");
        } else {
            //注册接口
            Map<String, Object> params = new HashMap<>();
            params.put("mobile", phoneStr);
            params.put("code", codeStr);
            params.put("pwd", newPwdStr);
            params.put("utype", Constants.UTYPE);
            NetUtils netRegister = new NetUtils(activity, "user_register", params);
            netRegister.setTestServer(false);
            netRegister.setJsonCallback(new NetUtils.GetRequestJsonData() {

                @Override
                public void onDataJson(JsonData jsonData) {
                    // `ret` other than 200 is reported as a network failure. Inside `data`, any
                    // `code` other than 0 shows the server's `msg`.
                    if (jsonData.optInt("ret") != 200) {
                        ToastUtils.show(activity, "网络链接失败");
                    } else {
                        JsonData data = jsonData.optJson("data");
                        if (data.optInt("code") != 0) {
                            ToastUtils.show(activity, data.optString("msg"));
                        } else {
                            ToastUtils.show(activity, "注册成功");
                            // The new account id is read from the nested `data.data.id` and cached
                            // as "uid" before the login call.
                            CacheUtils.putString(activity, "uid", data.optJson("data").optString("id"));
                            // The phone number doubles as the login account, and the password just
                            // entered is reused.
                            loginAfterRegister(phoneStr, newPwdStr);
                        }
                    }
                }

                @Override
                public void onRawJson(JsonData rawJsonData) {
                }
            });
            netRegister.execute();
        }

    }

    /**
     * 注册完成后自动登录
     */
    private void loginAfterRegister(String account, String pwd) {
        Map<String, Object> reqUser = new HashMap<>();
        reqUser.put("account", account);
        reqUser.put("pwd", pwd);
        reqUser.put("utype", Constants.UTYPE);
        NetUtils net = new NetUtils(activity, "User_login", reqUser, UserBean.class);
        net.setTestServer(false);
        net.setCallback(new NetUtils.OnMyRequest<UserBean>() {
            @Override
            public void onSuccess(UserBean userBean) {
                // A null result ends silently, with no toast and no navigation.
                if (userBean != null) {
                    //1.保存用户信息
                    Utils.saveUser(userBean);
                    SharedPreferencesUtils.put(activity, "uid", userBean.uid);
                    LogUtils.log("TEST: uid :" + userBean.uid);
                    ToastUtils.show(getContext(), "登陆成功");
                    LogUtils.log("TEST: " + userBean.toString());
                    // `isindex` equal to 1 opens the main screen and finishes this activity. Any
                    // other value sends the user to bind a parking lot first.
                    if (userBean.isindex == 1) {
                        //主页
                        Utils.setParklotAttached(true);
                        Intent intent = new Intent(getContext(), MainUI.class);
                        startActivity(intent);
                        activity.finish();
                    } else {
                        //未绑定车场
                        activity.pushFragmentToBackStack(AddParkLotAFragment.class, null);
                    }
                }
            }

            @Override
            public void onError(String key, int code, String msg) {
                ToastUtils.show(getContext(), "登录失败 ！" + msg);
            }

            @Override
            public void onFail(FailData failData) {
                ToastUtils.show(getContext(), "登录失败 ！" + failData.getRawData());
            }
        });
        net.execute();
    }


    /**
     * 请求验证码
     */
    private void requestVerificationCode() {

        String phoneStr = phone.getText().toString();
        if (phoneStr == null || phoneStr.equals("")) {
            ToastUtils.show(activity, "请先输入手机号码");
        } else {
            // The countdown starts and its start time is cached before the request is sent, so
            // `resumeCountdown` can restore it even while the request is still pending.
            final MyCountTimer timer = new MyCountTimer(activity, MyUtil.getCountdownTime(activity), MyCountTimer.ONE_SECOND, getVerification, rootView);
            timer.start();
            CacheUtils.putLong(getContext(), "verification_time_current", System.currentTimeMillis());
            Map<String, Object> param = new HashMap<>();
            param.put("mobile", phoneStr);
            param.put("type", 1);
            NetUtils net = new NetUtils(activity, "verify_code", param, CodeBean.class);
            net.setTestServer(false);
            net.setCallback(new NetUtils.OnMyRequest<CodeBean>() {
                @Override
                public void onSuccess(CodeBean codeBean) {
                    if (codeBean != null){
                        MyUtil.handleCode(activity, codeBean);
                    }
                }

                @Override
                public void onError(String key, int code, String msg) {
                    // Only codes -101, -102 and -103 stop the countdown and run its finish step at
                    // once. Any other error code leaves the countdown running.
                    switch (code) {
                        case -101:
                            ToastUtils.show(activity, msg);
                            timer.cancel();
                            timer.onFinish();
                            break;
                        case -102:
                            ToastUtils.show(activity, "用户不存在");
                            timer.cancel();
                            timer.onFinish();
                            break;
                        case -103:
                            ToastUtils.show(activity, msg);
                            timer.cancel();
                            timer.onFinish();
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onFail(FailData failData) {
                    // A transport failure shows the raw response but leaves the countdown running.
                    ToastUtils.show(activity, "获取验证码失败 ：" + failData.getRawData());
                }
            });
            net.execute();


        }
    }


}
