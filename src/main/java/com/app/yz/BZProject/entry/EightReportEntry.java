/*
 * Maps a report reply into three parts: ss_info, the person in user_info, and the list_info blocks
 * in the reply's array order. Each block's layout is chosen by its type string, and the fields it
 * fills depend on that layout. So any field of a ListInfoBean may be null for a given type.
 */
package com.app.yz.BZProject.entry;

import com.app.yz.BZProject.core.BaseEntry;

import java.util.List;

/**
 * Reply with a Ba Zi report: the person, the summary and the blocks of the report.
 */
public class EightReportEntry extends BaseEntry {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        /**
         * ss_info is a single object while list_info repeats; each of the three is null if its key
         * is absent.
         */
        private SsInfoBean ss_info;
        private UserInfoBean user_info;
        private List<ListInfoBean> list_info;

        public SsInfoBean getSs_info() {
            return ss_info;
        }

        public UserInfoBean getUser_info() {
            return user_info;
        }

        public List<ListInfoBean> getList_info() {
            return list_info;
        }

        public static class SsInfoBean {

            private String big_title;
            private String content;
            private String img_url;

            public String getBig_title() {
                return big_title;
            }

            public String getContent() {
                return content;
            }

            public String getImg_url() {
                return img_url;
            }
        }

        public static class UserInfoBean {

            private String name;
            /**
             * Ready-made text kept as sent; nothing here parses it into a date.
             */
            private String birthday_string;
            private String sex;

            public String getName() {
                return name;
            }

            public String getBirthday_string() {
                return birthday_string;
            }

            public String getSex() {
                return sex;
            }
        }

        /**
         * One block of the report; type picks the layout (1-7, 10). yi and ji are joined by "、",
         * score is a whole number sent as text.
         */
        public static class ListInfoBean {

            /**
             * Compare as text, e.g. switch on the string "10"; parsing first would throw on null.
             */
            private String type;
            private String big_title;
            private String small_title;
            private String img_url;
            private String content;
            private String keyword;
            private String becare;
            private String wuxing;
            /**
             * Split yi and ji with split("、"): "A、B" gives ["A","B"], a value with no separator
             * gives one element, and null must be checked first.
             */
            private String yi;
            private String ji;
            /**
             * Integer.parseInt("86") gives 86; a null or empty score throws NumberFormatException,
             * so check it first.
             */
            private String score;
            /**
             * Null when the block's JSON has no product_info; check it before reading the id,
             * image or desc.
             */
            private ProductInfoBean product_info;
            private List<ListBean> list;

            public String getType() {
                return type;
            }

            public String getBig_title() {
                return big_title;
            }

            public String getSmall_title() {
                return small_title;
            }

            public String getImg_url() {
                return img_url;
            }

            public String getContent() {
                return content;
            }

            public String getKeyword() {
                return keyword;
            }

            public String getBecare() {
                return becare;
            }

            public String getWuxing() {
                return wuxing;
            }

            public String getYi() {
                return yi;
            }

            public String getJi() {
                return ji;
            }

            public String getScore() {
                return score;
            }

            public ProductInfoBean getProduct_info() {
                return product_info;
            }

            public List<ListBean> getList() {
                return list;
            }

            public static class ProductInfoBean {

                private String id;
                private String img_url;
                private String desc;

                public String getId() {
                    return id;
                }

                public String getImg_url() {
                    return img_url;
                }

                public String getDesc() {
                    return desc;
                }
            }

            /**
             * Sub-rows of a block, each with a small title, an image and a contentlist of
             * paragraphs that may itself be null.
             */
            public static class ListBean {

                private String small_title;
                private String small_img_url;
                private List<String> contentlist;

                public String getSmall_title() {
                    return small_title;
                }

                public String getSmall_img_url() {
                    return small_img_url;
                }

                public List<String> getContentlist() {
                    return contentlist;
                }
            }
        }
    }
}
