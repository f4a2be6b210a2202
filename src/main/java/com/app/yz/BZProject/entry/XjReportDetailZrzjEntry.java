/*
 * Holds the parsed reply for the day-choosing master report. content gives the master, a block for
 * the person or people, and a list of sections. Each section has its own title and picture and
 * holds a nested list of title and text pairs, so the report is two levels deep, unlike the flat
 * rows of XjReportDetailEntry. All values are Strings and none has a default.
 */
package com.app.yz.BZProject.entry;

import com.app.yz.BZProject.core.BaseEntry;

import java.util.List;

/**
 * Reply with a master's report of type 6 (choosing a day): the master, the one or two people and
 * the report rows.
 */
public class XjReportDetailZrzjEntry extends BaseEntry {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private MasterinfoBean masterinfo;
        private UserinfoBean userinfo;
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
         * Shaped for one or two people: manname with manbirthday for the first and womanbirthday
         * for the second. womanbirthday reads as null when the reply leaves it out, so check it
         * before showing a second person.
         */
        public static class UserinfoBean {

            private String manname;
            private String manbirthday;
            private String womanbirthday;
            private String direction;
            private String phone;
            private String email;
            private String remark;

            public String getManname() {
                return manname;
            }

            public String getManbirthday() {
                return manbirthday;
            }

            public String getWomanbirthday() {
                return womanbirthday;
            }

            public String getDirection() {
                return direction;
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
        }

        /**
         * A section: btitle heads it, img_url is its picture and list holds its entries in order.
         * For example, two sections of three entries each give six entries under two headings.
         */
        public static class DataBean {

            private String btitle;
            private String img_url;
            private List<ListBean> list;

            public String getBtitle() {
                return btitle;
            }

            public String getImg_url() {
                return img_url;
            }

            public List<ListBean> getList() {
                return list;
            }

            /**
             * One entry of a section; unlike the rows of the other report replies, it has no
             * picture of its own.
             */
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
