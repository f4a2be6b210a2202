/*
 * Maps a special-analysis reply: content carries is_pay, price and currency_type for the payment,
 * userinfo for the person, and two text blocks, myinfo with a big and small title and content, and
 * ss_info with a big title and content. Each block is a single object, not a list, so one reply
 * holds at most one of each.
 */
package com.app.yz.BZProject.entry;

import com.app.yz.BZProject.core.BaseEntry;

/**
 * Reply with a special analysis; is_pay "1" means it is paid and shown in full.
 */
public class SpecialAnalysisEntry extends BaseEntry {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        /**
         * is_pay and price are Strings, so both need a text comparison or parsing before use.
         */
        private String is_pay;
        private String price;
        private String currency_type;
        private UserinfoBean userinfo;
        private MyinfoBean myinfo;
        private SsInfoBean ss_info;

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

        public MyinfoBean getMyinfo() {
            return myinfo;
        }

        public SsInfoBean getSs_info() {
            return ss_info;
        }

        /**
         * Has the same four fields as SSReportEntry's UserinfoBean but is a separate type, so
         * values cannot be passed between the two without copying.
         */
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

        public static class MyinfoBean {

            private String big_title;
            private String small_title;
            private String content;

            public String getBig_title() {
                return big_title;
            }

            public String getSmall_title() {
                return small_title;
            }

            public String getContent() {
                return content;
            }
        }

        /**
         * ss_info has no small_title, so it is a different type from MyinfoBean.
         */
        public static class SsInfoBean {

            private String big_title;
            private String content;

            public String getBig_title() {
                return big_title;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
