/*
 * Maps the messages reply into a list of messages plus one NewBean notice. MessagelistBean is the
 * only bean here with a setter, so a loaded message's status can be changed in place without
 * another request.
 */
package com.app.yz.BZProject.entry;

import com.app.yz.BZProject.core.BaseEntry;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply with the system messages: the message list and the newest notice (key "new"); status
 * "0" is unread.
 */
public class MasterListEntry extends BaseEntry {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private List<MessagelistBean> messagelist;
        /**
         * new is a Java keyword and cannot name a field, so the annotation binds that key to newX
         * instead.
         */
        @SerializedName("new")
        private NewBean newX;

        public List<MessagelistBean> getMessagelist() {
            return messagelist;
        }

        public NewBean getNewX() {
            return newX;
        }

        public static class MessagelistBean {

            private String id;
            private String message;
            private String status;
            /**
             * Kept as sent text; nothing here parses it as a time.
             */
            private String add_time;

            public String getId() {
                return id;
            }

            public String getMessage() {
                return message;
            }

            public String getStatus() {
                return status;
            }

            /**
             * Changes only this object, but the list from getMessagelist holds the same
             * references, so the change shows wherever that list is read.
             */
            public void setStatus(String status) {
                this.status = status;
            }

            public String getAdd_time() {
                return add_time;
            }
        }

        public static class NewBean {

            private String status;
            private String message;

            public String getStatus() {
                return status;
            }

            public String getMessage() {
                return message;
            }
        }
    }
}
