/*
 * Loads the escaped-order history page by page with the Order.history request and appends each
 * page to the shared order list. loadData(true) resets the counters and clears the rows once the
 * answer arrives. loadData(false) asks for the next page. Success stores the server's page count
 * and updates the load-more footer. An error or failure restores the counters saved before the
 * request, so the next attempt asks for the same page.
 */
package com.soltezo.ucheuxingcharge.fragment;

import com.soltezo.ucheuxingcharge.adapter.OrderAdapter;
import com.soltezo.ucheuxingcharge.bean.OrderInfos;
import com.soltezo.ucheuxingcharge.type.OrderType;
import com.soltezo.ucheuxingcharge.utils.NetUtils;
import com.soltezo.ucheuxingcharge.utils.Utils;
import com.soltezo.ucheuxinglibs.util.MyUtil;
import com.soltezo.ucheuxinglibs.util.ToastUtils;

import in.srain.cube.request.FailData;

import java.util.HashMap;
import java.util.Map;

public class LeftMenu_EscapedOrders extends LeftMenu_BaseOrders {

    @Override
    public OrderAdapter createAdapter() {
        // orderType must be set before the adapter is built, because the adapter receives it and
        // the base class filters events by it.
        orderType = OrderType.ESCAPED;
        return new OrderAdapter(getActivity(), orderType, orders);
    }

    @Override
    public void loadData(final boolean refresh) {
        // A failed request puts these back, so the counters stay in step with the rows shown.
        final int lastPage = currentPage, lastTotal = totalPages;
        if (refresh) {
            currentPage = 0;
            totalPages = 1;
        }
        currentPage++;
        // Example: after page 3 of 3, currentPage becomes 4 and the method returns without sending
        // anything. A refresh always passes, since it makes currentPage 1 against a totalPages of
        // 1.
        if (currentPage > totalPages) return;

        Map<String, Object> params = new HashMap<>();
        params.put("plid", Utils.getPlid());
        params.put("puid", Utils.getUid());
        params.put("otype", 2);
        params.put("ct", MyUtil.getCurrentTime());
        params.put("usertoken", Utils.getUserToken());
        // Sent 1-based: the first request after a refresh carries page 1.
        params.put("page", currentPage);

        NetUtils netUtils = new NetUtils(mainUI, "Order.history", params, OrderInfos.class);
        netUtils.setTestServer(false);
        netUtils.setCallback(new NetUtils.OnMyRequest<OrderInfos>() {

            @Override
            public void onSuccess(OrderInfos orderInfos) {
                if (orderInfos != null) {
                    // Taken from every response, so a later page can change how far load-more may
                    // go.
                    totalPages = orderInfos.pagenum;

                    if (refresh) {
                        ptrFrame.refreshComplete();
                        // Rows are cleared only once the new first page has arrived, so a failed
                        // refresh keeps the old rows on screen.
                        orders.clear();
                    }
                    // False once the last page has arrived, e.g. page 3 of 3 (or of 0 pages).
                    boolean loadNext = currentPage < totalPages;
                    loadMoreListViewContainer.loadMoreFinish(false, loadNext);
                    orders.addAll(orderInfos.orders);
                    setOrders(orders);

                    footerView.setPage(currentPage, totalPages);
                } else if (refresh) {
                    // A null body still ends the pull animation. The counters stay advanced and
                    // the rows are unchanged.
                    ptrFrame.refreshComplete();
                }
            }

            @Override
            public void onError(String code, int type, String message) {
                if (refresh) {
                    ptrFrame.refreshComplete();
                }
                // Example: if the request for page 3 fails, currentPage goes back to 2, so the
                // next load-more asks for page 3 again.
                currentPage = lastPage;
                totalPages = lastTotal;
                loadMoreListViewContainer.loadMoreFinish(false, currentPage < totalPages);
                footerView.setPage(currentPage, totalPages);
                ToastUtils.show(getActivity(), message);
            }

            @Override
            public void onFail(FailData failData) {
                if (refresh) {
                    ptrFrame.refreshComplete();
                }
                currentPage = lastPage;
                totalPages = lastTotal;
                loadMoreListViewContainer.loadMoreFinish(false, currentPage < totalPages);
                footerView.setPage(currentPage, totalPages);
                ToastUtils.show(getActivity(), "获取逃单失败 " + failData.getRawData());
            }
        });
        netUtils.execute();

    }
}
