/*
 * Declares only nested holder types for the direction rows: NightStarEntry and its ContentBean
 * have no fields of their own, so FangweiinfoBean and ShopinfoBean are used on their own rather
 * than reached through a getter here.
 */
package com.app.yz.BZProject.entry;

import com.app.yz.BZProject.core.BaseEntry;

import java.util.List;

/**
 * Holds the direction rows of the star layout: a title, its text and the items that fit it.
 */
public class NightStarEntry extends BaseEntry {

    public static class ContentBean {

        public static class FangweiinfoBean {

            private String title;
            private String content;
            /**
             * Items for this direction; null when the key is absent, so callers check before
             * iterating.
             */
            private List<ShopinfoBean> shopinfo;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public List<ShopinfoBean> getShopinfo() {
                return shopinfo;
            }

            public static class ShopinfoBean {

                private String shop_name;
                private String pro_img;

                public String getShop_name() {
                    return shop_name;
                }

                public String getPro_img() {
                    return pro_img;
                }
            }
        }
    }
}
