/*
 * Holds the parsed good-day page. content has a banner image and one ListBean for each matter, in
 * the reply's order.
 */
package com.app.yz.BZProject.entry;

import com.app.yz.BZProject.core.BaseEntry;

import java.util.List;

/**
 * Reply for choosing a good day: the banner and the matters to choose from.
 */
public class ZeRiEntry extends BaseEntry {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private String img;
        private List<ListBean> list;

        public String getImg() {
            return img;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * A matter to pick a day for; type "2" needs the birthdays of two people.
         */
        public static class ListBean {

            private String id;
            /**
             * Kept as text, so the check against "2" is a string comparison. For example, type "2"
             * asks for two birthdays, and any other value does not.
             */
            private String type;
            private String name;

            public String getId() {
                return id;
            }

            public String getType() {
                return type;
            }

            public String getName() {
                return name;
            }
        }
    }
}
