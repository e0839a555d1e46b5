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
    private static final int COLOR_DIVIDER = 0xFFDDDDDD;   // 底部分割线

    private final Paint underlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();

    private float underlineHeight;
    private float dividerHeight;
    private int tabPadding;

    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int selectedIndex;
    private int scrollPosition;
    private float scrollOffset;

    private final OnClickListener tabClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            int index = ((Integer) view.getTag()).intValue();
            if (viewPager != null) {
                viewPager.setCurrentItem(index);
            }
            setSelectedTab(index);
        }
    };

    public TabPageIndicator(Context context) {
        super(context);
        init();
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        if (getBackground() == null) {
            setBackgroundColor(0xFFFFFFFF);
        }
        float density = getResources().getDisplayMetrics().density;
        underlineHeight = 2 * density;
        dividerHeight = Math.max(1f, density / 2f);
        tabPadding = (int) (12 * density);
        underlinePaint.setColor(COLOR_SELECTED);
        dividerPaint.setColor(COLOR_DIVIDER);
    }

    /**
     * 绑定ViewPager. The pager must already have its adapter; one tab is made per page.
     */
    public void setViewPager(ViewPager view) {
        if (viewPager == view) {
            return;
        }
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        viewPager = view;
        viewPager.setOnPageChangeListener(this);
        buildTabs();
    }

    /**
     * The listener gets every page change event this indicator receives from the pager.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    private void buildTabs() {
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            addTab(i, title == null ? "" : title);
        }
        int current = viewPager.getCurrentItem();
        if (current >= count) {
            current = Math.max(0, count - 1);
        }
        scrollPosition = current;
        scrollOffset = 0;
        setSelectedTab(current);
    }

    private void addTab(int index, CharSequence text) {
        TextView tab = new TextView(getContext());
        tab.setTag(Integer.valueOf(index));
        tab.setText(text);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine(true);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tab.setTextColor(COLOR_NORMAL);
        tab.setPadding(tabPadding, tabPadding, tabPadding, tabPadding);
        tab.setClickable(true);
        tab.setOnClickListener(tabClickListener);
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
    }

    private void setSelectedTab(int index) {
        selectedIndex = index;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            boolean selected = i == index;
            child.setSelected(selected);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
            }
        }
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        scrollPosition = position;
        scrollOffset = positionOffset;
        invalidate();
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        setSelectedTab(position);
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            scrollPosition = selectedIndex;
            scrollOffset = 0;
            invalidate();
        }
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        canvas.drawRect(0, height - dividerHeight, getWidth(), height, dividerPaint);

        int count = getChildCount();
        if (count == 0) {
            return;
        }
        int position = Math.min(Math.max(scrollPosition, 0), count - 1);
        View tab = getChildAt(position);
        float left = tab.getLeft();
        float right = tab.getRight();
        // 滑动过程中下划线向下一个标签过渡
        if (scrollOffset > 0f && position + 1 < count) {
            View next = getChildAt(position + 1);
            left += (next.getLeft() - left) * scrollOffset;
            right += (next.getRight() - right) * scrollOffset;
        }
        canvas.drawRect(left, height - underlineHeight, right, height, underlinePaint);
    }
}
