/*
 * Base pager adapter that can present its item list as an endless loop. When looping, it reports
 * Integer.MAX_VALUE pages, and subclasses map each page back to an item with getRealPosition.
 */
package com.app.yz.BZProject.ui.views.bannerview;

import android.content.Context;

import java.util.ArrayList;

public abstract class LooperPagerAdapter<T> extends RecyclingPagerAdapter {
    protected Context mContext;
    private boolean isLooper;
    protected ArrayList<T> adapterList;

    public boolean isLooper() {
        return isLooper;
    }

    public ArrayList<T> getAdapterList() {
        return adapterList;
    }

    public void setAdapterList(ArrayList<T> adapterList) {
        this.adapterList = adapterList;
    }

    public LooperPagerAdapter(Context context) {
        this(context, true);
    }

    public LooperPagerAdapter(Context context, boolean isLooper) {
        this.mContext = context;
        this.isLooper = isLooper;
        adapterList = new ArrayList<T>();
    }

    @Override
    public int getCount() {
        return isLooper ? Integer.MAX_VALUE : adapterList.size();
    }

    public int getRealCount() {
        return adapterList.size();
    }

    /**
     * Returns -1 for an empty list. When looping, position 12 with 5 items gives 2; otherwise the
     * position is returned unchanged.
     */
    public int getRealPosition(int position) {
        if (getRealCount() == 0) {
            position = -1;
        } else {
            if (isLooper) {
                position = position % getRealCount();
            }
        }
        return position;
    }

    /**
     * POSITION_NONE makes ViewPager discard and rebuild every page on notifyDataSetChanged, so new
     * list contents always appear.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
