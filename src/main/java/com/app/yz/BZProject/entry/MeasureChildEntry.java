/*
 * Maps a reply whose content is a bare array of sections straight into a list, each section
 * carrying a title, an image and its text.
 */
package com.app.yz.BZProject.entry;

import com.app.yz.BZProject.core.BaseEntry;

import java.util.List;

/**
 * Reply with the sections of the child reading; content is the list itself.
 */
public class MeasureChildEntry extends BaseEntry {

    /**
     * Null if the reply lacks content; an empty array gives an empty list.
     */
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {

        private String title;
        private String img_url;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getContent() {
            return content;
        }
    }
}
