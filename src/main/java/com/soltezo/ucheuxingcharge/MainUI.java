/*
 * Hosts the app's main screen: a fragment stack shown beside a left sliding menu, whose header
 * shows cached user details and whose entries each open a screen. onCreate registers a broadcast
 * receiver and builds the image loader. It then builds the menu and injects its views before
 * refreshUserInfo reads them, and pushes HomeFragment. When started from a notification, it also
 * shows the business dialog for the pushed type. Menu taps reach onClickEvent, which pushes the
 * chosen fragment and then toggles the menu. The receiver calls doReturnBack on the app update
 * action or turns on the message red dot on a push message, and opening the message entry clears
 * that dot.
 */
package com.soltezo.ucheuxingcharge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.soltezo.ucheuxingcharge.bean.BankBean;
import com.soltezo.ucheuxingcharge.fragment.HomeFragment;
import com.soltezo.ucheuxingcharge.fragment.LeftMenuCurrentBookOrderFragment;
import com.soltezo.ucheuxingcharge.fragment.LeftMenuCurrentOrderFragment;
import com.soltezo.ucheuxingcharge.fragment.LeftMenuMeFragment;
import com.soltezo.ucheuxingcharge.fragment.LeftMenuMyWalletFragment;
import com.soltezo.ucheuxingcharge.fragment.LeftMenuParkingFragment;
import com.soltezo.ucheuxingcharge.fragment.LeftMenu_HistoryOrders;
import com.soltezo.ucheuxingcharge.fragment.LeftMenu_Spitlot;
import com.soltezo.ucheuxingcharge.fragment.MessageFragment;
import com.soltezo.ucheuxingcharge.fragment.ShareFragment;
import com.soltezo.ucheuxingcharge.push.PushManager;
import com.soltezo.ucheuxingcharge.receiver.UcheUxingReceiver;
import com.soltezo.ucheuxingcharge.utils.BaseItem;
import com.soltezo.ucheuxingcharge.utils.NotifyManager;
import com.soltezo.ucheuxingcharge.utils.Utils;
import com.soltezo.ucheuxinglibs.util.CacheUtils;
import com.soltezo.ucheuxinglibs.util.LogUtils;
import com.soltezo.ucheuxinglibs.util.MyUtil;
import com.soltezo.ucheuxinglibs.util.UpdateUtils;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.app.CubeFragment;
import in.srain.cube.image.CubeImageView;
import in.srain.cube.image.ImageLoader;
import in.srain.cube.image.ImageLoaderFactory;
import in.srain.cube.image.impl.DefaultImageLoadHandler;
import in.srain.cube.mints.base.MintsBaseActivity;

