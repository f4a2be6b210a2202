/*
 * Holds the parsed reply for one master report. content bundles the master who wrote it, the
 * person it concerns and a list of report rows. XjReportDetailGuaxiangEntry and
 * XjReportDetailZrzjEntry cover other report types with different userinfo and data shapes, so the
 * report type decides which class a reply is read into. Every leaf value is a String.
 */
package com.app.yz.BZProject.entry;

import com.app.yz.BZProject.core.BaseEntry;

import java.util.List;

/**
 * Reply with a master's report of type 4, 5, 8 or 9: the master, the person and the report rows.
 */
public class XjReportDetailEntry extends BaseEntry {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private MasterinfoBean masterinfo;
        private UserinfoBean userinfo;
        /**
         * A list here, while the guaxiang reply holds a single data object, so the same data part
         * has a different shape in each report class.
         */
        private List<DataBean> data;

        public MasterinfoBean getMasterinfo() {
            return masterinfo;
        }

        public UserinfoBean getUserinfo() {
            return userinfo;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * Has the same three fields as the MasterinfoBean of the other report replies, but each
         * reply declares its own copy, so a change must be made in every one.
         */
        public static class MasterinfoBean {

            private String icon;
            private String name;
            private String desc;

            public String getIcon() {
                return icon;
            }

            public String getName() {
                return name;
            }

            public String getDesc() {
                return desc;
            }
        }

        /**
         * The person the report is for; partner, address and the two natures are the company fields of
         * type 9.
         */
        public static class UserinfoBean {

            private String name;
            private String birthday;
            private String sex;
            private String phone;
            private String email;
            private String remark;
            private String partner;
            private String address;
            private String food_nature;
            /**
             * No field has an initializer, so any value the reply leaves out reads as null; check
             * the company fields before using them.
             */
            private String company_nature;

            public String getName() {
                return name;
            }

            public String getBirthday() {
                return birthday;
            }

            public String getSex() {
                return sex;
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

            public String getPartner() {
                return partner;
            }

            public String getAddress() {
                return address;
            }

            public String getFood_nature() {
                return food_nature;
            }

            public String getCompany_nature() {
                return company_nature;
            }
        }

        /**
         * One report row with its title, image address and text; the rows keep the order of the
         * reply's list.
         */
        public static class DataBean {

            private String title;
            private String img_url;
            private String content;

            public String getTitle() {
                return title;
            }

            public String getImg_url() {
                return img_url;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
