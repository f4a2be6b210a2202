/*
 * A generic centered dialog with done, cancel and close views, built from dialog_common in the
 * overridden iniData. Clicks report 1, 2 or 0 to a CustomDialogLisTener and then dismiss, and a
 * touch outside reports 0. The caller sets the content text, its gravity and the right button,
 * then calls showDialog to attach the view and show it.
 */
package com.app.yz.BZProject.ui.dialog;

import android.content.Context;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.core.BaseCustomDialog;
import com.app.yz.BZProject.tool.utils.StrUtil;
import com.app.yz.BZProject.tool.utils.sharedata.UserSharedper;

public class CommonDialog extends BaseCustomDialog implements View.OnClickListener {

    private TextView mDoneTv;
    private TextView mCancleTv;
    private View dialogView;
    private TextView mContent;
    private View mCloseV;
    private TextView vip_desc;

    public CommonDialog(Context context) {
        super(context);
    }

    @Override
    protected void iniData() {
        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_common, null);
        mDoneTv = (TextView) dialogView.findViewById(R.id.tv_done);
        mCancleTv = (TextView) dialogView.findViewById(R.id.tv_cancle);
        mContent = (TextView) dialogView.findViewById(R.id.tv_content);
        mCloseV = dialogView.findViewById(R.id.close);
        mCloseV.setOnClickListener(this);
        vip_desc = (TextView) dialogView.findViewById(R.id.vip_desc);
        mDoneTv.setOnClickListener(this);
        mCancleTv.setOnClickListener(this);
        getWindow().setGravity(Gravity.CENTER);
    }


    public void setContent(String content) {
        // The null check keeps this from throwing if it is called before iniData has built the
        // views; a null String shows as "null".
        if (mContent != null)
            mContent.setText(content + "");
    }


    public void setContent(Spanned content) {
        if (mContent != null)
            mContent.setText(content);
    }


    public void setContentGravity(int Gravity) {
        if (mContent != null) {
            mContent.setGravity(Gravity);
        }
    }


    public View getmCloseV() {
        return mCloseV;
    }

    public TextView getmCancleTv() {
        return mCancleTv;
    }

    public TextView getmContent() {
        return mContent;
    }

    public void setVipDescVisible(boolean is_vip) {
        // The label shows only when the stored user is VIP and the caller asks for it; if either
        // is false, it is hidden.
        if (UserSharedper.getInstance().isVip() && is_vip) {
            vip_desc.setVisibility(View.VISIBLE);
        } else {
            vip_desc.setVisibility(View.GONE);
        }
    }

    public void setVipGone() {
        vip_desc.setVisibility(View.GONE);
    }

    public void setRightBtnGone() {
        mDoneTv.setVisibility(View.GONE);
    }


    public void setRightBtnText(String title) {
        mDoneTv.setText(StrUtil.nullToStr(title));
    }


    public void setContext(Context context) {
        this.context = context;
        iniData();
    }

    public void showDialog() {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Wrap-content params, so the size follows the dialog_common layout.
        setContentView(dialogView, params);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_done) {
            if (mDialogLisTener != null) {
                mDialogLisTener.onClick(1);
            }
        } else if (v.getId() == R.id.tv_cancle) {
            if (mDialogLisTener != null) {
                mDialogLisTener.onClick(2);
            }
        } else {
            if (mDialogLisTener != null) {
                mDialogLisTener.onClick(0);
            }
        }
        // Dismisses after any click, with or without a listener.
        dismiss();
    }

    @Override
    protected void onTouchOutside() {
        super.onTouchOutside();
        // An outside touch is reported as a close, code 0, the same as the close view.
        if (mDialogLisTener != null) {
            mDialogLisTener.onClick(0);
        }
    }

    public void setmDialogLisTener(CustomDialogLisTener mDialogLisTener) {
        this.mDialogLisTener = mDialogLisTener;
    }
}
