/*
 * Base list page with pull-to-refresh and load-more paging. onCreateView inflates base_listview,
 * makes its root layout swallow clicks, looks up the list, refresh frame, load-more container and
 * empty view, and configures the header and footer. Only after that does it call the subclass's
 * initViews. A pull gesture calls onRefresh and reaching the end of the list calls onLoadMore. A
 * subclass then loads data, sets page and pageCount, and calls refreshFinished and setAdapter to
 * update the footer and choose between the list and the empty view.
 */
package com.soltezo.ucheuxingcharge.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.soltezo.ucheuxingcharge.R;
import com.soltezo.ucheuxingcharge.utils.Constants;

import in.srain.cube.util.LocalDisplay;
import in.srain.cube.views.loadmore.LoadMoreContainer;
import com.soltezo.ucheuxingcharge.view.LoadMoreDefaultFooterView;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.header.StoreHouseHeader;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public abstract class BaseViewPagerAndRefresh extends BaseFragment {


    private PtrClassicFrameLayout ptrFrame;
    private LoadMoreListViewContainer loadMoreContainer;
    ListView listView;
    private View emptyView;
    public int page = 1;
    public int pageCount = 1;
    private LoadMoreDefaultFooterView footerView;

    /**
     * Replaces BaseFragment's path: the layout comes from base_listview instead of getLayoutResId,
     * and no ButterKnife injection happens here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createView(inflater, container);
        return view;
    }

    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.base_listview, container, false);
        bindLayoutClick(view);
        // bindViews must run before initViews so a subclass can use listView and the frames there.
        // Its setup also reads mainUI, which onAttach sets.
        bindViews(view);

        initViews();
        return view;
    }

    @Override
    public abstract void initViews();

    /**
     * Ends the refresh animation, shows the page position on the footer, and tells the container
     * whether more pages remain. Page 3 of 3 reports none left, so load-more stops. Page 2 of 3
     * reports more, so the next scroll to the end calls onLoadMore again.
     */
    public void refreshFinished() {
        getPtrFrame().refreshComplete();
        footerView.setPage(page, pageCount);
        if (page >= pageCount) {
            getLoadMoreContainer().loadMoreFinish(false, false);
        } else {
            getLoadMoreContainer().loadMoreFinish(false, true);
        }
    }

    /**
     * A null or empty adapter hides the list container and shows the empty view without being
     * attached, so the list keeps whatever adapter it had before. Only a non-empty adapter is set
     * on the list.
     */
    public void setAdapter(BaseAdapter adapter) {
        if (adapter == null) {
            setContentVisibility(false, true);
        } else {
            if (adapter.getCount() == 0) {
                setContentVisibility(false, true);
            } else {
                setContentVisibility(true, false);
                listView.setAdapter(adapter);
            }
        }
    }

    /**
     * The second flag controls the empty view; every call here passes the two flags as opposites.
     */
    private void setContentVisibility(boolean isHaveContent, boolean isHavaHouse) {

        if (isHaveContent) {
            loadMoreContainer.setVisibility(View.VISIBLE);
        } else {
            loadMoreContainer.setVisibility(View.GONE);
        }

        if (isHavaHouse) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }

    }

    public PtrClassicFrameLayout getPtrFrame() {
        return ptrFrame;
    }

    public LoadMoreListViewContainer getLoadMoreContainer() {
        return loadMoreContainer;
    }

    private void bindViews(View view) {
        listView = (ListView) view.findViewById(R.id.lv_base);
        ptrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.ptr_frame_layout);
        loadMoreContainer = (LoadMoreListViewContainer) view.findViewById(R.id.load_more_container);
        emptyView = view.findViewById(R.id.lv_base_nothave_data);
        setupRefresh();
        setupLoadMore();

    }

    private void bindLayoutClick(View view) {
        // swallow clicks on the layout
        view.findViewById(R.id.layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    //加载刷新
    private void setupRefresh() {
        // The header text cycles through Constants.mPtrPhrases, starting at index 0.
        final StoreHouseHeader header = new StoreHouseHeader(mainUI);
        header.setPadding(0, LocalDisplay.dp2px(15), 0, 0);
        header.initWithString(Constants.mPtrPhrases[0]);
        ptrFrame.refreshComplete();
        ptrFrame.addPtrUIHandler(new PtrUIHandler() {
            private int phraseIndex = 0;

            @Override
            public void onUIReset(PtrFrameLayout frame) {
                // Each reset moves to the next phrase and wraps by the array length. With 3
                // phrases, successive resets show index 1, then 2, then 0.
                String s = Constants.mPtrPhrases[(++phraseIndex) % Constants.mPtrPhrases.length];
                header.initWithString(s);
            }

            @Override
            public void onUIRefreshPrepare(PtrFrameLayout frame) {

            }

            @Override
            public void onUIRefreshBegin(PtrFrameLayout frame) {

            }

            @Override
            public void onUIRefreshComplete(PtrFrameLayout frame) {

            }

            @Override
            public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch,
                          byte status, PtrIndicator ptrIndicator) {
            }
        });
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onRefresh(frame);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when listView is scrolled to its top; the check uses
                // listView rather than the content view passed in.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }
        });
        ptrFrame.setLastUpdateTimeRelateObject(BaseViewPagerAndRefresh.this);
        ptrFrame.setHeaderView(header);
        ptrFrame.addPtrUIHandler(header);
        ptrFrame.setResistance(1.7f);
        ptrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        ptrFrame.setDurationToClose(200);
        ptrFrame.setDurationToCloseHeader(1000);

        // With pull-to-refresh off, a refresh starts when the finger is released past the
        // threshold rather than while it is still pulling.
        ptrFrame.setPullToRefresh(false);

        ptrFrame.setKeepHeaderWhenRefresh(true);

    }

    //加载更多
    private void setupLoadMore() {
        // The footer serves as both the load-more view and its UI handler; refreshFinished later
        // feeds it page numbers.
        footerView = new LoadMoreDefaultFooterView(mainUI);
        loadMoreContainer.setLoadMoreView(footerView);
        loadMoreContainer.setLoadMoreUIHandler(footerView);


        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {

                // Qualified with the outer class so the call reaches the fragment's abstract
                // onLoadMore, not this anonymous handler's own method.
                BaseViewPagerAndRefresh.this.onLoadMore(loadMoreContainer);

            }
        });

    }

    protected abstract void onLoadMore(LoadMoreContainer loadMoreContainer);

    protected abstract void onRefresh(PtrFrameLayout frame);
}
