/*
 * Maps a report-list reply where content is a JSON array rather than an object, so getContent
 * returns the rows directly with no wrapper bean. Each ContentBean carries the report id and
 * serviceid, the is_look state, display fields and the person's name, birthday text and sex.
 */
package com.app.yz.BZProject.entry;

import com.app.yz.BZProject.core.BaseEntry;

import java.util.List;

/**
 * Reply with the user's reports; content is the list itself. is_look "3" means the report can be
 * read.
 */
public class ReportListEntry extends BaseEntry {

    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {

        private String id;
        private String serviceid;
        /**
         * Held as a String, so the state is compared as text, for example "3".equals(is_look),
         * rather than by a number test.
         */
        private String is_look;
        private String service_icon;
        private String name;
        private String username;
        private String birthday_string;
        private String sex;

        public String getId() {
            return id;
        }

        public String getServiceid() {
            return serviceid;
        }

        public String getIs_look() {
            return is_look;
        }

        public String getService_icon() {
            return service_icon;
        }

        public String getName() {
            return name;
        }

        public String getUsername() {
            return username;
        }

        public String getBirthday_string() {
            return birthday_string;
        }

        public String getSex() {
            return sex;
        }
    }
}
