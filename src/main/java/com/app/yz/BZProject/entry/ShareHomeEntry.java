/*
 * Holds one ContentBean under BaseEntry carrying four String values, unreward, fate, num and
 * tx_notice, each reached through a plain getter and setter.
 */
package com.app.yz.BZProject.entry;

import com.app.yz.BZProject.core.BaseEntry;

public class ShareHomeEntry extends BaseEntry {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {

        private String unreward;
        private String fate;
        private String num;

        public String getTx_notice() {
            return tx_notice;
        }

        public void setTx_notice(String tx_notice) {
            this.tx_notice = tx_notice;
        }

        /**
         * Declared after its own accessors. Field order in Java has no effect on behaviour, and a
         * name-based mapper still binds this field to the tx_notice key.
         */
        private String tx_notice;

        public String getUnreward() {
            return unreward;
        }

        public void setUnreward(String unreward) {
            this.unreward = unreward;
        }

        public String getFate() {
            return fate;
        }

        public void setFate(String fate) {
            this.fate = fate;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }
}
