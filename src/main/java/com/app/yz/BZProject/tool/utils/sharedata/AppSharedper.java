/*
 * Application-wide preference store named "tj", held as one instance built when the class loads,
 * so TJApplication.getInstance() must already return the application by then.
 */
package com.app.yz.BZProject.tool.utils.sharedata;

import android.content.Context;

import com.app.yz.BZProject.core.BaseSharedper;
import com.app.yz.BZProject.core.TJApplication;

public class AppSharedper extends BaseSharedper{
	private static AppSharedper instance = new AppSharedper(TJApplication.getInstance());

	private AppSharedper(Context context){
		super(context,"tj");
	}
	
	public static AppSharedper getInstance(){
		return instance;
	}

	// 是否已登录
	public boolean isLogin(){
		// Reports false until true is written under "isLogin".
		return instance.getBoolean(AppSharedperKeys.IsLOGIN, AppSharedperKeys.Value.IsLOGIN_False);
	}

}
