package com.app.yz.BZProject.entry;

import com.app.yz.BZProject.core.BaseEntry;

/**
 * Reply to starting a payment: payinfo is the Alipay order string, wxinfo the WeChat request
 * fields; timestamp goes with the WeChat request.
 */
public class CommonOrderEntry extends BaseEntry {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private String payinfo;
        private String timestamp;
        private WxinfoBean wxinfo;

        public String getPayinfo() {
            return payinfo;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public WxinfoBean getWxinfo() {
            return wxinfo;
        }

        public static class WxinfoBean {

            private String appid;
            private String mch_id;
            private String prepay_id;
            private String nonce_str;
            private String sign;

            public String getAppid() {
                return appid;
            }

            public String getMch_id() {
                return mch_id;
            }

            public String getPrepay_id() {
                return prepay_id;
            }

            public String getNonce_str() {
                return nonce_str;
            }

            public String getSign() {
                return sign;
            }
        }
    }
}
