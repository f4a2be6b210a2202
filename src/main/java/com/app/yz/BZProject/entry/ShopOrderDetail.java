/*
 * Maps one shop order in full: content.list is a single ListBean carrying the item, status and
 * price fields of an order-list row plus the delivery AddressBean, the person's names and birth
 * data, contact fields, a remark and a list of LogisticsBean steps. Each step has its own text,
 * time, images and video. All values are Strings or nested beans, so a key the reply leaves out
 * reads back as null.
 */
package com.app.yz.BZProject.entry;

import com.app.yz.BZProject.core.BaseEntry;

import java.util.List;

/**
 * Reply with one shop order; list holds that one order as an object. suppy_img holds image paths
 * joined by ";".
 */
public class ShopOrderDetail extends BaseEntry {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        /**
         * Because the field type is a single ListBean, a JSON array under this key would not fit
         * it; only an object maps here.
         */
        private ListBean list;

        public ListBean getList() {
            return list;
        }

        public static class ListBean {

            private String shop_name;
            private String num;
            /**
             * is_layout and is_open are kept as text, like the fields of the same names in
             * ShopOrderEntry.ListBean.
             */
            private String is_layout;
            private String is_open;
            private String shop_order;
            private String status_desc;
            private String desc;
            private String add_time;
            private String total_price;
            private String shop_img;
            private AddressBean address;
            /**
             * both_name and both_birth sit beside name, sex and birth as separate Strings; this
             * class does not combine them.
             */
            private String both_name;
            private String both_birth;
            private String name;
            private String sex;
            private String birth;
            private String phone;
            private String email;
            private String remark;
            private List<LogisticsBean> logistics;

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

            public AddressBean getAddress() {
                return address;
            }

            public String getBoth_name() {
                return both_name;
            }

            public String getBoth_birth() {
                return both_birth;
            }

            public String getName() {
                return name;
            }

            public String getSex() {
                return sex;
            }

            public String getBirth() {
                return birth;
            }

            public String getPhone() {
                return phone;
            }

            public String getEmail() {
                return email;
            }

            public String getRemark() {
                return remark;
            }

            public List<LogisticsBean> getLogistics() {
                return logistics;
            }

            /**
             * This AddressBean has name, phone and address but no id or mobile, unlike the address
             * beans of ShopDetailEntry and OrderMealEntry, so the types are not interchangeable.
             */
            public static class AddressBean {

                private String name;
                private String phone;
                private String address;

                public String getName() {
                    return name;
                }

                public String getPhone() {
                    return phone;
                }

                public String getAddress() {
                    return address;
                }
            }

            /**
             * Logistics steps keep the order the reply lists them in; nothing here sorts them by
             * add_time.
             */
            public static class LogisticsBean {

                private String desc;
                private String add_time;
                /**
                 * suppy_img is one String, so the paths come out only by splitting it; an absent
                 * key leaves null, which needs a check before splitting.
                 */
                private String suppy_img;
                private String suppy_vedio;

                public String getDesc() {
                    return desc;
                }

                public String getAdd_time() {
                    return add_time;
                }

                public String getSuppy_img() {
                    return suppy_img;
                }

                public String getSuppy_vedio() {
                    return suppy_vedio;
                }
            }
        }
    }
}
