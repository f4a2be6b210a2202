/*
 * Returns a child of an item view by id, memoizing each lookup in a SparseArray stored as the
 * item's tag, so binding a recycled row skips findViewById.
 */
package com.app.yz.BZProject.tool.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * Caches child views of an adapter item in a SparseArray kept as the item view's tag, so each
 * child is looked up by id only once.
 */
public class ViewHolderUtil {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        // The item's tag must hold nothing else: any other tag object makes this cast fail.
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
