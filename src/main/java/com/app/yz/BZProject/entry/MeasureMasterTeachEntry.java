/*
 * Maps the reply for one answered question into a ContentBean: payment fields, the laoshixiangqing
 * block, the wenti block, and three lists for otherquestion, laoshituijian and answerinfo.
 * answerinfo nests one level deeper, each group holding a title over its own list of sections.
 * Fields are only read, so any key missing from the reply leaves its field null, and an empty
 * array gives an empty list.
 */
package com.app.yz.BZProject.entry;

import com.app.yz.BZProject.core.BaseEntry;

import java.util.List;

/**
 * Reply with a master's answer to one question: the teacher, the question, the answer sections,
 * the other questions and the recommended readings.
 */
public class MeasureMasterTeachEntry extends BaseEntry {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        /**
         * is_pay, price and currency_type all arrive as text; anything that shows or compares the
         * price must parse it itself, and a missing key gives null.
         */
        private String is_pay;
        private String price;
        private String currency_type;
        private LaoshixiangqingBean laoshixiangqing;
        private WentiBean wenti;
        /**
         * Each entry carries its own id and lock_type as text, separate from the top-level is_pay
         * of this reply.
         */
        private List<OtherquestionBean> otherquestion;
        private List<LaoshituijianBean> laoshituijian;
        /**
         * Two levels deep: each AnswerinfoBean has a title and its own list, so code that flattens
         * the answer walks both lists in order.
         */
        private List<AnswerinfoBean> answerinfo;

        public String getIs_pay() {
            return is_pay;
        }

        public String getPrice() {
            return price;
        }

        public String getCurrency_type() {
            return currency_type;
        }

        public LaoshixiangqingBean getLaoshixiangqing() {
            return laoshixiangqing;
        }

        public WentiBean getWenti() {
            return wenti;
        }

        public List<OtherquestionBean> getOtherquestion() {
            return otherquestion;
        }

        public List<LaoshituijianBean> getLaoshituijian() {
            return laoshituijian;
        }

        public List<AnswerinfoBean> getAnswerinfo() {
            return answerinfo;
        }

        public static class LaoshixiangqingBean {

            private String name;
            private String title;
            private String icon;

            public String getName() {
                return name;
            }

            public String getTitle() {
                return title;
            }

            public String getIcon() {
                return icon;
            }
        }

        public static class WentiBean {

            private String img_url;
            private String question;

            public String getImg_url() {
                return img_url;
            }

            public String getQuestion() {
                return question;
            }
        }

        public static class OtherquestionBean {

            private String id;
            /**
             * lock_type is text; a missing key leaves it null.
             */
            private String lock_type;
            private String img_url;
            private String question;

            public String getId() {
                return id;
            }

            public String getLock_type() {
                return lock_type;
            }

            public String getImg_url() {
                return img_url;
            }

            public String getQuestion() {
                return question;
            }
        }

        public static class LaoshituijianBean {

            /**
             * Has the same four fields as AnswerinfoBean.ListBean, but the two are separate
             * classes, so a change to one does not reach the other.
             */
            private String type;
            private String title;
            private String content;
            private String img_url;

            public String getType() {
                return type;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getImg_url() {
                return img_url;
            }
        }

        public static class AnswerinfoBean {

            private String title;
            private List<ListBean> list;

            public String getTitle() {
                return title;
            }

            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean {

                /**
                 * Kept as its own nested class even though its fields match LaoshituijianBean;
                 * code cannot pass one where the other is expected.
                 */
                private String type;
                private String title;
                private String content;
                private String img_url;

                public String getType() {
                    return type;
                }

                public String getTitle() {
                    return title;
                }

                public String getContent() {
                    return content;
                }

                public String getImg_url() {
                    return img_url;
                }
            }
        }
    }
}
