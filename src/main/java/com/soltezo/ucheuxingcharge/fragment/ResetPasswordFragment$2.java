package com.soltezo.ucheuxingcharge.fragment;

import com.soltezo.ucheuxingcharge.utils.MyCountTimer;
import com.soltezo.ucheuxingcharge.utils.NetUtils;
import com.soltezo.ucheuxinglibs.bean.CodeBean;
import com.soltezo.ucheuxinglibs.util.MyUtil;
import com.soltezo.ucheuxinglibs.util.ToastUtils;

import in.srain.cube.request.FailData;

/**
 * Callback for verify_code. It holds the timer started in sendVerificationCode so that errors can
 * end it.
 */
class ResetPasswordFragment$2 implements NetUtils.OnMyRequest<CodeBean> {
    final ResetPasswordFragment fragment;

    final MyCountTimer countTimer;

    ResetPasswordFragment$2(ResetPasswordFragment fragment, MyCountTimer countTimer) {
        this.fragment = fragment;
        this.countTimer = countTimer;
    }

    @Override
    public void onSuccess(CodeBean data) {
        // A null result is ignored. Only non-null code info is saved.
        if (data != null) {
            MyUtil.handleCode(fragment.activity, data);
        }
    }

    @Override
    public void onError(String code, int status, String message) {
        // For -103, -102 and -101, the countdown is cancelled and onFinish is called right away to
        // end it at once. Any other status leaves the countdown running.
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
