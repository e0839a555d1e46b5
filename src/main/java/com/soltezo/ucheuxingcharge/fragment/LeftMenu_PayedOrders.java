/*
 * Shows the user's paid orders as a paged list built on LeftMenu_BaseOrders. loadData asks
 * Order.history for one page at a time, sending the page number it has just moved to. PageCallback
 * writes the reply back into the fragment's shared currentPage, totalPages and orders, then
 * redraws the list and the footer. A refresh restarts at page one and swaps the list only once the
 * reply arrives. A failure restores the counters saved before the request.
 */
package com.soltezo.ucheuxingcharge.fragment;

import com.soltezo.ucheuxingcharge.adapter.OrderAdapter;
import com.soltezo.ucheuxingcharge.bean.OrderBean;
import com.soltezo.ucheuxingcharge.bean.OrderInfos;
import com.soltezo.ucheuxingcharge.type.OrderType;
import com.soltezo.ucheuxingcharge.utils.NetUtils;
import com.soltezo.ucheuxingcharge.utils.Utils;
import com.soltezo.ucheuxinglibs.util.CollectionUtils;
import com.soltezo.ucheuxinglibs.util.MyUtil;
import com.soltezo.ucheuxinglibs.util.ToastUtils;

import in.srain.cube.request.FailData;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LeftMenu_PayedOrders extends LeftMenu_BaseOrders{

    @Override
    public OrderAdapter createAdapter() {
        // orderType is set here before the adapter is built, since the adapter receives it in its
        // constructor.
        orderType = OrderType.PAY;
        return new OrderAdapter(getActivity(),orderType,orders);
    }

    @Override
    public void loadData(boolean isRefresh) {
        // A failed request puts these back, so the counters stay in step with the rows shown.
        int lastPage = currentPage, lastTotal = totalPages;
        if(isRefresh){
            // With currentPage 0 and totalPages 1, the increment below gives page 1 and the guard
            // passes.
            currentPage = 0;
            totalPages = 1;
        }
        currentPage ++;
        // Past the last page no request is sent, but currentPage keeps its increment; for example
        // 3 of 3 becomes 4 with nothing loaded.
        if(currentPage <= totalPages){

            Map<String,Object> data = new HashMap<>();
            data.put("plid",Utils.getPlid());
            data.put("puid",Utils.getUid());
            data.put("otype",1);
            data.put("ct",MyUtil.getCurrentTime());
            data.put("page",currentPage);
            data.put("usertoken",Utils.getUserToken());
            NetUtils utils = new NetUtils(mainUI,"Order.history",data, OrderInfos.class);
            utils.setTestServer(false);
            // The counters from before this call go to the callback so onError and onFail can
            // restore them.
            utils.setCallback(new PageCallback(this, isRefresh, lastPage, lastTotal));
            utils.execute();
        }
    }

    /**
     * Reply handler for one Order.history page; refresh says whether the list is replaced or appended
     * to, and a failure puts back the page counters from before the request.
     */
    static class PageCallback implements NetUtils.OnMyRequest<OrderInfos> {
        final LeftMenu_PayedOrders fragment;
        final boolean refresh;
        final int lastPage;
        final int lastTotal;

        PageCallback(final LeftMenu_PayedOrders fragment, final boolean refresh, int lastPage, int lastTotal) {
            this.fragment = fragment;
            this.refresh = refresh;
            this.lastPage = lastPage;
            this.lastTotal = lastTotal;
        }

        @Override
        public void onError(String code, int num, String msg) {
            if(this.refresh){fragment.ptrFrame.refreshComplete();}
            this.fragment.currentPage = lastPage;
            this.fragment.totalPages = lastTotal;
            // hasMore comes from the restored counters, so more loading stays possible when pages
            // were left before the failed request.
            this.fragment.loadMoreListViewContainer.loadMoreFinish(false, lastPage < lastTotal);
            this.fragment.footerView.setPage(this.fragment.currentPage,this.fragment.totalPages);
            ToastUtils.show(this.fragment.getActivity(),msg);
        }

        @Override
        public void onFail(FailData failData) {
            if(this.refresh){fragment.ptrFrame.refreshComplete();}
            this.fragment.currentPage = lastPage;
            this.fragment.totalPages = lastTotal;
            this.fragment.loadMoreListViewContainer.loadMoreFinish(false, lastPage < lastTotal);
            this.fragment.footerView.setPage(this.fragment.currentPage,this.fragment.totalPages);
            ToastUtils.show(this.fragment.getActivity(), "获取已经支付订单失败 " + failData.getRawData());
        }

        @Override
        public void onSuccess(OrderInfos infos) {
            if(infos != null){
                // The server's page count replaces totalPages on every successful page, not only
                // on a refresh.
                this.fragment.totalPages = infos.pagenum;
                // The old rows are cleared only now, so they stay visible while the refresh
                // request is in progress.
                if(this.refresh){this.fragment.ptrFrame.refreshComplete();this.fragment.orders.clear();}
                // Page 2 of 3 gives true; page 3 of 3 (or of 0 pages) gives false.
                boolean hasMore = this.fragment.currentPage < this.fragment.totalPages;
                this.fragment.loadMoreListViewContainer.loadMoreFinish(false,hasMore);
                List<OrderBean> pageOrders = infos.orders;
                if(!CollectionUtils.isEmpty(pageOrders)){
                    Iterator<OrderBean> iterator = pageOrders.iterator();
                    while (iterator.hasNext()){
                        OrderBean order = iterator.next();
                        // Orders with status 98 are removed from the reply's list before it is
                        // appended, so they never reach the adapter.
                        if(order.status == 98){iterator.remove();}
                    }
                    this.fragment.orders.addAll(pageOrders);
                }
                // The adapter is redrawn even when the page had no orders.
                this.fragment.setOrders(this.fragment.orders);
                this.fragment.footerView.setPage(this.fragment.currentPage,this.fragment.totalPages);
            }else if(this.refresh){this.fragment.ptrFrame.refreshComplete();}
        }
    }
}
