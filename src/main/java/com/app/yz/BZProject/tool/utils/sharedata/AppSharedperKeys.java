/*
 * Holds key names, and under Value the stored values, for app-level preferences.
 * AppSharedper.isLogin reads IsLOGIN and falls back to Value.IsLOGIN_False, while SaveLocalUntil
 * writes Four_Phone_Last into the UserSharedper store rather than this one. Each constant is the
 * literal key in the store, so changing a string leaves anything saved under the old string
 * unread.
 */
package com.app.yz.BZProject.tool.utils.sharedata;

public class AppSharedperKeys {


	/********************************** key ***********************************/
	
	// 状态
	public final static String Status = "status";
	// 网络请求前缀
	public final static String NET_HTTP_HEAD = "NET_HTTP_HEAD";

	// 网络请求根地址(包含自己接口前缀)
	public final static String HttpRoot = "HttpRoot";

	// 网络请求资源地址(用于图片与文件资源下载等)
	public final static String HttpResourceRoot = "HttpResourceRoot";

	// 第三方H5和新手教学H5网址根地址
	public final static String HttpH5Root = "HttpH5Root";
	//分享页面网址根地址
	public final static String HttpH5ShareRoot = "HttpH5ShareRoot";

	// 时间
	public final static String OnlineTime = "online";
	public final static String CodeTime = "CodeTime";

	//同时在线数
	public final static String mCount = "mCount";

	

	// 是否是自动登录
	public final static String IsFirstIn = "isFirstLogin";
	/**
	 * Read by AppSharedper.isLogin; a missing entry counts as not logged in.
	 */
	public final static String IsLOGIN = "isLogin";
	
	// 用户手机号
	public final static String login_phone = "phone";
	// 用户密码
	public final static String login_pw = "Pw";
	// 用户手机号后四位
	public final static String Four_Phone_Last = "last_four_phone";

	//版本号
	public final static String VersionCode = "VersionCode";
	//经度
	public final static String Longitude = "Longitude";
	//纬度
	public final static String Latitude = "Latitude";
	//修改信息或者支付成功
	public final static String changeinfo = "changeinfo";

	//引导页
	public final static String Guide1 = "Guide1";
	public final static String Guide2 = "Guide2";
	public final static String Guide3 = "Guide3";
	public final static String Guide4 = "Guide4";
	public final static String Guide5 = "Guide5";

	//签到
	public final static String checkday = "day_info";
	//新手帮助指南
	public final static String GuideIndex = "GuideIndex";
	//首页
	public final static String MainGuide = "MainGuide";
	//答疑
	public final static String TeachServer = "TeachServer";
	//我的人生参透
	public final static String checkmyindex="my_mainindex";
    //付费查看vip信息
	public final static String look_vip="look_vip";

	public final static String SSGuidde = "SSGuide";

	/********************************** value ***********************************/
	
	public static class Value{

		// 是否登录 true 已登录   false 未登录
		public final static boolean IsLOGIN_False = false;
		/**
		 * Pairs with IsLOGIN_False as the two booleans stored under IsLOGIN.
		 */
		public final static boolean IsLOGIN_True = true;
		
	}

}
