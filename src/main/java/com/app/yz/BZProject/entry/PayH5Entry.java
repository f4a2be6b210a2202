/*
 * Maps a payment request with type at the top level and the request fields in ParamBean; which
 * ParamBean fields are filled depends on type, and the rest can be absent and then read back as
 * null. All values, including type, are Strings, so the type check is a text comparison.
 */
package com.app.yz.BZProject.entry;

import com.app.yz.BZProject.core.BaseEntry;

/**
 * A payment request handed over by the H5 page: type "1" is WeChat (the request fields in param),
 * otherwise param.payinfo is the Alipay order string.
 */
public class PayH5Entry extends BaseEntry {

    private String type;
    private ParamBean param;

    public String getType() {
        return type;
    }

    public ParamBean getParam() {
        return param;
    }

    public static class ParamBean {

        private String appid;
        private String mch_id;
        private String prepay_id;
        /**
         * timestamp is held as text, not as a number, so its digits are kept exactly as received.
         */
        private String timestamp;
        private String nonce_str;
        private String sign;
        private String payinfo;

        public String getAppid() {
            return appid;
        }

        public String getMch_id() {
            return mch_id;
        }

        public String getPrepay_id() {
            return prepay_id;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getNonce_str() {
            return nonce_str;
        }

        public String getSign() {
            return sign;
        }

        public String getPayinfo() {
            return payinfo;
        }
    }
}
