/*
 * Maps a sectioned report reply in two levels: content carries the payment state, price and
 * currency_type, the userinfo of the person read, and a list of ListBeanX sections; each section
 * in turn holds its own list of ListBean title-and-content rows. Both levels use the key list; the
 * outer element type is ListBeanX and the inner one ListBean.
 */
package com.app.yz.BZProject.entry;

import com.app.yz.BZProject.core.BaseEntry;

import java.util.List;

/**
 * Reply with a report in sections; each section has its own rows, images and the shop item it
 * leads to. is_pay "1" means it is paid.
 */
public class SSReportEntry extends BaseEntry {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        /**
         * is_pay and price are Strings, so is_pay is compared as text and price is parsed before
         * any arithmetic.
         */
        private String is_pay;
        private String price;
        private String currency_type;
        private UserinfoBean userinfo;
        private List<ListBeanX> list;

        public String getIs_pay() {
            return is_pay;
        }

        public String getPrice() {
            return price;
        }

        public String getCurrency_type() {
            return currency_type;
        }

        public UserinfoBean getUserinfo() {
            return userinfo;
        }

        public List<ListBeanX> getList() {
            return list;
        }

        public static class UserinfoBean {

            private String name;
            private String birthday_string;
            private String sex;
            private String is_own;

            public String getName() {
                return name;
            }

            public String getBirthday_string() {
                return birthday_string;
            }

            public String getSex() {
                return sex;
            }

            public String getIs_own() {
                return is_own;
            }
        }

        public static class ListBeanX {

            private String big_title;
            private String img_url;
            private String big_img;
            private String keyword;
            /**
             * shopid links the section to a shop item by value only; this class holds no item data
             * beyond that id.
             */
            private String shopid;
            /**
             * Rows of this section; read with getList, the same name as the outer
             * ContentBean.getList, so the receiver decides which level is read.
             */
            private List<ListBean> list;

            public String getBig_title() {
                return big_title;
            }

            public String getImg_url() {
                return img_url;
            }

            public String getBig_img() {
                return big_img;
            }

            public String getKeyword() {
                return keyword;
            }

            public String getShopid() {
                return shopid;
            }

            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean {

                private String title;
                private String content;

                public String getTitle() {
                    return title;
                }

                public String getContent() {
                    return content;
                }
            }
        }
    }
}
