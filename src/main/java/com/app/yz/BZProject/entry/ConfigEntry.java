package com.app.yz.BZProject.entry;

import com.app.yz.BZProject.core.BaseEntry;

/**
 * Reply of the start-up configuration: the roots for the API, the H5 pages, the images, the share
 * pages and the shop, plus two switches kept in prefs.
 */
public class ConfigEntry extends BaseEntry {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private String url;
        private String h5_url;
        private String img_url;
        private String h5_share;
        private String shop_url;
        private String status;
        private String online;

        public String getUrl() {
            return url;
        }

        public String getH5_url() {
            return h5_url;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getH5_share() {
            return h5_share;
        }

        public String getShop_url() {
            return shop_url;
        }

        public String getStatus() {
            return status;
        }

        public String getOnline() {
            return online;
        }
    }
}
