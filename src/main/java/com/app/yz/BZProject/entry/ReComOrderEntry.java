/*
 * Maps a combined-order reply: content carries one currency_type and total_ptice for the whole
 * order and a shopinfo list with one ShopinfoBean per item, each with its own price and
 * bucket_type. The total is a separate String from the reply, not a sum computed here over the
 * item prices.
 */
package com.app.yz.BZProject.entry;

import com.app.yz.BZProject.core.BaseEntry;

import java.util.List;

/**
 * Reply for a combined order: the goods in it, their currency type and the total price
 * (the key is spelled total_ptice by the server).
 */
public class ReComOrderEntry extends BaseEntry {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private String currency_type;
        /**
         * The field keeps the server's spelling; renaming it would stop it matching the key and
         * leave it null.
         */
        private String total_ptice;
        private List<ShopinfoBean> shopinfo;

        public String getCurrency_type() {
            return currency_type;
        }

        public String getTotal_ptice() {
            return total_ptice;
        }

        public List<ShopinfoBean> getShopinfo() {
            return shopinfo;
        }

        public static class ShopinfoBean {

            private String shopid;
            private String shop_name;
            private String desc;
            private String yuan_img;
            private String price;
            private String bucket_type;

            public String getShopid() {
                return shopid;
            }

            public String getShop_name() {
                return shop_name;
            }

            public String getDesc() {
                return desc;
            }

            public String getYuan_img() {
                return yuan_img;
            }

            public String getPrice() {
                return price;
            }

            public String getBucket_type() {
                return bucket_type;
            }
        }
    }
}
