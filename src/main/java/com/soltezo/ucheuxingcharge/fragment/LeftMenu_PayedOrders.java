package com.soltezo.ucheuxingcharge.fragment;

import com.soltezo.ucheuxingcharge.adapter.OrderAdapter;
import com.soltezo.ucheuxingcharge.bean.OrderInfos;
import com.soltezo.ucheuxingcharge.type.OrderType;
import com.soltezo.ucheuxingcharge.utils.NetUtils;
import com.soltezo.ucheuxingcharge.utils.Utils;
import com.soltezo.ucheuxinglibs.util.MyUtil;

import java.util.HashMap;
import java.util.Map;

public class LeftMenu_PayedOrders extends LeftMenu_BaseOrders{

    @Override
    public OrderAdapter createAdapter() {
        orderType = OrderType.PAY;
        return new OrderAdapter(getActivity(),orderType,orders);
    }

    /**
     * A refresh restarts at page 1 by resetting to 0 and incrementing. Otherwise the next page is
     * requested only while it does not pass totalPages: with 3 pages and page 3 loaded, the call
     * moves to 4 and sends nothing.
     */
    @Override
    public void loadData(boolean isRefresh) {
        // A failed request puts these back, so the counters stay in step with the rows shown.
        int lastPage = currentPage, lastTotal = totalPages;
        if(isRefresh){
            currentPage = 0;
            totalPages = 1;
        }
        currentPage ++;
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
            utils.setCallback(new LeftMenu_PayedOrders$1(this, isRefresh, lastPage, lastTotal));
            utils.execute();
        }
    }
}
