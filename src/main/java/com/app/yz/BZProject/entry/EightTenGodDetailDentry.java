/*
 * Maps one ten-god reply: an InfoBean heading and a list of titled sections, each with a body read
 * from the JSON key "desc" into descX.
 */
package com.app.yz.BZProject.entry;

import com.app.yz.BZProject.core.BaseEntry;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply with one of the ten gods: what it is and the sections about it.
 */
public class EightTenGodDetailDentry extends BaseEntry {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private InfoBean info;
        /**
         * Sections keep the reply's array order; the list is null when the key is absent.
         */
        private List<ListBean> list;

        public InfoBean getInfo() {
            return info;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class InfoBean {

            private String small_title;
            private String brief;
            private String img_url;

            public String getSmall_title() {
                return small_title;
            }

            public String getBrief() {
                return brief;
            }

            public String getImg_url() {
                return img_url;
            }
        }

        public static class ListBean {

            private String btitle;
            /**
             * The annotation binds the JSON key "desc". Renaming descX keeps this working, while
             * dropping the annotation makes Gson look for "descX" and leave the field null.
             */
            @SerializedName("desc")
            private String descX;

            public String getBtitle() {
                return btitle;
            }

            public String getDescX() {
                return descX;
            }
        }
    }
}
