/*
 * Shows the user's parking lots in a pull-to-refresh list. initViews builds an adapter over an
 * empty list and makes a pull call loadParklots. onResume also calls loadParklots, so the list is
 * fetched again each time the fragment resumes. loadParklots sends the user id and token with the
 * ParkLot.getAllParkLot request. Each of its three callbacks ends the refresh animation and hands
 * the current list to the adapter, so a failed request keeps the rows already shown and adds a
 * toast.
 */
package com.soltezo.ucheuxingcharge.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.InjectView;

import com.soltezo.ucheuxingcharge.MainUI;
import com.soltezo.ucheuxingcharge.R;
import com.soltezo.ucheuxingcharge.adapter.ParklotAdapter;
import com.soltezo.ucheuxingcharge.base.MyTitleBaseFragment;
import com.soltezo.ucheuxingcharge.bean.ParklotList;
import com.soltezo.ucheuxingcharge.utils.NetUtils;
import com.soltezo.ucheuxingcharge.utils.Utils;
import com.soltezo.ucheuxinglibs.util.ToastUtils;

import in.srain.cube.request.FailData;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LeftMenuParkingFragment extends MyTitleBaseFragment<MainUI> {
    @InjectView(R.id.lv_base)
    protected ListView mListView;
    @InjectView(R.id.ptr_frame_layout)
    protected PtrClassicFrameLayout ptrFrame;

    private ParklotAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.base_listview;
    }

    @Override
    public Serializable getArgument() {
        return "停车场";
    }

    @Override
    public void initViews() {
        // The adapter starts on this empty list. Later results replace the field with the
        // response's list and reach the adapter through setParklots, not by changing this list in
        // place.
        parklots = new ArrayList<>();
        adapter = new ParklotAdapter(activity, parklots);
        adapter.setEmptyLayout(mNoDataLayout);
        mListView.setAdapter(adapter);

        Utils.setupPullToRefresh(ptrFrame, new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Runs when the user pulls far enough, and fetches the whole list again rather
                // than a page.
                loadParklots();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // pulling is allowed only when the list itself is scrolled to the top
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, not just the first, so returning from another screen shows
        // fresh data without a pull.
        loadParklots();
    }


    /**
     * Holds the last list received. A failed request or a null body leaves it unchanged.
     */
    List<ParklotList.ParklotEntity> parklots;

    final void loadParklots() {
        Map<String, Object> params = new HashMap<>();
        params.put("puid", Utils.getUid());
        params.put("usertoken", Utils.getUserToken());

        NetUtils netUtils = new NetUtils(activity, "ParkLot.getAllParkLot", params, ParklotList.class);
        netUtils.setTestServer(false);
        netUtils.setCallback(new NetUtils.OnMyRequest<ParklotList>() {
            @Override
            public void onSuccess(ParklotList parklotList) {
                ptrFrame.refreshComplete();
                // A null body keeps the previous list, so the adapter is refreshed with the same
                // rows.
                if (parklotList != null) {
                    parklots = parklotList.parklot;
                }
                showParklots(parklots);
            }

            @Override
            public void onError(String code, int type, String message) {
                ptrFrame.refreshComplete();
                showParklots(parklots);
                // The server's message is appended to the fixed failure text. The rows stay as
                // they were.
                ToastUtils.show(getActivity(), "获取车场列表失败 ！" + message);

            }

            @Override
            public void onFail(FailData failData) {
                ptrFrame.refreshComplete();
                showParklots(parklots);
                ToastUtils.show(getActivity(), "获取车场列表失败 ！" + failData.getRawData());
            }
        });
        netUtils.execute();
    }

    private void showParklots(List<ParklotList.ParklotEntity> parklots) {
        adapter.setParklots(parklots);
    }
}
