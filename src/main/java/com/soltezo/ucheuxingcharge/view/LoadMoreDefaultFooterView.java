/*
 * Extends the library footer so that a list can report its paging after any load, whether it
 * succeeded or failed.
 */
package com.soltezo.ucheuxingcharge.view;

import android.content.Context;

/**
 * The library's load-more footer, also told by the lists which page they have reached, after a
 * load that failed as well: it leaves "loading" and shows whether more pages remain.
 */
public class LoadMoreDefaultFooterView extends in.srain.cube.views.loadmore.LoadMoreDefaultFooterView {

    public LoadMoreDefaultFooterView(Context context) {
        super(context);
    }

    /**
     * The third argument of onLoadFinish is the "more pages remain" flag. For example, page 2 of 5
     * gives true and page 5 of 5 gives false; the empty flag is always false here.
     */
    public void setPage(int page, int pageCount) {
        onLoadFinish(null, false, page < pageCount);
    }
}
