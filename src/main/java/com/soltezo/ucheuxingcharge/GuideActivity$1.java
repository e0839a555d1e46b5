package com.soltezo.ucheuxingcharge;

import android.support.v4.view.ViewPager;
import android.view.View;

class GuideActivity$1 implements ViewPager.OnPageChangeListener {
  final GuideActivity   activity;

  GuideActivity$1(GuideActivity   activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onPageSelected(int position) {
    // Position 2 is the last page when PAGE_COUNT is 3. INVISIBLE keeps the button's layout space
    // on the other pages.
    if (position == 2) activity.enterButton.setVisibility(View.VISIBLE); else activity.enterButton.setVisibility(View.INVISIBLE);
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    // Forwarding scroll offsets keeps the indicator moving with the swipe.
    activity.indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
  }

  @Override
  public void onPageScrollStateChanged(int state) {
  }
}
