/*
 * Models a response that extends BaseEntry with one ContentBean split into two sections: top_info,
 * a score header with a list of titled sub-scores, and list_info, a titled list of items. The
 * nested classes only hold fields with getters and setters. Under Gson's default naming a field's
 * key is its own name, and descX is the one field whose key is set explicitly with
 * @SerializedName. Every object and list field is null until set.
 */
package com.app.yz.BZProject.entry;

import com.app.yz.BZProject.core.BaseEntry;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CrystalResultEntry extends BaseEntry{

    /**
     * The whole payload hangs off this field; if it is null, neither section is available.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * Readers go from content to top_info or list_info and then to their fields; either section
     * can be null on its own.
     */
    public static class ContentBean {

        private TopInfoBean top_info;
        private ListInfoBean list_info;

        public TopInfoBean getTop_info() {
            return top_info;
        }

        public void setTop_info(TopInfoBean top_info) {
            this.top_info = top_info;
        }

        public ListInfoBean getList_info() {
            return list_info;
        }

        public void setList_info(ListInfoBean list_info) {
            this.list_info = list_info;
        }

        public static class TopInfoBean {

            private String big_title;
            private String img_url;
            /**
             * Numeric score as an int that reads 0 when absent; score_string and score_desc beside
             * it are plain strings.
             */
            private int user_score;
            private String score_string;
            private String score_desc;
            /**
             * Held by reference: the setter stores the given list and the getter returns that same
             * list, so a caller's changes to it show up in this bean.
             */
            private List<ScoreInfoBean> score_info;

            public String getBig_title() {
                return big_title;
            }

            public void setBig_title(String big_title) {
                this.big_title = big_title;
            }

            public String getImg_url() {
                return img_url;
            }

            public void setImg_url(String img_url) {
                this.img_url = img_url;
            }

            public int getUser_score() {
                return user_score;
            }

            public void setUser_score(int user_score) {
                this.user_score = user_score;
            }

            public String getScore_string() {
                return score_string;
            }

            public void setScore_string(String score_string) {
                this.score_string = score_string;
            }

            public String getScore_desc() {
                return score_desc;
            }

            public void setScore_desc(String score_desc) {
                this.score_desc = score_desc;
            }

            public List<ScoreInfoBean> getScore_info() {
                return score_info;
            }

            public void setScore_info(List<ScoreInfoBean> score_info) {
                this.score_info = score_info;
            }

            public static class ScoreInfoBean {

                private String title;
                /**
                 * Unlike user_score, each sub-score is a String, so arithmetic on it needs parsing
                 * first.
                 */
                private String score;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getScore() {
                    return score;
                }

                public void setScore(String score) {
                    this.score = score;
                }
            }
        }

        /**
         * Shares the big_title and img_url names with TopInfoBean but is a separate type, so the
         * two headers cannot be handled through one type.
         */
        public static class ListInfoBean {

            private String big_title;
            private String img_url;
            private List<ListBean> list;

            public String getBig_title() {
                return big_title;
            }

            public void setBig_title(String big_title) {
                this.big_title = big_title;
            }

            public String getImg_url() {
                return img_url;
            }

            public void setImg_url(String img_url) {
                this.img_url = img_url;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * One entry of list_info's list; all eight fields are strings, including score and
             * zhishu, so any numbers in them need parsing.
             */
            public static class ListBean {

                private String brief_info;
                private String fuwen_name;
                private String fuwen_icon;
                private String xing;

                /**
                 * Gson reads and writes this field under the key "desc" rather than "descX"; the
                 * Java name can change freely, but changing the annotation value changes the key
                 * it binds to.
                 */
                @SerializedName("desc")
                private String descX;
                private String score;
                private String zhishu;
                /**
                 * Kept as a string; this class does no parsing or checking of its format.
                 */
                private String font_color;

                public String getBrief_info() {
                    return brief_info;
                }

                public void setBrief_info(String brief_info) {
                    this.brief_info = brief_info;
                }

                public String getFuwen_name() {
                    return fuwen_name;
                }

                public void setFuwen_name(String fuwen_name) {
                    this.fuwen_name = fuwen_name;
                }

                public String getFuwen_icon() {
                    return fuwen_icon;
                }

                public void setFuwen_icon(String fuwen_icon) {
                    this.fuwen_icon = fuwen_icon;
                }

                public String getXing() {
                    return xing;
                }

                public void setXing(String xing) {
                    this.xing = xing;
                }

                public String getDescX() {
                    return descX;
                }

                public void setDescX(String descX) {
                    this.descX = descX;
                }

                public String getScore() {
                    return score;
                }

                public void setScore(String score) {
                    this.score = score;
                }

                public String getZhishu() {
                    return zhishu;
                }

                public void setZhishu(String zhishu) {
                    this.zhishu = zhishu;
                }

                public String getFont_color() {
                    return font_color;
                }

                public void setFont_color(String font_color) {
                    this.font_color = font_color;
                }
            }
        }
    }
}
