/*
 * Declares only holder types: SurveyEntry and ContentBean have no fields, so ProListBean, with its
 * shop_name and pro_img Strings, is used directly rather than reached through a getter here.
 */
package com.app.yz.BZProject.entry;

import com.app.yz.BZProject.core.BaseEntry;

/**
 * Holds the product rows of the feng shui survey.
 */
public class SurveyEntry extends BaseEntry {

    public static class ContentBean {

        public static class ProListBean {

            private String shop_name;
            private String pro_img;

            public String getShop_name() {
                return shop_name;
            }

            public String getPro_img() {
                return pro_img;
            }
        }
    }
}
