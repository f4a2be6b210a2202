/*
 * Maps the analysis reply: whose chart it is, the five element shares, and two lists of report
 * offers. ReportListBean and AdvanceListBean hold the same fields apart from type, yet they are
 * separate classes, so code serving both lists must handle each type. Everything but the shares is
 * text. Fields are only filled reflectively and stay null when their keys are absent.
 */
package com.app.yz.BZProject.entry;

import com.app.yz.BZProject.core.BaseEntry;

import java.util.List;

/**
 * Reply for the analysis tab of a Ba Zi chart: the person, the five elements, the reports and
 * the two advanced reports with their prices.
 */
public class EightMeasureAnalysisEntry extends BaseEntry {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private UserinfoBean userinfo;
        private WuxingDataBean wuxing_data;
        private List<ReportListBean> report_list;
        private List<AdvanceListBean> advance_list;

        public UserinfoBean getUserinfo() {
            return userinfo;
        }

        public WuxingDataBean getWuxing_data() {
            return wuxing_data;
        }

        public List<ReportListBean> getReport_list() {
            return report_list;
        }

        public List<AdvanceListBean> getAdvance_list() {
            return advance_list;
        }

        /**
         * xiyongshen names the favourable elements, joined by ",".
         */
        public static class UserinfoBean {

            private String username;
            private String sex;
            private String newDate;
            private String oldDate;
            /**
             * Split this to get the names: "A,B".split(",") gives ["A","B"]. A trailing comma adds
             * nothing, because String.split drops trailing empty strings, but a null value must be
             * checked first.
             */
            private String xiyongshen;

            public String getUsername() {
                return username;
            }

            public String getSex() {
                return sex;
            }

            public String getNewDate() {
                return newDate;
            }

            public String getOldDate() {
                return oldDate;
            }

            public String getXiyongshen() {
                return xiyongshen;
            }
        }

        /**
         * The share of each element, in percent.
         */
        public static class WuxingDataBean {

            /**
             * The same five shares as EightCharactersEntry's InfoBean, but held as double, not
             * float; an absent key leaves 0.0. A share of 25.0 is a quarter, so divide by 100 for
             * a fraction.
             */
            private double metal;
            private double wood;
            private double water;
            private double fire;
            private double earth;

            public double getMetal() {
                return metal;
            }

            public double getWood() {
                return wood;
            }

            public double getWater() {
                return water;
            }

            public double getFire() {
                return fire;
            }

            public double getEarth() {
                return earth;
            }
        }

        public static class ReportListBean {

            private String id;
            private String name;
            private String img_url;
            /**
             * show and is_pay are text flags with no meaning fixed here; compare with
             * String.equals so a null value does not throw.
             */
            private String show;
            private String is_pay;
            /**
             * Text keeps the reply's exact digits. Parse with new BigDecimal(price) for sums; it
             * throws NumberFormatException on empty or non-numeric text, and null must be checked
             * first.
             */
            private String price;
            private String currency_type;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getImg_url() {
                return img_url;
            }

            public String getShow() {
                return show;
            }

            public String getIs_pay() {
                return is_pay;
            }

            public String getPrice() {
                return price;
            }

            public String getCurrency_type() {
                return currency_type;
            }
        }

        public static class AdvanceListBean {

            private String id;
            /**
             * type is the only field that ReportListBean lacks, and it is kept as text.
             */
            private String type;
            private String name;
            private String img_url;
            private String show;
            private String is_pay;
            private String price;
            private String currency_type;

            public String getId() {
                return id;
            }

            public String getType() {
                return type;
            }

            public String getName() {
                return name;
            }

            public String getImg_url() {
                return img_url;
            }

            public String getShow() {
                return show;
            }

            public String getIs_pay() {
                return is_pay;
            }

            public String getPrice() {
                return price;
            }

            public String getCurrency_type() {
                return currency_type;
            }
        }
    }
}
