/*
 * Maps the teacher service reply into one flat ContentBean of text fields, reading the JSON key
 * "desc" into descX.
 */
package com.app.yz.BZProject.entry;

import com.app.yz.BZProject.core.BaseEntry;
import com.google.gson.annotations.SerializedName;

/**
 * Reply with the teacher's service on the Ba Zi screen. list_imgs holds image paths joined by
 * ";", keyword the words of showinfo to highlight joined by "|".
 */
public class EightTeacherDetialEntry extends BaseEntry {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private String name;
        /**
         * Gson matches the key named in the annotation, so the field may be renamed freely;
         * without the annotation Gson would look for "descX".
         */
        @SerializedName("desc")
        private String descX;
        /**
         * Split with ";": "x;y" gives two paths and "x;" gives one, since String.split drops
         * trailing empty strings.
         */
        private String list_imgs;
        /**
         * Split with split("\\|"). The argument is a regex, and an unescaped "|" matches empty
         * text, which cuts the value into single characters.
         */
        private String keyword;
        private String showinfo;
        private String price;
        private String vip_price;
        private String currency_type;

        public String getName() {
            return name;
        }

        public String getDescX() {
            return descX;
        }

        public String getList_imgs() {
            return list_imgs;
        }

        public String getKeyword() {
            return keyword;
        }

        public String getShowinfo() {
            return showinfo;
        }

        public String getPrice() {
            return price;
        }

        public String getVip_price() {
            return vip_price;
        }

        public String getCurrency_type() {
            return currency_type;
        }
    }
}
