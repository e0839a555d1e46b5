/*
 * Settings screen in the side menu. initViews shows the app version and posts a delayed handler
 * message, and QrCodeCallback answers that message by drawing a QR code of the cached download URL
 * into qrCode. onClick opens the FAQ and agreement web pages from cached URLs, opens the about
 * page or the app rating, or asks before logging out. On confirmation, LogoutCallback clears the
 * user, announces the logout and closes the activity.
 */
package com.soltezo.ucheuxingcharge.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.soltezo.ucheuxingcharge.MainUI;
import com.soltezo.ucheuxingcharge.R;
import com.soltezo.ucheuxingcharge.base.MyTitleBaseFragment;
import com.soltezo.ucheuxingcharge.bean.SettingBean;
import com.soltezo.ucheuxingcharge.receiver.UcheUxingReceiver;
import com.soltezo.ucheuxingcharge.utils.CreateQRImage;
import com.soltezo.ucheuxingcharge.utils.Utils;
import com.soltezo.ucheuxinglibs.bean.WebViewBean;
import com.soltezo.ucheuxinglibs.util.CacheUtils;
import com.soltezo.ucheuxinglibs.util.MyUtil;
import com.soltezo.ucheuxinglibs.util.ToastUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 类的作用:菜单设置界面
 */
public class LeftMenu_Setting extends MyTitleBaseFragment<MainUI> {

    @InjectView(R.id.download_iv)
    ImageView qrCode;
    @InjectView(R.id.version)
    TextView mVersion;
    /**
     * Draws the QR code through QrCodeCallback when the delayed message from initViews
     * arrives.
     */
    private Handler handler = new Handler(new QrCodeCallback(this));

    Map<String, SettingBean.SettingEntry> settingEntries = new HashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.leftmenu_settting;
    }

    @Override
    public Serializable getArgument() {
        // The title string resource id is returned as a boxed Integer, which is Serializable.
        return R.string.title_settting;
    }

    @Override
    public void initViews() {
        // The version name is taken from the running app and put into the version_str format.
        mVersion.setText(resources.getString(R.string.version_str, MyUtil.getVersionName(activity)));
        // QrCodeCallback ignores the message code, so any message posted to this handler
        // redraws the QR code; the 500 ms delay lets initViews return first.
        handler.sendEmptyMessageDelayed(1, 500);
    }


    @OnClick({R.id.FAQ,
            R.id.user_aggrement,
            R.id.about,
            R.id.rating_me,
            R.id.exit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.FAQ://常见问题
                // An empty string is used when no FAQ URL has been cached, and the web view is
                // still pushed with it.
                String questionUrl = CacheUtils.getString(activity, "question", "");
                WebViewBean questionBean = new WebViewBean(WebViewBean.OPEN_WEB_TAG.OTHER, questionUrl, "常见问题");
                activity.pushFragmentToBackStack(WebViewFragment.class, questionBean);
                break;

            case R.id.user_aggrement://用户使用协议
                // Same pattern as the FAQ row, using the cached "useagree" URL and its own page
                // title.
                String url = CacheUtils.getString(activity, "useagree", "");
                WebViewBean webBean = new WebViewBean(WebViewBean.OPEN_WEB_TAG.OTHER, url, "各种协议");
                activity.pushFragmentToBackStack(WebViewFragment.class, webBean);
                break;

            case R.id.rating_me://为我评分
                MyUtil.rateApp(activity);
                break;

            case R.id.about://关于我们
                activity.pushFragmentToBackStack(AboutMeFragment.class, null);
                break;

            // Asks for confirmation first; logging out and closing the activity happen only in
            // LogoutCallback.
            case R.id.exit://退出登录
                new MaterialDialog.Builder(activity)
                        .title("提示")
                        .content("确定要退出程序？")
                        .positiveText("确定")
                        .positiveColorRes(R.color.positive_btn_color)
                        .negativeText("取消")
                        .negativeColorRes(R.color.negative_btn_color)
                        .callback(new LogoutCallback(this)).show();
                break;
        }
    }

    static class QrCodeCallback implements Handler.Callback {
        final LeftMenu_Setting setting;

        QrCodeCallback(final LeftMenu_Setting setting) {
            this.setting = setting;
        }

        @Override
        public boolean handleMessage(Message message) {
            // Falls back to an empty string when no download URL is cached; it is passed to
            // CreateQRImage as is.
            String downUrl = CacheUtils.getString(this.setting.activity, "downurl", "");
            CreateQRImage createQRImage = new CreateQRImage();
            createQRImage.createQRCode(downUrl,this.setting.qrCode);
            // Returning true marks the message as handled, so the Handler does not pass it to any
            // handleMessage override.
            return true;
        }
    }

    static class LogoutCallback extends MaterialDialog.ButtonCallback {
        final LeftMenu_Setting setting;

        LogoutCallback(final LeftMenu_Setting setting) {
            this.setting = setting;
        }

        @Override
        public void onPositive(MaterialDialog dialog) {
            // Steps run in this order: clear the stored user, broadcast LOGOUT, reset plid, then
            // show the toast while the activity still exists. Finishing the activity comes last.
            super.onPositive(dialog);
            Utils.clearUser();
            Utils.sendReceiverBroadcast(UcheUxingReceiver.ACTION_TYPE.LOGOUT);
            Utils.setPlid("");
            ToastUtils.show(this.setting.getActivity(), "已退出登录");
            MyUtil.onLogout(setting.getActivity());
            setting.activity.finish();
        }
    }
}
