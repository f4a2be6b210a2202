/*
 * Wraps one list of MyChildIncenseBean, stored by reference and null until setList runs.
 */
package com.app.yz.BZProject.entry;

import java.util.List;

public class MyIncenseEntry {
    private List<MyChildIncenseBean> list;

    public List<MyChildIncenseBean> getList() {
        return list;
    }

    public void setList(List<MyChildIncenseBean> list) {
        this.list = list;
    }
}
