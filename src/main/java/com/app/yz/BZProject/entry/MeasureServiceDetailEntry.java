/*
 * Maps the reply for one service into a ContentBean of type, prices and currency as text, plus a
 * DetailBean with the name, description, image list, keywords and the text to show.
 */
package com.app.yz.BZProject.entry;

import com.app.yz.BZProject.core.BaseEntry;
import com.google.gson.annotations.SerializedName;

/**
 * Reply with one service: its prices and currency type and the text and images of the detail.
 */
public class MeasureServiceDetailEntry extends BaseEntry {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private String type;
        /**
         * price and vip_price are text; callers that compare or add them must parse them and
         * handle null when a key is missing.
         */
        private String price;
        private String vip_price;
        private String currency_type;
        private DetailBean detail;

        public String getType() {
            return type;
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

        public DetailBean getDetail() {
            return detail;
        }

        /**
         * list_imgs holds image paths joined by ";", keyword the words to highlight joined by "|".
         */
        public static class DetailBean {

            private String name;
            /**
             * The JSON key "desc" fills descX; renaming the field keeps the mapping, while
             * changing the annotation breaks it.
             */
            @SerializedName("desc")
            private String descX;
            private String list_imgs;
            /**
             * If split with String.split, the bar must be written "\\|", since a bare "|" is a
             * regex that splits between every character.
             */
            private String keyword;
            private String showinfo;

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
        }
    }
}
