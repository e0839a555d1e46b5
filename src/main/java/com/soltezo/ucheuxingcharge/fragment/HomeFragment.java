/*
 * Shows the cashier id, the selected parking lot with its stall counts, the cashier's income, and
 * a QR code holding the encrypted user and lot ids. initViews sets up the title bar and
 * pull-to-refresh, then fires the income and home-data requests, whose callbacks fill the views.
 * The home-data reply chooses the lot and stores its plid through Utils, and later stall updates
 * and the QR code read it from there. The QR code is redrawn after each home-data reply, whenever
 * a lot is shown, and once from a delayed handler message. onLeave and onBack turn the sliding
 * menu's touch mode and the right title-bar action off and back on while other fragments sit on
 * top.
 */
package com.soltezo.ucheuxingcharge.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.soltezo.ucheuxingcharge.MainUI;
import com.soltezo.ucheuxingcharge.R;
import com.soltezo.ucheuxingcharge.base.BaseApplication;
import com.soltezo.ucheuxingcharge.base.MyTitleBaseFragment;
import com.soltezo.ucheuxingcharge.bean.IncomeBean;
import com.soltezo.ucheuxingcharge.bean.IndexBean;
import com.soltezo.ucheuxingcharge.bean.ParkLot;
import com.soltezo.ucheuxingcharge.bean.QueryEmptyStallRetBean;
import com.soltezo.ucheuxingcharge.utils.Constants;
import com.soltezo.ucheuxingcharge.utils.CreateQRImage;
import com.soltezo.ucheuxingcharge.utils.NetUtils;
import com.soltezo.ucheuxingcharge.utils.UpdateVersionUtil;
import com.soltezo.ucheuxingcharge.utils.Utils;
import com.soltezo.ucheuxinglibs.util.CacheUtils;
import com.soltezo.ucheuxinglibs.util.LogUtils;
import com.soltezo.ucheuxinglibs.util.MyUtil;
import com.soltezo.ucheuxinglibs.util.Rsa;
import com.soltezo.ucheuxinglibs.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.request.FailData;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends MyTitleBaseFragment<MainUI> {

    /**
     * Values sent as the "type" parameter of ParkLot.plusAndMinus. TYPE_INIT comes from
     * pull-to-refresh and the other two from the add and subtract buttons; whichever is sent, the
     * reply's num is shown as the empty-stall count.
     */
    public static final int TYPE_INIT = 0;
    public static final int TYPE_ADD = 1;
    public static final int TYPE_SUBTRACT = 2;
    /**
     * slidingMenu and leftImageView are set in setupTitleBar and used later by the menu listeners,
     * onBack and onLeave, so those rely on initViews having run first.
     */
    SlidingMenu slidingMenu;
    ImageView leftImageView;
    @InjectView(R.id.ptr_frame_layout)
    PtrClassicFrameLayout ptrFrame;

    @InjectView(R.id.qr_code_iamge)
    ImageView mQRImage;
    @InjectView(R.id.cashier_id)
    TextView mCashierId;
    @InjectView(R.id.parklot_name)
    TextView mParklotName;
    @InjectView(R.id.day_income)
    TextView mDayIncome;
    @InjectView(R.id.week_income)
    TextView mWeekIncome;
    @InjectView(R.id.month_income)
    TextView mMonthIncome;
    @InjectView(R.id.available_stall)
    TextView mEmptyStall;
    @InjectView(R.id.total_stall)
    TextView mTotalStall;
    @InjectView(R.id.plid)
    TextView mPlid;

    /**
     * Any message triggers one QR refresh; its what and content are ignored, and returning true
     * marks it handled.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {

            refreshQrCode();
            return true;
        }
    });

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initViews() {
        // setupTitleBar and initHeader only set up views and listeners. The requests after them
        // fill those views asynchronously, and UpdateVersionUtil is constructed without being
        // kept.
        setupTitleBar(inflater);
        initHeader();
        loadIncome();
        loadHomeData();
        new UpdateVersionUtil(activity);

        // Schedules one extra QR refresh 2000 ms after start-up, independent of whether the
        // home-data reply has arrived yet.
        handler.sendEmptyMessageDelayed(1, 2000);
    }


    @Override
    public Serializable getArgument() {
        // Returns the title string resource id, which autoboxes to an Integer and so satisfies the
        // Serializable return type.
        return R.string.title_charge_client;
    }

    /**
     * lastTapTime marks the start of a 2-second tap window and tapCount counts the taps inside it.
     * Both live only in memory, while the unlocked flag is saved through CacheUtils.
     */
    private long lastTapTime = 0;
    private int tapCount = 0;

    // Five quick taps on the developer view enable the developer page.
    private void countDeveloperTap() {
        // The window is measured from its first tap and later taps do not move it. A tap more than
        // 2000 ms after the window start begins a new window at count 0, and each later tap inside
        // the window adds one. So the first tap plus five more within 2 s bring the count to 5 and
        // save the flag.
        if (System.currentTimeMillis() - lastTapTime > 2000) {
            lastTapTime = System.currentTimeMillis();
            tapCount = 0;
        } else tapCount++;
        if (tapCount >= 5)
            CacheUtils.putBoolean(activity, "developer", true);
    }

    @OnClick(value = {R.id.developer, R.id.home_add_btn, R.id.home_subtract_btn, R.id.qr_code_iamge})
    public void onClickEvent(View view) {

        switch (view.getId()) {
            case R.id.developer:
                // Once the saved flag is true, a tap opens DeveloperFragment instead of being
                // counted.
                if (CacheUtils.getBoolean(activity, "developer", false))
                    activity.pushFragmentToBackStack(DeveloperFragment.class, null);
                else countDeveloperTap();
                break;


            case R.id.home_add_btn:
                updateEmptyStall(TYPE_ADD);
                break;

            case R.id.home_subtract_btn:
                updateEmptyStall(TYPE_SUBTRACT);
                break;

            // The QR image is also bound to this method, but its id has no case here, so its
            // clicks end in this branch with no effect.
            default:
                break;
        }
    }

    final void refreshQrCode() {
        String uid_pid = Utils.getUidWithPlid();
        // The id string must contain an underscore with something after it. A value with no
        // underscore, or one such as "7_" that ends in it, returns early and leaves the current
        // image unchanged.
        if (!uid_pid.contains("_") || uid_pid.endsWith("_")) {
            return;
        }

        CreateQRImage qrImage = new CreateQRImage();
        LogUtils.log(" uid_pid, before encrypt : " + uid_pid);
        // The plain string is logged, then replaced by its Rsa.encrypt result, and that ciphertext
        // is what createQRCode draws into mQRImage.
        uid_pid = Rsa.encrypt(uid_pid);
        LogUtils.log(" uid_pid, after encrypt : " + uid_pid);

        qrImage.createQRCode(uid_pid, mQRImage);
    }

    /**
     * Sends the lot id from Utils, the type and the user token. The reply's num replaces the
     * empty-stall text, a null reply changes nothing, and an error or failure only shows a toast.
     */
    private void updateEmptyStall(int type) {
        LogUtils.log(" updateEmptyStall  type : " + type + " plid :" + Utils.getPlid());
        Map<String, Object> maps = new HashMap<String, Object>();

        maps.put("plid", Utils.getPlid());
        maps.put("type", type);
        maps.put("usertoken", Utils.getUserToken());
        NetUtils netUtils = new NetUtils(getContext(), "ParkLot.plusAndMinus", maps, QueryEmptyStallRetBean.class);
        netUtils.disableAutoLoading();
        netUtils.setCallback(new NetUtils.OnMyRequest<QueryEmptyStallRetBean>() {
            @Override
            public void onSuccess(QueryEmptyStallRetBean bean) {
                if (null != bean) {
                    mEmptyStall.setText(bean.num + "");
                }
            }

            @Override
            public void onError(String ret, int code, String msg) {
                ToastUtils.show(getContext(), "获取空余车位失败" + msg);

            }

            @Override
            public void onFail(FailData failData) {
                ToastUtils.show(getContext(), "获取空余车位失败" + failData.getRawData());

            }
        });
        netUtils.execute();
    }

    private void setupTitleBar(LayoutInflater inflater) {
        // Inflated with no parent and handed to the title bar as its right-hand view.
        View view = inflater.inflate(R.layout.title_bar_right, null);
        mTitleHeaderBar.setCustomizedRightView(view);
        // onLeave swaps this listener for a no-op and onBack puts it back.
        mTitleHeaderBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.pushFragmentToBackStack(LeftMenuCurrentBookOrderFragment.class, null);
            }
        });

        leftImageView = mTitleHeaderBar.getLeftImageView();
        leftImageView.setImageResource(R.drawable.title_bar_menu);

        // The left button toggles the activity's sliding menu. The open and close listeners switch
        // the icon between back and menu, so the icon follows the menu however it was opened or
        // closed.
        slidingMenu = activity.getSlidingMenu();
        getTitleHeaderBar().setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slidingMenu.toggle();
            }
        });

        slidingMenu.setOnCloseListener(new SlidingMenu.OnCloseListener() {
            @Override
            public void onClose() {
                leftImageView.setImageResource(R.drawable.title_bar_menu);
            }
        });
        slidingMenu.setOnOpenListener(new SlidingMenu.OnOpenListener() {
            @Override
            public void onOpen() {
                leftImageView.setImageResource(R.drawable.title_bar_back);
            }
        });
    }

    private void initHeader() {
        // checkCanDoRefresh always returns true, so a pull is allowed from any scroll position. A
        // pull reloads the stall count and the income but not the home data. Only loadIncome's
        // callbacks call refreshComplete, so the refresh header stays until the income request
        // ends.
        Utils.setupPullToRefresh(ptrFrame, new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                updateEmptyStall(TYPE_INIT);
                loadIncome();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return true;
            }
        });

        // Formats the cashier_id string resource with the user id from Utils.
        mCashierId.setText(getString(R.string.cashier_id, Utils.getUid()));
    }

    private void loadHomeData() {
        LogUtils.log("*******************start****************************");
        Map<String, Object> maps = new HashMap<String, Object>();
        maps.put("uid", Utils.getUid());
        maps.put("utype", Constants.UTYPE);
        // ct is the current time from MyUtil, sent along with the user id and Constants.UTYPE.
        maps.put("ct", MyUtil.getCurrentTime());

        NetUtils netUtils = new NetUtils(getContext(), "Main.index", maps, IndexBean.class);
        netUtils.disableAutoLoading();
        netUtils.setCallback(new NetUtils.OnMyRequest<IndexBean>() {
            @Override
            public void onSuccess(IndexBean bean) {
                // All three callbacks redraw the QR code before looking at the reply, so an empty
                // or failed reply still retries with whatever plid Utils already holds.
                refreshQrCode();
                if (null != bean) {
                    List<ParkLot> parkLots = bean.parklot;
                    // An empty lot list shows a toast and leaves both the stored lots and the
                    // previous selection unchanged.
                    if (parkLots.size() > 0) {
                        BaseApplication.getInstance().setParkLots(parkLots);
                        // Every lot with status 1 and ustatus 1 is selected and shown in turn, so
                        // with several matches the last one in the list stays selected and
                        // displayed. With no match the list is still stored, but nothing is
                        // selected or shown.
                        for (ParkLot parkLot : parkLots) {
                            if (parkLot.status == 1 && parkLot.ustatus == 1) {
                                BaseApplication.getInstance().setSelectedParkLot(parkLot);
                                showParkLot(parkLot);
                            }
                        }

                    } else ToastUtils.show(getContext(), " 获取主页数据失败 ");
                } else ToastUtils.show(getContext(), " 获取主页数据失败 ");
            }

            @Override
            public void onError(String ret, int code, String msg) {
                refreshQrCode();
                ToastUtils.show(getContext(), " 获取主页数据失败 " + msg);

            }

            @Override
            public void onFail(FailData failData) {
                refreshQrCode();
                ToastUtils.show(getContext(), " 获取主页数据失败 " + failData.getRawData());

            }
        });
        netUtils.execute();
    }

    private void showParkLot(ParkLot parkLot) {
        // The plid is stored in Utils before refreshQrCode, which builds its string from
        // Utils.getUidWithPlid. updateEmptyStall also sends the value read back through
        // Utils.getPlid.
        Utils.setPlid(parkLot.plid);
        mPlid.setText("停车场ID:" + parkLot.plid);
        mParklotName.setText(parkLot.plname);
        mTotalStall.setText(parkLot.allnum + "");
        mEmptyStall.setText(parkLot.empnum + "");
        refreshQrCode();
    }

    final void loadIncome() {
        Map<String, Object> maps = new HashMap<String, Object>();
        maps.put("uid", Utils.getUid());
        maps.put("usertoken", Utils.getUserToken());
        NetUtils netUtils = new NetUtils(getContext(), "Wallet.income", maps, IncomeBean.class);
        netUtils.disableAutoLoading();
        // This is the only request here that calls setTestServer(false) explicitly.
        netUtils.setTestServer(false);
        netUtils.setCallback(new NetUtils.OnMyRequest<IncomeBean>() {
            @Override
            public void onSuccess(IncomeBean bean) {
                // ptrFrame.refreshComplete() is called in all three callbacks, so both a pull and the initial
                // load reach it on every outcome.
                ptrFrame.refreshComplete();
                if (null != bean) {
                    showIncome(bean);
                }
            }

            @Override
            public void onError(String ret, int code, String msg) {
                ptrFrame.refreshComplete();
                ToastUtils.show(getContext(), " 更新收费员收入失败 ：" + msg);

            }

            @Override
            public void onFail(FailData failData) {
                ptrFrame.refreshComplete();
                ToastUtils.show(getContext(), " 更新收费员收入失败 ：" + failData.getRawData());

            }
        });
        netUtils.execute();
    }

    private void showIncome(IncomeBean bean) {

        // Each period's amount is formatted through the money_str string resource.
        mDayIncome.setText(getString(R.string.money_str, bean.daily));
        mWeekIncome.setText(getString(R.string.money_str, bean.weekly));
        mMonthIncome.setText(getString(R.string.money_str, bean.monthly));
    }

    @Override
    public void onBack() {
        // The user info is refreshed on every return, but the menu touch mode and the right button
        // are restored only while this fragment is the visible one.
        super.onBack();
        activity.refreshUserInfo();
        if (activity.isFragmentVisible(this)) {
            // onBack passes 1 and onLeave passes 2. The two calls must stay paired.
            slidingMenu.setTouchModeAbove(1);

            mTitleHeaderBar.setRightOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.pushFragmentToBackStack(LeftMenuCurrentBookOrderFragment.class, null);
                }
            });
        }
    }

    @Override
    public void onLeave() {
        super.onLeave();
        // Runs whenever another fragment is shown over this one; the empty right listener below
        // makes the button do nothing until onBack restores it.
        slidingMenu.setTouchModeAbove(2);

        mTitleHeaderBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause use the same page name, so the analytics page
        // interval starts on resume and ends on pause.
        MobclickAgent.onPageStart("HomeFragment_Screen");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HomeFragment_Screen");
    }

}
