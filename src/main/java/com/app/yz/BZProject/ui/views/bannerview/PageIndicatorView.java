/*
 * Draws page dots for a ViewPager it listens to. setViewPager moves the listener and calls
 * notifyDataSetChanged, which reads the count (the real count for a LooperPagerAdapter) and the
 * current page. The listener then updates the position and offset on every drag frame and the
 * selected page on each selection, folding pager positions by remainder. onMeasure sizes the view
 * for count dots or bars, and onDraw derives each dot's colour, size or place from those values
 * according to the animation type.
 */
package com.app.yz.BZProject.ui.views.bannerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.app.yz.BZProject.ui.views.bannerview.animation.AnimationType;

/**
 * One dot per real page of a ViewPager (a looping adapter counts its list, not its pages), the
 * current page's dot in the selected colour. The dots follow the pager while it is dragged, in
 * the way the animation type says.
 */
public class PageIndicatorView extends View {

    private ViewPager mViewPager;
    /**
     * The number of dots; all positions are folded into 0..count-1 by getRealPosition.
     */
    private int count;
    /**
     * The real page the pager is on or is leaving, and how far it has moved to the next (0..1).
     */
    private int scrollPosition;
    private float scrollOffset;
    /**
     * The real page last selected, which the NONE type shows.
     */
    private int selectedPosition;

    private float lineHeight;
    private int radius;
    private int padding;
    /**
     * The size of an unselected dot in SCALE mode, as a share of radius; the selected dot is full
     * size.
     */
    private float scaleFactor = 0.7f;
    /**
     * Unselected dots are white at low alpha, and the selected dot is opaque white.
     */
    private int unselectedColor = Color.parseColor("#33ffffff");
    private int selectedColor = Color.parseColor("#ffffff");
    private AnimationType animationType = AnimationType.NONE;

    /**
     * The paint and rect are reused on every draw with only the colour changing, so onDraw
     * allocates nothing.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    private final ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // positionOffset runs from 0 to 1 toward position + 1, and onDraw blends toward the
            // next dot with it.
            scrollPosition = getRealPosition(position);
            scrollOffset = positionOffset;
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            selectedPosition = getRealPosition(position);
            invalidate();
        }
    };

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        lineHeight = 3 * density;
        radius = (int) (6 * density);
        padding = (int) (8 * density);
    }

    public void setViewPager(ViewPager viewPager) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mViewPager = viewPager;
        if (mViewPager != null) {
            mViewPager.addOnPageChangeListener(mPageChangeListener);
        }
        // Called here so the dots match the new pager at once; a null pager leaves zero dots.
        notifyDataSetChanged();
    }

    /**
     * Re-reads the page count and the current page from the pager.
     */
    public void notifyDataSetChanged() {
        PagerAdapter adapter = mViewPager == null ? null : mViewPager.getAdapter();
        // For a looping adapter getRealCount is used instead of the pager count, and positions are
        // then reduced with % count.
        if (adapter instanceof LooperPagerAdapter) {
            count = ((LooperPagerAdapter<?>) adapter).getRealCount();
        } else {
            count = adapter == null ? 0 : adapter.getCount();
        }
        scrollPosition = mViewPager == null ? 0 : getRealPosition(mViewPager.getCurrentItem());
        scrollOffset = 0;
        selectedPosition = scrollPosition;
        // requestLayout is needed because the count changes the measured width.
        requestLayout();
        invalidate();
    }

    private int getRealPosition(int position) {
        // Example: with count 4, pager position 9 gives dot 1. With no pages every position maps
        // to 0.
        return count > 0 ? position % count : 0;
    }

    public AnimationType getAnimationType(int ordinal) {
        AnimationType[] types = AnimationType.values();
        // Values out of range fall back to NONE; with five types, 7 gives NONE.
        return ordinal >= 0 && ordinal < types.length ? types[ordinal] : AnimationType.NONE;
    }

    public AnimationType getAnimationType() {
        return animationType;
    }

    public void setAnimationType(AnimationType animationType) {
        this.animationType = animationType == null ? AnimationType.NONE : animationType;
        requestLayout();
        invalidate();
    }

    public float getLineHeight() {
        return lineHeight;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
        requestLayout();
        invalidate();
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = (int) radius;
        requestLayout();
        invalidate();
    }

