/*
 * Holds the parsed reply with the person last used for a reading, nested as content.cesuan_info.
 * All seven values are Strings, including the flags birthday_type and isleap, so readers compare
 * them as text.
 */
package com.app.yz.BZProject.entry;

import com.app.yz.BZProject.core.BaseEntry;

/**
 * Reply with the person last used for a reading. birthday_type "1" means birthday is the solar
 * date, otherwise lunar_birthday is the one to keep.
 */
public class UserMyEntry extends BaseEntry {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        /**
         * No initializer, so this is null when the reply lacks it, and getCesuan_info passes that
         * null on.
         */
        private CesuanInfoBean cesuan_info;

        public CesuanInfoBean getCesuan_info() {
            return cesuan_info;
        }

        public static class CesuanInfoBean {

            private String name;
            private String birthday_string;
            /**
             * Worked case: "1" means birthday is the date kept; "2", or any other text, means
             * lunar_birthday is kept instead.
             */
            private String birthday_type;
            private String isleap;
            private String sex;
            private String birthday;
            /**
             * Nothing here converts between the two dates, so each arrives exactly as the reply
             * sends it.
             */
            private String lunar_birthday;

            public String getName() {
                return name;
            }

            public String getBirthday_string() {
                return birthday_string;
            }

            public String getBirthday_type() {
                return birthday_type;
            }

            public String getIsleap() {
                return isleap;
            }

            public String getSex() {
                return sex;
            }

            public String getBirthday() {
                return birthday;
            }

            public String getLunar_birthday() {
                return lunar_birthday;
            }
        }
    }
}
