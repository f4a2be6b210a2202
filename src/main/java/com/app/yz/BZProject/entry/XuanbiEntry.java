/*
 * Holds the parsed coin top-up page. content has the current balance as text, a banner image and
 * one CoinconfigBean for each offer, in the order the reply lists them.
 */
package com.app.yz.BZProject.entry;

import com.app.yz.BZProject.core.BaseEntry;

import java.util.List;

/**
 * Reply for the coin top-up page: the balance, the banner and the offers to buy.
 */
public class XuanbiEntry extends BaseEntry {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        /**
         * The balance is kept as a String; parse it before doing any sums, and allow for null.
         */
        private String currency;
        private String img_url;
        private List<CoinconfigBean> coinconfig;

        public String getCurrency() {
            return currency;
        }

        public String getImg_url() {
            return img_url;
        }

        public List<CoinconfigBean> getCoinconfig() {
            return coinconfig;
        }

        /**
         * One offer: money is its price and coin the amount it gives. Both are text, so parse them
         * before doing arithmetic, and expect null if the reply leaves one out.
         */
        public static class CoinconfigBean {

            private String id;
            private String money;
            private String coin;
            private String img_url;

            public String getId() {
                return id;
            }

            public String getMoney() {
                return money;
            }

            public String getCoin() {
                return coin;
            }

            public String getImg_url() {
                return img_url;
            }
        }
    }
}
