/*
 * A centered confirm-style dialog for purchases: the constructors inflate its layout and wire the
 * done, cancel and close views to one click handler. Callers set the text and buttons, then call
 * showDialog, which attaches the inflated view and shows it. Each click reports a code to the
 * CustomBuyDialogLisTener, 1 for done, 2 for cancel and 0 for the close view, and then dismisses;
 * a touch outside also reports 0. The VIP label starts out visible only when UserSharedper reports
 * a VIP user, and callers can override it afterwards.
 */
package com.app.yz.BZProject.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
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

public class BuyDialog extends BaseCustomDialog implements View.OnClickListener {

    private Context context;
    private TextView mDoneTv;
    private TextView mCancleTv;
    private View dialogView;
    private TextView mContent;
    private View mCloseV;
    private TextView vip_desc;

    private CustomBuyDialogLisTener mDialogLisTener;

    public BuyDialog(Context context) {
        super(context, R.style.mbasedialog_style);
        this.context = context;
        initData();
    }

    public BuyDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initData();
    }

    protected BuyDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        iniData();
    }


    /**
     * This must run before any setter or showDialog, since those use the views found here;
     * setVipDescVisible and the button setters do not null-check them.
     */
    void initData() {
        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_buy, null);
        mDoneTv = (TextView) dialogView.findViewById(R.id.tv_done);
        mCancleTv = (TextView) dialogView.findViewById(R.id.tv_cancle);
        mContent = (TextView) dialogView.findViewById(R.id.tv_content);
        mCloseV = dialogView.findViewById(R.id.close);
        mCloseV.setOnClickListener(this);
        vip_desc = (TextView) dialogView.findViewById(R.id.vip_desc);
        mDoneTv.setOnClickListener(this);
        mCancleTv.setOnClickListener(this);
        getWindow().setGravity(Gravity.CENTER);
        // The label's starting state comes from the stored user flag, read once at construction.
        if (UserSharedper.getInstance().isVip()) {
            vip_desc.setVisibility(View.VISIBLE);
        } else {
            vip_desc.setVisibility(View.GONE);
        }
    }

    /**
     * @字符串内容
     */
    public void setContent(String content) {
        // Concatenating with "" turns a null argument into the visible text "null".
        if (mContent != null)
            mContent.setText(content + "");
    }

    /**
     * @字符串内容
     */
    public void setContent(Spanned content) {
        if (mContent != null)
            mContent.setText(content);
    }

    /**
     * @字符串展示位置
     */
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

    /**
     * vip图标
     */
    public void setVipDescVisible(boolean is_vip) {
        // Unlike the constructor, this ignores the stored user VIP flag and follows only the
        // argument.
        if (is_vip) {
            vip_desc.setVisibility(View.VISIBLE);
        } else {
            vip_desc.setVisibility(View.GONE);
        }
    }

    /**
     * @vip图标隐藏
     */
    public void setVipGone() {
        vip_desc.setVisibility(View.GONE);
    }

    public void setLeftBtnGone() {
    }


    public void setRightBtnGone() {
        mDoneTv.setVisibility(View.GONE);
    }

    /**
     * @右按钮
     */
    public void setRightBtnText(String title) {
        mDoneTv.setText(StrUtil.nullToStr(title));
    }

    public void setLeftBtnText(String title) {
    }

    public void setContext(Context context) {
        this.context = context;
        iniData();
    }

    /**
     * @显示dialog
     */
    public void showDialog() {
        // Uses wrap_content, so the dialog's size follows the dialog_buy layout.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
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
        // Dismisses after every click, including when no listener is set.
        dismiss();
    }

    @Override
    protected void onTouchOutside() {
        super.onTouchOutside();
        // After the base handling, the listener hears the outside touch as a close, code 0.
        if (mDialogLisTener != null) {
            mDialogLisTener.onClick(0);
        }
    }

    public void setmDialogLisTener(CustomBuyDialogLisTener mDialogLisTener) {
        this.mDialogLisTener = mDialogLisTener;
    }

    /**
     * Receives the click code: 0 for the close view or an outside touch, 1 for done, 2 for cancel.
     */
    public interface CustomBuyDialogLisTener {
        void onClick(int type);
    }
}
