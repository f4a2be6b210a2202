/*
 * Maps a Ba Zi reading reply into one ContentBean whose nested beans mirror the reply's JSON
 * objects and arrays. No field is assigned in the class, so values appear only after reflective
 * filling: an absent object or list stays null and an absent number stays 0. Getters hand out the
 * stored list references, so a caller that edits a list changes it for every other reader of the
 * same object.
 */
package com.app.yz.BZProject.entry;

import com.app.yz.BZProject.core.BaseEntry;

import java.util.List;

/**
 * Reply with a Ba Zi reading: the four pillars, the five elements and their shares, the
 * teacher's analysis and the goods that suit. havedata "0" means there is nothing to show.
 */
public class EightCharactersEntry extends BaseEntry {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        /**
         * A text flag, not a boolean: compare with "0".equals(havedata) so a null flag does not
         * throw. Check it before reading the other beans, which may then be absent.
         */
        private String havedata;
        private WuxingBean wuxing;
        private PaipanBean paipan;
        private InfoBean info;
        private DashiBean dashi;
        private GuidinfoBean guidinfo;
        /**
         * Null when the key is absent, so guard before iterating; an empty array gives an empty
         * list instead.
         */
        private List<TuijianinfoBean> tuijianinfo;

        public String getHavedata() {
            return havedata;
        }

        public WuxingBean getWuxing() {
            return wuxing;
        }

        public PaipanBean getPaipan() {
            return paipan;
        }

        public InfoBean getInfo() {
            return info;
        }

        public DashiBean getDashi() {
            return dashi;
        }

        public GuidinfoBean getGuidinfo() {
            return guidinfo;
        }

        public List<TuijianinfoBean> getTuijianinfo() {
            return tuijianinfo;
        }

        /**
         * content holds the name and message pairs shown under topmsg, kept in the reply's array
         * order.
         */
        public static class WuxingBean {

            private String topmsg;
            private List<WuContentBean> content;

            public String getTopmsg() {
                return topmsg;
            }

            public List<WuContentBean> getContent() {
                return content;
            }
        }

        /**
         * Has the same shape as GuidinfoBean.ContBean but is a separate type, so a list of one
         * cannot be passed where the other is expected without converting each item.
         */
        public static class WuContentBean {

            private String name;
            private String msg;

            public String getName() {
                return name;
            }

            public String getMsg() {
                return msg;
            }
        }

        /**
         * Each List<String> is a row read by position. Code that lines up two rows by index must
         * check both sizes, since nothing here makes the lengths match.
         */
        public static class PaipanBean {

            private List<String> ganshen;
            private List<String> kunzao;
            private List<String> zhishen;
            private List<String> zanggan;
            private List<String> nayin;
            /**
             * Both dates are kept as the text given; nothing here parses or validates them.
             */
            private String newDate;
            private String oldDate;
            private String xingzuo;
            private String shengxiao;

            public List<String> getGanshen() {
                return ganshen;
            }

            public List<String> getKunzao() {
                return kunzao;
            }

            public List<String> getZhishen() {
                return zhishen;
            }

            public List<String> getZanggan() {
                return zanggan;
            }

            public List<String> getNayin() {
                return nayin;
            }

            public String getNewDate() {
                return newDate;
            }

            public String getOldDate() {
                return oldDate;
            }

            public String getXingzuo() {
                return xingzuo;
            }

            public String getShengxiao() {
                return shengxiao;
            }
        }

        /**
         * The share of each of the five elements, in percent.
         */
        public static class InfoBean {

            /**
             * Primitive floats default to 0.0f when a key is absent, so an absent share looks the
             * same as a real 0. To draw a share as a fraction, divide by 100: 37.5f becomes
             * 0.375f.
             */
            private float metal;
            private float wood;
            private float water;
            private float fire;
            private float earth;

            public float getMetal() {
                return metal;
            }

            public float getWood() {
                return wood;
            }

            public float getWater() {
                return water;
            }

            public float getFire() {
                return fire;
            }

            public float getEarth() {
                return earth;
            }
        }

        public static class DashiBean {

            private String que;
            private String shengxiao;
            private String desc;

            public String getQue() {
                return que;
            }

            public String getShengxiao() {
                return shengxiao;
            }

            public String getDesc() {
                return desc;
            }
        }

        /**
         * img is a single image string while cont carries the name and message rows; cont is null
         * if its key is absent.
         */
        public static class GuidinfoBean {

            private String desc;
            private String img;
            private List<ContBean> cont;

            public String getDesc() {
                return desc;
            }

            public String getImg() {
                return img;
            }

            public List<ContBean> getCont() {
                return cont;
            }

            public static class ContBean {

                private String name;
                private String msg;

                public String getName() {
                    return name;
                }

                public String getMsg() {
                    return msg;
                }
            }
        }

        public static class TuijianinfoBean {

            private String id;
            private String zhishu;
            private String description;
            /**
             * May be null or empty, and each item carries only an image path, so index 0 is not
             * guaranteed to exist.
             */
            private List<ShopinfoBean> shopinfo;

            public String getId() {
                return id;
            }

            public String getZhishu() {
                return zhishu;
            }

            public String getDescription() {
                return description;
            }

            public List<ShopinfoBean> getShopinfo() {
                return shopinfo;
            }

            public static class ShopinfoBean {

                private String tuijian_img;

                public String getTuijian_img() {
                    return tuijian_img;
                }
            }
        }
    }
}
