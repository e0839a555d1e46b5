/*
 * Countdown for a resend-verification-code button: while it runs the button is disabled and a
 * seconds label counts down, and on finish the button is re-enabled. The constructor does all
 * setup, finding the child text views, showing the validity prompt and caching the validity
 * period, but ticking starts only when the caller invokes start().
 */
package com.soltezo.ucheuxingcharge.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.soltezo.ucheuxingcharge.R;
import com.soltezo.ucheuxinglibs.util.CacheUtils;
import com.soltezo.ucheuxinglibs.util.MyUtil;

/**
 * 计时器类
 */
public class MyCountTimer extends CountDownTimer {
    public static final int ONE_SECOND = 1000;

    private View button;
    private TextView secondsText;
    private TextView resendText;
    private Context context;
    private TextView promptText;

    /**
     * 发送验证码按钮 倒计时 计时器
     * @param millisInFuture 倒计时总时长
     * @param countDownInterval 倒计时间隔
     * @param button 默认的按钮控件
     * @param promptView 提示信息view
     */
    public MyCountTimer(Context context,long millisInFuture, long countDownInterval,
                        View button, View promptView) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.context = context;
        // button must contain both text-view ids and promptView the prompt id; otherwise
        // findViewById yields null and the calls below throw.
        secondsText = (TextView) button.findViewById(R.id.registration_get_verification_seconds);
        resendText = (TextView) button.findViewById(R.id.registration_get_verification_text);
        promptText = (TextView) promptView.findViewById(R.id.registration_get_verification_prompt);

        secondsText.setVisibility(View.VISIBLE);
        resendText.setText("重新获取");
        promptText.setText("验证码" + MyUtil.getCodeEffectiveTime(context) + "分钟内有效");
        promptText.setTextColor(context.getResources().getColor(R.color.red));

        // 保存验证码有效期
        CacheUtils.put(context,
                Constants.CODE_EFFTIME, MyUtil.getCodeEffectiveTime(context));
        // The button stays disabled from construction on, even before start() is called, until
        // onFinish re-enables it.
        button.setEnabled(false);
    }

    @Override
    public void onFinish() {
        // Ended (or cut short on an error): nothing to restore when the screen opens again.
        CacheUtils.putLong(context, Constants.VERIFICATION_TIME_CURRENT, 0L);
        button.setEnabled(true);
        secondsText.setVisibility(View.GONE);

    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, e.g. 59,900 ms left shows (59s).
        secondsText.setText("(" + millisUntilFinished / ONE_SECOND + "s)");
    }

}
