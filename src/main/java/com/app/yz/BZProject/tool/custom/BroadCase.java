/*
 * String constants naming refresh, navigation, gift and chat-room events, each a fixed identifier
 * other code compares against, plus one mutable static int shared across the whole process.
 */
package com.app.yz.BZProject.tool.custom;

public class BroadCase {

    public static final String LOGINSUCCESS = "login_success_refresh";
    public static final String TEMPLEREFRESHSUCCESS = "temple_refresh";//寺庙信息更新
    public static final String DONATESUCCESS = "donate_success_refresh";//功德箱更新
    public static final String WRITEBOOKREFRESH = "write_book_refresh";//抄经页面更新
    public static final String FATESHOPREFRESH = "fate_refresh";//法缘店铺更新
    public static final String GuideTopBottom = "guide";//导航
    public static final String ShopStore = "go_to_shop";//去往店铺
    public static final String SENDROCKETGIFT = "send_rocket_gift";//发送礼物，激活火箭礼物
    public static final String ONLINEROOM = "online_room";//随喜公告，刷新聊天室

    /**
     * Not final, so any class can change it, and every reader sees the new value; it starts at 1.
     */
    public static int WX_RESP_CODE = 1;

}
