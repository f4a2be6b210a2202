/*
 * Helpers for the server's JSON envelope, an object with result, desc and content fields.
 * createErrorJson builds the same envelope for local failures, so callers parse network errors and
 * server replies the same way. The getters pull a single int or string out of the top level, or
 * out of content, and return 0 or an empty string when anything fails. The class also builds H5
 * share URLs that carry the stored phone and uid, appends uid and sessionid to links, and parses
 * whole bodies into model classes through one shared Gson.
 */
package com.app.yz.BZProject.tool.net;

import com.app.yz.BZProject.core.Config;
import com.app.yz.BZProject.tool.utils.CommonUtil;
import com.app.yz.BZProject.tool.utils.sharedata.AppSharedper;
import com.app.yz.BZProject.tool.utils.sharedata.UserSharedper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求返回数据的工具类
 */

public class NetHelper {

    /**
     * Envelope field names, shared by the parsers and createErrorJson.
     */
    private static final String RESULT = "result";
    private static final String DESC = "desc";
    private static final String Content = "content";

    /**
     * Created on the first fromJson call and reused afterwards.
     */
    private static Gson mGson = null;

    /**
     * 生成错误时返回的json
     **/
    public static String createErrorJson(int result, String desc) {
        // desc is inserted without escaping, so it must not contain quotes or backslashes.
        // Example: (-9, "") gives {"result":-9,"desc":"","content":"","other":""}.
        return "{\"" + RESULT + "\":" + result + ",\"" + DESC + "\":\"" + desc + "\",\"" + Content + "\":\"\",\"other\":\"" + "\"}";
    }

    /**
     * 从接口返回的json中，取出键值为result的int值
     **/
    public static int getResultByJson(String json) {
        // Returns 0 when result is missing, non-numeric, or the text is not JSON; org.json also
        // converts a string such as "200" to 200.
        return (int) getDataByJson(json, RESULT, true);
    }

    /**
     * 从接口返回的json中，取出键值为desc的string值
     **/
    public static String getDescByJson(String json) {
        return (String) getDataByJson(json, DESC, false);
    }

    /**
     * 从接口返回的json中，取出键值为key的Int值
     **/
    public static int getIntByJson(String json, String key) {
        return (int) getDataByJson(json, key, true);
    }

    /**
     * 从接口返回的json中，取出键值为key的String值
     **/
    public static String getStrigByJson(String json, String key) {
        return (String) getDataByJson(json, key, false);
    }

    /**
     * 从接口返回的json中，取出键值为key的Int值或String值
     **/
    private static Object getDataByJson(String json, String key, boolean isInt) {
        try {
            // Keeps only the span from the first { to the last }, dropping text around the JSON;
            // e.g. x{"result":200}y becomes {"result":200}. When there are no braces, substring
            // throws, the error is printed, and the text is parsed as it was.
            json = json.substring(json.indexOf("{"), json.lastIndexOf("}") + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These are the defaults returned when parsing fails or the key is absent.
        String returnstr = "";
        int returnInt = 0;
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (isInt) {
                returnInt = jsonObject.optInt(key);
            } else {
                returnstr = jsonObject.optString(key);
            }
        } catch (JSONException e) {
        }
        // Boxes an Integer or a String as Object, so the public wrappers must cast according to
        // the isInt flag they passed.
        if (isInt) {
            return returnInt;
        } else {
            return returnstr;
        }

    }

    /**
     * 从接口返回的json中，取出键值为key的值但是数据在content里面
     **/
    public static Object getDataByJsonInContent(String json, String key, boolean isInt) {
        try {
            // Same trimming as in getDataByJson.
            json = json.substring(json.indexOf("{"), json.lastIndexOf("}") + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String returnstr = "";
        int returnInt = 0;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // If content is missing or not an object this becomes null, and an empty object is
            // used instead so the defaults are returned.
            jsonObject = jsonObject.optJSONObject("content");
            if (jsonObject == null) jsonObject = new JSONObject();
            if (isInt) {
                returnInt = jsonObject.optInt(key);
            } else {
                returnstr = jsonObject.optString(key);
            }
        } catch (JSONException e) {
        }
        // Callers cast the result according to the isInt flag they passed: Integer when true,
        // String when false.
        if (isInt) {
            return returnInt;
        } else {
            return returnstr;
        }
    }

    /**
     * 创建一个h5的url，带上了uid和手机号码
     **/
    public static String getH5Url(String urlName, String... Names) {
        // The path is the root plus "share/" plus urlName; mobile and uid always come first in the
        // query.
        String url = Config.App.HttpH5ShareRoot + "share/" + urlName;
        url = url + "?mobile=" + CommonUtil.encodeData(AppSharedper.getInstance().getString("phone", ""))
                + "&uid=" + CommonUtil.encodeData(UserSharedper.getInstance().getUid());
        // Extra arguments are read as name/value pairs, and an odd count adds none of them.
        // Example: ("a.html", "id", "5") appends &id=5. Names are not encoded; values are.
        if (Names != null && Names.length != 0 && Names.length % 2 == 0) {
            int a = Names.length;
            for (int i = 0; i < a; i = i + 2) {
                url += "&" + Names[i] + "=" + CommonUtil.encodeData(Names[i + 1]);
            }
        }
        return url;
    }

    /**
     * 创建一个h5的url，带上了uid和手机号码
     **/
    public static String getWebViewUrl(String urlName, String... Names) {
        String url = Config.App.HttpH5ShareRoot + "share/" + urlName;
        // Same as getH5Url, except that the uid is appended without encodeData.
        url = url + "?mobile=" + CommonUtil.encodeData(AppSharedper.getInstance().getString("phone", ""))
                + "&uid=" + UserSharedper.getInstance().getUid();
        if (Names != null && Names.length != 0 && Names.length % 2 == 0) {
            int a = Names.length;
            for (int i = 0; i < a; i = i + 2) {
                url += "&" + Names[i] + "=" + CommonUtil.encodeData(Names[i + 1]);
            }
        }
        return url;
    }

    /**
     * 解析 json 字符串
     **/
    public static <T> T fromJson(String json, Class<T> classOfT) {
        // Stays null when Gson throws on malformed input or a type mismatch, and that null is
        // returned.
        T t = null;
        try {
            if (mGson == null) {
                mGson = new GsonBuilder().serializeNulls().create();
            }
            t = mGson.fromJson(json, classOfT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * 给链接加上uid和sessionid
     **/
    public static String AddUidSessionid(String url) {
        // An empty url stays empty. Otherwise the query starts with "?", so url must not already
        // contain a query.
        return url.equals("") ? ""
                : (url + "?uid=" + UserSharedper.getInstance().getUid() + "&sessionid="
                + UserSharedper.getInstance().getSessionId());
    }

    //=============================替代和特殊入参==============================
    //含有TempStr的键不作为参数提交
    public static final String TempStr = "temp321654987";
    /**
     * Used by CommonLoadNet.loadDataLock to keep the price and name in the params map for its
     * callback without sending them.
     */
    public static final String TempStrPrice = "temp321654987price";
    public static final String TempStrName = "temp321654987name";

}