    /**
     * The gap between two dots.
     */
    public int getPadding() {
        return padding;
    }

    public void setPadding(float padding) {
        this.padding = (int) padding;
        requestLayout();
        invalidate();
    }

    public float getScaleFactor() {
        return scaleFactor;
    }

    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
        invalidate();
    }

    public int getUnselectedColor() {
        return unselectedColor;
    }

    public void setUnselectedColor(int unselectedColor) {
        this.unselectedColor = unselectedColor;
        invalidate();
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: 5 dots with radius 6 px and padding 8 px give 5 * 12 + 4 * 8 = 92 px, before
        // the view's own padding.
        int width = count <= 0 ? 0 : count * 2 * radius + (count - 1) * padding;
        // LINE draws bars only lineHeight tall, while the dot modes need a full diameter.
        int height = animationType == AnimationType.LINE ? (int) Math.ceil(lineHeight) : 2 * radius;
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count <= 0) {
            return;
        }
        // Clamping keeps current a valid index even if scrollPosition was set under a larger
        // count.
        int current = Math.min(scrollPosition, count - 1);
        // The next dot wraps: with 4 dots and current 3, next is 0.
        int next = (current + 1) % count;
        float offset = scrollOffset;
        // Dots are centred vertically within the space inside the padding.
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;

        for (int i = 0; i < count; i++) {
            float cx = getDotX(i);
            // Share of "selected" this dot has right now: 1 for the page shown, blending between
            // the page being left and the one coming in.
            float selectedPart;
            if (animationType == AnimationType.NONE) {
                // NONE ignores the drag and shows only the page last selected.
                selectedPart = i == selectedPosition ? 1 : 0;
            } else if (animationType == AnimationType.SLIDE) {
                selectedPart = 0;
            } else if (i == current) {
                // Example: dragging 30% from dot 2 toward dot 3 gives dot 2 a share of 0.7 and dot
                // 3 a share of 0.3.
                selectedPart = 1 - offset;
            } else if (i == next) {
                selectedPart = offset;
            } else {
                selectedPart = 0;
            }
            if (animationType == AnimationType.SLIDE) {
                mPaint.setColor(unselectedColor);
                canvas.drawCircle(cx, cy, radius, mPaint);
            } else if (animationType == AnimationType.LINE) {
                mPaint.setColor(blendColor(unselectedColor, selectedColor, selectedPart));
                mRect.set(cx - radius, cy - lineHeight / 2f, cx + radius, cy + lineHeight / 2f);
                // A corner radius of half the height rounds the bar ends, and the bar is as wide
                // as a dot's diameter.
                canvas.drawRoundRect(mRect, lineHeight / 2f, lineHeight / 2f, mPaint);
            } else {
                float r = radius;
                if (animationType == AnimationType.SCALE) {
                    // Example: radius 10, scaleFactor 0.7 and a share of 0.3 give 7 + 3 * 0.3 =
                    // 7.9.
                    r = radius * scaleFactor + radius * (1 - scaleFactor) * selectedPart;
                }
                mPaint.setColor(blendColor(unselectedColor, selectedColor, selectedPart));
                canvas.drawCircle(cx, cy, r, mPaint);
            }
        }
        if (animationType == AnimationType.SLIDE) {
            // Going from the last page back to the first the dot jumps instead of crossing.
            float x = next > current ? getDotX(current) + (getDotX(next) - getDotX(current)) * offset : getDotX(current);
            mPaint.setColor(selectedColor);
            canvas.drawCircle(x, cy, radius, mPaint);
        }
    }

    private float getDotX(int index) {
        // Centres are one diameter plus padding apart, starting one radius inside the left
        // padding.
        return getPaddingLeft() + radius + index * (2 * radius + padding);
    }

    private static int blendColor(int from, int to, float part) {
        // Clamping keeps every channel within 0..255 even if an offset outside 0..1 arrives.
        part = Math.max(0, Math.min(1, part));
        // Each ARGB channel is interpolated linearly: alpha from 0x33 (51) to 255 at a share of
        // 0.5 gives 153.
        int a = (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * part);
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * part);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * part);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * part);
        return Color.argb(a, r, g, b);
    }
}
