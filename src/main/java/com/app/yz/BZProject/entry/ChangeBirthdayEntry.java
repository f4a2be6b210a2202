/*
 * Wraps a ContentBean under BaseEntry; the bean holds four strings describing the birthday and its
 * type, plus an int isleap, each reached only through plain getters and setters.
 */
package com.app.yz.BZProject.entry;

import com.app.yz.BZProject.core.BaseEntry;

public class ChangeBirthdayEntry extends BaseEntry{

    /**
     * Null until setContent runs, so callers must check it before reading the bean.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {

        private String solar_birthday;
        private String lunar_birthday;
        private String birthday_string;
        private String birtyday_type;
        /**
         * A primitive, so it reads 0 when never set instead of null.
         */
        private int isleap;
        public String getSolar_birthday() {
            return solar_birthday;
        }

        public void setSolar_birthday(String solar_birthday) {
            this.solar_birthday = solar_birthday;
        }

        public String getLunar_birthday() {
            return lunar_birthday;
        }

        public void setLunar_birthday(String lunar_birthday) {
            this.lunar_birthday = lunar_birthday;
        }

        public String getBirthday_string() {
            return birthday_string;
        }

        public void setBirthday_string(String birthday_string) {
            this.birthday_string = birthday_string;
        }

        public String getBirtyday_type() {
            return birtyday_type;
        }

        public void setBirtyday_type(String birtyday_type) {
            this.birtyday_type = birtyday_type;
        }

        public int getIsleap() {
            return isleap;
        }

        public void setIsleap(int isleap) {
            this.isleap = isleap;
        }


    }
}
