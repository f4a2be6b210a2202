/*
 * Maps the analysis reply into nested beans: the outer class holds one ContentBean, which groups
 * the person block and three lists, each list made of its own small bean. Nothing here assigns a
 * field or checks a value, so every getter returns whatever the parser put there, and a key
 * missing from the reply leaves its field null. Screens read the tree top down, content first,
 * then the block or list they need.
 */
package com.app.yz.BZProject.entry;

import com.app.yz.BZProject.core.BaseEntry;

import java.util.List;

/**
 * Reply for the analysis tab of a Zi Wei chart: the person, the reports, the special analyses
 * and the two advanced reports.
 */
public class MeasureAnalysisEntry extends BaseEntry {

    /**
     * Null when the reply has no content key, so callers should check it before reaching into the
     * block or the lists.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private UserinfoBean userinfo;
        /**
         * The three lists keep the order of the reply; an empty array gives an empty list, while a
         * missing key gives null, so code that loops over them must guard against both.
         */
        private List<ReportListBean> report_list;
        private List<SpecialListBean> special_list;
        private List<AdvanceListBean> advance_list;

        public UserinfoBean getUserinfo() {
            return userinfo;
        }

        public List<ReportListBean> getReport_list() {
            return report_list;
        }

        public List<SpecialListBean> getSpecial_list() {
            return special_list;
        }

        public List<AdvanceListBean> getAdvance_list() {
            return advance_list;
        }

        public static class UserinfoBean {

            private String name;
            private String birthday;
            private String sex;
            /**
             * geju is kept as the raw text of the reply and passed on unchanged.
             */
            private String geju;

            public String getName() {
                return name;
            }

            public String getBirthday() {
                return birthday;
            }

            public String getSex() {
                return sex;
            }

            public String getGeju() {
                return geju;
            }
        }

        public static class ReportListBean {

            private String id;
            private String name;
            private String img_url;
            /**
             * show is text, not a boolean, so any test on it is a string comparison, and a missing
             * key gives null.
             */
            private String show;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getImg_url() {
                return img_url;
            }

            public String getShow() {
                return show;
            }
        }

        public static class SpecialListBean {

            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        /**
         * One of the two advanced reports; is_tocome "1" means it can be opened, otherwise show_msg
         * says why not.
         */
        public static class AdvanceListBean {

            private String id;
            private String type;
            /**
             * server_id is held apart from id; nothing here links the two, so code that opens a
             * report must pick the one it needs.
             */
            private String server_id;
            private String name;
            private String img_url;
            private String is_tocome;
            private String show_msg;

            public String getId() {
                return id;
            }

            public String getType() {
                return type;
            }

            public String getServer_id() {
                return server_id;
            }

            public String getName() {
                return name;
            }

            public String getImg_url() {
                return img_url;
            }

            public String getIs_tocome() {
                return is_tocome;
            }

            public String getShow_msg() {
                return show_msg;
            }
        }
    }
}
