/*
 * Edits the server addresses the app uses and saves them. initViews fills three fields from the
 * stored values and hooks the save button. save checks the api url, then the push host, then the
 * port, in that order; the first failure shows a toast and returns. Only when all three pass are
 * the api url and the push address written, so a rejected entry leaves every stored value
 * unchanged.
 */
package com.soltezo.ucheuxingcharge.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.soltezo.ucheuxingcharge.MainUI;
import com.soltezo.ucheuxingcharge.R;
import com.soltezo.ucheuxingcharge.base.MyTitleBaseFragment;
import com.soltezo.ucheuxingcharge.utils.Utils;
import com.soltezo.ucheuxinglibs.util.CacheUtils;
import com.soltezo.ucheuxinglibs.util.ToastUtils;

import java.io.Serializable;

/**
 * 类的作用:开发者选项 (opened from the home page once developer mode is on). Shows and edits the
 * server settings the app reads: the HTTP api address (cache "api_url", read by NetUtils on every
 * request) and the push socket address (Utils.saveTollSocketAddress, read when the push connection
 * is made).
 */
public class DeveloperFragment extends MyTitleBaseFragment<MainUI> {

    /**
     * Shown when nothing is cached; the same default NetUtils falls back to.
     */
    private static final String DEFAULT_API_URL = "http://api.parking.example/App/?service=";

    /**
     * These are bound in initViews, so save can only run after it.
     */
    EditText mApiUrl;
    EditText mSocketUrl;
    EditText mSocketPort;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_developer;
    }

    @Override
    public Serializable getArgument() {
        return "开发者选项";
    }

    @Override
    public void initViews() {
        mApiUrl = (EditText) rootView.findViewById(R.id.developer_api_url);
        mSocketUrl = (EditText) rootView.findViewById(R.id.developer_socket_url);
        mSocketPort = (EditText) rootView.findViewById(R.id.developer_socket_port);

        rootView.findViewById(R.id.developer_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        // If a url was saved here before, it is shown; otherwise the default is shown.
        mApiUrl.setText(CacheUtils.getString(activity, "api_url", DEFAULT_API_URL));
        mSocketUrl.setText(Utils.getTollSocketUrl());
        mSocketPort.setText(Utils.getTollSocketPort());
    }

    /**
     * Nothing is stored unless all three values pass the checks.
     */
    void save() {
        String apiUrl = mApiUrl.getText().toString().trim();
        if (TextUtils.isEmpty(apiUrl)) {
            ToastUtils.show(activity, "请输入接口地址!");
            return;
        }

        String socketUrl = mSocketUrl.getText().toString().trim();
        if (TextUtils.isEmpty(socketUrl)) {
            ToastUtils.show(activity, "请输入推送地址!");
            return;
        }

        // A port that is not a number becomes -1, so it fails the same range check as a port that
        // is out of range. For example, "abc" gives -1 and is rejected, "70000" is above 65535 and
        // is rejected, and "8080" is stored.
        int port;
        try {
            port = Integer.parseInt(mSocketPort.getText().toString().trim());
        } catch (NumberFormatException e) {
            port = -1;
        }
        if (port <= 0 || port > 65535) {
            ToastUtils.show(activity, "请输入正确的推送端口!");
            return;
        }

        // The api url and the push address are stored separately; a connection that is already
        // open keeps its old address until it reconnects.
        CacheUtils.putString(activity, "api_url", apiUrl);
        Utils.saveTollSocketAddress(socketUrl, port);
        ToastUtils.show(activity, "保存成功");
    }
}
