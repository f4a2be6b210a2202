/*
 * ShareStoreEntry and ContentBean have no fields, and CouponBean and ShoplistBean have no members,
 * so these types carry no data of their own.
 */
package com.app.yz.BZProject.entry;

import com.app.yz.BZProject.core.BaseEntry;

/**
 * Holds the coupon and product row types that StoreEntry groups for the share store list.
 */
public class ShareStoreEntry extends BaseEntry {

    public static class ContentBean {

        /**
         * A coupon row of the share store.
         */
        public static class CouponBean {
        }

        /**
         * A product row of the share store.
         */
        public static class ShoplistBean {
        }
    }
}
