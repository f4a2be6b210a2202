/*
 * Callback interface that receives the result text together with the params that produced it.
 */
package com.app.yz.BZProject.tool.net;

/**
 * 网络请求回调
 */
public interface OnStringCallback {
    void onResponse(String result, NetPackageParams params);
}
