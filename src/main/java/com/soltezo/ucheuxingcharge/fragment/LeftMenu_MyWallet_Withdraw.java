/*
 * Hosts the two withdrawal pages, to Alipay and to a bank card, in a titled view pager. onEnter
 * stores the balance passed in, and createView hands it to both pages through one Bundle.
 * createPage returns the page for each tab index. Going back also asks the bank-card page to
 * reload its bank details.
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

public class LeftMenu_MyWallet_Withdraw extends BaseViewPagerIndicatorTitleFragment {

    /**
     * Sent as the withdrawal type in the request; the Alipay page sends 1.
     */
    public final static int WITHDRAW_TYPE_ALIPAY = 1;
    public final static int WITHDRAW_TYPE_BANK_CARD = 2;
    /**
     * These are compile-time constants, which lets them serve as case labels in createPage.
     */
    private final int alipayIndex = 0;
    private final int bankCardIndex = 1;

    private LeftMenu_MyWallet_Withdraw_ToAlipay alipayFragment;
    private LeftMenu_MyWallet_Withdraw_ToBankCard bankCardFragment;
    private float balance;

    @Override
    public void onEnter(Object obj) {
        super.onEnter(obj);
        if (obj != null) {
            // obj is unboxed from a Float. A null argument keeps the earlier balance, which is 0
            // on first entry.
            balance = (float) obj;
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHeaderTitle(R.string.title_withdraw);
        // Both pages share one Bundle, so they read the same balance, taken when the content view
        // is built. onEnter has to run before this.
        Bundle args = new Bundle();
        args.putFloat("balance", balance);
        alipayFragment = new LeftMenu_MyWallet_Withdraw_ToAlipay();
        alipayFragment.setArguments(args);
        bankCardFragment = new LeftMenu_MyWallet_Withdraw_ToBankCard();
        bankCardFragment.setArguments(args);
        return super.createView(inflater, container, savedInstanceState);
    }

    @Override
    protected List<String> getTitles() {
        return Arrays.asList(getResources().getStringArray(R.array.withdraw));
    }

    @Override
    public void onBack() {
        super.onBack();
        // bankCardFragment is set in createView, so this call depends on the view having been
        // built.
        bankCardFragment.loadBankInfo();
    }

    @Override
    protected BaseFragment createPage(int position) {
        BaseFragment fragment = null;
        switch (position) {
            case alipayIndex:
                fragment = alipayFragment;
                break;
            case bankCardIndex:
                fragment = bankCardFragment;
                break;
        }
        return fragment;
    }
}
