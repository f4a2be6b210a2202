/*
 * Maps the login reply into one MemberBean. Nothing here stores, checks or refreshes the session,
 * so callers must keep what they need from it. Every field, flags and dates included, is a String
 * that is null when its key is absent.
 */
package com.app.yz.BZProject.entry;

import com.app.yz.BZProject.core.BaseEntry;

/**
 * Reply to a login: the member's session and profile, all as strings.
 */
public class LoginEntry extends BaseEntry {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private MemberBean member;

        public MemberBean getMember() {
            return member;
        }

        public static class MemberBean {

            /**
             * Text even when numeric; Long.parseLong on a null or empty value throws
             * NumberFormatException, so check it first.
             */
            private String uid;
            private String sessionid;
            private String inactive;
            private String token;
            private String sex;
            /**
             * Kept as sent; nothing here parses it, so its format is set only by the reply.
             */
            private String birthday;
            private String headicon;
            private String username;
            /**
             * isvip, appvip, inactive and isopen are text flags. Compare them with String.equals
             * on a literal, e.g. "1".equals(isvip), so a null flag counts as no match instead of
             * throwing.
             */
            private String isvip;
            private String appvip;
            private String yuanfen;
            private String xjfs_uid;
            private String xjfs_sessionid;
            private String isopen;

            public String getUid() {
                return uid;
            }

            public String getSessionid() {
                return sessionid;
            }

            public String getInactive() {
                return inactive;
            }

            public String getToken() {
                return token;
            }

            public String getSex() {
                return sex;
            }

            public String getBirthday() {
                return birthday;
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

            public String getAppvip() {
                return appvip;
            }

            public String getYuanfen() {
                return yuanfen;
            }

            public String getXjfs_uid() {
                return xjfs_uid;
            }

            public String getXjfs_sessionid() {
                return xjfs_sessionid;
            }

            public String getIsopen() {
                return isopen;
            }
        }
    }
}
