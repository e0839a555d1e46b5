/*
 * Alipay withdrawal form: shows the available balance, checks that account, real name and amount
 * are filled in, and posts a Wallet.withdraw request with them. The JSON reply decides which toast
 * is shown.
 */
package com.soltezo.ucheuxingcharge.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.soltezo.ucheuxingcharge.R;
import com.soltezo.ucheuxingcharge.base.BaseFragment;
import com.soltezo.ucheuxingcharge.utils.NetUtils;
import com.soltezo.ucheuxingcharge.utils.Utils;
import com.soltezo.ucheuxinglibs.util.ToastUtils;

import in.srain.cube.request.JsonData;

import java.util.HashMap;
import java.util.Map;

public class LeftMenu_MyWallet_Withdraw_ToAlipay extends BaseFragment {

    @InjectView(value = R.id.account)
    EditText mAccountView;
    @InjectView(value = R.id.real_name)
    EditText mRealNameView;
    @InjectView(value = R.id.withdraw_amount)
    EditText mWithdrawAmountView;
    @InjectView(value = R.id.withdraw_tip)
    TextView mWithDrawTipView;

    private float balance;

    @Override
    public void initViews() {
        // The balance comes from the Bundle set by LeftMenu_MyWallet_Withdraw. Without arguments
        // this call throws a NullPointerException; a Bundle without the key gives 0.
        balance = getArguments().getFloat("balance");
        // available_withdraw_tip is formatted with the balance as its argument.
        mWithDrawTipView.setText(getString(R.string.available_withdraw_tip, balance));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.cash_zhifubao_item;
    }

    @OnClick(R.id.confirm_withdraw)
    public void onClickEvent(View view) {
        // Fields are checked in order: account, real name, amount. The first empty one shows a
        // prompt and returns, so no request is sent.
        String account = mAccountView.getEditableText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            ToastUtils.show(getActivity(), "请输入支付宝账户!");
            return;
        }

        String realName = mRealNameView.getEditableText().toString().trim();
        if (TextUtils.isEmpty(realName)) {
            ToastUtils.show(getActivity(), "请输入真实姓名!");
            return;
        }

        String amount = mWithdrawAmountView.getEditableText().toString().trim();
        if (TextUtils.isEmpty(amount)) {
            ToastUtils.show(getActivity(), "请输入提现金额!");
            return;
        }

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("uid", Utils.getUid());
        map.put("type", LeftMenu_MyWallet_Withdraw.WITHDRAW_TYPE_ALIPAY);
        // The amount is sent as the trimmed text; it is not parsed or compared with the balance
        // here.
        map.put("amount", amount);
        map.put("uname", realName);
        map.put("account", account);
        map.put("usertoken", Utils.getUserToken());

        NetUtils netUtils = new NetUtils(getActivity(), "Wallet.withdraw", map);
        netUtils.setTestServer(false);
        netUtils.setJsonCallback(new NetUtils.GetRequestJsonData() {
            @Override
            public void onDataJson(JsonData jsonData) {
                // Success needs outer ret 200, inner code 0 and an inner data value above 0. For
                // example, ret 200 with code 0 and data 0 counts as a failure and shows the inner
                // msg.
                if (jsonData.optInt("ret") == 200) {
                    JsonData dataJson = jsonData.optJson("data");
                    if (dataJson.optInt("code") == 0 && dataJson.optInt("data") > 0) {
                        ToastUtils.show(getActivity(), "体现申请已经提交");
                    } else {
                        ToastUtils.show(getActivity(), "体现失败" + dataJson.optString("msg"));
                    }
                } else {
                    // A ret other than 200 reports the outer msg instead.
                    ToastUtils.show(mainUI, "体现失败" + jsonData.optString("msg"));
                }
            }

            @Override
            public void onRawJson(JsonData jsonData) {

            }

        });
        netUtils.execute();
    }
}
