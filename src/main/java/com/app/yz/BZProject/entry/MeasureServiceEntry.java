/*
 * Maps a reply whose content is a bare array of services into a list, each with an id, type, name,
 * description, highlight keywords and the text they sit in.
 */
package com.app.yz.BZProject.entry;

import com.app.yz.BZProject.core.BaseEntry;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply with the services on the Zi Wei screen; content is the list itself.
 */
public class MeasureServiceEntry extends BaseEntry {

    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    /**
     * A service; keyword holds the words of showinfo to highlight, joined by "|".
     */
    public static class ContentBean {

        private String id;
        private String type;
        private String name;
        /**
         * Maps the JSON key "desc" to descX, so the getter is getDescX while the reply keeps its
         * key.
         */
        @SerializedName("desc")
        private String descX;
        private String keyword;
        private String showinfo;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getDescX() {
            return descX;
        }

        public String getKeyword() {
            return keyword;
        }

        public String getShowinfo() {
            return showinfo;
        }
    }
}
