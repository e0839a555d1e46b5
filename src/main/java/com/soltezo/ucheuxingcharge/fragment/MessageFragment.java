/*
 * Shows a titled two-tab pager for messages, taking tab titles from a string array and giving the
 * pager one child fragment per tab. createView makes both children first, and createPage later
 * returns those instances, caching each by tab index so that asking for a position again gives the
 * same object. detachRefreshLayouts passes a null frame to each child's onRefresh, so it needs
 * createView to have run. Page start and end are reported to Umeng analytics on resume and pause.
 */
package com.soltezo.ucheuxingcharge.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltezo.ucheuxingcharge.R;
import com.soltezo.ucheuxingcharge.base.BaseFragment;
import com.soltezo.ucheuxingcharge.base.BaseViewPagerIndicatorTitleFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息页面。包含消息和事件两个分页。
 */
public class MessageFragment extends BaseViewPagerIndicatorTitleFragment {
    private static final int TAB_MSG_INDEX = 0;
    private static final int TAB_EVENTS_INDEX = 1;
    private MessageMsg msgFragment;
    private MessageEvents eventsFragment;
    /**
     * Made lazily in createPage. It maps a tab index to the page first returned for it, so if
     * createView runs again, positions already cached keep their old children.
     */
    private Map<Integer, BaseFragment> fragmentCache;
    /**
     * Holds the last page createPage returned. A position other than 0 or 1 returns this
     * unchanged, which is null before any valid call.
     */
    private BaseFragment currentFragment = null;

    @Override
    protected List<String> getTitles() {
        return Arrays.asList(mainUI.getResources().getStringArray(R.array.message));
    }

    public void detachRefreshLayouts() {
        // For MessageMsg this sets page back to 1 and requests it again; both fields stay null
        // until createView runs.
        msgFragment.onRefresh(null);
        eventsFragment.onRefresh(null);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHeaderTitle(mainUI.getString(R.string.left_menu_my_message));
        msgFragment = new MessageMsg();
        eventsFragment = new MessageEvents();
        // The children exist before the base view is built, so createPage has non-null instances
        // to return and cache.
        return super.createView(inflater, container, savedInstanceState);
    }

    @Override
    protected BaseFragment createPage(int position) {
        if (fragmentCache == null) {
            fragmentCache = new HashMap<>();
        }
        switch (position) {
            case TAB_MSG_INDEX:
                if (fragmentCache.get(TAB_MSG_INDEX) != null) {
                    currentFragment = fragmentCache.get(TAB_MSG_INDEX);
                } else {
                    currentFragment = msgFragment;
                    fragmentCache.put(TAB_MSG_INDEX, currentFragment);
                }
                break;
            case TAB_EVENTS_INDEX:
                if (fragmentCache.get(TAB_EVENTS_INDEX) != null) {
                    currentFragment = fragmentCache.get(TAB_EVENTS_INDEX);
                } else {
                    currentFragment = eventsFragment;
                    fragmentCache.put(TAB_EVENTS_INDEX, currentFragment);
                }
                break;
        }
        return currentFragment;
    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MessageFragment_Screen");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MessageFragment_Screen");
    }
}
