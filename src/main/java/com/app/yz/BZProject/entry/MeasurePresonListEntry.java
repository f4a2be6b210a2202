/*
 * Maps the person-list reply into two lists: saved people in list and the relation choices in
 * relist. ListBean is the one bean here that is also written to and serialized, so it moves
 * between screens as well as being read from the reply.
 */
package com.app.yz.BZProject.entry;

import com.app.yz.BZProject.core.BaseEntry;

import java.io.Serializable;
import java.util.List;

/**
 * Reply with the saved people and the relations that can be given to them.
 */
public class MeasurePresonListEntry extends BaseEntry {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private List<ListBean> list;
        /**
         * relist is a separate list; each person's relation field is plain text, and nothing here
         * ties it to a RelistBean id.
         */
        private List<RelistBean> relist;

        public List<ListBean> getList() {
            return list;
        }

        public List<RelistBean> getRelist() {
            return relist;
        }

        /**
         * A saved person. The screens also build one from a form and hand it on in the extras, so it
         * is Serializable and has setters.
         */
        public static class ListBean implements Serializable {

            /**
             * id, birstr and relation have no setters, so an instance built from a form keeps them
             * null; only one parsed from the reply has them.
             */
            private String id;
            private String username;
            private String birstr;
            private String relation;
            private String sex;
            private String birthday;
            private String leap;
            /**
             * Every field is a String, which keeps the class serializable; a new field of a type
             * that is not Serializable would make putting it in the extras fail.
             */
            private String type;

            public String getId() {
                return id;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getBirstr() {
                return birstr;
            }

            public String getRelation() {
                return relation;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public String getBirthday() {
                return birthday;
            }

            public void setBirthday(String birthday) {
                this.birthday = birthday;
            }

            public String getLeap() {
                return leap;
            }

            public void setLeap(String leap) {
                this.leap = leap;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }

        public static class RelistBean {

            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
