/*
 * Holds the parsed Zi Wei chart reply. content carries the chart-wide numbers as ints, the centre
 * panel as ZhonggongBean, the minor-period setup as XiaoxianBean and one GongBean per palace. Each
 * GongBean repeats its palace's labels for several modes through prefixed fields (dayun, liunian,
 * liuyue, liuri), so code that draws one mode reads the matching prefixed field from every palace.
 * Field names act as the reply's keys, except forX, so renaming a field changes what gets filled.
 */
package com.app.yz.BZProject.entry;

import com.app.yz.BZProject.core.BaseEntry;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply with a Zi Wei chart: the twelve palaces, the centre panel, the minor periods and the
 * indexes of the life palace in each of the four modes.
 */
public class ZWEntry extends BaseEntry {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        /**
         * The int fields are 0 when the reply omits them, and Gson fails the whole parse on a
         * value that is not a whole number. Because 0 may also be a valid index, a missing value
         * cannot be told apart from the first palace.
         */
        private int userlonglinian;
        private int daxian;
        /**
         * Unlike its int neighbours this is a String, and ZhonggongBean has its own liunian
         * String; the two are separate keys at different levels of the reply.
         */
        private String liunian;
        /**
         * mingong, liunianmindx, dayunmindex, liuyuemindex and liurimingong are used to pick a
         * palace, so check each against the size of gong before indexing; with twelve palaces
         * counted from 0, index 11 is the last one.
         */
        private int mingong;
        /**
         * Spelled "mindx" where its neighbours use "mindex"; the spelling is the key, so keep it
         * as it is.
         */
        private int liunianmindx;
        private int dayunmindex;
        private int liuyuemindex;
        /**
         * Spelled "mingong" here but "minggong" in GongBean.liuriminggong; each is its own key and
         * must keep its spelling.
         */
        private int liurimingong;
        private ZhonggongBean zhonggong;
        private XiaoxianBean xiaoxian;
        /**
         * Nothing checks the count, so code that assumes twelve entries must check the size first;
         * a short list would otherwise fail on the missing positions.
         */
        private List<GongBean> gong;

        public int getUserlonglinian() {
            return userlonglinian;
        }

        public int getDaxian() {
            return daxian;
        }

        public String getLiunian() {
            return liunian;
        }

        public int getMingong() {
            return mingong;
        }

        public int getLiunianmindx() {
            return liunianmindx;
        }

        public int getDayunmindex() {
            return dayunmindex;
        }

        public int getLiuyuemindex() {
            return liuyuemindex;
        }

        public int getLiurimingong() {
            return liurimingong;
        }

        public ZhonggongBean getZhonggong() {
            return zhonggong;
        }

        public XiaoxianBean getXiaoxian() {
            return xiaoxian;
        }

        public List<GongBean> getGong() {
            return gong;
        }

        /**
         * The centre panel: the person, the chart's lords and the dates of the chosen year, month and day.
         */
        public static class ZhonggongBean {

            /**
             * All sixteen values are display text kept as sent. None is parsed here, so a caller
             * that needs a real date from date, nonglidate or yanglidate must parse it and allow
             * for null.
             */
            private String username;
            private String usertype;
            private String wuxinju;
            private String date;
            private String nongli;
            private String mingzhu;
            private String shengzhu;
            private String shichen;
            private String bazi;
            private String xushui;
            private String liuniandoujun;
            private String liunian;
            private String mtgdz;
            private String dtgdz;
            private String nonglidate;
            private String yanglidate;

            public String getUsername() {
                return username;
            }

            public String getUsertype() {
                return usertype;
            }

            public String getWuxinju() {
                return wuxinju;
            }

            public String getDate() {
                return date;
            }

            public String getNongli() {
                return nongli;
            }

            public String getMingzhu() {
                return mingzhu;
            }

            public String getShengzhu() {
                return shengzhu;
            }

            public String getShichen() {
                return shichen;
            }

            public String getBazi() {
                return bazi;
            }

            public String getXushui() {
                return xushui;
            }

            public String getLiuniandoujun() {
                return liuniandoujun;
            }

            public String getLiunian() {
                return liunian;
            }

            public String getMtgdz() {
                return mtgdz;
            }

            public String getDtgdz() {
                return dtgdz;
            }

            public String getNonglidate() {
                return nonglidate;
            }

            public String getYanglidate() {
                return yanglidate;
            }
        }

        /**
         * The minor periods: the palace they start from, order 1 for clockwise, and how many ages a
         * palace shows (key "for").
         */
        public static class XiaoxianBean {

