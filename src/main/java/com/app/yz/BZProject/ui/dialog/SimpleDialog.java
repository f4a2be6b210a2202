/*
 * Shows a centered, window-wide dialog with one text body and one button, which reports a tap
 * through SimpleDialogListener. Every constructor stores the context before initView, because
 * initView inflates the layout with it. The dialog does not dismiss itself when the button is
 * tapped, so the listener or the caller must close it.
 */
package com.app.yz.BZProject.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.tool.utils.DipUtil;

public class SimpleDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private SimpleDialogListener mSimpleDialogListener;
    private View dialogView;
    private TextView sure_btn, content;
    private LinearLayout dialog_line;

    public SimpleDialog(Context context) {
        // Uses the app's default dialog style; the third constructor takes a custom theme instead.
        super(context, R.style.mbasedialog_style);
        this.mContext = context;
        initView();
    }

    public SimpleDialog(Context context, SimpleDialogListener mSimpleDialogListener) {
        super(context, R.style.mbasedialog_style);
        this.mContext = context;
        this.mSimpleDialogListener = mSimpleDialogListener;
        initView();
    }

    public SimpleDialog(Context context, int theme, SimpleDialogListener mSimpleDialogListener) {
        super(context, theme);
        this.mContext = context;
        this.mSimpleDialogListener = mSimpleDialogListener;
        initView();
    }

    private void initView() {
        dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_simple_view, null);
        dialog_line = (LinearLayout) dialogView.findViewById(R.id.dialog_line);
        sure_btn = (TextView) dialogView.findViewById(R.id.sure_btn);
        content = (TextView) dialogView.findViewById(R.id.content);
        sure_btn.setOnClickListener(this);
        // Touching outside does not close the dialog, but the back key still can.
        setCanceledOnTouchOutside(false);
        LinearLayout.LayoutParams v = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Overrides MATCH_PARENT with the pixel width DipUtil reports for the window.
        v.width = DipUtil.getWindowWidth(mContext);
        getWindow().setGravity(Gravity.CENTER);
        this.addContentView(dialogView, v);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sure_btn:
                if (mSimpleDialogListener != null) {
                    // A missing listener makes the tap do nothing, because the dialog has no other
                    // close path here.
                    mSimpleDialogListener.onSure();
                }
                break;
        }
    }

    public void setBtnName(String text) {
        // setBtnName and setBtnText both set the same button label.
        sure_btn.setText(text);
    }

    public void setDialogBack(int drawable) {
        dialog_line.setBackgroundResource(drawable);
    }

    public void setContent(String text) {
        content.setText(text);
    }

    public void setContentAlignCenter() {
        content.setGravity(Gravity.CENTER);
    }

    public void setBtnText(String text) {
        sure_btn.setText(text);
    }

    public void showDialog() {
        this.show();
    }

    public void showDialog(String Content) {
        // Sets the body text before showing, so the text is already in place when the dialog
        // appears.
        content.setText(Content);
        showDialog();
    }

    public interface SimpleDialogListener {
        void onSure();
    }
}
