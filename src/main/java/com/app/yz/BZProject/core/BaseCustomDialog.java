package com.app.yz.BZProject.core;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.ui.dialog.CustomDialogLisTener;

/**
 * 自定义对话框基类。构造时先保存 context 再调用 iniData，子类在 iniData 里建界面；
 * 点击窗口外部并因此关闭时回调 onTouchOutside。
 */
public class BaseCustomDialog extends Dialog {

    protected Context context;
    protected CustomDialogLisTener mDialogLisTener;

    public BaseCustomDialog(Context context) {
        this(context, R.style.mbasedialog_style);
    }

    public BaseCustomDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        iniData();
    }

    protected BaseCustomDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        iniData();
    }

    /**
     * 初始化界面与数据，由构造方法调用
     */
    protected void iniData() {
    }

    /**
     * 点击对话框外部使其关闭时调用
     */
    protected void onTouchOutside() {
    }

    /**
     * Dialog 只在点击外部并取消对话框时返回 true，这时通知子类
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean closed = super.onTouchEvent(event);
        if (closed) {
            onTouchOutside();
        }
        return closed;
    }
}
