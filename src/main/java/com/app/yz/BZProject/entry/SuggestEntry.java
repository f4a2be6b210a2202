/*
 * Maps a feedback reply as content around one list of ListBean rows, each pairing the user's text
 * with the reply text and an add_time.
 */
package com.app.yz.BZProject.entry;

import com.app.yz.BZProject.core.BaseEntry;

import java.util.List;

/**
 * Reply with the user's feedback and the answers to it.
 */
public class SuggestEntry extends BaseEntry {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String content;
            /**
             * When this key is absent it reads back as null, so a caller checks it before showing
             * it.
             */
            private String reply;
            private String add_time;

            public String getContent() {
                return content;
            }

            public String getReply() {
                return reply;
            }

            public String getAdd_time() {
                return add_time;
            }
        }
    }
}
