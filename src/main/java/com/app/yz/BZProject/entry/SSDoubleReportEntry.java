/*
 * Models another response tree under BaseEntry: a ContentBean with report-level payment fields,
 * one UserinfoBean, two header beans and four lists of small items. The list item classes come in
 * two shapes. YunshiDataBean, GongzuoZhishuBean and GanqingZhishuBean each pair a String title
 * with an int zhishu, while DataListBean pairs a title with text content. Apart from those int
 * values every leaf is a String. Under a name-based mapper such as Gson, a missing key leaves a
 * reference field null and an int field at 0.
 */
package com.app.yz.BZProject.entry;

import com.app.yz.BZProject.core.BaseEntry;

import java.util.List;

/**
 * Declares no field-name annotations, so each Java field name must equal its key exactly for
 * name-based binding; renaming a field silently stops it being filled.
 */
public class SSDoubleReportEntry extends BaseEntry {

    /**
     * Null when the input carries no content object; check it before reading the nested beans.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * Static, so it can be instantiated without an enclosing report object; every bean nested in
     * it is static as well.
     */
    public static class ContentBean {

        /**
         * Report-level values, all text. A price such as "6" needs Integer.parseInt or BigDecimal
         * before arithmetic, and null means the key was absent.
         */
        private String is_pay;
        private String price;
        private String currency_type;

        /**
         * These are single objects rather than lists, and each may be null independently of the
         * others, so check each one before use.
         */
        private UserinfoBean userinfo;
        private TopinfoBean topinfo;
        private Topinfo2Bean topinfo2;
        /**
         * Four independent lists. Nothing links an index in yunshi_data to the same index in
         * gongzuo_zhishu or ganqing_zhishu, and their lengths may differ.
         */
        private List<YunshiDataBean> yunshi_data;
        private List<GongzuoZhishuBean> gongzuo_zhishu;
        private List<GanqingZhishuBean> ganqing_zhishu;
        private List<DataListBean> data_list;


        public String getIs_pay() {
            return is_pay;
        }

        public void setIs_pay(String is_pay) {
            this.is_pay = is_pay;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getCurrency_type() {
            return currency_type;
        }

        public void setCurrency_type(String currency_type) {
            this.currency_type = currency_type;
        }

        public UserinfoBean getUserinfo() {
            return userinfo;
        }

        public void setUserinfo(UserinfoBean userinfo) {
            this.userinfo = userinfo;
        }

        public TopinfoBean getTopinfo() {
            return topinfo;
        }

        public void setTopinfo(TopinfoBean topinfo) {
            this.topinfo = topinfo;
        }

        public Topinfo2Bean getTopinfo2() {
            return topinfo2;
        }

        public void setTopinfo2(Topinfo2Bean topinfo2) {
            this.topinfo2 = topinfo2;
        }

        public List<YunshiDataBean> getYunshi_data() {
            return yunshi_data;
        }

        public void setYunshi_data(List<YunshiDataBean> yunshi_data) {
            this.yunshi_data = yunshi_data;
        }

        public List<GongzuoZhishuBean> getGongzuo_zhishu() {
            return gongzuo_zhishu;
        }

        public void setGongzuo_zhishu(List<GongzuoZhishuBean> gongzuo_zhishu) {
            this.gongzuo_zhishu = gongzuo_zhishu;
        }

        public List<GanqingZhishuBean> getGanqing_zhishu() {
            return ganqing_zhishu;
        }

        public void setGanqing_zhishu(List<GanqingZhishuBean> ganqing_zhishu) {
            this.ganqing_zhishu = ganqing_zhishu;
        }

        public List<DataListBean> getData_list() {
            return data_list;
        }

        public void setData_list(List<DataListBean> data_list) {
            this.data_list = data_list;
        }

        /**
         * sex and is_own are text, so tests must compare Strings. birthday_string is kept
         * preformatted and is not parsed into a date here.
         */
        public static class UserinfoBean {

            private String name;
            private String birthday_string;
            private String sex;
            private String is_own;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getBirthday_string() {
                return birthday_string;
            }

            public void setBirthday_string(String birthday_string) {
                this.birthday_string = birthday_string;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public String getIs_own() {
                return is_own;
            }

            public void setIs_own(String is_own) {
                this.is_own = is_own;
            }
        }

        /**
         * Shares big_title, small_title and content with Topinfo2Bean but adds care_info, while
         * Topinfo2Bean adds keyword, minggong_star and dayun_sihua. They are therefore separate
         * types with no common parent.
         */
        public static class TopinfoBean {

            private String big_title;
            private String small_title;
            private String care_info;
            /**
             * A String, unlike the ContentBean-typed content field of the outer entry; the names
             * do not clash because they sit in different classes.
             */
            private String content;

            public String getCare_info() {
                return care_info;
            }

            public void setCare_info(String care_info) {
                this.care_info = care_info;
            }

            public String getBig_title() {
                return big_title;
            }

            public void setBig_title(String big_title) {
                this.big_title = big_title;
            }

            public String getSmall_title() {
                return small_title;
            }

            public void setSmall_title(String small_title) {
                this.small_title = small_title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }

        public static class Topinfo2Bean {

            private String big_title;
            private String small_title;
            private String content;
            private String keyword;
            private String minggong_star;
            private String dayun_sihua;

            public String getBig_title() {
                return big_title;
            }

            public void setBig_title(String big_title) {
                this.big_title = big_title;
            }

            public String getSmall_title() {
                return small_title;
            }

            public void setSmall_title(String small_title) {
                this.small_title = small_title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getKeyword() {
                return keyword;
            }

            public void setKeyword(String keyword) {
                this.keyword = keyword;
            }

            public String getMinggong_star() {
                return minggong_star;
            }

            public void setMinggong_star(String minggong_star) {
                this.minggong_star = minggong_star;
            }

            public String getDayun_sihua() {
                return dayun_sihua;
            }

            public void setDayun_sihua(String dayun_sihua) {
                this.dayun_sihua = dayun_sihua;
            }
        }

        /**
         * zhishu is a primitive int, so an item whose input lacks it reads as 0 and cannot be told
         * apart from a real zero.
         */
        public static class YunshiDataBean {

            private String title;
            private int zhishu;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getZhishu() {
                return zhishu;
            }

            public void setZhishu(int zhishu) {
                this.zhishu = zhishu;
            }
        }

        /**
         * Has the same title and int zhishu shape as YunshiDataBean but is a distinct type. A list
         * of one cannot be assigned to a field of another, so shared display code must read each
         * type separately or convert.
         */
        public static class GongzuoZhishuBean {

            private String title;
            private int zhishu;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getZhishu() {
                return zhishu;
            }

            public void setZhishu(int zhishu) {
                this.zhishu = zhishu;
            }
        }

        /**
         * Third class with the title and zhishu pair. A change to how zhishu is stored must be
         * repeated in all three classes to keep their behaviour consistent.
         */
        public static class GanqingZhishuBean {

            private String title;
            private int zhishu;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getZhishu() {
                return zhishu;
            }

            public void setZhishu(int zhishu) {
                this.zhishu = zhishu;
            }
        }

        /**
         * Pairs a title with a text body and has no numeric field, unlike the three zhishu beans.
         */
        public static class DataListBean {

            private String title;
            private String content;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}