public class MainUI extends MintsBaseActivity {
    /**
     * Static handle to the most recently created instance, assigned in onCreate, so other classes
     * can reach the activity without holding a reference.
     */
    public static MainUI INSTANCE;
    @InjectView(R.id.iv_frgmt_leftmeu_photo)
    CubeImageView leftMenuUserImage;
    @InjectView(R.id.tv_frgmt_leftmenu_name)
    TextView leftMenuUserName;
    @InjectView(R.id.tv_frgmt_leftmenu_code)
    TextView leftMenuUserId;
    private SlidingMenu slidingMenu;
    private View menuView;
    private ImageLoader imageLoader;
    public static final String EXTRA_DATA = "data";
    public static final String EXTRA_OTYPE = "otype";
    /**
     * Created and registered by registerUpdateReceiver at the start of onCreate, and unregistered
     * in onDestroy; the two calls must stay paired.
     */
    private UpdataBroadcast updateReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registering first means updateReceiver is already set by the time onDestroy unregisters
        // it.
        registerUpdateReceiver();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drawerlayout);
        Utils.sendReceiverBroadcast(UcheUxingReceiver.ACTION_TYPE.LOGIN);
        INSTANCE = this;
        // This loader is used later by refreshUserInfo for the head picture; the handler shows the
        // driver drawable while loading and on error, and rounds the image.
        imageLoader = ImageLoaderFactory.create(this);
        DefaultImageLoadHandler imageLoadHandler = new DefaultImageLoadHandler(this);
        imageLoadHandler.setLoadingResources(R.drawable.driver);
        imageLoadHandler.setImageRounded(true, 300f);
        imageLoadHandler.setErrorResources(R.drawable.driver);
        imageLoader.setImageLoadHandler(imageLoadHandler);
        // Builds the menu and fills its header; refreshUserInfo uses imageLoader, so the loader
        // must be configured before this call.
        initSlidingMenu();
        pushFragmentToBackStack(HomeFragment.class, null);
        /**push data*/
        PushManager.BusinessType oType = (PushManager.BusinessType) getIntent().getSerializableExtra(EXTRA_OTYPE);
        LogUtils.log(" otype : " + (oType == null ? "NULL" : oType));
        // Only a launch intent that carries a business type, as from a notification tap, shows the
        // dialog, and the data extra is passed through unchanged; a plain launch has no otype and
        // skips it.
        if (oType != null) {
            /**comefrom the notification */
            NotifyManager.showBusinessDialog(this, oType, getIntent().getSerializableExtra(EXTRA_DATA), false);
        }
    }

    /**
     * Returns the activity itself, for places that need an explicit Context, such as the dial
     * callback below.
     */
    public Context getActivityContext() {
        return this;
    }

    /**
     * True while the given fragment is the one on top of this activity's fragment stack.
     */
    public boolean isFragmentVisible(CubeFragment fragment) {
        return mCurrentFragment == fragment;
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.drawer_content;
    }

    @OnClick({R.id.iv_frgmt_leftmeu_photo, R.id.bookorders, R.id.stoprecords, R.id.mywallet, R.id.history_park, R.id.park, R.id.message_charge, R.id.callme, R.id.share,R.id.spitlot})
    public void onClickEvent(View view) {
        // All ten menu ids end here. After the matching branch runs, slidingMenu.toggle() at the
        // end closes the menu, which is open while its entries are tapped. This happens for every
        // id, including callme, which opens a confirmation dialog instead of pushing a screen.
        switch (view.getId()) {
            case R.id.iv_frgmt_leftmeu_photo:
                pushFragmentToBackStack(LeftMenuMeFragment.class, null);
                break;
            case R.id.bookorders:
                pushFragmentToBackStack(LeftMenuCurrentBookOrderFragment.class, null);
                break;
            case R.id.stoprecords:
                pushFragmentToBackStack(LeftMenuCurrentOrderFragment.class, null);
                break;
            case R.id.mywallet:
                pushFragmentToBackStack(LeftMenuMyWalletFragment.class, null);
                break;
            case R.id.history_park:
                pushFragmentToBackStack(LeftMenu_HistoryOrders.class, null);
                break;
            case R.id.park:
                pushFragmentToBackStack(LeftMenuParkingFragment.class, null);
                break;
            case R.id.message_charge:
                // Opening the message screen clears the red dot that a push broadcast turned on.
                setMessageDot(false); //屏蔽小红点
                pushFragmentToBackStack(MessageFragment.class, null);
                break;
            case R.id.callme:
                // Dials service_tel only from onPositive, so the call happens only after the user
                // confirms; the negative button has no callback and just closes the dialog.
                new MaterialDialog.Builder(this)
                        .title(getString(R.string.phonenumber))
                        .content("确定要拨打客服电话吗？")
                        .positiveText("确定")
                        .positiveColorRes(R.color.positive_btn_color)
                        .negativeText("取消")
                        .negativeColorRes(R.color.negative_btn_color)
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                MyUtil.dial(MainUI.this.getActivityContext(), MainUI.this.getString(R.string.service_tel));
                            }
                        })
                        .show();
                break;
            case R.id.share:
                pushFragmentToBackStack(ShareFragment.class, null);
                break;
            case R.id.spitlot:
                pushFragmentToBackStack(LeftMenu_Spitlot.class,null);
                break;
        }
        slidingMenu.toggle();
    }

    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }

    public void refreshMain() {
        // Delegates to the base activity's doReturnBack, the same call the update broadcast makes.
        doReturnBack();
    }

    private void initSlidingMenu() {
        slidingMenu = new SlidingMenu(this);
        slidingMenu.setMode(0);
        slidingMenu.setTouchModeAbove(1);
        slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
        slidingMenu.setShadowDrawable(R.drawable.shadow_menu);
        slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        slidingMenu.setFadeDegree(0.35f);
        slidingMenu.attachToActivity(this, 1);
        // The menu layout is inflated without a parent because SlidingMenu takes it as its menu
        // view below.
        menuView = LayoutInflater.from(this).inflate(R.layout.fragment_leftmenu_client, null);
        // Injects into menuView rather than the content view, since the header views live in the
        // menu layout; refreshUserInfo right after needs these fields to be set.
        ButterKnife.inject(this, menuView);
        slidingMenu.setMenu(menuView);
        refreshUserInfo();
    }

    /**
     * Fills the menu header from cached values. An empty realname shows a fixed new-user label, an
     * empty headpic shows the driver drawable, and an empty uid hides the id line. Example:
     * realname empty, headpic set, uid empty gives the label, the loaded picture and a hidden id.
     */
    public void refreshUserInfo() {
        String nickName = CacheUtils.getString(getActivityContext(), "realname", "");
        String headPic = CacheUtils.getString(getActivityContext(), "headpic", "");
        String userId = Utils.getUid();
        LogUtils.log(" nickName : " + nickName + " headPic ");
        if (TextUtils.isEmpty(nickName)) {
            leftMenuUserName.setText("新用户");

        } else {
            leftMenuUserName.setText(nickName);
        }
        if (TextUtils.isEmpty(headPic)) {
            leftMenuUserImage.setImageResource(R.drawable.driver);
        } else {
            leftMenuUserImage.loadImage(imageLoader, headPic);
        }
        if (TextUtils.isEmpty(userId)) {
            leftMenuUserId.setVisibility(View.INVISIBLE);
        } else {
            // employee_id is a format string, and the uid fills its argument.
            leftMenuUserId.setText(getString(R.string.employee_id, userId));
        }
    }

    /**
     * Handles the two actions registered in registerUpdateReceiver. The app update action calls
     * doReturnBack(), and a push message shows the message red dot.
     */
    public class UpdataBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(UpdateUtils.ACTION_UPDATE)) {
                // 本应用的更新
                MainUI.this.doReturnBack();
            } else if (intent.getAction().equals("com.tencent.android.tpush.action.PUSH_MESSAGE")) {
                setMessageDot(true);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports resume and pause to MobclickAgent analytics; this call pairs with the one in
        // onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made at the start of onCreate, so the receiver does not stay
        // bound to a destroyed activity.
        unregisterReceiver(updateReceiver);
    }

    @Override
    public void onBackPressed() {
        // When isMenuShowing() is true, Back only calls slidingMenu.toggle(). Default back handling runs only
        // otherwise.
        if (slidingMenu.isMenuShowing()) {
            slidingMenu.toggle();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 设置消息小红点
     *
     * @param visible
     */
    private void setMessageDot(boolean visible) {
        // Looks up the message entry among the activity's views and casts it to BaseItem, so the
        // layout must use BaseItem for message_charge.
        BaseItem baseItem = (BaseItem) this.findViewById(R.id.message_charge);
        baseItem.setRedPointVisible(visible);
    }

    /**注册广播 更新本应用*/
    public void registerUpdateReceiver() {
        updateReceiver = new UpdataBroadcast();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        // The filter listens for two actions, the app update and the push message, and onReceive
        // tells them apart by action string.
        filter.addAction(UpdateUtils.ACTION_UPDATE);
        filter.addAction("com.tencent.android.tpush.action.PUSH_MESSAGE");
        registerReceiver(updateReceiver, filter);
    }

    public BankBean bankBean = new BankBean();
}
