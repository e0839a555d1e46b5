/*
 * Hosts the history-order tabs in a view pager. createView builds one paid-orders fragment and one
 * escaped-orders fragment and indexes them by tab position before the base class builds the pager.
 * Tab titles come from the stophistorydeals string array, whose order must match the indices: paid
 * at 0, escaped at 1.
 */
package com.soltezo.ucheuxingcharge.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltezo.ucheuxingcharge.R;
import com.soltezo.ucheuxingcharge.base.BaseFragment;
import com.soltezo.ucheuxingcharge.base.BaseViewPagerIndicatorTitleFragment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LeftMenu_HistoryOrders extends BaseViewPagerIndicatorTitleFragment {
    public static final int TAB_PAYED = 0x02;
    public static final int TAB_ESCAPED = 0x01;
    private final int payedIndex = 0;
    private final int escapedIndex = 1;

    private LeftMenu_EscapedOrders escapedFragment;
    private LeftMenu_PayedOrders payedFragment;
    private Map<Integer, LeftMenu_BaseOrders> fragments;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHeaderTitle(R.string.title_history_orders);
        escapedFragment = new LeftMenu_EscapedOrders();
        payedFragment = new LeftMenu_PayedOrders();
        // Filled before super.createView builds the pager. createPage then returns these same two
        // instances for positions 0 and 1, and null for any other position.
        fragments = new HashMap<>();
        fragments.put(payedIndex,payedFragment);
        fragments.put(escapedIndex,escapedFragment);
        return super.createView(inflater, container, savedInstanceState);
    }

    @Override
    protected List<String> getTitles() {
        String[] stophistory = getResources().getStringArray(R.array.stophistorydeals);
        return Arrays.asList(stophistory);
    }

    @Override
    protected BaseFragment createPage(int position) {
        return fragments.get(position);
    }
}
