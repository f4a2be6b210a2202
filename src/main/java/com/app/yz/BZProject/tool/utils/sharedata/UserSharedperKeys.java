/*
 * Key names for the user preference store kept by UserSharedper. Some are read by its getters: Sex
 * with codes "1" and "2", Isvip and IsAppvip compared with "1", Birthday and Sex checked together
 * by isAllInfoDone, and the uid and session keys returned as strings. The store matches on these
 * strings, not on the field names, so changing a value leaves data under the old key unread.
 */
package com.app.yz.BZProject.tool.utils.sharedata;

public class UserSharedperKeys {

	public final static String Is_NewCard="is_new_card";
	//todo 新 修改密码 还是第一次弹框
	public final static String IsWritePass="IsWritePass";
	//todo 新 纠结魔戒弹框
	public final static String guideCry="guideCry";
	//todo 新 积分兑换 弹框
	public final static String guideBz = "guideBz";
	//todo 新 引导弹框
	public final static String guideZw = "guideZw";
	//todo 新 密码弹框
	public final static String guidePw = "guidePw";

	// xjfs-user Key
	public final static String XJFS_SESSIONID = "xjfs_sessionid";
	/**
	 * Read by getXjfs_Uid, which defaults to an empty string.
	 */
	public final static String XJFS_UID = "xjfs_uid";

	public final static String UnreadCount = "unread_count";
	public final static String Rytoken = "rytoken";


	/**
	 * Uid and Sessionid are read by getUid and getSessionId, and NewMainActivity appends both to
	 * an H5 link as query parameters.
	 */
	public final static String Uid = "uid";
	public final static String Sessionid = "sessionid";
	/**
	 * Holds a code string; getSex turns "1" into "男" and "2" into "女".
	 */
	public final static String Sex = "sex";
	public final static String Voide = "voide";
	public final static String Inactive = "inactive";
	/**
	 * An empty value here makes isAllInfoDone false.
	 */
	public final static String Birthday = "birthday";
	public final static String HeadIcon = "headicon";
	public final static String Email = "email";
	public final static String Username = "username";
	public final static String Current = "current";
	public final static String Isvip = "isvip";
	/**
	 * Checked by isVipApp only when Isvip is not "1".
	 */
	public final static String IsAppvip = "isappvip";


	public final static String Cprice = "cprice";
	public final static String Connect = "connect";
	public final static String Mid = "mid";
	public final static String Yuanfen = "yuanfen";
	public final static String IsWritePersMsg = "iswritepersmsg";
	//首页模块广告开关
	public final static String SiSiIndex = "sisi";

	//开关音乐播放
	public final static String MusicLoveTree="music_lovetree";
	public final static String MusicLamp="music_lamp";
	public final static String MusicBook="music_book";
	public final static String MusicSetfree="music_setfree";

	//注册签名时间戳
	public final static String signDate="signDate";
	//注册签名字串1
	public final static String signtxt1="signtxt1";
	//注册签名字串2
	public final static String signtxt2="signtxt2";

	/**(保存基数的功能)*/
	//保存类型数据
	public static final String BIRTHDAYTYPE = "birthdayType";
	//保存传递的后台的Birthday
	public static final String BIRTHDAYTIME="birthdayTime";
	//保存用户显示输入的生日
	public static final String BIRTHDAYTEXT="birthdayText";
	//保存闰月信息
	public static final String BIRTHDAYLEAP="isleap";
	//是否排盘后点击生日进来的
	public static final String BIRTHDAY_LUNAR="lunar_birthday";

	/**
	 * 测算保存用户信息所使用到的Keys
	 */
	//用户名
	public static final String cesuanName = "cesuan_user_name";
	//用户生日
	public static final String cesuanBirth = "cesuan_user_birth";
	//测算保存生日类型
	public static final String cesuanBirthType = "cesuan_user_birth_type";
	//测算保存闰月选择
	public static final String cesuanBirthLeap = "cesuan_user_birth_leap";
	//测算用户信息，用于判断用户信息是否存在
	public static final String cesuanBirthTag = "cesuan_user_birth_tag";
	//用户性别
	public static final String cesuanSex = "cesuan_user_sex";

}
