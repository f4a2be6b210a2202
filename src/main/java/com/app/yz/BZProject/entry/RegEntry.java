/*
 * Maps a registration reply: content carries the session values sessionid, uid and token, the
 * profile values headicon, username and isvip, and a second pair xjfs_uid and xjfs_sessionid, all
 * as Strings with only getters, so a missing key gives null.
 */
package com.app.yz.BZProject.entry;

import com.app.yz.BZProject.core.BaseEntry;

/**
 * Reply to a registration: the new session and profile, flat under content.
 */
public class RegEntry extends BaseEntry {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private String sessionid;
        private String uid;
        private String token;
        private String headicon;
        private String username;
        /**
         * isvip is text, so a check for it compares Strings rather than testing a boolean.
         */
        private String isvip;
        private String xjfs_uid;
        private String xjfs_sessionid;

        public String getSessionid() {
            return sessionid;
        }

        public String getUid() {
            return uid;
        }

        public String getToken() {
            return token;
        }

        public String getHeadicon() {
            return headicon;
        }

        public String getUsername() {
            return username;
        }

        public String getIsvip() {
            return isvip;
        }

        public String getXjfs_uid() {
            return xjfs_uid;
        }

        public String getXjfs_sessionid() {
            return xjfs_sessionid;
        }
    }
}
