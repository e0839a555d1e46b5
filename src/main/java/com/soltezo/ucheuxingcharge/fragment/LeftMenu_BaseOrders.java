/*
 * Base for paged order lists. It owns the list, pull-to-refresh, load-more footer and empty-state
 * views, plus the order list and page counters that subclasses fill in. initViews registers with
 * EventBus, creates the list and the subclass's adapter, and fetches the first page. It then makes
 * a pull call loadData(true) and reaching the bottom call loadData(false). Subclasses supply
 * createAdapter and loadData and set orderType, which decides which OrderDataNotifyEvent posts
 * switch this fragment between its list and its empty view.
 */
package com.soltezo.ucheuxingcharge.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.InjectView;

import com.soltezo.ucheuxingcharge.R;
import com.soltezo.ucheuxingcharge.adapter.OrderAdapter;
import com.soltezo.ucheuxingcharge.base.BaseFragment;
import com.soltezo.ucheuxingcharge.bean.OrderBean;
import com.soltezo.ucheuxingcharge.type.OrderDataNotifyEvent;
import com.soltezo.ucheuxingcharge.type.OrderType;
import com.soltezo.ucheuxingcharge.utils.Utils;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import com.soltezo.ucheuxingcharge.view.LoadMoreDefaultFooterView;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public abstract class LeftMenu_BaseOrders extends BaseFragment {

    @InjectView(R.id.lv_base)
    ListView mListView;
    @InjectView(R.id.ptr_frame_layout)
    protected PtrClassicFrameLayout ptrFrame;
    @InjectView(R.id.no_data)
    protected FrameLayout mNoDataLayout;
    @InjectView(R.id.load_more_container)
    protected LoadMoreListViewContainer loadMoreListViewContainer;
    protected LoadMoreDefaultFooterView footerView;

    public List<OrderBean> orders;
    public OrderAdapter adapter;

    /**
     * In LeftMenu_EscapedOrders, currentPage counts the pages requested so far and starts at 0, so
     * the first request is for page 1. totalPages starts at 1 so that first request passes the
     * page check before the server reports the real count.
     */
    protected int totalPages = 1;
    protected int currentPage = 0;

    /**
     * Set by the subclass. LeftMenu_EscapedOrders sets it inside createAdapter. Events carrying a
     * different orderType are ignored.
     */
    public OrderType orderType;

    @Override
    public int getLayoutResId() {
        return R.layout.base_listview;
    }


    public abstract OrderAdapter createAdapter();

    @Override
    public void initViews() {
        EventBus.getDefault().register(this);
        // Created before createAdapter so that subclasses can hand this same list to their
        // adapter.
        orders = new ArrayList<OrderBean>();
        adapter = createAdapter();
        mListView.setAdapter(adapter);

        // Requests page one as soon as the views are bound, before the pull and load-more handlers
        // are attached.
        loadData(true);

        Utils.setupPullToRefresh(ptrFrame, new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData(true);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // pulling is allowed only when the list itself is scrolled to the top
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }
        });
        initLoadMore();

    }

    public void setOrders(List<OrderBean> data) {
        // Always passes the whole accumulated list to the adapter, not just the newest page.
        adapter.setOrders(data);
    }

    private void initLoadMore() {
        footerView = new LoadMoreDefaultFooterView(getActivity());

        // footerView acts both as the visible footer and as the handler the container updates
        // while loading.
        loadMoreListViewContainer.setLoadMoreView(footerView);
        loadMoreListViewContainer.setLoadMoreUIHandler(footerView);
        loadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // false means append the next page rather than start again from page one.
                loadData(false);
            }
        });
    }

    public abstract void loadData(boolean refresh);

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initViews. Without it, EventBus would keep a reference to the
        // destroyed fragment and keep delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    private void updateDataVisibility(boolean hasData) {
        // Exactly one of the two is visible: with no data the empty layout shows and the list
        // container hides.
        mNoDataLayout.setVisibility(hasData ? View.GONE : View.VISIBLE);
        loadMoreListViewContainer.setVisibility(hasData ? View.VISIBLE : View.GONE);
    }

    /**
     * EventBus delivers to methods named onEventMainThread on the main thread, so view visibility
     * can be changed directly here.
     */
    public void onEventMainThread(OrderDataNotifyEvent event) {
        if (event == null) return;
        if (this.orderType != event.orderType) return;
        updateDataVisibility(event.hasData);
    }
}
