/*
 * Shows a swipeable intro of full-page images with a circle indicator, and an enter button visible
 * only on the last page. onCreate must bind the views before building the image list and attaching
 * the adapter, indicator and page listener, in that order. Pressing enter records in the cache
 * that the first run is over, starts the launch intent and closes this screen. Resume and pause
 * are reported to the analytics agent for session tracking.
 */
package com.soltezo.ucheuxingcharge;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.soltezo.ucheuxingcharge.base.BaseApplication;
import com.soltezo.ucheuxingcharge.utils.Utils;
import com.soltezo.ucheuxingcharge.view.CirclePageIndicator;
import com.soltezo.ucheuxinglibs.util.CacheUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends Activity {

    /**
     * Must not exceed the length of guideDrawables, because initGuideImages indexes that array
     * from 0 to PAGE_COUNT - 1.
     */
    public static final int PAGE_COUNT = 3; // 引导页数量

    private List<ImageView> guideImages;
    private int[] guideDrawables = new int[] { R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3 };

    @InjectView(R.id.pager)
    ViewPager pager;

    @InjectView(R.id.indicator)
    CirclePageIndicator indicator;

    @InjectView(R.id.btn_guide_enter)
    Button enterButton;

    @OnClick(R.id.btn_guide_enter)
    public void onClickEvent(View view) {
        // Stores isFirstTime as false in the application-wide cache before leaving this screen.
        CacheUtils.putBoolean(BaseApplication.getInstance(), "isFirstTime", false);
        startActivity(Utils.createLaunchIntent());
        // Finishing removes the guide from the back stack, so pressing back from the launched
        // screen does not return here.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_guide);
        // Must run before the pager, indicator and button are used below, since it fills those
        // fields.
        ButterKnife.inject(this);
        // Fills guideImages before the adapter is set, because getCount reads its size.
        initGuideImages();
        pager.setAdapter(new MyPagerAdapter());
        indicator.setViewPager(pager);
        // ViewPager holds a single listener of this kind, set here after the indicator is
        // attached, and this listener forwards scroll offsets to the indicator itself.
        pager.setOnPageChangeListener(new PageChangeListener(this));
    }

    private void initGuideImages() {
        guideImages = new ArrayList<ImageView>();
        for (int i = 0; i < PAGE_COUNT; ++i) {
            // Each page is a new ImageView made with the application context, with its guide
            // drawable as background.
            ImageView imageView = new ImageView(BaseApplication.getInstance());
            imageView.setBackgroundResource(guideDrawables[i]);
            guideImages.add(imageView);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Each page's object is the ImageView itself, so isViewFromObject is an identity check.
     */
    private class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return guideImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same cached ImageView is added again each time a page is instantiated;
            // destroyItem removes it from the container but it stays in guideImages for reuse.
            container.addView(guideImages.get(position));
            return guideImages.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    static class PageChangeListener implements ViewPager.OnPageChangeListener {
      final GuideActivity   activity;

      PageChangeListener(GuideActivity   activity) {
        super();
        this.activity = activity;
      }

      @Override
      public void onPageSelected(int position) {
        // Position 2 is the third page, the last one while PAGE_COUNT is 3; the button is shown
        // there and hidden on every other page.
        if (position == 2) activity.enterButton.setVisibility(View.VISIBLE); else activity.enterButton.setVisibility(View.INVISIBLE);
      }

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        activity.indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    }
}
