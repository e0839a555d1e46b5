/*
 * Withdraws wallet money to a bank card. The screen shows the available balance passed in the
 * arguments, and the user picks a bank, which opens PickBankFragment. loadBankInfo then copies the
 * chosen bank from the shared mainUI.bankBean into the form. On confirm, submitWithdraw checks the
 * fields and posts a Wallet.withdraw request, and WithdrawCallback reports the result as a toast.
 * loadBankInfo has to run after a bank is picked, or bankId stays empty and every submit is
 * refused.
 */
package com.soltezo.ucheuxingcharge.fragment;

import android.os.Bundle;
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

/**
 * 类的作用:提现到银行卡
 */
public class LeftMenu_MyWallet_Withdraw_ToBankCard extends BaseFragment {

    @InjectView(R.id.bank_tv) TextView mBankView;
    @InjectView(R.id.account) EditText mAccountView;
    @InjectView(R.id.real_name) EditText mRealNameViwe;
    @InjectView(R.id.withdraw_amount) EditText mWithdrawAmountView;
    @InjectView(R.id.withdraw_tip) TextView mWithDrawTipView;

    /**
     * Read once in initViews and used only to fill in the tip text.
     */
    private float balance;

    /**
     * Stays null until loadBankInfo finds a non-empty bankId, and a later empty value never clears
     * it.
     */
    String bankId;

    @Override
    public int getLayoutResId() {
        return R.layout.cash_bank_item;
    }

    @Override
    public void initViews() {
        Bundle bundle = getArguments();
        // Bundle.getFloat returns 0.0f when the "balance" key is missing, so the tip then shows
        // zero.
        balance = bundle.getFloat("balance");
        mWithDrawTipView.setText(getString(R.string.available_withdraw_tip, balance));
    }

    public void loadBankInfo(){
        // Only non-empty values overwrite the view and bankId, so a bean with a blank name keeps
        // the previously shown bank name.
        if(mainUI.bankBean != null){
            if(!TextUtils.isEmpty(mainUI.bankBean.bankName)){
                mBankView.setText(mainUI.bankBean.bankName);
            }
            if(!TextUtils.isEmpty(mainUI.bankBean.bankId)){
                bankId = mainUI.bankBean.bankId;
            }
        }
    }

    @OnClick({R.id.select_bank,R.id.confirm_withdraw})
    public void onClickEvent(View view){
        switch (view.getId()){
            case R.id.select_bank:
                mainUI.pushFragmentToBackStack(PickBankFragment.class,null);
                break;

            case R.id.confirm_withdraw://确认提交提现申请
                submitWithdraw();
                break;
        }
    }


    private void submitWithdraw(){
            // The checks run in this order: bank, card number, name, amount. The first empty one
            // shows its toast and stops the submit, so only one message appears at a time.
            if(TextUtils.isEmpty(bankId)){ToastUtils.show(getActivity(),"请选择开户银行!"); return;}

            String account = mAccountView.getEditableText().toString().trim();
            if(TextUtils.isEmpty(account)){ToastUtils.show(getActivity(),"请输入银行卡卡号!"); return;}

            String realName = mRealNameViwe.getEditableText().toString().trim();
            if(TextUtils.isEmpty(realName)){ToastUtils.show(getActivity(),"请输入真实姓名!"); return;}

            String amount = mWithdrawAmountView.getEditableText().toString().trim();
            if(TextUtils.isEmpty(amount)){ToastUtils.show(getActivity(),"请输入提现金额!"); return;}

            Map<String,Object> data = new HashMap<>();
            data.put("uid", Utils.getUid());
            data.put("type", LeftMenu_MyWallet_Withdraw.WITHDRAW_TYPE_BANK_CARD);
            data.put("ubid", bankId);
            // The amount goes out as the trimmed text the user typed; it is not parsed or compared
            // with balance here.
            data.put("amount", amount);
            data.put("uname", realName);
            data.put("account", account);
            data.put("usertoken",Utils.getUserToken());
            NetUtils utils = new NetUtils(getActivity(),"Wallet.withdraw",data);
            utils.setTestServer(false);
            utils.setJsonCallback(new WithdrawCallback(this));
            utils.execute();
    }

    static class WithdrawCallback implements NetUtils.GetRequestJsonData {
        final LeftMenu_MyWallet_Withdraw_ToBankCard fragment;

        WithdrawCallback(final LeftMenu_MyWallet_Withdraw_ToBankCard fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onDataJson(JsonData jsonData) {
            // Success needs all three: ret 200, inner code 0 and an inner data value above zero.
            // For example ret 200, code 0, data 0 takes the else branch and shows the inner msg.
            if(jsonData.optInt("ret") == 200){
                JsonData data = jsonData.optJson("data");
                final int dataCode = data.optInt("code");
                if(dataCode == 0 && data.optInt("data") > 0){
                    ToastUtils.show(this.fragment.getActivity(),"体现申请已经提交");
                }else{
                    ToastUtils.show(this.fragment.getActivity(),"体现失败"+data.optString("msg"));
                }
            }else{
                // When the outer ret is not 200, the outer msg is shown, using mainUI as the toast
                // context.
                ToastUtils.show(this.fragment.mainUI,"体现失败"+jsonData.optString("msg"));
            }
        }

        @Override
        public void onRawJson(JsonData jsonData) {}
    }
}
