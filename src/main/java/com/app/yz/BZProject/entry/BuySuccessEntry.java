package com.app.yz.BZProject.entry;

import com.app.yz.BZProject.core.BaseEntry;

/**
 * Reply to creating an order: code tells how to go on with the payment, ordernum names the order.
 */
public class BuySuccessEntry extends BaseEntry {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private int code;
        private String ordernum;

        public int getCode() {
            return code;
        }

        public String getOrdernum() {
            return ordernum;
        }
    }
}
