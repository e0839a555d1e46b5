/*
 * Shows the user's push message history in a pull-to-refresh list with load-more paging. initViews
 * builds one shared parameter map and one request object, and sends the first request at once.
 * Later refreshes and load-more calls change only the page entry and resend through the same
 * request. Every reply lands in requestListener, which stores the server's page count, replaces
 * the list on page 1 and appends on later pages. It clears the list when there is no history or
 * the request fails. The inherited page and pageCount counters are shared between the scroll
 * callbacks and that listener.
 */
package com.soltezo.ucheuxingcharge.fragment;

import com.soltezo.ucheuxingcharge.adapter.MessageAdapter;
import com.soltezo.ucheuxingcharge.base.BaseViewPagerAndRefresh;
import com.soltezo.ucheuxingcharge.utils.NetUtils;
import com.soltezo.ucheuxinglibs.bean.MessageBean;
import com.soltezo.ucheuxinglibs.util.CacheUtils;
import com.soltezo.ucheuxinglibs.util.MyUtil;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.request.FailData;
import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * 事件支持类
 */
public class MessageEvents extends BaseViewPagerAndRefresh {



    /**
     * Built once in setupRefresh and reused for every request. Only the page entry changes between
     * requests.
     */
    private Map<String,Object> requestParams;
    private NetUtils messageRequest;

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
        // Pull to refresh restarts at page 1, which makes the listener replace the messages rather
        // than append them.
        page = 1;
        if (pageCount == 1) {
            loadPage(page);
        } else {
            loadPage(page);
        }
    }

    @Override
    public void onLoadMore(LoadMoreContainer container) {
        // The inherited counter is raised before the request. The listener therefore sees a page
        // above 1 and appends the result.
        page++;
        if (page >= pageCount) {
            loadPage(page);
        } else {
            loadPage(page);
        }
    }

    private void loadPage(int page) {
        // The parameter shadows the field but carries the same value. Writing it into the shared
        // map is what selects the page on the server.
        requestParams.put("page", page);
        messageRequest.disableAutoLoading();
        // The callback is set again on every send, always to the same listener.
        messageRequest.setCallback(requestListener);
        messageRequest.sendRequest(requestParams, MessageBean.class);
    }

    private void setupRefresh() {
        // The null checks stop a repeated initViews call from rebuilding the map or sending a
        // second first-page request.
        if (requestParams == null) {
            requestParams = new HashMap<String, Object>();
            requestParams.put("usertoken", CacheUtils.getString(mainUI.getActivityContext(), "usertoken", ""));
            requestParams.put("account", MyUtil.getAccount(mainUI.getActivityContext()));
            requestParams.put("ctype", 2);
            requestParams.put("ptype", 2);
            requestParams.put("page", 1);
        }

        if (messageRequest == null) {
            messageRequest = new NetUtils(mainUI.getActivityContext(), "PushMsg.getPushHistory", requestParams, MessageBean.class);
            messageRequest.setCallback(requestListener);
            messageRequest.execute();
        }
    }

    MessageAdapter messageAdapter;

    /**
     * Assigned as a field initializer, so it already exists when initViews hands it to the first
     * request.
     */
    NetUtils.OnMyRequest<MessageBean> requestListener = new NetUtils.OnMyRequest<MessageBean>() {

        @Override
        public void onSuccess(MessageBean data) {
            if (data != null) {
                // pageCount is updated from every non-null reply, including replies for later
                // pages.
                pageCount = data.getPagenum();
                if (data.getPhistory() != null) {
                    // The first successful reply creates the adapter and attaches it, whatever the
                    // page number.
                    if (messageAdapter == null) {
                        messageAdapter = new MessageAdapter(mainUI, data.getPhistory());
                        setAdapter(messageAdapter);
                    } else {
                        if (page == 1) {
                            messageAdapter.setMessages(data.getPhistory());
                            // Shows the list again after a failure hid it.
                            setAdapter(messageAdapter);
                        } else
                            messageAdapter.appendMessages(data.getPhistory());
                    }
                } else {
                    // A reply without history clears the list.
                    setAdapter(null);
                }
            }
            // This also runs for null data, so the refresh or load-more indicator stops in every
            // success case.
            refreshFinished();
        }

        @Override
        public void onError(String code, int num, String msg) {
            refreshFinished();
            // Both errors and failures stop the indicator and drop the list. The next page-1
            // success attaches the same adapter again.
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
        MobclickAgent.onPageStart("Message_Events_Screen");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Message_Events_Screen");
    }
}
