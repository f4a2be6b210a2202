/*
 * Holds the parsed list of the user's addresses. Unlike the other replies, content here is itself
 * a list of ContentBean rather than one object holding a list.
 */
package com.app.yz.BZProject.entry;

import com.app.yz.BZProject.core.BaseEntry;

import java.io.Serializable;
import java.util.List;

/**
 * Reply with the user's addresses; content is the list itself. An address travels in Intent
 * extras, so it is Serializable.
 */
public class UserAddressListEntry extends BaseEntry {

    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    /**
     * Every field is a String, which is Serializable, so a whole address can go into an Intent
     * extra; any new field must also be Serializable or writing the extra fails.
     */
    public static class ContentBean implements Serializable {

        private String id;
        private String name;
        private String mobile;
        private String address;
        private String choose;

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

        public String getChoose() {
            return choose;
        }
    }
}
