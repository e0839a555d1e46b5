/*
 * Shows the user's current unpaid orders in a pull-to-refresh list that loads further pages on
 * demand. initViews wires the adapter and both gestures, fetches page one, and then builds the
 * footer. Every fetch goes through loadOrders, whose callbacks share currentPage and totalPages to
 * decide whether another page may be requested. Tapping a row opens one of two dialogs chosen by
 * the order's status, either confirming the order or marking it as escaped; each posts a request
 * and updates the row on success. The fragment listens on EventBus between initViews and onDestroy
 * to switch the empty-state layout.
 */
package com.soltezo.ucheuxingcharge.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.InjectView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.soltezo.ucheuxingcharge.MainUI;
import com.soltezo.ucheuxingcharge.R;
import com.soltezo.ucheuxingcharge.adapter.OrderAdapter;
import com.soltezo.ucheuxingcharge.base.BaseApplication;
import com.soltezo.ucheuxingcharge.base.MyTitleBaseFragment;
import com.soltezo.ucheuxingcharge.bean.OrderBean;
import com.soltezo.ucheuxingcharge.bean.OrderInfos;
import com.soltezo.ucheuxingcharge.push.PushManager;
import com.soltezo.ucheuxingcharge.type.CurrentOrderType;
import com.soltezo.ucheuxingcharge.type.OrderDataNotifyEvent;
import com.soltezo.ucheuxingcharge.type.OrderType;
import com.soltezo.ucheuxingcharge.utils.Constants;
import com.soltezo.ucheuxingcharge.utils.NetUtils;
import com.soltezo.ucheuxingcharge.utils.NotifyManager;
import com.soltezo.ucheuxingcharge.utils.Utils;
import com.soltezo.ucheuxinglibs.util.LogUtils;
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
 * 左侧列表,当前停车单
 */
public class LeftMenuCurrentOrderFragment extends MyTitleBaseFragment<MainUI> {

    @InjectView(R.id.lv_base)
    protected ListView mListView;

    @InjectView(R.id.ptr_frame_layout)
    protected PtrClassicFrameLayout ptrFrame;

    @InjectView(R.id.load_more_container)
    protected LoadMoreListViewContainer loadMoreListViewContainer;
    /**
     * Created in initLoadMore; it serves both as the load-more view and as its UI handler, and
     * every loadOrders callback writes the current page and page count to it.
     */
    protected LoadMoreDefaultFooterView footerView;

    /**
     * The same list instance is handed to the adapter at construction and again through setOrders;
     * refreshes clear and refill it in place rather than replacing it.
     */
    public List<OrderBean> orders;
    public OrderAdapter adapter;

    /**
     * Set to NORMAL in initViews; its value is sent as otype with every page request.
     */
    private CurrentOrderType currentOrderType;

    /**
     * Set to UNPAY in initViews; it selects the adapter's mode and decides which
     * OrderDataNotifyEvent instances this fragment reacts to.
     */
    private OrderType orderType;

    @Override
    public int getLayoutId() {
        return R.layout.base_listview;
    }

    @Override
    public Serializable getArgument() {
        return "当前停车订单";
    }

    @Override
    public void initViews() {
        // Paired with the unregister in onDestroy; without it EventBus would keep delivering
        // events to a destroyed fragment.
        EventBus.getDefault().register(this);

        currentOrderType = CurrentOrderType.NORMAL;
        orders = new ArrayList<>();

        orderType = OrderType.UNPAY;

        // The adapter receives the shared orders list and the single itemClickListener used by
        // every row.
        adapter = new OrderAdapter(getContext(), orderType, orders, itemClickListener);
        mListView.setAdapter(adapter);

        Utils.setupPullToRefresh(ptrFrame, new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                loadOrders(true);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list is already scrolled to its top;
                // otherwise the gesture scrolls the list.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }
        });

        // 第一次进入界面,直接加载数据
        loadOrders(true);

