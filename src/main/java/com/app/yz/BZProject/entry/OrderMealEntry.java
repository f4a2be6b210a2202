/*
 * Maps the order-screen reply into three parts under content: list holds the meals, addr_info the
 * saved address with its is_choose flag, and userinfo the person the reading is for. The meal
 * price, vip_price and currency_type are kept as Strings, so any sum or comparison needs parsing
 * first, and a key the reply leaves out reads back as null.
 */
package com.app.yz.BZProject.entry;

import com.app.yz.BZProject.core.BaseEntry;

import java.util.List;

/**
 * Reply for the order screen of a reading: the meals to choose from, the default address and
 * the person the reading is for.
 */
public class OrderMealEntry extends BaseEntry {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        /**
         * An absent key leaves this null rather than empty, so a caller checks for null as well as
         * for zero rows.
         */
        private List<ListBean> list;
        /**
         * addr_info wraps the address object rather than being it, so the is_choose flag and the
         * address travel together; address can still be null while addr_info is present.
         */
        private AddrInfoBean addr_info;
        private UserinfoBean userinfo;

        public List<ListBean> getList() {
            return list;
        }

        public AddrInfoBean getAddr_info() {
            return addr_info;
        }

        public UserinfoBean getUserinfo() {
            return userinfo;
        }

        public static class ListBean {

            private String combo_id;
            private String name;
            private String price;
            private String vip_price;
            private String currency_type;

            public String getCombo_id() {
                return combo_id;
            }

            public String getName() {
                return name;
            }

            public String getPrice() {
                return price;
            }

            public String getVip_price() {
                return vip_price;
            }

            public String getCurrency_type() {
                return currency_type;
            }
        }

        public static class AddrInfoBean {

            /**
             * is_choose is a String, so it is compared as text rather than tested as a boolean.
             */
            private String is_choose;
            private AddressBean address;

            public String getIs_choose() {
                return is_choose;
            }

            public AddressBean getAddress() {
                return address;
            }

            public static class AddressBean {

                private String id;
                private String name;
                private String mobile;
                private String address;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getMobile() {
                    return mobile;
                }

                public String getAddress() {
                    return address;
                }
            }
        }

        public static class UserinfoBean {

            private String name;
            private String sex;
            /**
             * birthday_string is the birthday as text; birthday_type and isleap are kept alongside
             * it as separate String fields, so the date text alone does not carry them.
             */
            private String birthday_string;
            private String birthday_type;
            private String isleap;

            public String getName() {
                return name;
            }

            public String getSex() {
                return sex;
            }

            public String getBirthday_string() {
                return birthday_string;
            }

            public String getBirthday_type() {
                return birthday_type;
            }

            public String getIsleap() {
                return isleap;
            }
        }
    }
}
