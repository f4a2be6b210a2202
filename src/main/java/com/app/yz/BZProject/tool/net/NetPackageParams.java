/*
 * Holds the address, parameters and integer tag of one request. A null parameter map is replaced
 * by an empty one, so the getters and getUrlFull never see null. getUrlFull builds a query-string
 * address from the same map.
 */
package com.app.yz.BZProject.tool.net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 一次网络请求的地址、参数与标记，回调时原样带回，用 mTag 区分是哪个请求
 */
public class NetPackageParams {

    private String url;
    private HashMap<String, String> params;
    private int mTag;

    public NetPackageParams(String url, HashMap<String, String> params, int tag) {
        this.url = url;
        this.params = params == null ? new HashMap<String, String>() : params;
        this.mTag = tag;
    }

    public String getUrl() {
        return url;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    /**
     * 取出某个参数，没有时返回 null
     */
    public String getParams(String key) {
        return params.get(key);
    }

    public int getmTag() {
        return mTag;
    }

    /**
     * 带上参数的完整地址，如 url?a=1&b=2；含 NetHelper.TempStr 的键不提交，也不拼进地址
     */
    public String getUrlFull() {
        StringBuilder builder = new StringBuilder(url == null ? "" : url);
        // If the url already carries a '?', parameters are joined with '&': "a?x=1" with {b:2}
        // gives "a?x=1&b=2".
        boolean first = builder.indexOf("?") < 0;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Null keys are skipped too. Order follows HashMap iteration, so the parameter order
            // in the result is not fixed.
            if (entry.getKey() == null || entry.getKey().contains(NetHelper.TempStr)) {
                continue;
            }
            builder.append(first ? "?" : "&");
            first = false;
            builder.append(encode(entry.getKey())).append("=").append(encode(entry.getValue()));
        }
        return builder.toString();
    }

    private static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // If UTF-8 is refused the text goes in unencoded; a null value becomes empty, giving
            // "key=".
            return value;
        }
    }
}
