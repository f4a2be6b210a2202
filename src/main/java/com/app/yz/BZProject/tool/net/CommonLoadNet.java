/*
 * Sends fire-and-forget POST requests for share, push-click, online-status and unlock calls. Each
 * method builds a parameter map and wraps it, with an endpoint and an integer tag, in
 * NetPackageParams. It then hands the package to a NetUtil that is created lazily. Replies come
 * back to onResponse here, except for loadDataLock, whose reply goes to the activity passed in.
 */
package com.app.yz.BZProject.tool.net;

import com.app.yz.BZProject.core.BaseActivity;
import com.app.yz.BZProject.core.Config;

import java.util.HashMap;

/**
 * 通用网络请求
 */

public class CommonLoadNet implements OnStringCallback {

    private NetUtil mNetUtil = null;

    public CommonLoadNet() {
        super();
    }

    /**
     * Created on first use and reused for every request this instance sends.
     */
    public NetUtil getmNetUtil() {
        if (mNetUtil == null) {
            mNetUtil = new NetUtil();
        }
        return mNetUtil;
    }

    public void loadDataShareBack(String type) {
        HashMap<String, String> mObjectMap = new HashMap<>();
        mObjectMap.put("type", type);
        // This request uses tag 0, while the push and online requests use tag 1; onResponse
        // switches on this tag.
        NetPackageParams packageParams = new NetPackageParams(Config.Url.UrlshareBack, mObjectMap, 0);
        getmNetUtil().loadDataPost(packageParams, this);
    }

    public void loadDataPush(String type) {
        HashMap<String, String> mObjectMap = new HashMap<>();
        mObjectMap.put("type", type);
        NetPackageParams packageParams = new NetPackageParams(Config.Url.UrlClickjpush, mObjectMap, 1);
        getmNetUtil().loadDataPost(packageParams, this);
    }

    public void loadDataOnline() {
        HashMap<String, String> mObjectMap = new HashMap<>();
        NetPackageParams packageParams = new NetPackageParams(Config.Url.UrlUseronline, mObjectMap, 1);
        getmNetUtil().loadDataPost(packageParams, this);
    }

    public void loadDataLock(BaseActivity baseActivity, String type, int mTag, String nameRmb, String priceRmb, String fateId) {
        HashMap<String, String> mObjectMap = new HashMap<>();
        mObjectMap.put("lock_type", type);
        mObjectMap.put("list_id", fateId);
        // These keys contain NetHelper.TempStr, so NetUtil leaves them out of the POST. The
        // callback can still read the price and name from the params.
        mObjectMap.put(NetHelper.TempStrPrice, priceRmb);
        mObjectMap.put(NetHelper.TempStrName, nameRmb);
        NetPackageParams packageParams = new NetPackageParams(Config.Url.Urldeblock, mObjectMap, mTag);
        // baseActivity becomes the callback, so it must implement OnStringCallback for NetUtil's
        // cast to work.
        getmNetUtil().loadDataPost(packageParams, baseActivity);
    }

    @Override
    public void onResponse(String result, NetPackageParams packageParams) {
        // Non-200 codes are dropped. The switch on the tag has no cases, so a success leads to no
        // further action either.
        final int code = NetHelper.getResultByJson(result);
        if (code == NetCode.Success) {
            switch (packageParams.getmTag()) {
            }
        }
    }
}
