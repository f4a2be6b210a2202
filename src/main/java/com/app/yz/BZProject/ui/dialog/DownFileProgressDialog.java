/*
 * Shows a file download's progress as a 0 to 100 bar with a status line and an optional transfer
 * speed. The two public constructors build the views in iniData. showDialog then sizes the dialog
 * to the window width less 100 pixels and shows it, and setProgress updates it during the
 * transfer.
 */
package com.app.yz.BZProject.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.tool.utils.DipUtil;

public class DownFileProgressDialog extends Dialog{

	private Context context;
	private View dialogView;
	private TextView mContent;
	private TextView mNameTv;
	private ProgressBar mDownProgress;
	private int mWidth=0;

	
	public DownFileProgressDialog(Context context) {
		super(context, R.style.mbasedialog_style);
		this.context=context;
		iniData();
	}

	public DownFileProgressDialog(Context context, int themeResId) {
		super(context, R.style.mbasedialog_style);
		this.context=context;
		iniData();
	}

	protected DownFileProgressDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}
	

	/**
	 * Records the window width here, because showDialog later uses it for the layout width.
	 */
	void iniData(){
		mWidth = DipUtil.getWindowWidth(context);
		dialogView = LayoutInflater.from(context)
				.inflate(R.layout.dialog_down_file, null);
		mContent = (TextView) dialogView.findViewById(R.id.tv_content);
		mNameTv = (TextView) dialogView.findViewById(R.id.tv_name);
		mDownProgress=(ProgressBar) dialogView.findViewById(R.id.pb_down_progress);
		mDownProgress.setMax(100);
		mDownProgress.setProgress(0);
		getWindow().setGravity(Gravity.CENTER);
	}
	
	/**
	 * @显示dialog
	 */
	public void showDialog() {
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(mWidth-100,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		setContentView(dialogView, params);
		setCanceledOnTouchOutside(true);
		setCancelable(true);
		show();
		// Outside-touch cancelling is turned off after show, while setCancelable(true) remains, so
		// only back can cancel.
		setCanceledOnTouchOutside(false);
	}

	/**
	 * @进度
	 */
	public void setProgress(int v,String t) {
		// Passes a speed of -1, which hides the speed view.
		setProgress(v,t,-1);
	}
	
	/**
	 * @进度
	 */
	public void setProgress(int v,String t,long speed) {
		mDownProgress.setProgress(v);
		mContent.setText(t);
		if(speed==-1){
			mNameTv.setVisibility(View.GONE);
		}else{
			mNameTv.setText(getSpeedByByte(speed));
		}
	}
	/**
	 * 速度转换
	 * @param b  每秒字节数
	 * @return
	 */
	private String getSpeedByByte(long b) {
		String speedNow="";
		// Integer division and a strict comparison apply: 1572864 B/s gives 1 MB, which is not
		// above 1, so it falls through to 1536KB/s; 1500 B/s gives 1 KB and shows as 1500B/s.
		if(b/(1024*1024)>1){
			speedNow=b/(1024*1024)+"MB/s";	
		}else if(b/1024>1){
			speedNow=b/1024+"KB/s";	
		}else{
			speedNow=b+"B/s";	
		}
		return speedNow;
	}

	
}
