/*
 * Models a response that extends BaseEntry with one ContentBean holding a StarPosBean of two
 * position strings and a list of MystarListBean entries of four strings each. All classes are
 * field holders with getters and setters; the objects and the list stay null until set.
 */
package com.app.yz.BZProject.entry;

import com.app.yz.BZProject.core.BaseEntry;

import java.util.List;

public class MyStarCardEntry extends BaseEntry{

    /**
     * Null until setContent runs; star_pos and mystar_list inside it can each be null on their
     * own.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {

        /**
         * Both positions are plain strings; this class does not parse them or check them against
         * mystar_list.
         */
        private StarPosBean star_pos;
        /**
         * Stored by reference: the setter keeps the given list and the getter returns it, so the
         * order is whatever the setter received.
         */
        private List<MystarListBean> mystar_list;

        public StarPosBean getStar_pos() {
            return star_pos;
        }

        public void setStar_pos(StarPosBean star_pos) {
            this.star_pos = star_pos;
        }

        public List<MystarListBean> getMystar_list() {
            return mystar_list;
        }

        public void setMystar_list(List<MystarListBean> mystar_list) {
            this.mystar_list = mystar_list;
        }

        public static class StarPosBean {

            private String ziwei_pos;
            private String minggong_pos;

            public String getZiwei_pos() {
                return ziwei_pos;
            }

            public void setZiwei_pos(String ziwei_pos) {
                this.ziwei_pos = ziwei_pos;
            }

            public String getMinggong_pos() {
                return minggong_pos;
            }

            public void setMinggong_pos(String minggong_pos) {
                this.minggong_pos = minggong_pos;
            }
        }

        public static class MystarListBean {

            private String gongname;
            private String zhuxing_name;
            private String gongtiangan;
            /**
             * Kept as text; nothing here checks its format or loads it.
             */
            private String img_url;

            public String getZhuxing_name() {
                return zhuxing_name;
            }

            public void setZhuxing_name(String zhuxing_name) {
                this.zhuxing_name = zhuxing_name;
            }

            public String getGongname() {
                return gongname;
            }

            public void setGongname(String gongname) {
                this.gongname = gongname;
            }

            public String getGongtiangan() {
                return gongtiangan;
            }

            public void setGongtiangan(String gongtiangan) {
                this.gongtiangan = gongtiangan;
            }

            public String getImg_url() {
                return img_url;
            }

            public void setImg_url(String img_url) {
                this.img_url = img_url;
            }
        }
    }
}
