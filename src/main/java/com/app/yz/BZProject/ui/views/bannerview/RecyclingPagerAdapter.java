/*
 * Keeps a queue of pages taken off the pager and hands the oldest one to getView as convertView
 * when a new page is created, so subclasses bind data into reused views. The returned view also
 * serves as the page key that isViewFromObject compares.
 */
package com.app.yz.BZProject.ui.views.bannerview;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayDeque;

/**
 * A PagerAdapter that works like a list adapter: pages come from getView, and a page removed
 * from the pager is kept and handed back as convertView for a later page.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    private final ArrayDeque<View> mScrapViews = new ArrayDeque<>();

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // poll returns null until a page has been removed, so getView must handle a null
        // convertView.
        View convertView = mScrapViews.poll();
        View view = getView(position, convertView, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        // The queue has no bound and ignores layout type, so getView may receive a page built from
        // a different layout.
        mScrapViews.offer(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public abstract View getView(int position, View convertView, ViewGroup container);
}
