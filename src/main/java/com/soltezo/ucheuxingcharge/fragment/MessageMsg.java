/*
 * Shows the paged push-message history in a pull-to-refresh list and loads page 1 when the views
 * are set up. setupRefresh fills one shared parameter map and builds the NetUtils request around
 * it; refresh and load-more then only change its page entry and resend. Every reply goes to
 * requestListener, which stores the server's page count, creates the adapter on the first non-null
 * list, replaces the list for page 1 and appends it for later pages. Errors, failures and a
 * missing list clear the adapter, and each callback ends the refresh.
 */
package com.soltezo.ucheuxingcharge.fragment;

import com.soltezo.ucheuxingcharge.adapter.MessageAdapter;
import com.soltezo.ucheuxingcharge.base.BaseViewPagerAndRefresh;
import com.soltezo.ucheuxingcharge.utils.NetUtils;
import com.soltezo.ucheuxinglibs.bean.MessageBean;
import com.soltezo.ucheuxinglibs.util.CacheUtils;
import com.soltezo.ucheuxinglibs.util.LogUtils;
import com.soltezo.ucheuxinglibs.util.MyUtil;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.request.FailData;
import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息
 */
public class MessageMsg extends BaseViewPagerAndRefresh {

    MessageAdapter adapter;
    private NetUtils netUtils;
    private Map<String, Object> requestParams;

    @Override
    public void initViews() {
        setupRefresh();
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public void onRefresh(PtrFrameLayout frame) {
        // Whatever pageCount holds, both branches reset to page 1 and send the same request; frame
        // may be null, as MessageFragment passes it.
        page = 1;
        if (pageCount == 1) {
            requestPage(page);
        } else {
            requestPage(page);
        }
    }
    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        // The page advances before the check, so with page 2 and pageCount 3 the call asks for
        // page 3; the same request is sent in either branch.
        page++;
        if (page >= pageCount) {
            //数据加载完成
            requestPage(page);
        } else {
            requestPage(page);
        }
    }
    private void requestPage(int page) {
        // Updates the shared map in place; requestParams must already exist, so setupRefresh has
        // to run first.
        requestParams.put("page", page);
        netUtils.disableAutoLoading();
        netUtils.setCallback(requestListener);
        netUtils.sendRequest(requestParams, MessageBean.class);
    }

    private void setupRefresh() {
        if (requestParams == null) {
            requestParams = new HashMap<>();
            // A missing token falls back to an empty string; the map is built once and reused for
            // every later page.
            requestParams.put("usertoken", CacheUtils.getString(mainUI, "usertoken", ""));
            requestParams.put("account", MyUtil.getAccount(mainUI));
            requestParams.put("ctype", 2);
            requestParams.put("ptype", 1);
            requestParams.put("page", 1);
        }
        if (netUtils == null) {
            netUtils = new NetUtils(mainUI, "PushMsg.getPushHistory", requestParams, MessageBean.class);
            netUtils.setCallback(requestListener);
            // The first request goes out here with page 1; the null checks keep a second initViews
            // from sending it again.
            netUtils.execute();
        }
    }

    private NetUtils.OnMyRequest<MessageBean> requestListener = new NetUtils.OnMyRequest<MessageBean>() {

        @Override
        public void onSuccess(MessageBean messageBean) {
            if (messageBean != null) {
                // Stored before the list check, so load-more sees the server's page total even
                // when phistory is null.
                pageCount = messageBean.getPagenum();
                LogUtils.d(messageBean.toString());
                if (messageBean.getPhistory() != null) {
                    // The first non-null list creates the adapter whatever page it came for; after
                    // that, page 1 replaces the contents and other pages append.
                    if (adapter == null) {
                        adapter = new MessageAdapter(mainUI, messageBean.getPhistory());
                        setAdapter(adapter);
                    } else {
                        if (page == 1) {
                            adapter.setMessages(messageBean.getPhistory());
                            // Shows the list again after a failure hid it.
                            setAdapter(adapter);
                        } else {
                            adapter.appendMessages(messageBean.getPhistory());
                        }
                    }
                } else {
                    // A reply without a list clears the shown adapter; a null reply leaves the
                    // adapter as it is and only ends the refresh.
                    setAdapter(null);
                }
            }
            refreshFinished();
        }

        @Override
        public void onError(String errorCode, int status_code, String errorMessage) {
            // Both failure paths end the refresh and clear the list; page keeps its value, so a
            // following load-more continues from it.
            refreshFinished();
            setAdapter(null);
        }

        @Override
        public void onFail(FailData failData) {
            refreshFinished();
            setAdapter(null);
        }

    };


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Message_Msg_Screen");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Message_Msg_Screen");
    }
}
