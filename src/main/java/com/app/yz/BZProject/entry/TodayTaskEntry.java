/*
 * Holds the parsed reply that lists today's tasks. The wrapper's content carries one reward flag
 * for the whole list and one ListBean for each task. Every value is kept as a String, so each flag
 * is compared as text.
 */
package com.app.yz.BZProject.entry;

import com.app.yz.BZProject.core.BaseEntry;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply with today's tasks; status "1" is done, reward "1" that the reward can be taken.
 */
public class TodayTaskEntry extends BaseEntry {

    /**
     * Nothing gives this a default, so it is null when the reply has no content; check it before
     * reading the list.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private String reward;
        private List<ListBean> list;

        public String getReward() {
            return reward;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String tid;
            private String icon;
            /**
             * The reply's key is "desc", and the annotation binds it to descX; without the
             * annotation Gson would look for a "descX" key and leave the field null.
             */
            @SerializedName("desc")
            private String descX;
            private String status;

            public String getTid() {
                return tid;
            }

            public String getIcon() {
                return icon;
            }

            public String getDescX() {
                return descX;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
