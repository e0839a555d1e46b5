/*
 * Shows the user's wallet balance, total income and total withdrawal, fetched again from the
 * server on every onResume. loadWallet stores a successful response in wallet and fills the three
 * text views through showWallet; failures only show a toast and keep the earlier figures.
 * onClickEvent opens the payment-details screen. It opens the withdraw screen, passing the loaded
 * balance, only once wallet is set.
 */
package com.soltezo.ucheuxingcharge.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.soltezo.ucheuxingcharge.MainUI;
import com.soltezo.ucheuxingcharge.R;
import com.soltezo.ucheuxingcharge.base.MyTitleBaseFragment;
import com.soltezo.ucheuxingcharge.bean.WalletBean;
import com.soltezo.ucheuxingcharge.utils.NetUtils;
import com.soltezo.ucheuxingcharge.utils.Utils;
import com.soltezo.ucheuxinglibs.util.ToastUtils;

import in.srain.cube.request.FailData;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的钱包
 */
public class LeftMenuMyWalletFragment extends MyTitleBaseFragment<MainUI> {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_leftmenu_my_wallet;
    }

    @Override
    public Serializable getArgument() {
        return R.string.title_mywallet;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The wallet loads each time the fragment resumes, not only when it is first created,
        // since initViews does nothing.
        loadWallet();
    }

    @OnClick({R.id.payment_details, R.id.withdraw_btn})
    public void onClickEvent(View view) {

        switch (view.getId()) {

            case R.id.payment_details: // 支付明细

                activity.pushFragmentToBackStack(LeftMenu_MyWallet.class, null);
                break;

            case R.id.withdraw_btn: // 我要提现
                // Only once a balance has been loaded.
                if (wallet != null) {
                    // The remain field becomes the withdraw screen's argument; before the first
                    // successful load wallet is null, and the tap does nothing.
                    activity.pushFragmentToBackStack(LeftMenu_MyWallet_Withdraw.class, wallet.remain);
                }
                break;

            default:
                break;
        }
    }

    //余额
    @InjectView(R.id.balance)
    TextView mBalance;

    //累计提现 ,累计收入
    @InjectView(R.id.total_withdrawal)
    TextView mWithdrawal;

    @InjectView(R.id.total_income)
    TextView mIncome;

    /**
     * Null until the first successful load; later failed loads leave the last good value in place.
     */
    WalletBean wallet;

    //加载钱包数据
    void loadWallet() {
        Map<String, Object> params = new HashMap<>();

        params.put("uid", Utils.getUid());
        params.put("type", 2);
        params.put("usertoken", Utils.getUserToken());

        NetUtils netUtils = new NetUtils(getContext(), "Wallet.getCsmInfo", params, WalletBean.class);
        netUtils.setTestServer(false);
        netUtils.setCallback(new NetUtils.OnMyRequest<WalletBean>() {

            @Override
            public void onSuccess(WalletBean walletBean) {
                // A null bean leaves both wallet and the text views unchanged.
                if (walletBean != null) {

                    wallet = walletBean;
                    showWallet(walletBean);
                }
            }

            @Override
            public void onError(String key, int errCode, String errMsg) {
                // Both failure paths only show a toast, so the views keep whatever the last
                // success displayed.
                ToastUtils.show(getContext(), " 更新钱包失败 ："+  errMsg);
            }

            @Override
            public void onFail(FailData failData) {

                ToastUtils.show(getContext(), " 更新钱包失败 ："+  failData.getRawData());
            }
        });
        netUtils.execute();
    }

    void showWallet(WalletBean bean) {
        // All three amounts are formatted through the same money_str resource, each passed as its
        // single argument.
        mBalance.setText(getString(R.string.money_str, bean.remain));
        mIncome.setText(getString(R.string.money_str, bean.income));
        mWithdrawal.setText(getString(R.string.money_str, bean.withdw));
    }
}
