package com.soltezo.ucheuxingcharge.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.soltezo.ucheuxingcharge.MainUI;
import com.soltezo.ucheuxingcharge.R;
import com.soltezo.ucheuxingcharge.base.MyTitleBaseFragment;
import com.soltezo.ucheuxingcharge.utils.Utils;
import com.soltezo.ucheuxinglibs.util.CacheUtils;

import java.io.Serializable;

/**
 * 类的作用:我的 (opened from the avatar in the left menu). Shows the collector who is logged in,
 * the same user the menu header shows, and leads to the settings screen.
 */
public class LeftMenuMeFregment extends MyTitleBaseFragment<MainUI> {

    TextView mName;
    TextView mMobile;
    TextView mUid;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_leftmenu_me;
    }

    @Override
    public Serializable getArgument() {
        return "我的";
    }

    @Override
    public void initViews() {
        mName = (TextView) rootView.findViewById(R.id.me_name);
        mMobile = (TextView) rootView.findViewById(R.id.me_mobile);
        mUid = (TextView) rootView.findViewById(R.id.me_uid);

        rootView.findViewById(R.id.me_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainUI) activity).pushFragmentToBackStack(LeftMenu_Setting.class, null);
            }
        });

        showUser();
    }

    /**
     * The fragment is kept and entered again when the avatar is tapped once more, so the user is
     * read again then.
     */
    @Override
    public void onEnter(Object data) {
        super.onEnter(data);
        if (mName != null) {
            showUser();
        }
    }

    /**
     * Same fallbacks as the menu header: an empty name shows "新用户".
     */
    private void showUser() {
        String realname = CacheUtils.getString(activity, "realname", "");
        String mobile = Utils.getMobile();
        String uid = Utils.getUid();

        mName.setText(TextUtils.isEmpty(realname) ? "新用户" : realname);
        mMobile.setText(TextUtils.isEmpty(mobile) ? "未绑定" : mobile);
        mUid.setText(TextUtils.isEmpty(uid) ? "-" : uid);
    }
}
