/*
 * Callbacks fired by PullToRefreshHelper: onDown to refresh, onUp to load more.
 */
package com.app.yz.BZProject.ui.views;

public interface OnDownUpListener {
    void onDown();
    void onUp();
}
