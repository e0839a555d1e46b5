/*
 * The first step of adding a parking lot. The "next" view in the title bar checks the company,
 * name, address, the two slot counts and the chosen lot type, then posts them to
 * ParkLot.setParkLot. On success, the returned lot id is cached under plid, the lot is marked as
 * attached, and AddParkLotBFragment is pushed. When onEnter sets isBackToLogin, back clears the
 * whole stack and shows LoginFragment instead of using the default handling.
 */
package com.soltezo.ucheuxingcharge.fragment;

import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.InjectView;

import com.soltezo.ucheuxingcharge.LoginActivity;
import com.soltezo.ucheuxingcharge.R;
import com.soltezo.ucheuxingcharge.base.MyTitleBaseFragment;
import com.soltezo.ucheuxingcharge.utils.Constants;
import com.soltezo.ucheuxingcharge.utils.NetUtils;
import com.soltezo.ucheuxingcharge.utils.Utils;
import com.soltezo.ucheuxinglibs.util.CacheUtils;
import com.soltezo.ucheuxinglibs.util.LogUtils;
import com.soltezo.ucheuxinglibs.util.MyUtil;
import com.soltezo.ucheuxinglibs.util.ToastUtils;

import in.srain.cube.mints.base.TitleHeaderBar;
import in.srain.cube.request.FailData;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class AddParkLotAFragment extends MyTitleBaseFragment<LoginActivity> {


    @InjectView(R.id.parklot_company)
    EditText mCompany;
    @InjectView(R.id.parklot_name)
    EditText mName;
    @InjectView(R.id.parklot_address)
    EditText mAddress;
    @InjectView(R.id.total_num)
    EditText mTotalNum;
    @InjectView(R.id.reserved_num)
    EditText mReservedNum;
    @InjectView(R.id.rg_parklot_type)
    RadioGroup mRgType;



    TitleHeaderBar titleBar;

    /**
     * 停车场类型 1为地下 2为地上 3为路边
     */
    int parkLotType = -1;


    /**
     * Set only through onEnter, and false unless a param arrives.
     */
    private boolean isBackToLogin;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_parklot_a;
    }

    @Override
    public Serializable getArgument() {
        return R.string.title_add_park_lot;
    }


    @Override
    public void initViews() {
        // With the back arrow hidden, the user can only leave this screen by the back key, which
        // goes through processBackPressed.
        getTitleHeaderBar().getLeftImageView().setVisibility(View.GONE);
        TextView tv = new TextView(getContext());
        tv.setText("下一步");
        tv.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setTextColor(getResources().getColor(R.color.white));
        titleBar = getTitleHeaderBar();
        titleBar.setCustomizedRightView(tv);
        // The listener is set on the right container, not the TextView, so a tap anywhere in that
        // area calls submit.
        titleBar.getRightViewContainer().setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submit();
                    }
                });


        // parkLotType changes only when the checked id is one of the three buttons. Any other id,
        // including -1 from clearCheck, keeps the last value.
        mRgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.underground:
                        parkLotType = 1;
                        break;

                    case R.id.overground:
                        parkLotType = 2;
                        break;

                    case R.id.roadside:
                        parkLotType = 3;
                        break;


                }
            }
        });
    }

    @Override
    public void onEnter(Object param) {
        super.onEnter(param);
        if (param != null) {
            // A param that is not null must be a Boolean, because it is cast and unboxed here.
            isBackToLogin = (boolean) param;
            LogUtils.d(" isBackToLoginUI : " + isBackToLogin);
        }
    }

    /**
     * The checks run in form order and stop at the first failure with one toast, so each tap
     * reports at most one problem. Nothing is sent until every check passes.
     */
    void submit() {
        String puname = mCompany.getText().toString().trim();
        if (TextUtils.isEmpty(puname)) {
            showToast("请输入停车场公司!");
            return;
        }

        String plname = mName.getText().toString().trim();
        if (TextUtils.isEmpty(plname)) {
            showToast("请输入停车场名称!");
            return;
        }

        String address = mAddress.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            showToast("请输入停车场地址!");
            return;
        }

        String totalNum = mTotalNum.getText().toString().trim();
        if (TextUtils.isEmpty(totalNum)) {
            showToast("请输入停车厂车位总数!");
            return;
        }
        // Text that is no int (too long a number) is refused here, before any request. The params
        // still get the trimmed string.
        try {
            // For example, "120" passes and "12a" shows the correction toast. A negative such as
            // "-5" still parses and is accepted.
            Integer.parseInt(totalNum);
        } catch (NumberFormatException e) {
            showToast("请输入正确的停车厂车位总数!");
            return;
        }

        String reserveNum = mReservedNum.getText().toString().trim();
        if (TextUtils.isEmpty(reserveNum)) {
            showToast("请输入停车场预留车位!");
            return;
        }
        try {
            Integer.parseInt(reserveNum);
        } catch (NumberFormatException e) {
            showToast("请输入正确的停车场预留车位!");
            return;
        }


        // This stays at -1 only if no type button was ever checked, since the listener never sets
        // it back.
        if (parkLotType == -1) {
            showToast("请选择停车场类型!");
            return;
        }


        Map<String, Object> params = new HashMap<String, Object>();
        // Besides the form fields, the request carries the user's id, token and mobile number from
        // Utils, the user type, and the current time under ct.
        params.put("uid", Utils.getUid());
        params.put("utype", Constants.UTYPE);
        params.put("puname", puname);
        params.put("plname", plname);
        params.put("address", address);
        params.put("allnum", totalNum);
        params.put("booknum", reserveNum);
        // Sent as an int (1, 2 or 3), while both counts go as strings.
        params.put("pltype", parkLotType);

        params.put("usertoken", Utils.getUserToken());
        params.put("tel", Utils.getMobile());
        params.put("ct", MyUtil.getCurrentTime());

        NetUtils netUtils = new NetUtils(getContext(), "ParkLot.setParkLot", params, SetParkLotRetMsg.class);
        netUtils.setCallback(new NetUtils.OnMyRequest<SetParkLotRetMsg>() {
            @Override
            public void onSuccess(SetParkLotRetMsg retMsg) {
                // A null result does nothing, with no toast and no navigation, so the form stays
                // on screen.
                if (retMsg != null) {
                    LogUtils.i(retMsg.id + "----------");
                    // Stored as text, so an id of 42 is cached as "42".
                    CacheUtils.putString(getContext(), "plid", retMsg.id + "");
                    Utils.setParklotAttached(true);

                    // The next step gets no argument. Here the lot id is passed on only through
                    // the cache entry written above.
                    activity.pushFragmentToBackStack(AddParkLotBFragment.class, null);

                }
            }

            @Override
            public void onError(String code, int num, String msg) {
                // Errors reported by the server show the server's message, while onFail shows the
                // raw data of the failed request.
                ToastUtils.show(getContext(), " 添加车场失败：" + msg);
            }


            @Override
            public void onFail(FailData failData) {
                ToastUtils.show(getContext(), " 添加车场失败：" + failData.getRawData());
            }


        });

        netUtils.execute();

    }


    private void showToast(Serializable s) {
        ToastUtils.show(getContext(), s);
    }

    @Override
    public boolean processBackPressed() {
        boolean back;
        // POP_BACK_STACK_INCLUSIVE with a null name pops every entry, so LoginFragment ends up the
        // only pushed fragment. Returning true marks the press as handled.
        if (isBackToLogin) {
            activity.getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            activity.pushFragmentToBackStack(LoginFragment.class, null);
            back = true;
        } else {
            back =  super.processBackPressed();
        }
        return back;

    }

    /**
     * The reply body of ParkLot.setParkLot. Only the lot id is read from it.
     */
    class SetParkLotRetMsg {
        public int id;
    }
}
