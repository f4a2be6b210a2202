/*
 * Maps the child-detail reply into a ContentBean holding the is_pay flag and the ordered list of
 * sections, each with a type, title, image and text. Fields are only read here, so a key absent
 * from the reply stays null.
 */
package com.app.yz.BZProject.entry;

import com.app.yz.BZProject.core.BaseEntry;

import java.util.List;

/**
 * Reply with the child reading of one birthday: its sections and the is_pay flag the adapter
 * reads.
 */
public class MeasureChildDetailEntry extends BaseEntry {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        /**
         * is_pay is text, so the adapter's check is a string comparison; a missing key gives null,
         * not "0".
         */
        private String is_pay;
        private List<ListBean> list;

        public String getIs_pay() {
            return is_pay;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String type;
            private String title;
            private String img_url;
            private String content;

            public String getType() {
                return type;
            }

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
