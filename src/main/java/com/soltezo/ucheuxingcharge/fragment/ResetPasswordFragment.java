/*
 * Runs a reset-password form inside LoginActivity, reusing the registration layout with its
 * protocol area hidden and its labels changed. Tapping the get-code view starts a countdown on
 * that view, stores the start time in the cache and requests a code; when the screen is built
 * again, that time is read back and the countdown resumes for whatever is left. The submit button
 * checks phone, code and new password in turn and then posts them, and ResetCallback shows either
 * an error or a success toast before leaving the screen. The eye icon switches the password
 * between masked and plain text, tracked by passwordHidden.
 */
package com.soltezo.ucheuxingcharge.fragment;

import android.content.Context;
import android.graphics.Paint;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.soltezo.ucheuxingcharge.LoginActivity;
import com.soltezo.ucheuxingcharge.R;
import com.soltezo.ucheuxingcharge.base.MyTitleBaseFragment;
import com.soltezo.ucheuxingcharge.utils.MyCountTimer;
import com.soltezo.ucheuxingcharge.utils.NetUtils;
import com.soltezo.ucheuxinglibs.bean.CodeBean;
import com.soltezo.ucheuxinglibs.util.CacheUtils;
import com.soltezo.ucheuxinglibs.util.MyUtil;
import com.soltezo.ucheuxinglibs.util.OtherUtils;
import com.soltezo.ucheuxinglibs.util.ToastUtils;
import com.soltezo.ucheuxinglibs.view.ClearEditText;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 重设密码
 */
public class ResetPasswordFragment extends MyTitleBaseFragment<LoginActivity> {

    @InjectView(R.id.registration_get_verification)
    View getVerification;
    @InjectView(R.id.registration_phone_editview)
    ClearEditText phone;
    @InjectView(R.id.registration_verification_editview)
    ClearEditText verificationCode;
    @InjectView(R.id.registration_pwd_edittext)
    ClearEditText newPwd;
    @InjectView(R.id.registration_btn)
    Button btn_ok;
    @InjectView(R.id.registration_agreement)
    TextView tv_aggrement;
    @InjectView(R.id.pwd_icon)
    ImageView pwd_icon;

