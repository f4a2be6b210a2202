/*
 * Models a response that extends BaseEntry with one ContentBean holding a DayunBean, text fields,
 * payment and lock fields, and an ExampleBean. DayunBean carries two image strings and two
 * sections, rensheng and xianxing, each a desc string plus a list of items with time, time_desc
 * and yunshi. Every class is a field holder with getters and setters; object and list fields stay
 * null until set, and the int field reads 0.
 */
package com.app.yz.BZProject.entry;

import com.app.yz.BZProject.core.BaseEntry;

import java.util.List;

public class EightLifeLuckEntry extends BaseEntry{

    /**
     * Null until setContent runs; every read of the nested data starts here.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {

        private DayunBean dayun;
        /**
         * A String, not a boolean, so any check on it compares text; this class sets no rule for
         * its values.
         */
        private String havedata;
        private String desc;
        /**
         * A primitive int, so an absent value reads 0 and cannot be told apart from an explicit 0.
         */
        private int is_pay;
        private String currency_type;
        private String lock_type;
        /**
         * Stored as text next to currency_type; anything that computes with it has to parse it
         * first.
         */
        private String price;
        /**
         * Independent of dayun; ExampleBean's own content field is a plain string and is not the
         * outer content field of this entry.
         */
        private ExampleBean example;

        public String getLock_type() {
            return lock_type;
        }

        public void setLock_type(String lock_type) {
            this.lock_type = lock_type;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getHavedata() {
            return havedata;
        }

        public void setHavedata(String havedata) {
            this.havedata = havedata;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public DayunBean getDayun() {
            return dayun;
        }

        public void setDayun(DayunBean dayun) {
            this.dayun = dayun;
        }

        public int getIs_pay() {
            return is_pay;
        }

        public void setIs_pay(int is_pay) {
            this.is_pay = is_pay;
        }

        public String getCurrency_type() {
            return currency_type;
        }

        public void setCurrency_type(String currency_type) {
            this.currency_type = currency_type;
        }

        public ExampleBean getExample() {
            return example;
        }

        public void setExample(ExampleBean example) {
            this.example = example;
        }

        public static class ExampleBean {
            private String name;
            private String img_url;
            private String content;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getImg_url() {
                return img_url;
            }

            public void setImg_url(String img_url) {
                this.img_url = img_url;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }

        /**
         * Groups the two sections and two image strings; any of them can be null on its own, so
         * readers check each before use.
         */
        public static class DayunBean {

            private String cimg;
            private String simg;
            private RenshengBean rensheng;
            private XianxingBean xianxing;

            public RenshengBean getRensheng() {
                return rensheng;
            }

            public void setRensheng(RenshengBean rensheng) {
                this.rensheng = rensheng;
            }

            public XianxingBean getXianxing() {
                return xianxing;
            }

            public void setXianxing(XianxingBean xianxing) {
                this.xianxing = xianxing;
            }

            public String getCimg() {
                return cimg;
            }

            public void setCimg(String cimg) {
                this.cimg = cimg;
            }

            public String getSimg() {
                return simg;
            }

            public void setSimg(String simg) {
                this.simg = simg;
            }

            /**
             * Same shape as RenshengBean, a desc plus a list, but with its own item type
             * ListBeanX.
             */
            public static class XianxingBean {

                private String desc;
                private List<ListBeanX> list;

                public String getDesc() {
                    return desc;
                }

                public void setDesc(String desc) {
                    this.desc = desc;
                }

                public List<ListBeanX> getList() {
                    return list;
                }

                public void setList(List<ListBeanX> list) {
                    this.list = list;
                }

                /**
                 * Has the same three String fields as RenshengBean.ListBean yet is a separate
                 * class, so a List<ListBeanX> cannot be assigned to a List<ListBean>; display code
                 * shared by both sections needs an overload or a copy step for each type.
                 */
                public static class ListBeanX {

                    /**
                     * time is a String, so ordering entries by it compares text unless it is
                     * parsed first.
                     */
                    private String time;
                    private String time_desc;
                    private String yunshi;

                    public String getTime() {
                        return time;
                    }

                    public void setTime(String time) {
                        this.time = time;
                    }

                    public String getTime_desc() {
                        return time_desc;
                    }

                    public void setTime_desc(String time_desc) {
                        this.time_desc = time_desc;
                    }

                    public String getYunshi() {
                        return yunshi;
                    }

                    public void setYunshi(String yunshi) {
                        this.yunshi = yunshi;
                    }
                }
            }

            /**
             * Holds its list by reference: setList stores the given list and getList returns that
             * same object.
             */
            public static class RenshengBean {

                private String desc;
                private List<ListBean> list;

                public String getDesc() {
                    return desc;
                }

                public void setDesc(String desc) {
                    this.desc = desc;
                }

                public List<ListBean> getList() {
                    return list;
                }

                public void setList(List<ListBean> list) {
                    this.list = list;
                }

                /**
                 * Item type for rensheng's list; adding a field here does not add it to ListBeanX.
                 */
                public static class ListBean {

                    private String time;
                    private String time_desc;
                    private String yunshi;

                    public String getTime() {
                        return time;
                    }

                    public void setTime(String time) {
                        this.time = time;
                    }

                    public String getTime_desc() {
                        return time_desc;
                    }

                    public void setTime_desc(String time_desc) {
                        this.time_desc = time_desc;
                    }

                    public String getYunshi() {
                        return yunshi;
                    }

                    public void setYunshi(String yunshi) {
                        this.yunshi = yunshi;
                    }
                }
            }
        }
    }
}
