package com.app.yz.BZProject.entry;

import com.app.yz.BZProject.core.BaseEntry;

import java.util.List;

/**
 * Reply with the list of activities; content is the list itself. type "1" opens an H5 page of the
 * app, "2" a web address; status tells the state shown on the row.
 */
public class ActiveEntry extends BaseEntry {

    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {

        private String type;
        private String id;
        private String target_url;
        private String active_img;
        private String status;

        public String getType() {
            return type;
        }

        public String getId() {
            return id;
        }

        public String getTarget_url() {
            return target_url;
        }

        public String getActive_img() {
            return active_img;
        }

        public String getStatus() {
            return status;
        }
    }
}
