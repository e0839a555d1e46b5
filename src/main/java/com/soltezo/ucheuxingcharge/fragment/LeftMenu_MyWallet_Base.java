/*
 * Shows one paged list of wallet records, income or withdrawals, with pull-to-refresh and
 * load-more; each subclass picks the kind through getDetailType. initViews builds the adapter over
 * the shared items list, loads page 1, and wires the pull-to-refresh header and the load-more
 * footer, both of which call requestData. requestData keeps currentPage and totalPages in step,
 * posts the request, and on reply appends rows (or replaces them on a refresh), then updates the
 * footer and load-more state. The no-data layout changes only when a DataNotifyEvent of the same
 * type arrives on the EventBus, which the fragment joins in initViews and leaves in onDestroyView.
 */
package com.soltezo.ucheuxingcharge.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.InjectView;

import com.soltezo.ucheuxingcharge.R;
import com.soltezo.ucheuxingcharge.adapter.IncomeWithdrawAdapter;
import com.soltezo.ucheuxingcharge.base.BaseFragment;
import com.soltezo.ucheuxingcharge.bean.IncomeWithdrawBean;
import com.soltezo.ucheuxingcharge.bean.IncomeWithdrawInfo;
import com.soltezo.ucheuxingcharge.utils.NetUtils;
import com.soltezo.ucheuxingcharge.utils.Utils;
import com.soltezo.ucheuxinglibs.util.CollectionUtils;
import com.soltezo.ucheuxinglibs.util.MyUtil;
import com.soltezo.ucheuxinglibs.util.ToastUtils;

import de.greenrobot.event.EventBus;

