/*
 * Draws one dot per page of a ViewPager and a filled dot that moves smoothly between them.
 * setViewPager stores the pager and registers this view as its listener. onPageScrolled saves the
 * position and offset and asks for a redraw, and onDraw derives every dot position from the
 * pager's page count and those two values. setViewPager must be called before the first draw,
 * because onDraw reads the pager's adapter.
 */
package com.soltezo.ucheuxingcharge.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆点页面指示器: one dot per page of the bound ViewPager, drawn in onDraw, with the current page's
 * dot filled and sliding between dots while the pager scrolls.
 * <p>setViewPager makes this view the pager's page change listener. A caller that later sets its
 * own listener on the pager has to forward onPageScrolled here (GuideActivity does).</p>
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Sizes are given in dp and converted to pixels. With density 2 the radius is 8 px and the gap
     * is 16 px.
     */
    private final float radius;
    private final float gap;

    private ViewPager viewPager;
    private int currentPage;
    private float pageOffset;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 4 * density;
        gap = 8 * density;

        pagePaint.setColor(0x88FFFFFF);     // 未选中圆点
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(density);
        strokePaint.setColor(0x66000000);   // 圆点描边
        selectedPaint.setColor(0xFFFFFFFF); // 选中圆点
    }

    /**
     * 绑定ViewPager. The pager must already have its adapter, which gives the number of dots.
     */
    public void setViewPager(ViewPager view) {
        viewPager = view;
        viewPager.setOnPageChangeListener(this);
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Only scroll events move the dot; onPageSelected has nothing to add, since scrolling
        // already ends on the selected page.
        currentPage = position;
        pageOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = viewPager.getAdapter().getCount();
        float step = 2 * radius + gap;
        // 居中绘制
        float firstX = (getWidth() - count * step + gap) / 2f + radius;
        float cy = getHeight() / 2f;

        for (int i = 0; i < count; i++) {
            float cx = firstX + i * step;
            canvas.drawCircle(cx, cy, radius, pagePaint);
            canvas.drawCircle(cx, cy, radius, strokePaint);
        }

        // Position plus offset makes the filled dot slide between dots. With page 0, offset 0.5
        // and the numbers above, it is drawn at 68+16 = 84.
        float selectedX = firstX + (currentPage + pageOffset) * step;
        canvas.drawCircle(selectedX, cy, radius, selectedPaint);
        canvas.drawCircle(selectedX, cy, radius, strokePaint);
    }
}
