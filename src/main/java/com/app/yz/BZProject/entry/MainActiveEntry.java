/*
 * Maps the popup reply, whose content.active holds the open switch and the h5 address.
 */
package com.app.yz.BZProject.entry;

import com.app.yz.BZProject.core.BaseEntry;

/**
 * Reply about the home activity popup: open is "1" for the login page and "2" for the H5 page h5.
 */
public class MainActiveEntry extends BaseEntry {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private ActiveBean active;

        public ActiveBean getActive() {
            return active;
        }

        public static class ActiveBean {

            /**
             * Compare with "1".equals(open) and "2".equals(open); null or any other value matches
             * neither case.
             */
            private String open;
            private String h5;

            public String getOpen() {
                return open;
            }

            public String getH5() {
                return h5;
            }
        }
    }
}
