/*
 * Maps a bill reply: content carries the balances longyu, xuanbi and rmb as Strings next to a list
 * of OrderlistBean records, each with its currency, text, time, value and type. Nothing here
 * totals the records or checks them against the balances.
 */
package com.app.yz.BZProject.entry;

import com.app.yz.BZProject.core.BaseEntry;

import java.util.List;

/**
 * Reply with the bill: the three balances and one page of records; type "-1" is money spent.
 */
public class OrderlistEntry extends BaseEntry {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private String longyu;
        private String xuanbi;
        private String rmb;
        private List<OrderlistBean> orderlist;

        public String getLongyu() {
            return longyu;
        }

        public String getXuanbi() {
            return xuanbi;
        }

        public String getRmb() {
            return rmb;
        }

        public List<OrderlistBean> getOrderlist() {
            return orderlist;
        }

        /**
         * Each record keeps value and type as separate Strings and this class parses neither, so
         * an amount such as "10" stays text until a caller converts it.
         */
        public static class OrderlistBean {

            private String currency;
            private String content;
            private String time;
            private String value;
            private String type;

            public String getCurrency() {
                return currency;
            }

            public String getContent() {
                return content;
            }

            public String getTime() {
                return time;
            }

            public String getValue() {
                return value;
            }

            public String getType() {
                return type;
            }
        }
    }
}
