/*
 * A ViewPager that advances one page every interval ms after startAutoScroll, pausing while a
 * finger is down. A single Runnable reposts itself on a Handler. startAutoScroll and the touch
 * handling remove it and post it again, and detaching from the window removes it. At the last page
 * it wraps to the first when cycle is true; otherwise it stays put while the task keeps running.
 */
package com.talratix.jiwei.widgets;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that turns to the next page every interval ms once startAutoScroll is called.
 */
public class AutoScrollViewPager extends ViewPager {

    private long interval = 1500;
    private boolean stopScrollWhenTouch = true;
    private boolean cycle = true;
    private boolean autoScroll;
    private boolean stoppedByTouch;
    private final Handler handler = new Handler();
    /**
     * Reposts itself after every turn, so one startAutoScroll keeps it going until it is removed.
     */
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            scrollOnce();
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        this.stopScrollWhenTouch = stopScrollWhenTouch;
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    public void startAutoScroll(int delayTimeInMills) {
        autoScroll = true;
        // Removing the task first leaves just one pending, so repeated calls don't stack into
        // faster scrolling.
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, delayTimeInMills);
    }

    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        // With no adapter or at most one page there is nothing to turn to, but the task still
        // reposts.
        if (adapter == null || adapter.getCount() <= 1) {
            return;
        }
        int next = getCurrentItem() + 1;
        if (next >= adapter.getCount()) {
            if (!cycle) {
                return;
            }
            next = 0;
        }
        setCurrentItem(next, true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (stopScrollWhenTouch) {
            int action = ev.getActionMasked();
            // Only a pause this class made is resumed on release, so touching a pager that never
            // started does not start it.
            if (action == MotionEvent.ACTION_DOWN && autoScroll) {
                stoppedByTouch = true;
                handler.removeCallbacks(scrollTask);
            } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && stoppedByTouch) {
                stoppedByTouch = false;
                // Resumes after a full interval rather than at once.
                startAutoScroll((int) interval);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the posted task so it does not keep running after the view is gone.
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }
}
