package com.app.yz.BZProject.entry;

/**
 * One row of the list that MyIncenseEntry holds.
 */
public class MyChildIncenseBean {
}
