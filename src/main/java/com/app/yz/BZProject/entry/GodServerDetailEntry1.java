/*
 * Declares AddressBean, a Serializable bean holding an address's id, name, mobile and address
 * text; the outer class and ContentBean add no fields.
 */
package com.app.yz.BZProject.entry;

import com.app.yz.BZProject.core.BaseEntry;

import java.io.Serializable;

/**
 * Holds the address bean that the order screen receives in its extras.
 */
public class GodServerDetailEntry1 extends BaseEntry {

    public static class ContentBean {

        /**
         * Has the same fields as DefaultAddressEntry's AddressBean but is a distinct type, so one
         * cannot be cast to the other.
         */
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
