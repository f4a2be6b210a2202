/*
 * Callback for one-argument dialog clicks that carries a result code.
 */
package com.app.yz.BZProject.ui.dialog;

public interface CustomDialogLisTener {
	void onClick(int type);//0关闭，1确定，2取消
}
