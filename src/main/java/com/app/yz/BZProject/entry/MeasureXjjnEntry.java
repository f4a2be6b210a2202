/*
 * Maps a master's reading reply into one ContentBean with payment fields, an image, the
 * laoshixiangqing and example blocks, a wenti list, the youlai, wgaiyun, xiandailunming and
 * zhiming sections, a laoshituijian list and a gaiyun list. Each gaiyun entry pairs a list of
 * DescBean sections with a shop block whose shopinfo items are the only objects here that change
 * after parsing, through setChoose. Several nested classes share field shapes but stay separate
 * types, so each can change without the others. Keys missing from the reply leave fields null, and
 * choose false.
 */
package com.app.yz.BZProject.entry;

import com.app.yz.BZProject.core.BaseEntry;

import java.util.List;

/**
 * Reply with a master's reading: the teacher, an example, the questions, the sections of the
 * reading and the goods suggested for each way to better one's luck.
 */
public class MeasureXjjnEntry extends BaseEntry {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        /**
         * is_pay, price and currency_type are text, as in the other readings; parse before
         * comparing, and guard against null.
         */
        private String is_pay;
        private String price;
        private String currency_type;
        private String img_url;
        private LaoshixiangqingBean laoshixiangqing;
        private ExampleBean example;
        /**
         * Unlike MeasureMasterTeachEntry, where wenti is one object, here it is a list of
         * questions, each with its own id and lock_type.
         */
        private List<WentiBean> wenti;
        /**
         * youlai and wgaiyun are single sections headed by btitle; youlai also carries an image,
         * wgaiyun does not.
         */
        private YoulaiBean youlai;
        private WgaiyunBean wgaiyun;
        /**
         * xiandailunming and zhiming each hold a btitle over their own list of titled parts.
         */
        private XiandailunmingBean xiandailunming;
        private ZhimingBean zhiming;
        private List<LaoshituijianBean> laoshituijian;
        /**
         * One entry per way listed in gaiyun, each with its text sections and its goods; a missing
         * key gives null, not an empty list.
         */
        private List<GaiyunBean> gaiyun;

        public String getIs_pay() {
            return is_pay;
        }

        public String getPrice() {
            return price;
        }

        public String getCurrency_type() {
            return currency_type;
        }

        public String getImg_url() {
            return img_url;
        }

        public LaoshixiangqingBean getLaoshixiangqing() {
            return laoshixiangqing;
        }

        public ExampleBean getExample() {
            return example;
        }

        public List<WentiBean> getWenti() {
            return wenti;
        }

        public YoulaiBean getYoulai() {
            return youlai;
        }

        public WgaiyunBean getWgaiyun() {
            return wgaiyun;
        }

        public XiandailunmingBean getXiandailunming() {
            return xiandailunming;
        }

        public ZhimingBean getZhiming() {
            return zhiming;
        }

        public List<LaoshituijianBean> getLaoshituijian() {
            return laoshituijian;
        }

        public List<GaiyunBean> getGaiyun() {
            return gaiyun;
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

        public static class ExampleBean {

            private String name;
            private String img_url;
            private String content;

            public String getName() {
                return name;
            }

            public String getImg_url() {
                return img_url;
            }

            public String getContent() {
                return content;
            }
        }

        public static class WentiBean {

            private String id;
            /**
             * lock_type is text per question, read apart from the top-level is_pay.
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

        public static class YoulaiBean {

            /**
             * btitle heads the whole section and title the part inside it; both are text.
             */
            private String btitle;
            private String title;
            private String content;
            private String img_url;

            public String getBtitle() {
                return btitle;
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

        public static class WgaiyunBean {

            private String btitle;
            private String title;
            private String content;

            public String getBtitle() {
                return btitle;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }
        }

        public static class XiandailunmingBean {

            private String btitle;
            private List<ListBean> list;

            public String getBtitle() {
                return btitle;
            }

            public List<ListBean> getList() {
                return list;
            }

            /**
             * Same fields as ZhimingBean.ListBean, but a separate class, so code written for one
             * cannot take the other.
             */
            public static class ListBean {

                private String title;
                private String content;
                private String img_url;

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

        public static class ZhimingBean {

            private String btitle;
            private List<ListBean> list;

            public String getBtitle() {
                return btitle;
            }

            public List<ListBean> getList() {
                return list;
            }

            /**
             * Same shape as XiandailunmingBean.ListBean; changes to one do not carry over to the
             * other.
             */
            public static class ListBean {

                private String title;
                private String content;
                private String img_url;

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

        public static class LaoshituijianBean {

            private String type;
            private String title;
            private String content;
            /**
             * Same fields as DescBean, but a separate class, so the two lists cannot be mixed.
             */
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

        public static class GaiyunBean {

            private String btitle;
            private List<DescBean> desc;
            /**
             * shop is one object per gaiyun entry, so each way has its own list of goods.
             */
            private ShopBean shop;

            public String getBtitle() {
                return btitle;
            }

            public List<DescBean> getDesc() {
                return desc;
            }

            public ShopBean getShop() {
                return shop;
            }

            public static class DescBean {

                /**
                 * type is text, read as sent.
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

            public static class ShopBean {

                /**
                 * Null when the reply has no goods for this entry; loops over it must check.
                 */
                private List<ShopinfoBean> shopinfo;

                public List<ShopinfoBean> getShopinfo() {
                    return shopinfo;
                }

                /**
                 * choose is the user's pick on the screen, false until set.
                 */
                public static class ShopinfoBean {

                    private String id;
                    private String shop_name;
                    private String shop_img;
                    /**
                     * price and vip_price are text; adding up chosen goods means parsing each, and
                     * a null or non-numeric value will fail the parse.
                     */
                    private String price;
                    private String vip_price;
                    /**
                     * Not final and settable, so the selection lives on the parsed item; a fresh
                     * reply builds new items and every pick starts again at false, unless the
                     * reply itself sends a choose key.
                     */
                    private boolean choose;

                    public String getId() {
                        return id;
                    }

                    public String getShop_name() {
                        return shop_name;
                    }

                    public String getShop_img() {
                        return shop_img;
                    }

                    public String getPrice() {
                        return price;
                    }

                    public String getVip_price() {
                        return vip_price;
                    }

                    public boolean isChoose() {
                        return choose;
                    }

                    /**
                     * Changes only this item; if one pick per list is wanted, the caller must
                     * clear the others.
                     */
                    public void setChoose(boolean choose) {
                        this.choose = choose;
                    }
                }
            }
        }
    }
}