    /**
     * True while the new password is masked; togglePasswordVisibility reads it to choose the next
     * mode and then flips it.
     */
    boolean passwordHidden = true;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_registration;
    }

    @Override
    public Serializable getArgument() {
        return "重置密码";
    }

    @Override
    public void initViews() {
        // The registration layout's protocol block does not apply to a reset, so GONE removes it
        // from the layout rather than leaving an empty gap.
        rootView.findViewById(R.id.protocol_area).setVisibility(View.GONE);
        // A numeric input type brings up a number keypad for the phone field.
        phone.setInputType(InputType.TYPE_CLASS_NUMBER);
        tv_aggrement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        btn_ok.setText(R.string.title_reset_pwd);
        newPwd.setHint("请重设密码");

        // This must run after the views are bound, because the timer drives getVerification and
        // rootView.
        resumeCountdown();
    }

    private void resumeCountdown() {
        // 0 is the default when no request start time has been stored, and it skips the resume.
        long time = CacheUtils.getLong(activity, "verification_time_current", 0L);

        if (time != 0) {
            // Elapsed milliseconds since the last code request. Example: if getCountdownTime gives
            // 60000 and the request was stored 20000 ms ago, a timer restarts with 40000 ms left;
            // at 60000 or more, nothing restarts.
            long current = System.currentTimeMillis() - time;

            if (current < MyUtil.getCountdownTime(activity)) {
                // The resumed timer ticks every ONE_SECOND on the same views as a fresh one.
                MyCountTimer countTimer = new MyCountTimer(activity, MyUtil.getCountdownTime(activity) - current, MyCountTimer.ONE_SECOND, getVerification, rootView);
                countTimer.start();
            }
        }
    }

    @OnClick({R.id.pwd_icon, R.id.registration_get_verification, R.id.registration_btn, R.id.fragment_registration})
    public void onClickEvent(View view) {
        // 切换密码显示、获取验证码、重置密码
        switch (view.getId()) {
            case R.id.pwd_icon:
                togglePasswordVisibility();
                break;
            case R.id.registration_get_verification:
                sendVerificationCode();
                break;
            case R.id.registration_btn:
                submitReset();
                break;
            // Taps on the root layout reach this method too, and they fall through with no action.
            case R.id.fragment_registration:
                break;
        }
    }

    private void togglePasswordVisibility() {
        int imageLevel;
        if (passwordHidden) {
            // Plain-text mode shows the typed characters; image level 2 marks the shown state on
            // the icon and level 1 the masked one.
            newPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            imageLevel = 2;
        } else {
            newPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            imageLevel = 1;
        }
        pwd_icon.setImageLevel(imageLevel);
        passwordHidden = !passwordHidden;

        // After the redraw the cursor is moved to the end, so typing continues after the last
        // character whichever mode was chosen.
        newPwd.postInvalidate();
        // Move the cursor to the end of the text.
        CharSequence tempCharSequence = newPwd.getText();

        // Only Spannable text can carry a selection; otherwise the cursor is left where it is.
        if (tempCharSequence instanceof Spannable) {
            Spannable spanText = (Spannable) tempCharSequence;
            Selection.setSelection(spanText, tempCharSequence.length());
        }
    }

    private void submitReset() {
        String tel = phone.getText().toString();
        String code = verificationCode.getText().toString();
        String pwd = newPwd.getText().toString();

        // The checks run in order and the first failure shows a toast and sends nothing. Example:
        // a valid phone with an empty code shows the code prompt and makes no request.
        if (tel == null || tel.equals("")) {
            ToastUtils.show(getContext(), "请先输入手机号码");
        } else if (!OtherUtils.isMobileNumber(tel)) {
            ToastUtils.show(getContext(), "请先输入手机号码");
        } else if (code == null || code.equals("")) {
            ToastUtils.show(getContext(),"请输入验证码");
        } else if (pwd == null || pwd.equals("")) {
            ToastUtils.show(getContext(), "请输入新密码");
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("mobile", tel);
            map.put("code", code);
            map.put("pwd", pwd);

            // The three fields travel as the parameters of the user_reset_pwd request.
            NetUtils httpUtils = new NetUtils(activity, "user_reset_pwd", map);
            // ResetCallback handles the reply and returns to login on success.
            httpUtils.setJsonCallback(new ResetCallback(this));
            httpUtils.execute();
        }
    }

    private void sendVerificationCode() {
        String tel = phone.getText().toString();

        if (tel == null || tel.equals("")) {
            ToastUtils.show(getContext(), "请先输入手机号码");
        } else {
            // The countdown starts before the request is sent, so the get-code view goes into
            // countdown at once; VerifyCodeCallback gets this same timer so it can stop it on
            // known errors.
            MyCountTimer countTimer = new MyCountTimer(activity, MyUtil.getCountdownTime(activity), MyCountTimer.ONE_SECOND, getVerification, rootView);
            countTimer.start();

            // resumeCountdown reads this start time in the next initViews, so leaving and
            // reopening the screen keeps the remaining wait.
            CacheUtils.putLong(getContext(), "verification_time_current", System.currentTimeMillis());

            Map<String, Object> map = new HashMap<>();
            map.put("mobile", tel);
            map.put("type", 2);

            NetUtils httpUtils = new NetUtils(activity, "verify_code", map, CodeBean.class);
            httpUtils.setCallback(new VerifyCodeCallback(this, countTimer));
            httpUtils.execute();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause form a pair, so the analytics page spans
        // exactly the time the screen is resumed.
        MobclickAgent.onPageStart("ResetPasswordFragment_Screen");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ResetPasswordFragment_Screen");
    }

    @Override
    public void onLeave() {
        super.onLeave();
        // peekDecorView returns null when the window has no decor yet, and then there is no window
        // token from which to hide the keyboard.
        View view = getActivity().getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Reads the reset reply at two levels: a transport status ret, then a business code inside
     * data.
     */
    static class ResetCallback implements NetUtils.GetRequestJsonData {
        final ResetPasswordFragment fragment;

        ResetCallback(ResetPasswordFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onRawJson(JsonData data) {

        }

        @Override
        public void onDataJson(JsonData data) {
            int ret = data.optInt("ret");

            // Any ret other than 200 shows a generic network-failure toast and reads nothing
            // further.
            if (ret != 200) {
                ToastUtils.show(fragment.activity, "网络链接失败");
            } else {
                JsonData result = data.optJson("data");

                int code = result.optInt("code");

                // Code 0 means the reset succeeded; any other code shows the server's msg.
                // Example: ret 200 with code 0 shows the success toast and calls doReturnBack.
                if (code != 0) {
                    String msg = result.optString("msg");
                    ToastUtils.show(fragment.activity, msg);
                } else {
                    ToastUtils.show(fragment.getContext(), "重置成功");
                    fragment.activity.doReturnBack();
                }
            }
        }
    }

    /**
     * Receives the result of the code request, together with the timer that sendVerificationCode
     * started.
     */
    static class VerifyCodeCallback implements NetUtils.OnMyRequest<CodeBean> {
        final ResetPasswordFragment fragment;

        final MyCountTimer countTimer;

        VerifyCodeCallback(ResetPasswordFragment fragment, MyCountTimer countTimer) {
            this.fragment = fragment;
            this.countTimer = countTimer;
        }

        @Override
        public void onSuccess(CodeBean data) {
            // A non-null CodeBean is handed to MyUtil.handleCode with the activity.
            if (data != null) {
                MyUtil.handleCode(fragment.activity, data);
            }
        }

        @Override
        public void onError(String code, int status, String message) {
            // For statuses -103, -102 and -101 the countdown is cancelled and onFinish is called
            // right away, so the get-code view ends its countdown and the user can ask again; -102
            // shows a fixed text instead of the server message, and any other status leaves the
            // countdown running.
            switch (status) {
                case -103:
                    ToastUtils.show(fragment.activity, message);
                    countTimer.cancel();
                    countTimer.onFinish();
                    break;
                case -102:
                    ToastUtils.show(fragment.activity, "用户不存在");
                    countTimer.cancel();
                    countTimer.onFinish();
                    break;
                case -101:
                    ToastUtils.show(fragment.activity, message);
                    countTimer.cancel();
                    countTimer.onFinish();
                    break;
            }
        }

        @Override
        public void onFail(FailData data) {

        }
    }
}
