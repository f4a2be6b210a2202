/*
 * Measures and places children in wrapping rows. onMeasure walks the visible children in order,
 * measuring each one with its margins and starting a new row when the next child would pass the
 * right padding. onLayout repeats the same walk with the measured sizes to position the children,
 * so the two loops must keep identical break rules or children would land outside the measured
 * area. The spacing is fixed in dp and converted to pixels once in the constructor. Every child
 * must carry MarginLayoutParams, which the generate and check overrides enforce.
 */
package com.app.yz.BZProject.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and starts a new row when the next child no longer fits
 * the width, like tags that wrap. Children added without layout params wrap their content.
 */
public class FixGridLayout extends ViewGroup {

    /**
     * Gaps between two children of a row and between two rows, in dp.
     */
    private static final int HORIZONTAL_SPACING_DP = 6;
    private static final int VERTICAL_SPACING_DP = 6;

    /**
     * Pixel values of the dp spacing, set once by the constructor and read by both passes.
     */
    private int mHorizontalSpacing;
    private int mVerticalSpacing;

    public FixGridLayout(Context context) {
        this(context, null);
    }

    public FixGridLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FixGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        // Rounded to the nearest pixel: at density 2.75, 6 dp gives 16.5 + 0.5 = 17 px.
        mHorizontalSpacing = (int) (HORIZONTAL_SPACING_DP * density + 0.5f);
        mVerticalSpacing = (int) (VERTICAL_SPACING_DP * density + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit everything goes in one row.
        int maxRight = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize - getPaddingRight();

        // x is the left edge for the next child and y the top of the current row; both start
        // inside the padding.
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        int usedWidth = 0;
        // rowEmpty lets the first child of a row stay on that row even when it alone is wider than
        // maxRight, so an oversized child never produces an empty row.
        boolean rowEmpty = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Height is measured against an unlimited spec, so a child's height never depends on
            // this view's height limit. The width spec caps a child at the parent width minus
            // padding and margins.
            measureChildWithMargins(child, widthMeasureSpec, 0,
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
            // The cast relies on checkLayoutParams having forced MarginLayoutParams onto every
            // child.
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Example: with maxRight 300, x at 250 after a spacing and a child 60 wide, 310 > 300,
            // so the child starts a new row at the left padding and y moves down by the tallest
            // child of the old row plus the vertical spacing.
            if (!rowEmpty && x + childWidth > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + mVerticalSpacing;
                rowHeight = 0;
                rowEmpty = true;
            }
            x += childWidth;
            // usedWidth is taken before the spacing is added, so the gap after the last child of a
            // row is never counted as width.
            usedWidth = Math.max(usedWidth, x);
            x += mHorizontalSpacing;
            rowHeight = Math.max(rowHeight, childHeight);
            rowEmpty = false;
        }
        // With no visible children rowHeight stays 0, and the height is just the vertical padding.
        int contentHeight = y + rowHeight + getPaddingBottom();
        int contentWidth = usedWidth + getPaddingRight();

        int width;
        // EXACTLY takes the given width, AT_MOST shrinks to the widest row, and UNSPECIFIED uses
        // the width of one long row.
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(contentWidth, widthSize);
        } else {
            width = contentWidth;
        }
        // The height goes through resolveSize, so an exact height spec wins even when the rows
        // overflow it.
        setMeasuredDimension(width, resolveSize(Math.max(contentHeight, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Rows break against the width actually given, which matches the measure pass only when
        // the final width equals the measured width.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        boolean rowEmpty = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (!rowEmpty && x + childWidth > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + mVerticalSpacing;
                rowHeight = 0;
            }
            // Margins sit inside each slot: the child's frame starts after its left and top
            // margins, and the slot then advances by the full margined width plus the spacing.
            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += childWidth + mHorizontalSpacing;
            rowHeight = Math.max(rowHeight, childHeight);
            rowEmpty = false;
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        // Margins are copied when the given params have them; other params keep only their width
        // and height.
        if (p instanceof MarginLayoutParams) {
            return new MarginLayoutParams((MarginLayoutParams) p);
        }
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Returning false for plain params makes addView convert them through
        // generateLayoutParams(LayoutParams), which keeps the casts in both loops valid.
        return p instanceof MarginLayoutParams;
    }
}
