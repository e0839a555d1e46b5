package com.soltezo.ucheuxingcharge.view;

import android.content.Context;
import android.widget.TextView;

import in.srain.cube.views.loadmore.LoadMoreContainer;

/**
 * The library's load-more footer, told by the lists which page they have reached: while more
 * pages remain its text also shows "page/pageCount".
 */
public class LoadMoreDefaultFooterView extends in.srain.cube.views.loadmore.LoadMoreDefaultFooterView {

    private int page;
    private int pageCount;

    public LoadMoreDefaultFooterView(Context context) {
        super(context);
    }

    public void setPage(int page, int pageCount) {
        this.page = page;
        this.pageCount = pageCount;
    }

    @Override
    public void onLoadFinish(LoadMoreContainer container, boolean empty, boolean hasMore) {
        super.onLoadFinish(container, empty, hasMore);
        if (hasMore) {
            ((TextView) findViewById(in.srain.cube.R.id.cube_views_load_more_default_footer_text_view)).append(" (" + page + "/" + pageCount + ")");
        }
    }
}
