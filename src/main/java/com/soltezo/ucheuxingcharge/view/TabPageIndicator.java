/*
 * Tab strip bound to a ViewPager. setViewPager builds one equal-width TextView per page, tags each
 * with its index for the click listener, and registers this view as the pager's listener. Each
 * pager event updates the local state and is then forwarded to the outside listener: scrolling
 * moves the underline by storing the position and offset that onDraw reads, and selection
 * recolours the titles. The outside listener has to be set before the pager sends any event,
 * because the events are forwarded to it without a null check.
 */
package com.soltezo.ucheuxingcharge.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 标签页指示器: a row of clickable tab titles (the adapter's getPageTitle) over a ViewPager. The
 * selected tab is highlighted and underlined; the underline follows the pager while it scrolls.
 * <p>setViewPager makes this view the pager's page change listener; the listener given to
 * setOnPageChangeListener receives every event forwarded from here.</p>
 */
public class TabPageIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    private static final int COLOR_NORMAL = 0xFF666666;    // 未选中标签文字
    private static final int COLOR_SELECTED = 0xFF2A8FE0;  // 选中标签文字和下划线

    private final Paint underlinePaint = new Paint();
    private final Paint dividerPaint = new Paint();
    private final float density;

    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int scrollPosition;
    private float scrollOffset;

    /**
     * The tag set in setViewPager is the page index, so a tap selects that page, and the pager's
     * callbacks then update the tab strip.
     */
    private final OnClickListener tabClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            viewPager.setCurrentItem((Integer) view.getTag());
        }
    };

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // LinearLayout skips onDraw by default; without this line the divider and the underline
        // would not be drawn.
        setWillNotDraw(false);
        density = getResources().getDisplayMetrics().density;
        underlinePaint.setColor(COLOR_SELECTED);
        dividerPaint.setColor(0xFFDDDDDD);                 // 底部分割线
    }

    /**
     * 绑定ViewPager. The pager must already have its adapter; one tab is made per page.
     */
    public void setViewPager(ViewPager view) {
        viewPager = view;
        viewPager.setOnPageChangeListener(this);
        PagerAdapter adapter = viewPager.getAdapter();
        // Zero width with weight 1 gives every tab an equal share of the strip. For example, 3
        // tabs on 300 px are 100 px each.
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setTag(i);
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setOnClickListener(tabClickListener);
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // Starts the underline and the highlight on the pager's current page, since no scroll
        // event has come in yet.
        scrollPosition = viewPager.getCurrentItem();
        setSelectedTab(scrollPosition);
    }

    /**
     * The listener gets every page change event this indicator receives from the pager.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    private void setSelectedTab(int index) {
        // Every child of this layout must be a tab TextView, because each one is cast here.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == index ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Only the stored values change here; onDraw turns them into the underline position.
        scrollPosition = position;
        scrollOffset = positionOffset;
        invalidate();
        listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        // The title colour changes only on selection, while the underline follows the finger
        // during the scroll.
        setSelectedTab(position);
        listener.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        listener.onPageScrollStateChanged(state);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int height = getHeight();
        // A 1 dp line along the bottom edge, under the underline.
        canvas.drawRect(0, height - density, getWidth(), height, dividerPaint);

        // Relies on setViewPager having added the tabs; before that there is no child to read.
        View tab = getChildAt(scrollPosition);
        float left = tab.getLeft();
        float right = tab.getRight();
        // 滑动过程中下划线向下一个标签过渡
        if (scrollOffset > 0f) {
            // The pager reports a positive offset only when a next page exists, so this child is
            // there.
            View next = getChildAt(scrollPosition + 1);
            // Moves each edge part of the way toward the next tab. With tabs at 0-100 and 100-200
            // and offset 0.25, left = 25 and right = 125.
            left += (next.getLeft() - left) * scrollOffset;
            right += (next.getRight() - right) * scrollOffset;
        }
        // The underline is 2 dp high and drawn over the divider.
        canvas.drawRect(left, height - 2 * density, right, height, underlinePaint);
    }
}
