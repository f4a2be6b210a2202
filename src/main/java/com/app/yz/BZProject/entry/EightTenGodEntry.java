/*
 * Maps the ten-gods reply into a list of rows, each with a name, brief, image and star count.
 */
package com.app.yz.BZProject.entry;

import com.app.yz.BZProject.core.BaseEntry;

import java.util.List;

/**
 * Reply with the ten gods of a chart.
 */
public class EightTenGodEntry extends BaseEntry {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private List<ShishenListBean> shishen_list;

        public List<ShishenListBean> getShishen_list() {
            return shishen_list;
        }

        /**
         * num is how many stars the row shows.
         */
        public static class ShishenListBean {

            private String name;
            private String brief;
            private String img_url;
            /**
             * An int, so an absent key leaves 0 and shows no stars. It is not range-checked here,
             * so a negative or large count passes through unchanged.
             */
            private int num;

            public String getName() {
                return name;
            }

            public String getBrief() {
                return brief;
            }

            public String getImg_url() {
                return img_url;
            }

            public int getNum() {
                return num;
            }
        }
    }
}
