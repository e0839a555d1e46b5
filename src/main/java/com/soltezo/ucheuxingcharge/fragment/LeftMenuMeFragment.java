/*
 * Profile page of the signed-in collector. initViews reads the real name from the cache and the
 * mobile and uid from Utils, then wires the settings entry. Nothing here writes state, so the page
 * only reflects what the login flow stored earlier.
 */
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
public class LeftMenuMeFragment extends MyTitleBaseFragment<MainUI> {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_leftmenu_me;
    }

    @Override
    public Serializable getArgument() {
        return "我的";
    }

    /**
     * Same fallback as the menu header: an empty name shows "新用户".
     */
    @Override
    public void initViews() {
        // The real name is cached under the key "realname". A value that is missing or empty both
        // end up as "新用户" on the next line.
        String realname = CacheUtils.getString(activity, "realname", "");
        ((TextView) rootView.findViewById(R.id.me_name)).setText(TextUtils.isEmpty(realname) ? "新用户" : realname);
        ((TextView) rootView.findViewById(R.id.me_mobile)).setText(Utils.getMobile());
        ((TextView) rootView.findViewById(R.id.me_uid)).setText(Utils.getUid());

        rootView.findViewById(R.id.me_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Settings opens with no data; it takes everything it needs from storage.
                activity.pushFragmentToBackStack(LeftMenu_Setting.class, null);
            }
        });
    }
}
