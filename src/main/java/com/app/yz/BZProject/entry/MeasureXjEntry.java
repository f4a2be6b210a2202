/*
 * Maps the report reply into a ContentBean: payment fields, nengliang_title, userinfo, ss_info, a
 * list of scores, the mingpan block and the list of report sections. mingpan nests gong entries,
 * each holding its own xing and boshiershen lists, plus one xiaoxian block of three ints. Report
 * sections nest twice: a ListBean carries a list of ContentList, and each ContentList holds a
 * small_title over plain strings. Only xiaoxian uses primitive fields; everything else is text or
 * lists, and a missing key leaves them null.
 */
package com.app.yz.BZProject.entry;

import com.app.yz.BZProject.core.BaseEntry;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply with a star report: the person, the scores, the chart it is drawn from and the report
 * sections; is_pay "1" means it is paid.
 */
public class MeasureXjEntry extends BaseEntry {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private String is_pay;
        private String price;
        private String currency_type;
        private String nengliang_title;
        private UserinfoBean userinfo;
        private SsInfoBean ss_info;
        /**
         * Kept in reply order; an empty array gives an empty list, a missing key null.
         */
        private List<ScoreInfoBean> score_info;
        /**
         * mingpan is a single object, not a list.
         */
        private MingpanBean mingpan;
        private List<ListBean> list;

        public String getIs_pay() {
            return is_pay;
        }

        public String getPrice() {
            return price;
        }

        public String getCurrency_type() {
            return currency_type;
        }

        public String getNengliang_title() {
            return nengliang_title;
        }

        public UserinfoBean getUserinfo() {
            return userinfo;
        }

        public SsInfoBean getSs_info() {
            return ss_info;
        }

        public List<ScoreInfoBean> getScore_info() {
            return score_info;
        }

        public MingpanBean getMingpan() {
            return mingpan;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class UserinfoBean {

            private String name;
            private String birthday_string;
            private String sex;
            /**
             * is_own is text, so tests on it compare strings.
             */
            private String is_own;

            public String getName() {
                return name;
            }

            public String getBirthday_string() {
                return birthday_string;
            }

            public String getSex() {
                return sex;
            }

            public String getIs_own() {
                return is_own;
            }
        }

        public static class SsInfoBean {

            private String content;

            public String getContent() {
                return content;
            }
        }

        /**
         * score is a whole number sent as text.
         */
        public static class ScoreInfoBean {

            private String title;
            /**
             * Text such as "85" needs parsing before any sum or bar length; a null or non-numeric
             * value makes Integer.parseInt throw.
             */
            private String score;

            public String getTitle() {
                return title;
            }

            public String getScore() {
                return score;
            }
        }

        public static class MingpanBean {

            /**
             * Each GongBean is one entry of mingpan; the list keeps the order of the reply, so
             * code that lays entries out by position depends on that order.
             */
            private List<GongBean> gong;
            private XiaoxianBean xiaoxian;

            public List<GongBean> getGong() {
                return gong;
            }

            public XiaoxianBean getXiaoxian() {
                return xiaoxian;
            }

            public static class GongBean {

                private String gongtiangan;
                private String sign;
                private String gongming;
                private String daxian;
                private String changshenshiershen;
                private String liushieryue;
                /**
                 * xing and boshiershen are per-entry lists; either can be null or empty for a
                 * given gong.
                 */
                private List<XingBean> xing;
                private List<BoshiershenBean> boshiershen;

                public String getGongtiangan() {
                    return gongtiangan;
                }

                public String getSign() {
                    return sign;
                }

                public String getGongming() {
                    return gongming;
                }

                public String getDaxian() {
                    return daxian;
                }

                public String getChangshenshiershen() {
                    return changshenshiershen;
                }

                public String getLiushieryue() {
                    return liushieryue;
                }

                public List<XingBean> getXing() {
                    return xing;
                }

                public List<BoshiershenBean> getBoshiershen() {
                    return boshiershen;
                }

                public static class XingBean {

                    private String name;
                    private String color;
                    private String status;
                    /**
                     * color, status and sihua are text; a star without sihua gets null or whatever
                     * the reply sends.
                     */
                    private String sihua;

                    public String getName() {
                        return name;
                    }

                    public String getColor() {
                        return color;
                    }

                    public String getStatus() {
                        return status;
                    }

                    public String getSihua() {
                        return sihua;
                    }
                }

                public static class BoshiershenBean {

                    private String name;

                    public String getName() {
                        return name;
                    }
                }
            }

            public static class XiaoxianBean {

                /**
                 * Plain ints, so a missing key reads as 0 and cannot be told apart from a real 0;
                 * code using index to pick a gong entry must check it against the list size.
                 */
                private int index;
                private int order;
                /**
                 * "for" is a Java keyword, so the field is named forX and the annotation maps the
                 * JSON key onto it.
                 */
                @SerializedName("for")
                private int forX;

                public int getIndex() {
                    return index;
                }

                public int getOrder() {
                    return order;
                }

                public int getForX() {
                    return forX;
                }
            }
        }

        public static class ListBean {

            private String big_title;
            private String img_url;
            private String xingyao_name;
            /**
             * is_have is text, and zhuxing and fuxing beside it are text too.
             */
            private String is_have;
            private String zhuxing;
            private String fuxing;
            /**
             * Each ContentList gives a small_title and its paragraphs as a list of strings, so one
             * section is a title over zero or more paragraphs.
             */
            private List<ContentList> list;

            public String getBig_title() {
                return big_title;
            }

            public String getImg_url() {
                return img_url;
            }

            public String getXingyao_name() {
                return xingyao_name;
            }

            public String getIs_have() {
                return is_have;
            }

            public String getZhuxing() {
                return zhuxing;
            }

            public String getFuxing() {
                return fuxing;
            }

            public List<ContentList> getList() {
                return list;
            }
        }

        public static class ContentList {

            private String small_title;
            /**
             * content is a list of strings here, unlike the single-string content fields elsewhere
             * in this reply.
             */
            private List<String> content;

            public String getSmall_title() {
                return small_title;
            }

            public List<String> getContent() {
                return content;
            }
        }
    }
}
