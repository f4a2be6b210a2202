package com.app.yz.BZProject.entry;

import com.app.yz.BZProject.core.BaseEntry;

/**
 * Reply with the start-up advert: the image path and where a tap on it leads.
 */
public class AdvEntry extends BaseEntry {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private GuanggaoBean guanggao;

        public GuanggaoBean getGuanggao() {
            return guanggao;
        }

        public static class GuanggaoBean {

            private String h5url;
            private String h5title;
            private String url;
            private String msg;
            private String img;

            public String getH5url() {
                return h5url;
            }

            public String getH5title() {
                return h5title;
            }

            public String getUrl() {
                return url;
            }

            public String getMsg() {
                return msg;
            }

            public String getImg() {
                return img;
            }
        }
    }
}
