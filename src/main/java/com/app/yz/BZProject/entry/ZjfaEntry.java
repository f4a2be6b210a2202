/*
 * Holds the parsed reply with one time for setting up an item, found in content.btime.
 */
package com.app.yz.BZProject.entry;

import com.app.yz.BZProject.core.BaseEntry;

/**
 * Reply with the next good time to set up an item.
 */
public class ZjfaEntry extends BaseEntry {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        /**
         * Text kept as sent; parse it before comparing it with a clock, and allow for null.
         */
        private String btime;

        public String getBtime() {
            return btime;
        }
    }
}
