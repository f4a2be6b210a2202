package com.app.yz.BZProject.entry;

import com.app.yz.BZProject.core.BaseEntry;

/**
 * Holds the article rows of a consultation detail.
 */
public class CliffordMedDetailEntry extends BaseEntry {

    public static class ContentBean {

        public static class DetailBean {

            public static class ArticleListBean {

                private String title;
                private String content;
                private String img;

                public String getTitle() {
                    return title;
                }

                public String getContent() {
                    return content;
                }

                public String getImg() {
                    return img;
                }
            }
        }
    }
}
