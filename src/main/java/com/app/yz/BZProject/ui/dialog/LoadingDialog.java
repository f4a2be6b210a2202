/*
 * Builds a dialog whose whole content is made in code: an 80 dp square box with a translucent
 * black rounded background and a 40 dp indeterminate spinner centred in it. The theme passed to
 * the constructor decides how the window around the box looks.
 */
package com.app.yz.BZProject.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * The small spinning wait box shown while a request runs. Back closes it; a touch outside does
 * not.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        iniView(context);
    }

    private void iniView(Context context) {
        // Sizes are in dp scaled by the display density; at density 2, for example, the box is 160
        // px wide and its corners have a 16 px radius.
        float density = context.getResources().getDisplayMetrics().density;
        int boxSize = (int) (80 * density);

        LinearLayout box = new LinearLayout(context);
        box.setGravity(Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#99000000"));
        background.setCornerRadius(8 * density);
        box.setBackground(background);

        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        int barSize = (int) (40 * density);
        box.addView(progressBar, new LinearLayout.LayoutParams(barSize, barSize));

        setContentView(box, new ViewGroup.LayoutParams(boxSize, boxSize));
        setCanceledOnTouchOutside(false);
    }
}
