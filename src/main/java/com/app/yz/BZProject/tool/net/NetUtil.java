/*
 * Sends POST and GET requests through OkGo and turns each reply into a call on the caller's
 * OnStringCallback. The loadDataPost overloads funnel into the five-argument form. That form adds
 * the login uid and sessionid, drops placeholder keys, attaches files and posts; when offline, it
 * answers at once with a NoNet envelope. Successful POST replies pass through doResult, which logs
 * them, strips BOM characters and acts on the result code. It forces re-login on 401 or 402, shows
 * code 100 as a toast and passes it on as 200, shows balance dialogs, and gives no callback at all
 * for forced-update replies. Because the callback is held in a field, each NetUtil should carry
 * one request at a time.
 */
package com.app.yz.BZProject.tool.net;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.core.TJApplication;
import com.app.yz.BZProject.tool.common.MoneyUtil;
import com.app.yz.BZProject.tool.utils.CommonUtil;
import com.app.yz.BZProject.tool.utils.LogUtil;
import com.app.yz.BZProject.tool.utils.StrUtil;
import com.app.yz.BZProject.tool.utils.sharedata.AppSharedper;
import com.app.yz.BZProject.tool.utils.sharedata.UserSharedper;
import com.app.yz.BZProject.ui.activity.login.LoginAvtivity;
import com.app.yz.BZProject.ui.dialog.CustomDialogLisTener;
import com.app.yz.BZProject.ui.dialog.LoginDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 内部提供访问网络的功能
 */
public class NetUtil {
    /**
     * Overwritten by every loadDataPost and postDataGet call. The response handlers read it when
     * the reply arrives, so every reply goes to whichever callback was stored last.
     */
    private OnStringCallback mOnStringCallback = null;

    public void loadDataPost(final NetPackageParams params, final Object object) {
        loadDataPost(params, object, null);
    }

    public void loadDataPost(final NetPackageParams params, final Object object, HashMap<String, File> fileMap) {
        loadDataPost(params, object, fileMap, null, null);
    }

