/*
 * Puts a drawable on the left side of a TextView at the drawable's minimum size.
 */
package com.app.yz.BZProject.tool.utils;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

public class ViewUtil {

    /**
     * 设置Drawable Left
     */
    public static void setPaddDrawableLeft(Drawable anDrawable,TextView textView){
        // setCompoundDrawables draws nothing without bounds, so they are set first; the other
        // three sides are cleared.
        anDrawable.setBounds(0, 0, anDrawable.getMinimumWidth(), anDrawable.getMinimumHeight());
        textView.setCompoundDrawables(anDrawable, null, null, null);
    }

}
