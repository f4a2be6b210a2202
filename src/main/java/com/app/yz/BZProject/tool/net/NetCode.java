package com.app.yz.BZProject.tool.net;

/**
 * 错误码的定义
 */
public class NetCode {

    /**
     * 无网络
     **/
    public static final int NoNet = -10;
    /**
     * 网络错误
     **/
    public static final int NetErroe = -9;
    /**
     * 账号异常
     **/
    public static final int AccErroe = -11;
    /**
     * 提示
     **/
    public static final int ToastShow = 100;

    /**
     * 强制更新接口的返回错误码
     **/
    public static final int UpAppMust = 99;

    /**
     * 成功的code错误码
     **/
    public static final int Success = 200;

    /**
     * 设为免费成功，但是没有人点亮的code
     **/
    public static final int SetFreeNoOne = 20006;

    /**
     * 人民币余额不足
     **/
    public static final String NoEnough_RMB = "21000";

    /**
     * 香佛豆不足
     **/
    public static final int NoEnough_TY = 22000;

    /**
     * 香币不足
     **/
    public static final int NoEnough_XB = 23000;
}
