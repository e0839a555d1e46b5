/*
 * Shows the user's current booking orders in a paged list, where both pull-to-refresh and pull-up
 * load-more go through loadData, which requests one page of "Order.current" and merges it into the
 * orders list the adapter displays. The fields currentPage and totalPages are shared by both
 * paths: a refresh resets them, each request advances currentPage, and a failure steps it back.
 * initViews registers the fragment with EventBus and onDestroy unregisters it. A DepartureEvent
 * opens a confirmation dialog that posts "Order.leaveparklot" and removes the order from the list
 * on success, while a DataEvent switches between the list and the no-data view.
 */
package com.soltezo.ucheuxingcharge.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.InjectView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.soltezo.ucheuxingcharge.MainUI;
import com.soltezo.ucheuxingcharge.R;
import com.soltezo.ucheuxingcharge.adapter.BookOrderAdapter;
import com.soltezo.ucheuxingcharge.base.MyTitleBaseFragment;
import com.soltezo.ucheuxingcharge.bean.OrderBean;
import com.soltezo.ucheuxingcharge.bean.OrderInfos;
import com.soltezo.ucheuxingcharge.type.CurrentOrderType;
import com.soltezo.ucheuxingcharge.utils.Constants;
import com.soltezo.ucheuxingcharge.utils.NetUtils;
import com.soltezo.ucheuxingcharge.utils.Utils;
import com.soltezo.ucheuxinglibs.util.MyUtil;
import com.soltezo.ucheuxinglibs.util.ToastUtils;

import de.greenrobot.event.EventBus;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.views.loadmore.LoadMoreContainer;
import com.soltezo.ucheuxingcharge.view.LoadMoreDefaultFooterView;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 菜单中的当前订单下的预定订单
 */
public class LeftMenuCurrentBookOrderFragment extends MyTitleBaseFragment<MainUI> {


    /**
     * loadData increments currentPage before each request, so currentPage holds the page just
     * requested, starting at 1; a failed request steps it back.
     */
    int currentPage = 0;
    /**
     * Starting at 1 lets the first request pass the currentPage > totalPages check; each
     * successful response overwrites it with the server's pagenum.
     */
    int totalPages = 1;
    @InjectView(R.id.lv_base)
    protected ListView mListView;
    @InjectView(R.id.ptr_frame_layout)
    protected PtrClassicFrameLayout ptrFrame;
    /**
     * This is the same list object handed to the adapter, so it is cleared and refilled in place
     * rather than replaced.
     */
    public List<OrderBean> orders;
    public BookOrderAdapter adapter;
    /**
     * Set to BOOK in initViews, and its value is sent as "otype" on every page request.
     */
    private CurrentOrderType orderType;
    @InjectView(R.id.load_more_container)
    protected LoadMoreListViewContainer loadMoreListViewContainer;
    /**
     * Created in initLoadMore, which initViews calls before the first loadData, so every response
     * callback can call setPage on it.
     */
    protected LoadMoreDefaultFooterView footerView;

    @Override
    public int getLayoutId() {
        // This layout must contain lv_base, ptr_frame_layout and load_more_container, which the
        // injector binds.
        return R.layout.base_listview;
    }

    @Override
    public Serializable getArgument() {
        return "当前预定";
    }

    @Override
    public void initViews() {
        // Without this registration neither onEventMainThread handler would receive events.
        EventBus.getDefault().register(this);

        orderType = CurrentOrderType.BOOK;

        orders = new ArrayList<OrderBean>();
        adapter = new BookOrderAdapter(getActivity(), orders); // 当前预定
        mListView.setAdapter(adapter);

        // 下拉刷新的响应
        Utils.setupPullToRefresh(ptrFrame, new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData(true);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull-down refresh is allowed only when the list itself can be pulled down,
                // that is, when it is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }
        });

        // 上拉加载更多的响应
        initLoadMore();

