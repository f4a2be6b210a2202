/*
 * Holds one ContentBean under BaseEntry with four String values, vipmoney, title,
 * vipmoney_continue and title_other, each with a plain getter and setter.
 */
package com.app.yz.BZProject.entry;

import com.app.yz.BZProject.core.BaseEntry;

public class VipPriceEntry  extends  BaseEntry{



    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {

        /**
         * Amounts are text, so a value such as "30" must be parsed before arithmetic; an empty or
         * non-numeric string makes Integer.parseInt throw NumberFormatException.
         */
        private String vipmoney;
        private String title;

        private String vipmoney_continue;
        private String title_other;

        public String getTitle_other() {
            return title_other;
        }

        public void setTitle_other(String title_other) {
            this.title_other = title_other;
        }

        public String getVipmoney_continue() {
            return vipmoney_continue;
        }

        public void setVipmoney_continue(String vipmoney_continue) {
            this.vipmoney_continue = vipmoney_continue;
        }

        public String getVipmoney() {
            return vipmoney;
        }

        public void setVipmoney(String vipmoney) {
            this.vipmoney = vipmoney;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
