package com.app.yz.BZProject.entry;

import com.app.yz.BZProject.core.BaseEntry;

/**
 * Reply to applying a coupon: the amount taken off and the money left to pay.
 */
public class CalculateEntry extends BaseEntry {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private String deduction_money;
        private String money;

        public String getDeduction_money() {
            return deduction_money;
        }

        public String getMoney() {
            return money;
        }
    }
}
