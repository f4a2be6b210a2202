/*
 * User-level preference store named "user", created once at class load from the application and
 * shared through getInstance. Its getters read keys from UserSharedperKeys and turn stored strings
 * into labels or flags: sex codes become text, and VIP flags count only when they are the string
 * "1". isVipApp builds on isVip, and isAllInfoDone needs both birthday and sex saved.
 */
package com.app.yz.BZProject.tool.utils.sharedata;

import android.content.Context;

import com.app.yz.BZProject.core.BaseSharedper;
import com.app.yz.BZProject.core.TJApplication;
import com.app.yz.BZProject.tool.utils.StrUtil;

public class UserSharedper extends BaseSharedper{
	private static UserSharedper instance=new UserSharedper(TJApplication.getInstance());

	private UserSharedper(Context context){
		super(context, "user");
	}

	public static UserSharedper getInstance(){
		return instance;
	}

	/**
	 * 获取用户性别
	 * @return 性别
	 */
	public String getSex(){
		// With no stored sex the default "1" applies, so the result is "男".
		String sexcode = getString(UserSharedperKeys.Sex,"1");
		return getSex(sexcode);
	}

	public String getSex(String sexcode){
		String sex = "";
		// Only "1" and "2" map to labels; any other code, including "", gives "未选择".
		if(sexcode.equals("1")) sex="男";
		else if(sexcode.equals("2")) sex = "女";
		else sex = "未选择";
		return sex;
	}

	/**
	 * 获取xjfs用户ID
	 * @return string
	 */
	public String getXjfs_Uid(){
		return getString(UserSharedperKeys.XJFS_UID,"");
	}

	/**
	 * 获取xjfs用户登录密匙
	 * @return string
	 */
	public String getXjfs_Sessionid(){
		return getString(UserSharedperKeys.XJFS_SESSIONID,"");
	}

	/**
	 * 获取用户ID
	 * @return string
	 */
	public String getUid(){
		return getString(UserSharedperKeys.Uid,"");
	}

	/**
	 * 获取用户登录密匙
	 * @return string
	 */
	public String getSessionId(){
		return getString(UserSharedperKeys.Sessionid,"");
	}

	/**
	 * 判断当前用户是否是VIP
	 * @return  boolean
	 */
	public boolean isVip(){
		String isvip = getString(UserSharedperKeys.Isvip,"0");
		// A missing value defaults to "0", so an unset flag means not VIP.
		return isvip.equals("1");
	}

	/**
	 * 判断用户是否完善了信息
	 * @return boolean
	 */
	public boolean isAllInfoDone(){
		// Sex is read here with an empty default, unlike getSex, so an unset sex fails this check.
		return !StrUtil.isEmpty(getString(UserSharedperKeys.Birthday,"")) && !StrUtil.isEmpty(getString(UserSharedperKeys.Sex,""));
	}

	/**
	 * 判断当前用户是否是APP VIP
	 * @return boolean
	 */
	public boolean isVipApp(){
		// A regular VIP counts as an app VIP without IsAppvip being read.
		if(isVip()) return true;
		String IsAppvip = getString(UserSharedperKeys.IsAppvip,"");
		return IsAppvip.equals("1");
	}

}
