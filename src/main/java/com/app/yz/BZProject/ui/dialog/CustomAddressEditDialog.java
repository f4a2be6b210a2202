/*
 * Collects a name, a phone number and an address in three edit fields inside a centered dialog.
 * iniData inflates dialog_edit_address and wires the done and cancel views; callers may prefill
 * the fields with setContent and then call showDialog. Done validates the fields and reports them
 * through the nested four-argument listener before dismissing. Cancel and an outside touch report
 * code 0 with empty strings.
 */
package com.app.yz.BZProject.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.core.BaseCustomDialog;
import com.app.yz.BZProject.tool.utils.StrUtil;

public class CustomAddressEditDialog extends BaseCustomDialog implements View.OnClickListener {

    private TextView mDoneTv;
    private TextView mCancleTv;
    private View dialogView;
    private EditText mEdit1, mEdit2, mEdit3;
    /**
     * This is the nested four-argument CustomDialogLisTener, not the one-argument interface of the
     * same name in this package.
     */
    private CustomDialogLisTener mDialogLisTener;
    private String data = "";
    private TextView mTitleTv;

    public CustomAddressEditDialog(Context context) {
        super(context);
    }

    @Override
    protected void iniData() {
        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_edit_address, null);
        mDoneTv = (TextView) dialogView.findViewById(R.id.tv_done);
        mEdit1 = (EditText) dialogView.findViewById(R.id.edit_1);
        mEdit2 = (EditText) dialogView.findViewById(R.id.edit_2);
        mEdit3 = (EditText) dialogView.findViewById(R.id.edit_3);
        mCancleTv = (TextView) dialogView.findViewById(R.id.tv_cancle);
        mTitleTv = (TextView) dialogView.findViewById(R.id.tv_title);
        mDoneTv.setOnClickListener(this);
        mCancleTv.setOnClickListener(this);
        getWindow().setGravity(Gravity.CENTER);
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * @字符串内容
     */
    public void setContent(String content, String content1, String conten2) {
        // Each field is set only if its view exists; a null argument shows as "null".
        if (mEdit1 != null)
            mEdit1.setText(content + "");
        if (mEdit2 != null)
            mEdit2.setText(content1 + "");
        if (mEdit3 != null)
            mEdit3.setText(conten2 + "");
    }


    public void setContext(Context context) {
        this.context = context;
        iniData();
    }

    public void showDialog() {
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
            // The fields are checked on trimmed text in the order name, phone, address; the first
            // empty one shows a toast and returns, leaving the dialog open.
            if (StrUtil.isEmpty(mEdit1.getText().toString().trim())) {
                Toast.makeText(context, "请输入姓名", Toast.LENGTH_SHORT).show();
                return;
            }
            if (StrUtil.isEmpty(mEdit2.getText().toString().trim())) {
                Toast.makeText(context, "请输入电话", Toast.LENGTH_SHORT).show();
                return;
            }
            if (StrUtil.isEmpty(mEdit3.getText().toString().trim())) {
                Toast.makeText(context, "请输入地址", Toast.LENGTH_SHORT).show();
                return;
            }
            if (mDialogLisTener != null) {
                // The reported values are the raw, untrimmed field text, so surrounding spaces
                // reach the listener.
                mDialogLisTener.onClick(1, mEdit1.getText().toString(),
                        mEdit2.getText().toString(),
                        mEdit3.getText().toString());
            }
        } else {
            if (mDialogLisTener != null) {
                // Cancel, the only other view wired here, reports code 0 with three empty strings
                // and then dismisses.
                mDialogLisTener.onClick(0, "", "", "");
            }
        }
        dismiss();
    }

    /**
     * @title
     */

    public void setTitle(String title) {
        // mTitleTv is not null-checked, so this needs iniData to have run first.
        mTitleTv.setText(title);
    }

    /**
     * @左按钮隐藏
     */
    public void setLeftBtnGone() {
        mCancleTv.setVisibility(View.GONE);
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

    @Override
    protected void onTouchOutside() {
        super.onTouchOutside();
        // An outside touch is treated like cancel: code 0 and empty strings.
        if (mDialogLisTener != null) {
            mDialogLisTener.onClick(0, "", "", "");
        }
    }

    public void setmDialogLisTener(CustomDialogLisTener mDialogLisTener) {
        this.mDialogLisTener = mDialogLisTener;
    }

    /**
     * Returns only the first field, the name input.
     */
    public EditText getEditTV() {
        return mEdit1;
    }

    public interface CustomDialogLisTener {
        void onClick(int type, String name, String phone, String address);
    }
}
