/*
 * Holds the parsed reply to a VIP purchase: callers read content.code to choose the next step and
 * ordernum to identify the order.
 */
package com.app.yz.BZProject.entry;

import com.app.yz.BZProject.core.BaseEntry;

/**
 * Reply to buying VIP: code "21000" means paying with money for the order ordernum.
 */
public class UpVipEntry extends BaseEntry {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        /**
         * Kept as text, so the check against "21000" is a string comparison and a null code
         * matches nothing.
         */
        private String code;
        private String ordernum;

        public String getCode() {
            return code;
        }

        public String getOrdernum() {
            return ordernum;
        }
    }
}
