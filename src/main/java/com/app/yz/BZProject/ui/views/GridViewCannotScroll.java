/*
 * Replaces only the height spec passed to GridView.onMeasure with AT_MOST and the largest size a
 * MeasureSpec can carry, so the grid measures every row and reports their total height; the width
 * spec passes through unchanged.
 */
package com.app.yz.BZProject.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that measures every row and takes their full height, for use inside a scrolling
 * parent, where it no longer scrolls by itself.
 */
public class GridViewCannotScroll extends GridView {

    public GridViewCannotScroll(Context context) {
        super(context);
    }

    public GridViewCannotScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewCannotScroll(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting right by two leaves the top two bits free for the mode that MeasureSpec packs
        // into the same int.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
