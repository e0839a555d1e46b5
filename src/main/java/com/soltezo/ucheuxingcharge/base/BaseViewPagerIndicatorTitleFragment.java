/*
 * Titled page with a row of tabs above a pager of child fragments. createView inflates
 * base_viewpager_and_indicator, then bindViews asks the subclass for titles and keeps one adapter
 * across view rebuilds. It also links the tab indicator to the pager. The adapter takes its page
 * count and tab labels from the title list, and each page fragment from createPage. mainUI is read
 * from the activity in onCreate, before the parent's onCreate.
 */
package com.soltezo.ucheuxingcharge.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltezo.ucheuxingcharge.MainUI;
import com.soltezo.ucheuxingcharge.R;
import com.soltezo.ucheuxingcharge.view.TabPageIndicator;

import in.srain.cube.mints.base.TitleBaseFragment;

import java.util.List;

public abstract class BaseViewPagerIndicatorTitleFragment extends TitleBaseFragment {

    private List<String> titles;
    private MyViewPagerAdapter pagerAdapter;
    ViewPager viewPager;
    protected MainUI mainUI;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mainUI = (MainUI) getActivity();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.base_viewpager_and_indicator, container, false);
        bindViews(content);
        // swallow clicks on the layout
        content.findViewById(R.id.layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        return content;
    }

    private void bindViews(View view) {
        View v = view.findViewById(R.id.layout);
        viewPager = (ViewPager) view.findViewById(R.id.base_pager);
        TabPageIndicator indicator = (TabPageIndicator) view.findViewById(R.id.base_indicator);
        titles = getTitles();
        if (pagerAdapter == null) {
            // The adapter is given the activity's fragment manager, so page fragments are added
            // there rather than under this fragment.
            pagerAdapter = new MyViewPagerAdapter(getActivity().getSupportFragmentManager(), titles);
        } else {
            // On a rebuild the stored adapter keeps the title list it was built with. Freshly
            // fetched titles only reach it if getTitles returns that same list object.
            pagerAdapter.notifyDataSetChanged();
        }
        // A view built again (back from the back stack) gets the same adapter and binding.
        viewPager.setAdapter(pagerAdapter);
        indicator.setViewPager(viewPager);
        // Selecting a tab also sets the pager's current item to that position.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });


    }

    protected abstract List<String> getTitles();

    protected abstract BaseFragment createPage(int position);

    /**
     * Pages are built by createPage on demand. FragmentStatePagerAdapter may destroy off-screen
     * pages and save their state, then call getItem again when they come back.
     */
    private class MyViewPagerAdapter extends FragmentStatePagerAdapter {
        private List<String> titles;

        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * titles must be non-null before the pager asks for getCount.
         */
        public MyViewPagerAdapter(FragmentManager fm, List<String> titles) {
            this(fm);
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            return createPage(position);
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
