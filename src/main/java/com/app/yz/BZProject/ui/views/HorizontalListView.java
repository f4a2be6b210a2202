/*
 * Keeps a horizontal LinearLayout inside a HorizontalScrollView and fills it from a ListAdapter.
 * setAdapter moves the data observer to the new adapter and rebuilds the row, and every change
 * notice from the adapter runs fillViews again, which offers the child at each position back as
 * convertView. Item clicks reach an AdapterView listener by position, checked against the adapter
 * at click time.
 */
package com.app.yz.BZProject.ui.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A horizontally scrolling list: one row of adapter views in a LinearLayout, rebuilt whenever
 * the adapter reports a change. Meant for short lists, since every item view is kept.
 */
public class HorizontalListView extends HorizontalScrollView {

    /**
     * The only direct child, since HorizontalScrollView allows one; all item views live inside it.
     */
    private LinearLayout mContainer;
    private ListAdapter mAdapter;
    private AdapterView.OnItemClickListener mOnItemClickListener;

    /**
     * A change and an invalidation both rebuild from the current adapter; a count of zero empties
     * the row.
     */
    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillViews();
        }

        @Override
        public void onInvalidated() {
            fillViews();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        // The width wraps the items, so the row can grow wider than this view and scroll.
        addView(mContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public ListAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregistering first stops the old adapter's later changes from triggering rebuilds here.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataSetObserver);
        }
        // Clearing before filling keeps views built by the old adapter from reaching the new one
        // as convertView.
        mContainer.removeAllViews();
        fillViews();
    }

    /**
     * The listener gets a null parent, since this view is not an AdapterView.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    /**
     * Asks the adapter for every item, handing back the view already at that place so the
     * adapter can rebind it, and drops views past the new count.
     */
    private void fillViews() {
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            // Position i is paired with whatever child sits at index i, so convertView is matched
            // by position, not by view type.
            View old = i < mContainer.getChildCount() ? mContainer.getChildAt(i) : null;
            View view = mAdapter.getView(i, old, mContainer);
            // A new view returned by the adapter replaces the one at i in place, keeping the
            // children in adapter order.
            if (view != old) {
                if (old != null) {
                    mContainer.removeViewAt(i);
                }
                mContainer.addView(view, i);
            }
            final int position = i;
            // Each fill sets a fresh listener that captures the index the view was bound at.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The count check skips clicks on a view whose position the adapter no longer
                    // has before the next fill runs.
                    if (mOnItemClickListener != null && mAdapter != null && position < mAdapter.getCount()) {
                        mOnItemClickListener.onItemClick(null, v, position, mAdapter.getItemId(position));
                    }
                }
            });
        }
        // Trims from the end: going from 5 items to 3 removes index 4, then index 3.
        while (mContainer.getChildCount() > count) {
            mContainer.removeViewAt(mContainer.getChildCount() - 1);
        }
    }
}
