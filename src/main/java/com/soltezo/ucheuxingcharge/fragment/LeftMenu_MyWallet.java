/*
 * Shows wallet details as two pager tabs, income and withdrawal. Each tab is a
 * LeftMenu_MyWallet_Base whose only difference is the DetailType returned by its anonymous
 * subclass. Titles come from the mywallet string array in tab order.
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
import java.util.List;

public class LeftMenu_MyWallet extends BaseViewPagerIndicatorTitleFragment {

    /**
     * Being final with constant initialisers makes these constant expressions, which the switch
     * below needs for its case labels.
     */
    private final int incomeIndex = 0;
    private final int withdrawIndex = 1;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHeaderTitle(R.string.title_income_payment_detail);
        return super.createView(inflater, container, savedInstanceState);
    }

    @Override
    protected List<String> getTitles() {
        String[] titles = getResources().getStringArray(R.array.mywallet);
        return Arrays.asList(titles);
    }

    @Override
    protected BaseFragment createPage(int position) {
        // Each call builds a new page object. Positions other than 0 and 1 return null.
        BaseFragment fragment = null;
        switch (position) {
            case incomeIndex:
                fragment = new LeftMenu_MyWallet_Base() {
                    @Override
                    public DetailType getDetailType() {
                        return DetailType.INCOME;
                    }
                };
                break;
            case withdrawIndex:
                fragment = new LeftMenu_MyWallet_Base() {
                    @Override
                    public DetailType getDetailType() {
                        return DetailType.WITHDRAW;
                    }
                };
                break;
        }
        return fragment;
    }
}
