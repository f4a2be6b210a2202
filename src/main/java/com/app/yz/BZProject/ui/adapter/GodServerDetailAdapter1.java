package com.app.yz.BZProject.ui.adapter;

/**
 * Only the declared type of the unused mAdapter fields in the guide screens and the home
 * fragment; nothing creates or calls it.
 */
public class GodServerDetailAdapter1 {
}
