/*
 * Centred confirmation dialog whose done, cancel and close views report through the inherited
 * mDialogLisTener: 1 for done, and 0 for cancel, close or a touch outside. iniData (also run by
 * setContext) inflates the layout and wires the views. showDialog then installs that layout at
 * wrap-content size and shows it. iniData must therefore have run before showDialog or
 * setleftBtnGone, and setContent has no effect until it has.
 */
package com.app.yz.BZProject.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.core.BaseCustomDialog;

public class LoginDialog extends BaseCustomDialog implements View.OnClickListener {
	private TextView mDoneTv;
	private TextView mCancleTv;
	private TextView mContent;
	private View dialogView;
	private View mCloseV;

	public LoginDialog(Context context) {
		super(context);
	}

	@Override
	protected void iniData() {
		super.iniData();
		dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_login, null);
		mDoneTv = (TextView) dialogView.findViewById(R.id.tv_done);
		mContent = (TextView) dialogView.findViewById(R.id.tv_content);
		mCancleTv = (TextView) dialogView.findViewById(R.id.tv_cancle);
		mCloseV = dialogView.findViewById(R.id.close);
		mCloseV.setOnClickListener(this);
		mDoneTv.setOnClickListener(this);
		mCancleTv.setOnClickListener(this);
		getWindow().setGravity(Gravity.CENTER);
	}

	public void setContent(String content) {
		if (mContent != null) {
			// String concatenation turns a null content into the text null.
			mContent.setText("" + content);
		}
	}

	public void setContext(Context context) {
		this.context = context;
		iniData();
	}

	public void showDialog() {
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-2, -2);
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
		} else {
			if (mDialogLisTener != null) {
				mDialogLisTener.onClick(0);
			}
		}
		// Every click, whichever view it came from, dismisses the dialog after the listener runs.
		dismiss();
	}

	@Override
	protected void onTouchOutside() {
		super.onTouchOutside();
		if (mDialogLisTener != null) {
			// A touch outside counts as a cancel and reports 0.
			mDialogLisTener.onClick(0);
		}
	}

	public void setmDialogLisTener(CustomDialogLisTener mDialogLisTener) {
		this.mDialogLisTener = mDialogLisTener;
	}

	public void setleftBtnGone() {
		mCancleTv.setVisibility(View.GONE);
	}

}
