/*
 * Shows the app version and three contact rows. Tapping tel dials the service number after a
 * confirmation dialog, tapping wechat copies that row's text to the clipboard, and tapping website
 * opens the site through a VIEW intent. initViews fills in the version text and fetches the
 * clipboard service that the wechat branch uses, so it must have run before that row is tapped.
 */
package com.soltezo.ucheuxingcharge.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.soltezo.ucheuxingcharge.MainUI;
import com.soltezo.ucheuxingcharge.R;
import com.soltezo.ucheuxingcharge.base.MyTitleBaseFragment;
import com.soltezo.ucheuxingcharge.view.AboutMeItem;
import com.soltezo.ucheuxinglibs.util.MyUtil;
import com.soltezo.ucheuxinglibs.util.ToastUtils;

import java.io.Serializable;

public class AboutMeFragment extends MyTitleBaseFragment<MainUI> {

    @InjectView(R.id.version)
    TextView mVersion;


    private ClipboardManager clipboardManager;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_about_me;
    }

    @Override
    public Serializable getArgument() {
        return "关于我们";
    }

    @Override
    public void initViews() {
        // The version name from MyUtil is the single format argument of the version_str resource.
        mVersion.setText(resources.getString(R.string.version_str, MyUtil.getVersionName(activity)));

        clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);


    }

    @OnClick({R.id.website, R.id.wechat, R.id.tel})
    public void onContactClick(View v) {
        switch (v.getId()) {
            case R.id.tel:
                // Dialing happens only from the positive button. Choosing the negative button or
                // dismissing the dialog does nothing.
                new MaterialDialog.Builder(activity)
                        .title(getString(R.string.phonenumber))
                        .content("确定要拨打客服电话吗？")
                        .positiveText("确定")
                        .positiveColorRes(R.color.positive_btn_color)
                        .negativeText("取消")
                        .negativeColorRes(R.color.negative_btn_color)
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                MyUtil.dial(getContext(), getString(R.string.service_tel));
                            }
                        })
                        .show();


                break;

            case R.id.wechat:
                // The cast requires the wechat view to be an AboutMeItem. Its getContent text is
                // copied under the clip label "item".
                ClipData clipData = ClipData.newPlainText("item", ((AboutMeItem) v).getContent());
                clipboardManager.setPrimaryClip(clipData);
                ToastUtils.show(activity, "已复制!");
                break;

            case R.id.website:
                Uri uri = Uri.parse("http://" + activity.getResources().getString(R.string.website));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                break;
        }
    }
}