import in.srain.cube.request.FailData;
import in.srain.cube.views.loadmore.LoadMoreContainer;
import com.soltezo.ucheuxingcharge.view.LoadMoreDefaultFooterView;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class LeftMenu_MyWallet_Base extends BaseFragment {

    @InjectView(value = R.id.ptr_frame_layout)
    protected PtrClassicFrameLayout ptrFrame;
    @InjectView(value = R.id.no_data)
    protected FrameLayout mNoDataLayout;
    @InjectView(value = R.id.load_more_container)
    protected LoadMoreListViewContainer loadMoreListViewContainer;
    @InjectView(value = R.id.lv_base)
    ListView mListView;
    private IncomeWithdrawAdapter adapter;
    /**
     * The list this fragment owns and hands to the adapter; setListData passes the same list back
     * after each change.
     */
    List<IncomeWithdrawBean> items;

    /**
     * totalPages starts at 1 so that the first request for page 1 passes the currentPage <=
     * totalPages check before the server has reported a count.
     */
    protected int totalPages = 1;
    protected int currentPage = 0;

    protected LoadMoreDefaultFooterView footerView;
    private DetailType detailType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.base_listview;
    }

    @Override
    public void initViews() {
        // Registering first lets DataNotifyEvent posts reach onEventMainThread; onDestroyView
        // undoes it.
        EventBus.getDefault().register(this);
        // detailType has to be set before the adapter is built and before requestData picks the
        // request type.
        detailType=getDetailType();
        items = new ArrayList<>();

        adapter = new IncomeWithdrawAdapter(getActivity(), items,detailType);

        mListView.setAdapter(adapter);

        // Loads page 1 as a refresh, so the reply replaces rows rather than appending them.
        requestData(true);

        Utils.setupPullToRefresh(ptrFrame, new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                requestData(true);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }
        });
        initLoadMore();
    }

    private void requestData(final boolean isPtr) {
        // A failed request puts these back, so the counters stay in step with the rows shown.
        final int lastPage = currentPage, lastTotal = totalPages;
        // A refresh starts over: the counters go to 0 and 1, so the increment below asks for page
        // 1.
        if (isPtr) {
            currentPage = 0;
            totalPages = 1;
        }
        currentPage++;
        // Example: a load-more with currentPage 2 and totalPages 3 asks for page 3; with
        // currentPage 3 of 3 the counter goes to 4 and no request is sent.
        if (currentPage <= totalPages) {

         // 1 = income, 2 = withdraw
         int wtype= detailType==DetailType.INCOME?1:2;


            Map<String, Object> map = new HashMap<String, Object>();
            map.put("uid", Utils.getPlid());
            map.put("type", wtype);
            map.put("page", currentPage);
            map.put("ct", MyUtil.getCurrentTime());
            map.put("usertoken", Utils.getUserToken());

            NetUtils netUtils = new NetUtils(mainUI, "Wallet.chargeCsm", map, IncomeWithdrawInfo.class);
            netUtils.setTestServer(false);
            netUtils.setCallback(new NetUtils.OnMyRequest<IncomeWithdrawInfo>() {

                @Override
                public void onSuccess(IncomeWithdrawInfo t) {
                    if (t != null) {
                        // Each success replaces the local page count with the server's, so the
                        // next load-more is checked against it.
                        totalPages = t.totalpg;
                        if (isPtr) {
                            ptrFrame.refreshComplete();
                            // Rows are cleared only once the reply arrives, so the old list stays
                            // visible while the refresh runs.
                            items.clear();
                        }
                        // Page 1 of 3 reports more, page 3 of 3 (or of 0 pages) reports none.
                        boolean hasMore = currentPage < totalPages;
                        loadMoreListViewContainer.loadMoreFinish(false, hasMore);

                        List<IncomeWithdrawBean> csInfo = t.csInfo;
                        // An empty or missing page adds no rows, but the adapter and footer are
                        // still updated.
                        if (!CollectionUtils.isEmpty(csInfo)) {
                            items.addAll(csInfo);
                        }
                        setListData(items);
                        footerView.setPage(currentPage, totalPages);

                    } else if (isPtr) {
                        ptrFrame.refreshComplete();
                    }
                }

                @Override
                public void onError(String key, int retCode, String errorMsg) {
                    if (isPtr) {
                        ptrFrame.refreshComplete();
                    }
                    // Example: a failed load-more of page 3 of 3 sets the counter back to 2, so
                    // hasMore is true and the next scroll asks for page 3 again.
                    currentPage = lastPage;
                    totalPages = lastTotal;
                    loadMoreListViewContainer.loadMoreFinish(false, currentPage < totalPages);
                    // The footer is updated on failure too, with the pages shown.
                    footerView.setPage(currentPage, totalPages);

                    ToastUtils.show(getActivity(),errorMsg);
                }

                @Override
                public void onFail(FailData failData) {
                    if (isPtr) {
                        ptrFrame.refreshComplete();
                    }
                    currentPage = lastPage;
                    totalPages = lastTotal;
                    loadMoreListViewContainer.loadMoreFinish(false, currentPage < totalPages);
                    footerView.setPage(currentPage, totalPages);
                    // The toast adds the raw failure data to a fixed message.
                    ToastUtils.show(getActivity()," 获取收支详情失败：" + failData.getRawData());
                }
            });
            netUtils.execute();
        }
    }

    public void setListData(List<IncomeWithdrawBean> list) {
        // The adapter gets the same items list each time, not a copy made here.
        adapter.setItems(list);
    }

    private void initLoadMore() {
        // The footer serves as both the load-more view and its UI handler, and setPage shows how
        // far through the pages the list is.
        footerView = new LoadMoreDefaultFooterView(getActivity());
        loadMoreListViewContainer.setLoadMoreView(footerView);
        loadMoreListViewContainer.setLoadMoreUIHandler(footerView);
        loadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                requestData(false);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * hasData true shows the list container and hides the no-data layout; false does the reverse.
     */
    private void updateEmptyState(boolean hasData) {
        mNoDataLayout.setVisibility(hasData ? View.GONE : View.VISIBLE);
        loadMoreListViewContainer.setVisibility(hasData ? View.VISIBLE : View.GONE);
    }


    public enum DetailType {
        INCOME,
        WITHDRAW;
    }

    /**
     * Posted on the EventBus to tell the fragment of one detail type whether it has data. The
     * no-argument constructor leaves hasData false and detailType null.
     */
    public static class DataNotifyEvent {

        public DataNotifyEvent() {

        }

        public DataNotifyEvent(boolean hasData, DetailType detailType) {
            this.hasData = hasData;
            this.detailType = detailType;
        }

        public DetailType detailType;
        public boolean hasData;


        @Override
        public String toString() {
            return "OrderDataNotifyEvent{" + "hasData=" + hasData + ", otype=" + detailType + '}';
        }
    }

    /**
     * EventBus calls this on the main thread because of its name; null events and events for the
     * other detail type are ignored.
     */
    public void onEventMainThread(DataNotifyEvent event) {
        if (event == null) {
            return;
        }
        if (detailType == event.detailType) {
            updateEmptyState(event.hasData);
        }
    }

    /**
     * Read once in initViews; the value fixes the request type and the adapter mode for this view.
     */
    public abstract DetailType getDetailType();
}
