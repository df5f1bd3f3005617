/*
 * Draws one dot per ViewPager page, white for the current page and gray for the rest. It registers
 * itself as the pager's listener to learn page selections, so it passes all three pager events on
 * to the listener set through setOnPageChangeListener. No dots appear until setViewPager has been
 * called.
 */
package com.dz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 页面指示器：每页一个圆点，当前页为白色；ViewPager 的事件转给 setOnPageChangeListener 设置的监听
 */
public class PageIndicator extends View implements ViewPager.e {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private ViewPager.e listener;
    private int current;

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        current = pager.getCurrentItem();
        // This replaces any listener already on the pager, which is why other code must register
        // through setOnPageChangeListener instead.
        pager.setOnPageChangeListener(this);
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.e listener) {
        this.listener = listener;
    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.a(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void a(int position) {
        // Moves the white dot and redraws before telling the forwarded listener.
        current = position;
        invalidate();
        if (listener != null) {
            listener.a(position);
        }
    }

    @Override
    public void b(int state) {
        if (listener != null) {
            listener.b(state);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no pager or no adapter the count is zero, and nothing is drawn.
        int count = viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        // Dots have a radius of height/4, centres 4 radii apart, and the row is centred. For a
        // height of 40, a width of 400 and 3 pages: radius 10, left = (400 - 80) / 2 = 160, so the
        // centres are at 160, 200 and 240.
        float radius = getHeight() / 4f;
        float left = (getWidth() - radius * 4 * (count - 1)) / 2;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? Color.WHITE : Color.GRAY);
            canvas.drawCircle(left + radius * 4 * i, getHeight() / 2f, radius, paint);
        }
    }
}
