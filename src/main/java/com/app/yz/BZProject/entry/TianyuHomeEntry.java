/*
 * Maps the jade-page reply as content around four Strings: coin, currency, ratio and img_url.
 */
package com.app.yz.BZProject.entry;

import com.app.yz.BZProject.core.BaseEntry;

/**
 * Reply for the jade page: the user's jade (coin) and coins (currency), the exchange ratio and the
 * banner image.
 */
public class TianyuHomeEntry extends BaseEntry {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private String coin;
        private String currency;
        /**
         * ratio is text, so converting between coin and currency needs it parsed first, and
         * nothing in this class does that.
         */
        private String ratio;
        private String img_url;

        public String getCoin() {
            return coin;
        }

        public String getCurrency() {
            return currency;
        }

        public String getRatio() {
            return ratio;
        }

        public String getImg_url() {
            return img_url;
        }
    }
}
