package com.app.yz.BZProject.entry;

/**
 * One row of the list that MyShopEntry holds.
 */
public class MyChildShopBean {
}
