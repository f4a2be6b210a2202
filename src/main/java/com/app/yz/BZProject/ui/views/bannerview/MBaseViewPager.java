/*
 * Adds timed page turns and edge handling to ViewPager. startAutoScroll posts a runnable that
 * calls scrollOnce and reposts itself every interval while isAutoScroll is set; stopAutoScroll
 * clears the flag and the queue. dispatchTouchEvent pauses that loop on a touch down and resumes
 * it on up or cancel, then applies the border mode before normal ViewPager handling.
 * setScrollDuration swaps in a fixed-duration Scroller by reflection.
 */
package com.app.yz.BZProject.ui.views.bannerview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * A ViewPager that can turn its pages by itself every interval milliseconds, forward
 * (direction 1) or backward (direction 0), pausing while touched if stopScrollWhenTouch is set.
 * At either end it wraps around when cycle is set. slideBorderMode says what a drag past an end
 * does: 0 nothing, 1 jump to the other end, 2 hand the drag to the parent.
 */
public class MBaseViewPager extends ViewPager {

    /**
     * LEFT moves to lower page indexes and RIGHT to higher ones.
     */
    public static final int LEFT = 0;
    public static final int RIGHT = 1;

    public static final int SLIDE_BORDER_MODE_NONE = 0;
    public static final int SLIDE_BORDER_MODE_CYCLE = 1;
    public static final int SLIDE_BORDER_MODE_TO_PARENT = 2;

    /**
     * Milliseconds between turns, read at every repost, so a change takes effect from the next
     * turn.
     */
    private int interval = 1500;
    private int direction = RIGHT;
    private boolean isCycle = true;
    private boolean stopScrollWhenTouch = true;
    private int slideBorderMode = SLIDE_BORDER_MODE_NONE;
    /**
     * Decides whether jumps from one end to the other are animated, both in scrollOnce and in the
     * CYCLE border mode.
     */
    private boolean isBorderAnimation = true;
    /**
     * -1 while the pager's own page-turn duration is used.
     */
    private int scrollDuration = -1;
    /**
     * When false, swipes are ignored and the border modes are skipped, but scrollOnce still turns
     * pages.
     */
    private boolean canScroll = true;

    /**
     * isStopByTouch records that a touch caused the pause, so only such a pause is resumed on
     * release.
     */
    private boolean isAutoScroll = false;
    private boolean isStopByTouch = false;
    private float downX = 0;

    private final Runnable mScrollRunnable = new Runnable() {
        @Override
        public void run() {
            // Checking the flag lets a run that was already posted end the loop after
            // stopAutoScroll instead of reposting.
            if (isAutoScroll) {
                scrollOnce();
                postDelayed(this, interval);
            }
        }
    };

    public MBaseViewPager(Context context) {
        super(context);
    }

    public MBaseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        isAutoScroll = true;
        // Removing first keeps repeated starts from queuing several loops that would turn pages
        // faster than interval.
        removeCallbacks(mScrollRunnable);
        postDelayed(mScrollRunnable, interval);
    }

    public void stopAutoScroll() {
        isAutoScroll = false;
        removeCallbacks(mScrollRunnable);
    }

    /**
     * Turns one page in the set direction, wrapping at the ends when cycle is set.
     */
    public void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        if (count <= 1) {
            return;
        }
        int current = getCurrentItem();
        // Example: with 5 pages, on page 4 moving RIGHT, next is 5, which equals count, so with
        // cycle set the pager goes to page 0; without cycle it stays on page 4.
        int next = direction == LEFT ? current - 1 : current + 1;
        if (next < 0) {
            if (isCycle) {
                setCurrentItem(count - 1, isBorderAnimation);
            }
        } else if (next == count) {
            if (isCycle) {
                setCurrentItem(0, isBorderAnimation);
            }
        } else {
            setCurrentItem(next, true);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (stopScrollWhenTouch) {
            if (action == MotionEvent.ACTION_DOWN && isAutoScroll) {
                isStopByTouch = true;
                stopAutoScroll();
            } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && isStopByTouch) {
                isStopByTouch = false;
                startAutoScroll();
            }
        }
        if (canScroll && (slideBorderMode == SLIDE_BORDER_MODE_CYCLE || slideBorderMode == SLIDE_BORDER_MODE_TO_PARENT)) {
            float touchX = ev.getX();
            if (action == MotionEvent.ACTION_DOWN) {
                downX = touchX;
            }
            PagerAdapter adapter = getAdapter();
            int count = adapter == null ? 0 : adapter.getCount();
            int current = getCurrentItem();
            ViewParent parent = getParent();
            // At page 0 a drag toward larger X, or at the last page a drag toward smaller X,
            // counts as a drag past the end.
            if (count > 0 && ((current == 0 && downX <= touchX) || (current == count - 1 && downX >= touchX))) {
                if (slideBorderMode == SLIDE_BORDER_MODE_TO_PARENT) {
                    if (parent != null) {
                        // TO_PARENT lets the parent intercept, so an outer scroller or pager can
                        // take over the drag.
                        parent.requestDisallowInterceptTouchEvent(false);
                    }
                } else {
                    if (count > 1 && touchX != downX) {
                        // count - current - 1 is the opposite end: with 4 pages it maps page 0 to
                        // 3 and page 3 to 0.
                        setCurrentItem(count - current - 1, isBorderAnimation);
                    }
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }
                return super.dispatchTouchEvent(ev);
            }
            // Away from the ends the parent is kept from taking the drag from the pager.
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Because canScroll is checked first, the ViewPager handler is never reached while it is
        // false.
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll && super.onTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes a loop that was running at detach; the flag survives because
        // onDetachedFromWindow only removes the callback.
        if (isAutoScroll) {
            removeCallbacks(mScrollRunnable);
            postDelayed(mScrollRunnable, interval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mScrollRunnable);
        super.onDetachedFromWindow();
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public boolean isCycle() {
        return isCycle;
    }

    public void setCycle(boolean cycle) {
        isCycle = cycle;
    }

    public boolean isStopScrollWhenTouch() {
        return stopScrollWhenTouch;
    }

    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        this.stopScrollWhenTouch = stopScrollWhenTouch;
    }

    public int getSlideBorderMode() {
        return slideBorderMode;
    }

    public void setSlideBorderMode(int slideBorderMode) {
        this.slideBorderMode = slideBorderMode;
    }

    public boolean isBorderAnimation() {
        return isBorderAnimation;
    }

    public void setBorderAnimation(boolean borderAnimation) {
        isBorderAnimation = borderAnimation;
    }

    public boolean isCanScroll() {
        return canScroll;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public int getScrollDuration() {
        return scrollDuration;
    }

    /**
     * Makes every page turn last scrollDuration milliseconds by giving the pager a Scroller of
     * that duration; if the pager's fields cannot be reached the old duration stays.
     */
    public void setScrollDuration(int scrollDuration) {
        try {
            // sInterpolator is static, hence get(null), while mScroller belongs to each instance,
            // hence set(this). If either field cannot be reached, the exception is caught and
            // scrollDuration keeps its old value.
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            DurationScroller scroller = new DurationScroller(getContext(), (Interpolator) interpolatorField.get(null), scrollDuration);
            scrollerField.set(this, scroller);
            this.scrollDuration = scrollDuration;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Discards whatever duration the pager asks for and always uses its own fixed duration.
     */
    private static class DurationScroller extends Scroller {
        private final int duration;

        DurationScroller(Context context, Interpolator interpolator, int duration) {
            super(context, interpolator);
            this.duration = duration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, this.duration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, this.duration);
        }
    }
}
