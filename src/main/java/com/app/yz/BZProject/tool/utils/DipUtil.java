/*
 * Converts dp and sp to pixels with the current display metrics and reports the screen size in
 * pixels. The setters change a view's size by editing its existing layout params, or by creating
 * plain ViewGroup.LayoutParams when it has none.
 */
package com.app.yz.BZProject.tool.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

/**
 * Unit conversions and screen sizes, plus helpers that set a view's layout size in pixels.
 */
public class DipUtil {

    /**
     * dp转px（四舍五入）
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to nearest: 10dp at density 2.75 is
        // 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * sp转px（四舍五入）
     */
    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // scaledDensity includes the user's font size setting, unlike density.
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * 屏幕宽度（px）
     */
    public static int getWindowWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * 屏幕高度（px）
     */
    public static int getWindowHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * 设置view的高度（px）
     */
    public static void setViewHeight(View view, int height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            // A view without layout params gets width MATCH_PARENT.
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            lp.height = height;
        }
        // setLayoutParams is called even when lp was edited in place, because it is what requests
        // a new layout.
        view.setLayoutParams(lp);
    }

    /**
     * 设置view的宽高（px），可传 -1(MATCH_PARENT) / -2(WRAP_CONTENT)
     */
    public static void setViewWidthHeight(View view, int width, int height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(width, height);
        } else {
            lp.width = width;
            lp.height = height;
        }
        view.setLayoutParams(lp);
    }

    /**
     * 设置view为宽高相等的正方形（px）
     */
    public static void setViewWidthHeightSame(View view, int size) {
        setViewWidthHeight(view, size, size);
    }

    /**
     * 按字号估算一行文字的宽度（px）：每个字一个字号宽
     */
    public static float getWidthByTxt(float textSize, int length) {
        // Only an estimate: 16px text of length 5 gives 80, and real glyph widths are not
        // measured.
        return textSize * length;
    }
}