        // 刷新界面
        loadData(true);
    }

    /**
     * 加载当前的订单
     *
     * @param refresh
     */
    private void loadData(final boolean refresh) {

        // Resetting to 0 and 1 makes the increment below request page 1 again.
        if (refresh) {
            currentPage = 0;
            totalPages = 1;
        }


        currentPage += 1;

        // For example, after page 3 of 3 has loaded, another load-more makes currentPage 4 and
        // returns here without sending a request or calling any callback.
        if (currentPage > totalPages) {// 数据已经完全加载
            return;
        }

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("plid", Utils.getPlid());
        params.put("puid", Utils.getUid());
        params.put("ct", MyUtil.getCurrentTime());
        params.put("usertoken", Utils.getUserToken());

        params.put("otype", orderType.value);
        // The page sent is the value just incremented, so the first request asks for page 1.
        params.put("page", currentPage);


        // The callbacks run after the request completes, which is why refresh is captured as final
        // to decide whether the list must be cleared.
        final NetUtils netUtils = new NetUtils(activity, "Order.current", params, OrderInfos.class);
        netUtils.setTestServer(false);
        netUtils.setCallback(new NetUtils.OnMyRequest<OrderInfos>() {
            @Override
            public void onError(String key, int errorCode, String message) {
                // On a failed refresh the list is emptied instead of keeping the rows from the
                // previous load.
                if (refresh) {
                    ptrFrame.refreshComplete();
                    orders.clear();
                    setOrders(orders);
                }
                // The page was not had: a later load-more asks for it again.
                currentPage--;
                loadMoreListViewContainer.loadMoreFinish(false, currentPage < totalPages);
                footerView.setPage(currentPage, totalPages);
                ToastUtils.show(getActivity(), message);
            }

            @Override
            public void onSuccess(OrderInfos data) {
                // A null response changes nothing but ending a refresh.
                if (data != null) {
                    totalPages = data.pagenum;
                    // Gives the adapter the server time reported for this request.
                    adapter.currentDate = netUtils.getServerTime();
                    if (refresh) {
                        ptrFrame.refreshComplete();
                        // Clearing only once a response has arrived keeps the old rows visible
                        // while the refresh is in flight.
                        orders.clear();
                    }
                    // The second argument is true while pages remain (page 2 of 3) and false on
                    // the last page (or with 0 pages).
                    loadMoreListViewContainer.loadMoreFinish(false, currentPage < totalPages);
                    // A load-more appends its page after the rows already shown.
                    orders.addAll(data.orders);
                    setOrders(orders);
                    footerView.setPage(currentPage, totalPages);
                } else if (refresh) {
                    ptrFrame.refreshComplete();
                }
            }

            @Override
            public void onFail(FailData failData) {
                if (refresh) {
                    ptrFrame.refreshComplete();
                    orders.clear();
                    setOrders(orders);
                }

                currentPage--;
                loadMoreListViewContainer.loadMoreFinish(false, currentPage < totalPages);
                footerView.setPage(currentPage, totalPages);
                // Unlike onError, the toast shows the raw failure data rather than a server
                // message.
                ToastUtils.show(getActivity(), " 获取当前订单失败: " + failData.getRawData());
            }
        });
        netUtils.execute();
    }

    public void setOrders(List<OrderBean> orders) {
        adapter.setOrders(orders);
    }

    /**
     * 上拉加载更多
     */
    private void initLoadMore() {
        footerView = new LoadMoreDefaultFooterView(getActivity());
        loadMoreListViewContainer.setLoadMoreView(footerView);
        // The footer acts as both the load-more view and its UI handler, so it reflects the
        // container's loading state; setPage additionally updates its page display.
        loadMoreListViewContainer.setLoadMoreUIHandler(footerView);
        loadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer frame) {
                // Load-more never resets paging; it always asks for the page after currentPage.
                loadData(false);
            }
        });
    }


    /**
     * 设置没有数据的提示是否显示 以及可以刷新还是可以上拉加载
     *
     * @param hasData
     */
    public void setNoDataVisible(boolean hasData) {
        // hasData true shows the list container and hides the no-data layout, and false does the
        // reverse.
        mNoDataLayout.setVisibility(hasData ? View.GONE : View.VISIBLE);
        loadMoreListViewContainer.setVisibility(hasData ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Carries the order the user wants to leave the lot with, and is handled by the
     * onEventMainThread overload below.
     */
    public static class DepartureEvent {
        public OrderBean order;

        public DepartureEvent(OrderBean order) {
            this.order = order;
        }

    }


    public static class EnteranceEvent {
        public OrderBean order;

        public EnteranceEvent(OrderBean order) {
            this.order = order;
        }

    }


    /**
     * Only the positive button sends the request; cancelling leaves the order unchanged.
     */
    public void onEventMainThread(DepartureEvent event) {
        final OrderBean order = event.order;

        new MaterialDialog.Builder(activity)
                .title("提示")
                .content("确定离场吗?")
                .negativeText("取消")
                .negativeColorRes(R.color.negative_btn_color)
                .positiveText("确定")
                .positiveColorRes(R.color.positive_btn_color)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        Map<String, Object> params = new HashMap<String, Object>();
                        // Identifies the order by oid and the user by uid, utype and token.
                        params.put("oid", order.oid);
                        params.put("uid", Utils.getUid());
                        params.put("utype", Constants.UTYPE);
                        params.put("usertoken", Utils.getUserToken());

                        NetUtils netUtils = new NetUtils(activity, "Order.leaveparklot", params);
                        netUtils.setTestServer(false);
                        netUtils.setJsonCallback(new NetUtils.GetRequestJsonData() {
                            @Override
                            public void onRawJson(JsonData rawData) {

                            }

                            @Override
                            public void onDataJson(JsonData jsonData) {
                                // The reply is nested: the outer ret must be 200, then a negative
                                // data.code is a server refusal shown through its msg, and
                                // otherwise data.data holds the new order status.
                                int ret = jsonData.optInt("ret");
                                if (ret != 200) {
                                    ToastUtils.show(activity, "更改订单状态失败");
                                } else {
                                    JsonData data = jsonData.optJson("data");
                                    int code = data.optInt("code");
                                    if (code < 0) {
                                        ToastUtils.show(activity, data.optString("msg"));
                                        // Code -444 also removes the order from the list, in
                                        // addition to showing the server's message.
                                        if (code == -444) {
                                            adapter.removeOrder(order);
                                        }
                                    } else {
                                        int status = data.optInt("data");
                                        // Only status 80 counts as success and removes the row;
                                        // any other status shows the failure toast.
                                        if (status == 80) {
                                            adapter.removeOrder(order);
                                            ToastUtils.show(getActivity(), "更改订单状态成功");
                                        } else {
                                            ToastUtils.show(getActivity(), "更改订单状态失败 ");
                                        }
                                    }

                                }

                            }
                        });
                        netUtils.execute();
                    }
                })
                .show();

    }

    /**
     * The event's flag decides whether the list or the no-data layout is visible.
     */
    public void onEventMainThread(DataEvent event) {
        setNoDataVisible(event.hasData);
    }

    public static class DataEvent {
        boolean hasData;

        public DataEvent(boolean hasData) {
            this.hasData = hasData;
        }
    }
}
