/*
 * Maps a product reply whose content mixes the item (name, desc, prices, currency_type, counts)
 * with the saved address and its is_choose flag. All values are Strings from the reply; buynum is
 * the one field with a setter, so it is the only value a caller changes after parsing.
 */
package com.app.yz.BZProject.entry;

import com.app.yz.BZProject.core.BaseEntry;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A product to buy, handed whole to the order screen, so it is Serializable down to the address.
 * buynum is kept by the order screen as the user changes the count.
 */
public class ShopDetailEntry extends BaseEntry implements Serializable {

    /**
     * Java serialization writes this field too, so ContentBean has to be Serializable or writing
     * the entry throws NotSerializableException; AddressBean inside it follows the same rule.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean implements Serializable {

        private String is_choose;
        private AddressBean address;
        private String bucket_type;
        private String shop_name;
        /**
         * The reply key desc is mapped onto descX by the annotation; without it Gson would look
         * for a key named descX and leave the field null.
         */
        @SerializedName("desc")
        private String descX;
        private String is_active;
        private String vip_price;
        private String price;
        private String pro_id;
        /**
         * Held as text: changing the count from 1 to 2 means storing the String "2" through
         * setBuynum, and nothing here checks it against num or sur_num.
         */
        private String buynum;
        private String currency_type;
        private String num;
        private String sur_num;

        public String getIs_choose() {
            return is_choose;
        }

        public AddressBean getAddress() {
            return address;
        }

        public String getBucket_type() {
            return bucket_type;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getDescX() {
            return descX;
        }

        public String getIs_active() {
            return is_active;
        }

        public String getVip_price() {
            return vip_price;
        }

        public String getPrice() {
            return price;
        }

        public String getPro_id() {
            return pro_id;
        }

        public String getBuynum() {
            return buynum;
        }

        public void setBuynum(String buynum) {
            this.buynum = buynum;
        }

        public String getCurrency_type() {
            return currency_type;
        }

        public String getNum() {
            return num;
        }

        public String getSur_num() {
            return sur_num;
        }

        public static class AddressBean implements Serializable {

            private String id;
            private String name;
            private String mobile;
            private String address;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getMobile() {
                return mobile;
            }

            public String getAddress() {
                return address;
            }
        }
    }
}
