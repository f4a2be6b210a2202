/*
 * Wraps one list of MyChildShopBean, null until setMlist runs.
 */
package com.app.yz.BZProject.entry;

import java.util.List;

public class MyShopEntry {
    /**
     * Package-private, so classes in this package can bypass the accessors.
     */
    List<MyChildShopBean> mlist;

    public List<MyChildShopBean> getMlist() {
        return mlist;
    }

    public void setMlist(List<MyChildShopBean> mlist) {
        this.mlist = mlist;
    }
}
