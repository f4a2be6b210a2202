package com.app.yz.BZProject.entry;

import com.app.yz.BZProject.core.BaseEntry;

/**
 * Reply with the number of coupons the user can apply to the current order.
 */
public class AbleUseCarsdEntry extends BaseEntry {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private int couponnum;

        public int getCouponnum() {
            return couponnum;
        }
    }
}
