/*
 * Maps a page of shop orders: content carries a list of ListBean rows, each with the order id,
 * item name, count, the is_layout and is_open flags, order number, status text, description, add
 * time, total price and image, all as Strings.
 */
package com.app.yz.BZProject.entry;

import com.app.yz.BZProject.core.BaseEntry;

import java.util.List;

/**
 * Reply with one page of shop orders. is_layout "2" means the item has been set up, is_open
 * "1" that it can be set up.
 */
public class ShopOrderEntry extends BaseEntry {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            /**
             * id appears here but not in ShopOrderDetail.ListBean; the other row fields repeat
             * there under the same names.
             */
            private String id;
            private String shop_name;
            private String num;
            /**
             * Both flags are compared as text, each on its own; a missing key leaves null, so
             * comparing from the constant side, as in "2".equals(is_layout), avoids a
             * NullPointerException.
             */
            private String is_layout;
            private String is_open;
            private String shop_order;
            private String status_desc;
            private String desc;
            private String add_time;
            private String total_price;
            private String shop_img;

            public String getId() {
                return id;
            }

            public String getShop_name() {
                return shop_name;
            }

            public String getNum() {
                return num;
            }

            public String getIs_layout() {
                return is_layout;
            }

            public String getIs_open() {
                return is_open;
            }

            public String getShop_order() {
                return shop_order;
            }

            public String getStatus_desc() {
                return status_desc;
            }

            public String getDesc() {
                return desc;
            }

            public String getAdd_time() {
                return add_time;
            }

            public String getTotal_price() {
                return total_price;
            }

            public String getShop_img() {
                return shop_img;
            }
        }
    }
}
