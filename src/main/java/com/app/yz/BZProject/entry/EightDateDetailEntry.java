/*
 * Maps a good-day reply in which isvip and the list of matching dates sit beside one DetailBean
 * describing the chosen day. Each part of the detail is its own small bean, most wrapping a single
 * desc string or list. Screens therefore read chains such as getDetail().getChong().getDesc() and
 * must null-check each step when a key is absent. Nothing here assigns fields or parses the dates.
 */
package com.app.yz.BZProject.entry;

import com.app.yz.BZProject.core.BaseEntry;

import java.util.List;

/**
 * Reply for one good day: the dates that fit ("yyyy/MM/dd"; a non-VIP sees the first) and the
 * detail of the chosen day. yi lists the matters the day suits, ji is a line of text.
 */
public class EightDateDetailEntry extends BaseEntry {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        /**
         * A text flag with no meaning fixed here; compare with String.equals so a null value does
         * not throw.
         */
        private String isvip;
        /**
         * Parse each entry with new SimpleDateFormat("yyyy/MM/dd"). Check the size before get(0):
         * an empty list throws IndexOutOfBoundsException, and an absent key leaves null.
         */
        private List<String> datelist;
        private DetailBean detail;

        public String getIsvip() {
            return isvip;
        }

        public List<String> getDatelist() {
            return datelist;
        }

        public DetailBean getDetail() {
            return detail;
        }

        public static class DetailBean {

            private OldDateBean oldDate;
            private NewDateBean newDate;
            private TiangandizhiBean tiangandizhi;
            private BaziBean bazi;
            private ChongBean chong;
            private ShenBean shen;
            private YiBean yi;
            private JiBean ji;

            public OldDateBean getOldDate() {
                return oldDate;
            }

            public NewDateBean getNewDate() {
                return newDate;
            }

            public TiangandizhiBean getTiangandizhi() {
                return tiangandizhi;
            }

            public BaziBean getBazi() {
                return bazi;
            }

            public ChongBean getChong() {
                return chong;
            }

            public ShenBean getShen() {
                return shen;
            }

            public YiBean getYi() {
                return yi;
            }

            public JiBean getJi() {
                return ji;
            }

            public static class OldDateBean {

                private String desc;

                public String getDesc() {
                    return desc;
                }
            }

            public static class NewDateBean {

                private String desc;

                public String getDesc() {
                    return desc;
                }
            }

            /**
             * Pairs one desc string with a comment list; either may be null on its own.
             */
            public static class TiangandizhiBean {

                private String desc;
                private List<String> comment;

                public String getDesc() {
                    return desc;
                }

                public List<String> getComment() {
                    return comment;
                }
            }

            public static class BaziBean {

                private List<String> info;

                public List<String> getInfo() {
                    return info;
                }
            }

            public static class ChongBean {

                private String desc;

                public String getDesc() {
                    return desc;
                }
            }

            /**
             * Unlike the single-string wrappers around it, shen holds a list of name and desc
             * pairs, so it is read by iterating rather than with one getter.
             */
            public static class ShenBean {

                private List<InfoBean> info;

                public List<InfoBean> getInfo() {
                    return info;
                }

                public static class InfoBean {

                    private String name;
                    private String desc;

                    public String getName() {
                        return name;
                    }

                    public String getDesc() {
                        return desc;
                    }
                }
            }

            /**
             * yi and ji differ in shape: yi.desc is a List<String> while ji.desc is one string, so
             * code treating both alike must join yi or split ji.
             */
            public static class YiBean {

                private List<String> desc;

                public List<String> getDesc() {
                    return desc;
                }
            }

            public static class JiBean {

                private String desc;

                public String getDesc() {
                    return desc;
                }
            }
        }
    }
}
