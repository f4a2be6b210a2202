package com.app.yz.BZProject.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that measures every row and takes their full height, for use inside a scrolling
 * parent (ScrollView or another list), where it no longer scrolls by itself.
 */
public class ListViewCannotScroll extends ListView {

    public ListViewCannotScroll(Context context) {
        super(context);
    }

    public ListViewCannotScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewCannotScroll(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with the largest size a MeasureSpec holds makes ListView measure all its rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
