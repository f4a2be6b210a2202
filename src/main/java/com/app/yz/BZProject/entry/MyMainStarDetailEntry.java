/*
 * Maps a star-detail reply into nested holders: content carries one StarInfoBean for the star
 * itself and a list of GongListBean rows, one per palace. Every field is a String or a list with
 * only a getter, so the values stay as the reply gave them and a missing key leaves null.
 */
package com.app.yz.BZProject.entry;

import com.app.yz.BZProject.core.BaseEntry;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply with a main star: what it is and what it means in each palace.
 */
public class MyMainStarDetailEntry extends BaseEntry {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private StarInfoBean star_info;
        private List<GongListBean> gong_list;

        public StarInfoBean getStar_info() {
            return star_info;
        }

        public List<GongListBean> getGong_list() {
            return gong_list;
        }

        public static class StarInfoBean {

            private String title;
            private String img_url;
            /**
             * The reply key is desc; the annotation lets Gson fill the field named descX, which it
             * would otherwise leave null because no key descX exists.
             */
            @SerializedName("desc")
            private String descX;

            public String getTitle() {
                return title;
            }

            public String getImg_url() {
                return img_url;
            }

            public String getDescX() {
                return descX;
            }
        }

        /**
         * keyword is the part of title to highlight.
         */
        public static class GongListBean {

            private String title;
            private String keyword;
            /**
             * Same desc-to-descX mapping as in StarInfoBean.
             */
            @SerializedName("desc")
            private String descX;

            public String getTitle() {
                return title;
            }

            public String getKeyword() {
                return keyword;
            }

            public String getDescX() {
                return descX;
            }
        }
    }
}
