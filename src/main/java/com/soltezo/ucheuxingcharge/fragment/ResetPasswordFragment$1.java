package com.soltezo.ucheuxingcharge.fragment;

import com.soltezo.ucheuxingcharge.utils.NetUtils;
import com.soltezo.ucheuxinglibs.util.ToastUtils;

import in.srain.cube.request.JsonData;

/**
 * Handles the user_reset_pwd reply. ret must be 200, and then data.code must be 0. Otherwise the
 * server msg or a network toast is shown.
 */
class ResetPasswordFragment$1 implements NetUtils.GetRequestJsonData {
    final ResetPasswordFragment fragment;

    ResetPasswordFragment$1(ResetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRawJson(JsonData data) {

    }

    @Override
    public void onDataJson(JsonData data) {
        int ret = data.optInt("ret");

        if (ret != 200) {
            ToastUtils.show(fragment.activity, "网络链接失败");
        } else {
            JsonData data4 = data.optJson("data");

            int code = data4.optInt("code");

            if (code != 0) {
                String msg = data4.optString("msg");
                ToastUtils.show(fragment.activity, msg);
            } else {
                ToastUtils.show(fragment.getContext(), "重置成功");
                // Only code 0 returns to the login screen. Any failure leaves the form filled in.
                fragment.activity.doReturnBack();
            }
        }
    }
}
