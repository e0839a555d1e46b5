package com.soltezo.ucheuxingcharge.fragment;

import com.soltezo.ucheuxingcharge.utils.NetUtils;
import com.soltezo.ucheuxinglibs.util.ToastUtils;

import in.srain.cube.request.JsonData;

/**
 * Handles the Wallet.withdraw reply. Success needs "ret" 200 at the top, then code 0 and a
 * positive "data" inside; any other case toasts the msg from the level that failed.
 */
class LeftMenu_MyWallet_Withdraw_ToBankCard$1 implements NetUtils.GetRequestJsonData {
    final LeftMenu_MyWallet_Withdraw_ToBankCard card;

    LeftMenu_MyWallet_Withdraw_ToBankCard$1(final LeftMenu_MyWallet_Withdraw_ToBankCard card) {
        this.card = card;
    }

    @Override
    public void onDataJson(JsonData jsonData) {
        if(jsonData.optInt("ret") == 200){
            JsonData data = jsonData.optJson("data");
            final int dataCode = data.optInt("code");
            if(dataCode == 0 && data.optInt("data") > 0){
                ToastUtils.show(this.card.getActivity(),"体现申请已经提交");
            }else{
                ToastUtils.show(this.card.getActivity(),"体现失败"+data.optString("msg"));
            }
        }else{
            ToastUtils.show(this.card.mainUI,"体现失败"+jsonData.optString("msg"));
        }
    }

    @Override
    public void onRawJson(JsonData jsonData) {}
}
