/*
 * Holds the parsed reply for the master reports whose data is one object rather than a list of
 * rows. content gives the master, the person and a DataBean that mixes parts used by different
 * report types: a row list, the guaxiang texts, two packed tables, and the number, score and info
 * set. Which parts are present depends on the report type, and nothing here sets defaults, so any
 * part the reply omits reads as null. The person carries family fields that the other report
 * replies lack.
 */
package com.app.yz.BZProject.entry;

import com.app.yz.BZProject.core.BaseEntry;

import java.util.List;

/**
 * Reply with a master's report of type 7, 10, 11, 12 or 13: the master, the person and the data
 * the header and rows are drawn from.
 */
public class XjReportDetailGuaxiangEntry extends BaseEntry {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private MasterinfoBean masterinfo;
        private UserinfoBean userinfo;
        /**
         * One object, not a list as in XjReportDetailEntry; callers take only the parts their
         * report type uses.
         */
        private DataBean data;

        public MasterinfoBean getMasterinfo() {
            return masterinfo;
        }

        public UserinfoBean getUserinfo() {
            return userinfo;
        }

        public DataBean getData() {
            return data;
        }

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
         * Carries birthaddress and the family fields from old_name to zhupu as well as the common
         * ones; any field not sent reads as null.
         */
        public static class UserinfoBean {

            private String name;
            private String birthday;
            private String sex;
            private String birthaddress;
            private String phone;
            private String email;
            private String remark;
            private String old_name;
            private String fname;
            private String mname;
            private String brother;
            private String grandpa;
            private String grandma;
            private String zhupu;

            public String getName() {
                return name;
            }

            public String getBirthday() {
                return birthday;
            }

            public String getSex() {
                return sex;
            }

            public String getBirthaddress() {
                return birthaddress;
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

            public String getOld_name() {
                return old_name;
            }

            public String getFname() {
                return fname;
            }

            public String getMname() {
                return mname;
            }

            public String getBrother() {
                return brother;
            }

            public String getGrandpa() {
                return grandpa;
            }

            public String getGrandma() {
                return grandma;
            }

            public String getZhupu() {
                return zhupu;
            }
        }

        /**
         * minge and dayundata hold table rows joined by ";" with cells joined by ","; guaxiang holds
         * the eight texts of the hexagram (type 10); number, score and info are for type 11.
         */
        public static class DataBean {

            private List<ListBean> list;
            /**
             * The list is taken as sent, so code that indexes into it should check the size before
             * reading by position, even where eight entries are expected.
             */
            private List<String> guaxiang;
            /**
             * To read this packed table, split on ";" for rows and then split each row on ","; for
             * example, "a,b;c,d" gives the rows [a,b] and [c,d].
             */
            private String minge;
            /**
             * Packed the same way as minge, so the same two-step split applies.
             */
            private String dayundata;
            /**
             * number and score are kept as text; a caller that turns score into a number must
             * handle null and non-numeric input.
             */
            private String number;
            private String score;
            /**
             * Part of the type 11 set with number and score; it is null when the reply leaves it
             * out.
             */
            private InfoBean info;

            public List<ListBean> getList() {
                return list;
            }

            public List<String> getGuaxiang() {
                return guaxiang;
            }

            public String getMinge() {
                return minge;
            }

            public String getDayundata() {
                return dayundata;
            }

            public String getNumber() {
                return number;
            }

            public String getScore() {
                return score;
            }

            public InfoBean getInfo() {
                return info;
            }

            /**
             * A row of the list part, with the same fields as XjReportDetailEntry's DataBean but
             * declared separately, so the two must be changed together.
             */
            public static class ListBean {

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

            /**
             * Three texts for the type 11 header, kept exactly as sent with no parsing.
             */
            public static class InfoBean {

                private String birthday;
                private String xiyongshen;
                private String fangxiang;

                public String getBirthday() {
                    return birthday;
                }

                public String getXiyongshen() {
                    return xiyongshen;
                }

                public String getFangxiang() {
                    return fangxiang;
                }
            }
        }
    }
}
