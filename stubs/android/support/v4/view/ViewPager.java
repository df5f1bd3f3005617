/*
 * Stand-in for the support library's ViewPager under its shrunk names (no registry serves it so):
 * shows one fragment page of its adapter at a time and moves page on a horizontal drag.
 */
package android.support.v4.view;

import android.content.Context;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Unlike the real ViewPager, which lays pages side by side and scrolls between them, this shows
 * one page and swaps it when a drag ends.
 */
public class ViewPager extends FrameLayout {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    /** OnPageChangeListener: a(int, float, int) scrolled, a(int) selected, b(int) state changed. */
    public interface e {
        void a(int position, float positionOffset, int positionOffsetPixels);

        void a(int position);

        void b(int state);
    }

    private final int touchSlop;
    private FragmentPagerAdapter adapter;
    private e listener;
    private int current;
    private float downX;
    private boolean dragging;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(FragmentPagerAdapter adapter) {
        this.adapter = adapter;
        current = 0;
        adapter.show(this, 0);
    }

    public FragmentPagerAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return current;
    }

    public void setOnPageChangeListener(e listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                drag(ev.getX() - downX);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release(ev.getX() - downX);
                break;
        }
        return true;
    }

    private void drag(float dx) {
        // Without a listener no drag starts, so the page never turns; the real ViewPager swipes
        // with or without one.
        if (adapter == null || listener == null) {
            return;
        }
        if (!dragging) {
            if (Math.abs(dx) <= touchSlop) {
                return;
            }
            dragging = true;
            listener.b(SCROLL_STATE_DRAGGING);
        }
        int width = Math.max(getWidth(), 1);
        if (dx < 0 && current < adapter.getCount() - 1) {
            listener.a(current, -dx / width, (int) -dx);
        } else if (dx > 0 && current > 0) {
            listener.a(current - 1, 1 - dx / width, (int) (width - dx));
        } else {
            listener.a(current, 0, 0);
        }
    }

    private void release(float dx) {
        if (!dragging) {
            drag(dx);
        }
        if (!dragging) {
            return;
        }
        dragging = false;
        listener.b(SCROLL_STATE_SETTLING);
        int target = current;
        // Turns on distance alone, past a third of the width; the real one also weighs fling
        // velocity.
        if (Math.abs(dx) > getWidth() / 3f) {
            target = Math.max(0, Math.min(adapter.getCount() - 1, dx < 0 ? current + 1 : current - 1));
        }
        if (target != current) {
            current = target;
            adapter.show(this, target);
        }
        listener.a(target, 0, 0);
        listener.a(target);
        listener.b(SCROLL_STATE_IDLE);
    }
}