        // Builds footerView and the load-more handler, which every loadOrders callback depends on.
        initLoadMore();
    }

    /**
     * One-based number of the last page requested, where 0 means none yet; totalPages starts at 1
     * so the first request is always allowed, and is then replaced by the server's pagenum.
     */
    int currentPage = 0;
    int totalPages = 1;

    /**
     * With refresh set, paging restarts at page one and a successful response replaces the rows;
     * otherwise the next page is appended. Example: a refresh reporting pagenum 3 leaves
     * currentPage at 1; a load-more raises it to 2, and since 2 <= 3 page 2 is sent; once page 3
     * arrives, noMoreData becomes true.
     */
    private void loadOrders(final boolean refresh) {
        if (refresh) {
            currentPage = 0;
            totalPages = 1;
        }
        // Raised before the request so the callbacks see the page being fetched; both failure
        // callbacks step it back.
        currentPage++;

        // Once currentPage has passed totalPages, nothing is sent and no callback runs.
        if (currentPage <= totalPages) {
            Map<String, Object> params = new HashMap<>();
            params.put("plid", Utils.getPlid());
            params.put("puid", Utils.getUid());
            params.put("ct", MyUtil.getCurrentTime());
            params.put("usertoken", Utils.getUserToken());
            params.put("otype", currentOrderType.value);
            params.put("page", currentPage);

            NetUtils netUtils = new NetUtils(activity, "Order.current", params, OrderInfos.class);
            netUtils.setTestServer(false);
            netUtils.setCallback(new NetUtils.OnMyRequest<OrderInfos>() {

                @Override
                public void onSuccess(OrderInfos orderInfos) {
                    if (orderInfos != null) {

                        // Read from every response, so later load-more calls are checked against
                        // the server's latest page count.
                        totalPages = orderInfos.pagenum;

                        if (refresh) {
                            ptrFrame.refreshComplete();
                            // Cleared only after a successful refresh, so the old rows stay
                            // visible while the request is in flight.
                            orders.clear();
                        }

                        // The last page has arrived, e.g. page 3 of 3 (or the server has 0 pages). In
                        // that case load-more is told there is nothing further.
                        boolean noMoreData = currentPage >= totalPages;
                        loadMoreListViewContainer.loadMoreFinish(false, !noMoreData);

                        // New rows are appended to the shared list, which is then handed to the
                        // adapter through setOrders.
                        orders.addAll(orderInfos.orders);

                        setOrders(orders);

                        footerView.setPage(currentPage, totalPages);
                    } else if (refresh) {
                        ptrFrame.refreshComplete();
                    }
                }

                @Override
                public void onError(String key, int errCode, String errMsg) {
                    // A failed refresh empties the list instead of keeping the old rows.
                    if (refresh) {
                        ptrFrame.refreshComplete();
                        orders.clear();
                        setOrders(orders);
                    }

                    // The page was not had: a later load-more asks for it again.
                    currentPage--;
                    // After the rollback, a failed page 2 of 3 leaves currentPage at 1, and 1 < 3
                    // keeps load-more enabled so that page 2 is requested again.
                    loadMoreListViewContainer.loadMoreFinish(false, currentPage < totalPages);
                    footerView.setPage(currentPage, totalPages);
                    ToastUtils.show(getContext(), errMsg);
                }

                @Override
                public void onFail(FailData failData) {
                    if (refresh) {
                        ptrFrame.refreshComplete();
                        orders.clear();
                        setOrders(orders);
                    }

                    // The same rollback as onError, for a request that failed without a server
                    // error code.
                    currentPage--;
                    loadMoreListViewContainer.loadMoreFinish(false, currentPage < totalPages);
                    footerView.setPage(currentPage, totalPages);
                    ToastUtils.show(getContext(), " 获取当前订单失败: " + failData.getRawData());
                }
            });

            netUtils.execute();
        }
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The row position is read from the clicked view's tag and unboxed as an int, so the
            // tag must hold an Integer.
            final int pos = (int) v.getTag();
            final OrderBean bean = adapter.getOrder(pos);

            LogUtils.log(" pos : " + pos + bean.toString());

            // Status 0 through 9 opens the customer-confirmation dialog. Any other value,
            // including the 10 set after a confirmation and any negative status, opens the
            // escape-marking dialog instead.
            final int state = bean.status;

            // 客户确认界面
            if (state >= 0 && state < 10) {

                // The inflated view and the order go to NotifyDialogContentView, whose rootView
                // becomes the body of the dialog.
                View dialogView = inflater.inflate(R.layout.order_notify_dialog_view, null);

                new MaterialDialog.Builder(activity)
                        .positiveText("确认")
                        .positiveColorRes(R.color.positive_btn_color)
                        .customView(new NotifyManager.NotifyDialogContentView(dialogView, bean, resources, PushManager.BusinessType.ORDER).rootView, false)
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                Map<String, Object> params = new HashMap<>();

                                // Confirmation sends the signed-in user's uid, whereas the escape
                                // request below sends the order's puid.
                                params.put("oid", bean.oid);
                                params.put("uid", Utils.getUid());
                                params.put("utype", Constants.UTYPE);
                                params.put("ct", MyUtil.getCurrentTime());
                                params.put("usertoken", Utils.getUserToken());

                                NetUtils netUtils = new NetUtils(activity, "Order.parkuserconfirm", params);
                                netUtils.setTestServer(false);
                                netUtils.setJsonCallback(new NetUtils.GetRequestJsonData() {
                                    @Override
                                    public void onRawJson(JsonData rawdata) {
                                    }

                                    @Override
                                    public void onDataJson(JsonData data) {
                                        // Any ret other than 200 is reported as a network failure
                                        // before the nested data object is read.
                                        if(data.optInt("ret")!=200){
                                            ToastUtils.show(BaseApplication.getInstance(),"网络链接失败");
                                            return;
                                        }
                                        JsonData jd=data.optJson("data");
                                        // A nonzero code shows the server's msg; only code 0
                                        // reaches the result check.
                                        if(jd.optInt("code")!=0){
                                            Toast.makeText(activity,jd.optString("msg"),Toast.LENGTH_SHORT).show();
                                        }else{
                                            int result=jd.optInt("data");
                                            // Any result of zero or more counts as success; -444
                                            // shows a failure toast, and other negative values
                                            // show nothing.
                                            if(result>=0){

                                                ToastUtils.show(activity, "更新订单状态成功");

                                                //修改 该 条目 状态.
                                                bean.status=10;
                                                // The bean is changed in place and the adapter
                                                // notified, so the row redraws without reloading the
                                                // page, and its next tap falls into the escape
                                                // branch.
                                                adapter.notifyDataSetChanged();

                                            } else if (result== -444) {
                                                ToastUtils.show(activity, "更新订单状态失败 ");
                                            }
                                        }

                                    }
                                });
                                netUtils.execute();
                            }
                        })
                        .show();

                // 标记逃单界面
            }else {

                // A plain confirm dialog; only the positive button sends the request, and cancel
                // closes it without a request.
                new MaterialDialog.Builder(activity)
                        .title("提示")
                        .content("确定要标记为逃单吗？")
                        .positiveText("同意")
                        .positiveColorRes(R.color.positive_btn_color)
                        .negativeText("取消")
                        .negativeColorRes(R.color.negative_btn_color)
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                Map<String, Object> params = new HashMap<>();

                                params.put("oid", bean.oid);
                                params.put("uid", bean.puid);
                                params.put("ct", MyUtil.getCurrentTime());
                                params.put("utype", Constants.UTYPE);
                                params.put("usertoken", Utils.getUserToken());

                                NetUtils netUtils = new NetUtils(activity, "Order.escharge", params);
                                netUtils.setTestServer(false);
                                netUtils.setJsonCallback(new NetUtils.GetRequestJsonData() {
                                    @Override
                                    public void onRawJson(JsonData rawdata) {
                                    }

                                    @Override
                                    public void onDataJson(JsonData data) {
                                        if(data.optInt("ret")!=200){
                                            ToastUtils.show(activity, "标记失败");
                                            return;
                                        }
                                        JsonData jd=data.optJson("data");
                                        int result=jd.optInt("data");
                                        // Here -1 is the success value; anything else, including
                                        // 0, is reported as failure.
                                        if (result== -1) {
                                            ToastUtils.show(getContext(), "标记成功");
                                            // Only this row is removed locally; currentPage and
                                            // totalPages are left unchanged.
                                            adapter.removeOrder(bean);
                                        } else {
                                            ToastUtils.show(getContext(), "标记失败 ");
                                        }
                                    }
                                });
                                netUtils.execute();
                            }
                        })
                        .show();
            }
        }
    };


    /**
     * loadOrders calls this with the same shared list after each success and after each failed
     * refresh.
     */
    public void setOrders(List<OrderBean> orders) {
        adapter.setOrders(orders);
    }

    /**
     * When the container asks for more, loadOrders(false) appends the next page if one remains.
     */
    private void initLoadMore() {
        footerView = new LoadMoreDefaultFooterView(getContext());
        loadMoreListViewContainer.setLoadMoreView(footerView);
        loadMoreListViewContainer.setLoadMoreUIHandler(footerView);
        loadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadOrders(false);
            }
        });
    }

    /**
     * Called by EventBus on the main thread for each posted OrderDataNotifyEvent; null events are
     * ignored.
     */
    public void onEventMainThread(OrderDataNotifyEvent event) {
        if (event == null) {
            return;
        }

        // Only events for the UNPAY order type affect this list.
        if (orderType == event.orderType) {
            showEmptyState(event.hasData);
        }
    }

    /**
     * A true value means there is data, so the list container shows and the no-data layout hides;
     * false does the reverse.
     */
    private void showEmptyState(boolean show) {
        mNoDataLayout.setVisibility(show ? View.GONE : View.VISIBLE);
        loadMoreListViewContainer.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
