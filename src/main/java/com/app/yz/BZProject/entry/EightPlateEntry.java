/*
 * Maps the index reply into one list of entries, each holding an id, image, title and desc, all as
 * text.
 */
package com.app.yz.BZProject.entry;

import com.app.yz.BZProject.core.BaseEntry;

import java.util.List;

/**
 * Reply with the entries of the Ba Zi index; the screen places each one by its id.
 */
public class EightPlateEntry extends BaseEntry {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        /**
         * Null when the key is absent; an empty array gives an empty list.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            /**
             * Matched as a string, so "01" and "1" are different keys, and a null id matches none.
             */
            private String id;
            private String img;
            private String title;
            private String desc;

            public String getId() {
                return id;
            }

            public String getImg() {
                return img;
            }

            public String getTitle() {
                return title;
            }

            public String getDesc() {
                return desc;
            }
        }
    }
}
