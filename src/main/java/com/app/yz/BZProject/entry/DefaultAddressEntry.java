/*
 * Maps the default-address reply into nested beans: content holds a choose flag and one address.
 * Nothing in the class assigns a field, so every getter returns null until the object is filled
 * reflectively from the reply.
 */
package com.app.yz.BZProject.entry;

import com.app.yz.BZProject.core.BaseEntry;

/**
 * Reply with the user's default address; is_choose is "1" when one is set.
 */
public class DefaultAddressEntry extends BaseEntry {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        /**
         * Kept as text, so test it with "1".equals(is_choose), which gives false for null instead
         * of throwing the way parsing would.
         */
        private String is_choose;
        private AddressBean address;

        public String getIs_choose() {
            return is_choose;
        }

        public AddressBean getAddress() {
            return address;
        }

        public static class AddressBean {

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