    public void loadDataPost(final NetPackageParams params, final Object object, HashMap<String, File> fileMap, String filesKey, List<File> files) {
        // object must implement OnStringCallback, and it is also used below as the OkGo tag.
        mOnStringCallback = (OnStringCallback) object;

        // When offline no request is made, and the callback runs before this method returns.
        if (CommonUtil.isNetworkAvailable(TJApplication.getInstance())) {

            HttpParams httpParams = new HttpParams();
            /*uid、sessionid*/
            if (AppSharedper.getInstance().getBoolean("isLogin", false)){
                httpParams.put("uid", UserSharedper.getInstance().getUid());
                httpParams.put("sessionid", UserSharedper.getInstance().getSessionId());
            }

            /*解析参数*/
            Iterator i1 = params.getParams().keySet().iterator();
            while (i1.hasNext()) {
                Object key = i1.next();
                    // Example: the NetHelper.TempStrPrice key contains TempStr and is skipped,
                    // while "list_id" is sent.
                    if (key.toString().contains(NetHelper.TempStr)) {//不作为参数提交的特殊字段
                    } else {
                        String val = params.getParams().get(key);
                        httpParams.put(key.toString(), val);
                }
            }

            /*解析文件*/
            if (fileMap != null) {
                Iterator i2 = fileMap.keySet().iterator();
                while (i2.hasNext()) {
                    Object key = i2.next();
                    File val = fileMap.get(key);
                    // File parts go in under their own keys, alongside the text params.
                    httpParams.put(key.toString(), val);
                }
            }

            // With a non-empty filesKey and at least one file, all the files are sent under that
            // single key. Otherwise the plain request is used, which still carries any fileMap
            // entries.
            if (!StrUtil.isEmpty(filesKey) && files != null && files.size() > 0) {
                PostRequest postRequest = OkGo.post(params.getUrl());
                postRequest.params(httpParams);
                postRequest.addFileParams(filesKey, files);
                // Tagging the request with the caller lets OkGo cancel all of that caller's
                // requests by the same object.
                postRequest.tag(object);
                postRequest.execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        doResult(response.body(), params, object);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Transport and HTTP failures skip doResult, so the caller receives a
                        // NetErroe envelope with an empty desc.
                        mOnStringCallback.onResponse(NetHelper.createErrorJson(NetCode.NetErroe, ""), params);
                    }
                });

            } else {
                PostRequest postRequest = OkGo.post(params.getUrl());
                postRequest.params(httpParams);
                postRequest.tag(object);
                postRequest.execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        doResult(response.body(), params, object);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        mOnStringCallback.onResponse(NetHelper.createErrorJson(NetCode.NetErroe, ""), params);
                    }
                });
            }
        } else {
            mOnStringCallback.onResponse(NetHelper.createErrorJson(NetCode.NoNet, CommonUtil.getStr(R.string.tip_no_net)), params);
        }
    }

    private void doResult(String s, NetPackageParams params, Object object) {
        LogUtil.e("接口" + params.getUrl() + "返回结果：" + s);
        // Splits long bodies into 4000-character slices to keep each log entry a bounded length.
        // Example: a 9000-character body logs as 0–4000, 4000–8000 and 8000–9000.
        if (s.length() > 4000) {
            for (int j = 0; j < s.length(); j += 4000) {
                if (j + 4000 < s.length()) {
                    LogUtil.e(s.substring(j, j + 4000));
                } else {
                    LogUtil.e(s.substring(j, s.length()));
                }
            }
        } else {
            LogUtil.e(s);
        }
        // With no callback set, the body is logged but delivered to no one.
        if (mOnStringCallback != null) {
            if (StrUtil.isEmpty(s)) {
                // An empty body is reported the same way as a network error.
                mOnStringCallback.onResponse(NetHelper.createErrorJson(NetCode.NetErroe, ""), params);
            } else {

                //去除BOM头
                while (s.startsWith("\uFEFF")) {
                    LogUtil.e("接口" + params.getUrl() + "有BOM头返回结果：" + s);
                    // Leading U+FEFF characters are removed one at a time, so the callback
                    // receives text that starts at the JSON.
                    s = s.substring(1);
                }

                // A missing result or non-JSON text gives 0, which falls through to the final else
                // and passes the body on unchanged.
                final int code = NetHelper.getResultByJson(s);
                if (code == NetCode.Success) {
                    mOnStringCallback.onResponse(s, params);
                } else if (code == 402 || code == 401) {//其他地方登录了帐号

                    TJApplication.getInstance().clearData();
                    Activity firstActivity = TJApplication.getInstance().getFirstActivity();
                    if (firstActivity != null && firstActivity.isFinishing() == false) {
                        // loginDialog is static, so when several requests fail with 401 or 402 at
                        // once, only one dialog is shown while it is on screen.
                        if (loginDialog == null) {
                            showLoginDialog(firstActivity);
                        } else {
                            if (loginDialog.isShowing() == false) {
                                showLoginDialog(firstActivity);
                            }
                        }
                    }
                    // Callers receive AccErroe instead of the server body, whether or not a dialog
                    // appeared.
                    mOnStringCallback.onResponse(NetHelper.createErrorJson(NetCode.AccErroe, ""), params);
                } else if (code == NetCode.ToastShow) {
                    //是提示框
                    Activity firstActivity = TJApplication.getInstance().getFirstActivity();
                    if (firstActivity != null && firstActivity.isFinishing() == false) {
                        // The toast is shown only when a live activity exists, but the reply is
                        // delivered in either case.
                        Toast.makeText(firstActivity, NetHelper.getDescByJson(s), Toast.LENGTH_SHORT).show();
                    }
                    // Only the result code becomes 200; the rest of the body is handed on as is.
                    s = s.replaceFirst("(\"result\"\\s*:\\s*\"?)100", "$1200");
                    // Example: {"result":"100","desc":"ok"} becomes {"result":"200","desc":"ok"},
                    // so callers treat the reply as a success.
                    mOnStringCallback.onResponse(s, params);

                } else if (code == NetCode.UpAppMust) {
                    //强制更新，不回调
                } else if (code == NetCode.NoEnough_TY) {
                    //香佛豆余额不足
                    MoneyUtil.showTyDialog(TJApplication.getInstance().getFirstActivity(), NetHelper.getDescByJson(s));
                    // Callers receive an envelope with the same code and an empty desc; the
                    // server's text appears only in the dialog.
                    mOnStringCallback.onResponse(NetHelper.createErrorJson(NetCode.NoEnough_TY,""),params);
                } else if (code == NetCode.NoEnough_XB) {
                    //香币余额不足
                    MoneyUtil.showXbDialog(TJApplication.getInstance().getFirstActivity(), NetHelper.getDescByJson(s));
                    // Same as the balance case above: the dialog shows the server's text, and the
                    // callback gets only the code.
                    mOnStringCallback.onResponse(NetHelper.createErrorJson(NetCode.NoEnough_XB,""),params);
                } else {
                    // Every other code, including server-side errors, reaches the caller unchanged
                    // for it to handle.
                    mOnStringCallback.onResponse(s, params);
                }
            }
        }
    }

    //post数据为get请求,内部带上了完整的请求参数
    public void postDataGet(final NetPackageParams params, final Object object) {
        // This also replaces the shared callback field used by any POST still in progress on this
        // instance.
        mOnStringCallback = (OnStringCallback) object;
        // The full URL already carries every parameter. No network check, session fields or
        // doResult processing apply, so the raw body goes straight to the callback.
        String urlWithParams = params.getUrlFull();
        GetRequest getRequest = OkGo.get(urlWithParams);
        getRequest.tag(object);
        getRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mOnStringCallback.onResponse(response.body(), params);
            }

            @Override
            public void onError(Response<String> response) {
                mOnStringCallback.onResponse(NetHelper.createErrorJson(NetCode.NetErroe, ""), params);
            }
        });
    }

    //=============================其他异常提示==============================

    private static LoginDialog loginDialog = null;

    /**
     * 其他地方登录,或者密码被修改了
     **/

    public void showLoginDialog(final Context context) {
        // Stored in the static field so doResult can tell whether a dialog is already showing.
        loginDialog = new LoginDialog(context);
        loginDialog.setContent("您的账号已在别处登录，为了安全，请及时修改您的密码！是否重新登录？");
        loginDialog.showDialog();
        // With the left button hidden, the listener below handles the dialog's only button.
        loginDialog.setleftBtnGone();
        loginDialog.setmDialogLisTener(new CustomDialogLisTener() {
            @Override
            public void onClick(int type) {
                loginDialog.dismiss();
                //去登录页面
                Intent intent = new Intent(context, LoginAvtivity.class);
                context.startActivity(intent);
                TJApplication.getInstance().FinishActivityAllClass();
                // Clearing the static reference lets a later 401 or 402 create a new dialog.
                loginDialog = null;
            }
        });
    }
}
