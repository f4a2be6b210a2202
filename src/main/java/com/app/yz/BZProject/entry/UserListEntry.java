/*
 * Holds the parsed reply that lists chart records. content splits into user_info, a single record
 * for the user, and other_info, a list for other people. The two record types carry the same five
 * String fields but are separate classes, so code that treats them alike must read each one
 * through its own getters.
 */
package com.app.yz.BZProject.entry;

import com.app.yz.BZProject.core.BaseEntry;

import java.util.List;

/**
 * Reply with the user's own chart record and the records of the others; fee "1" marks a paid one.
 */
public class UserListEntry extends BaseEntry {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        /**
         * Nothing gives this a default, so it is null when the reply leaves it out, even if
         * other_info is present.
         */
        private UserInfoBean user_info;
        /**
         * No initializer, so this is null unless the reply supplies it; check it before iterating.
         */
        private List<OtherInfoBean> other_info;

        public UserInfoBean getUser_info() {
            return user_info;
        }

        public List<OtherInfoBean> getOther_info() {
            return other_info;
        }

        public static class UserInfoBean {

            private String id;
            private String name;
            private String birthday_string;
            private String sex;
            /**
             * Text flag compared as a string, for example "1" for a paid record; a null fee
             * matches no value.
             */
            private String fee;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getBirthday_string() {
                return birthday_string;
            }

            public String getSex() {
                return sex;
            }

            public String getFee() {
                return fee;
            }
        }

        /**
         * Same shape as UserInfoBean but a separate type, so adding a field to one record means
         * adding it to the other as well.
         */
        public static class OtherInfoBean {

            private String id;
            private String name;
            private String birthday_string;
            private String sex;
            private String fee;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getBirthday_string() {
                return birthday_string;
            }

            public String getSex() {
                return sex;
            }

            public String getFee() {
                return fee;
            }
        }
    }
}