            /**
             * index and order are ints like the chart-wide fields. A missing order reads as 0, so
             * it counts as not clockwise wherever the reader tests only for 1.
             */
            private int index;
            private int order;
            /**
             * "for" is a Java keyword and cannot name a field, so the annotation binds that key to
             * forX; removing it would leave forX at 0.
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

        /**
         * One of the twelve palaces: its stem and branch, name, decade ages and stars; the *gongming
         * beans name the palace in the decade, year, month and day charts.
         */
        public static class GongBean {

            /**
             * All the label fields of a palace are Strings kept as sent; a missing one reads as
             * null, so drawing code should allow for gaps.
             */
            private String gongtiangan;
            private String sign;
            private String gongming;
            /**
             * A String here, while ContentBean.daxian is an int; the same key appears at two
             * levels, and each class decides its own type.
             */
            private String daxian;
            private String changshenshiershen;
            private String liushieryue;
            /**
             * The palace's stars, in the order of the reply; the list is null when the reply sends
             * none, so check it before iterating.
             */
            private List<XingBean> xing;
            /**
             * boshiershen and liunianboshiershen are lists of single-name beans, with one wrapper
             * object per name.
             */
            private List<BoshiershenBean> boshiershen;
            private List<LiunianboshiershenBean> liunianboshiershen;
            /**
             * The four *gongming fields are single name-and-color objects, while dayunxy and
             * liunianxy below are lists with the same shape.
             */
            private DayungongmingBean dayungongming;
            private LiuniangongmingBean liuniangongming;
            private LiuyuegongmingBean liuyuegongming;
            /**
             * Spelled "minggong", while ContentBean uses "liurimingong"; both are keys and must
             * stay as spelled.
             */
            private LiuriminggongBean liuriminggong;
            private List<DayunxyBean> dayunxy;
            private List<LiunianxyBean> liunianxy;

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

            public List<LiunianboshiershenBean> getLiunianboshiershen() {
                return liunianboshiershen;
            }

            public DayungongmingBean getDayungongming() {
                return dayungongming;
            }

            public LiuniangongmingBean getLiuniangongming() {
                return liuniangongming;
            }

            public LiuyuegongmingBean getLiuyuegongming() {
                return liuyuegongming;
            }

            public LiuriminggongBean getLiuriminggong() {
                return liuriminggong;
            }

            public List<DayunxyBean> getDayunxy() {
                return dayunxy;
            }

            public List<LiunianxyBean> getLiunianxy() {
                return liunianxy;
            }

            public static class XingBean {

                /**
                 * One star: a name, a color kept as text, a status, and five sihua texts. One of
                 * these has no prefix; the other four carry the mode prefixes used across
                 * GongBean.
                 */
                private String name;
                /**
                 * The color is text, left for whoever draws the star to parse; a value that parser
                 * rejects is not caught here.
                 */
                private String color;
                private String status;
                private String sihua;
                private String liuniansihua;
                private String dayunsihua;
                private String liuyuesihua;
                private String liurisihua;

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

                public String getLiuniansihua() {
                    return liuniansihua;
                }

                public String getDayunsihua() {
                    return dayunsihua;
                }

                public String getLiuyuesihua() {
                    return liuyuesihua;
                }

                public String getLiurisihua() {
                    return liurisihua;
                }
            }

            /**
             * Holds one name; the list of these wrappers keeps the reply's order.
             */
            public static class BoshiershenBean {

                private String name;

                public String getName() {
                    return name;
                }
            }

            public static class LiunianboshiershenBean {

                private String name;

                public String getName() {
                    return name;
                }
            }

            /**
             * DayungongmingBean through LiunianxyBean share the same two fields but are separate
             * classes, so code handling them must use each one's getters. A field added to one is
             * not added to the others.
             */
            public static class DayungongmingBean {

                private String name;
                private String color;

                public String getName() {
                    return name;
                }

                public String getColor() {
                    return color;
                }
            }

            public static class LiuniangongmingBean {

                private String name;
                private String color;

                public String getName() {
                    return name;
                }

                public String getColor() {
                    return color;
                }
            }

            public static class LiuyuegongmingBean {

                private String name;
                private String color;

                public String getName() {
                    return name;
                }

                public String getColor() {
                    return color;
                }
            }

            public static class LiuriminggongBean {

                private String name;
                private String color;

                public String getName() {
                    return name;
                }

                public String getColor() {
                    return color;
                }
            }

            public static class DayunxyBean {

                private String name;
                private String color;

                public String getName() {
                    return name;
                }

                public String getColor() {
                    return color;
                }
            }

            public static class LiunianxyBean {

                private String name;
                private String color;

                public String getName() {
                    return name;
                }

                public String getColor() {
                    return color;
                }
            }
        }
    }
}
