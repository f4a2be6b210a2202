package com.app.yz.BZProject.tool.umeng;

/**
 * 友盟统计配置
 */
public class UmengConfig {

    /**
     * 自定义事件 id
     */
    public static class Str {
        // 开始支付
        public static final String EVENT_ID_PAY_START = "pay_start";
        // 支付成功
        public static final String EVENT_ID_PAY_SUCCEED = "pay_succeed";
    }
}
