/*
 * Holds the parsed version-check reply. All four values arrive as Strings inside content, so
 * comparing versions and reading the forced flag are left to the caller.
 */
package com.app.yz.BZProject.entry;

import com.app.yz.BZProject.core.BaseEntry;

/**
 * Reply of the version check: the newest version, its notes, the apk url and whether the update
 * is forced.
 */
public class UpdateAppEntry extends BaseEntry {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private String version;
        private String info;
        private String url;
        /**
         * Kept as a String rather than a boolean, so its meaning rests on the text the caller
         * tests it against; nothing here gives it a default.
         */
        private String forced;

        public String getVersion() {
            return version;
        }

        public String getInfo() {
            return info;
        }

        public String getUrl() {
            return url;
        }

        public String getForced() {
            return forced;
        }
    }
}
