/*
 * Hosts a web page in a JavaScript-bridged WebView and gives its scripts native features through
 * named bridge handlers: login, user and app info, sharing, a date picker, in-app navigation,
 * payment and title-bar buttons. iniData reads the intent extras, then iniView sets up the
 * WebView, seeds uid/sessionid cookies, loads the URL and registers every handler. The goToLogin,
 * openShare and openDateTimer handlers park their CallBackFunction in the shared `function` field,
 * and each later completion answers through whatever that field holds at the time. Server replies
 * come back to onResponse and are told apart by tag: 0 is the VIP upgrade order, 1 the VIP price
 * and 2 the app update check. Payment results arrive through a static code read in onResume
 * (WeChat) or through mHandler (Alipay), and the page is reloaded on success.
 */
package com.app.yz.BZProject.ui.activity.common;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alipay.sdk.app.PayTask;
import com.app.yz.BZProject.R;
import com.app.yz.BZProject.core.BaseActivity;
import com.app.yz.BZProject.core.Config;
import com.app.yz.BZProject.core.TJApplication;
import com.app.yz.BZProject.entry.PayH5Entry;
import com.app.yz.BZProject.entry.UpVipEntry;
import com.app.yz.BZProject.entry.UpdateAppEntry;
import com.app.yz.BZProject.entry.VipPriceEntry;
import com.app.yz.BZProject.tool.apliaykit.PayResult;
import com.app.yz.BZProject.tool.common.ActivityJumpUtil;
import com.app.yz.BZProject.tool.custom.BroadCase;
import com.app.yz.BZProject.tool.net.NetHelper;
import com.app.yz.BZProject.tool.net.NetPackageParams;
import com.app.yz.BZProject.tool.utils.LogUtil;
import com.app.yz.BZProject.tool.utils.StrUtil;
import com.app.yz.BZProject.tool.utils.sharedata.AppSharedper;
import com.app.yz.BZProject.tool.utils.sharedata.UserSharedper;
import com.app.yz.BZProject.ui.activity.login.LoginAvtivity;
import com.app.yz.BZProject.ui.activity.measure.ziwei.MeasureServiceDetailActivity;
import com.app.yz.BZProject.ui.activity.pay.ChoosePayWayActivity;
import com.app.yz.BZProject.ui.dialog.CommonDialog;
import com.app.yz.BZProject.ui.dialog.CustomDialogLisTener;
import com.app.yz.BZProject.ui.dialog.DownFileProgressDialog;
import com.app.yz.BZProject.ui.dialog.ShareDialog;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NewWebViewActivity extends BaseActivity implements CustomDialogLisTener {
    /**
     * Keys for the share defaults. They are read in iniData and read again from the intent each
     * time the page history changes.
     */
    public static final String ShareTitle = "share_title";
    public static final String ShareContent = "share_content";
    public static final String ShareUrl = "share_url";
    public static final String ShareIcon = "share_icon";
    public static final String ShareType = "sharetype";
    public static final String RightUrl = "rightUrl";
    public static final String RightTitle = "rightTitle";
    public static final String IntentUrl = "url";
    public static final String IntentTitle = "title";
    /**
     * When false, the back key finishes the activity instead of stepping back through WebView
     * history. iniData defaults it to true when the extra is absent.
     */
    public static final String IntentCanGoBack = "canGoBack";

    /**
     * A false value hides the whole title bar in iniView. It also defaults to true when absent.
     */
    public static final String HasTitle = "hasTitle";
    /**
     * The `what` code of the message that the Alipay worker thread posts to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    private String mUrl = "";
    private String mTitle = "";
    private String mRightUrl = "";
    private String mRightTitle = "";
    /**
     * These share fields start from the intent extras. openShare overwrites them, and
     * doUpdateVisitedHistory resets them to the extras on each navigation.
     */
    public String mShareTitle = "";
    public String mShareContent = "";
    public String mShareIcon = "";
    public String mShareUrl = "";
    public String mShareType = "";
    private boolean canGoBack = false;
    private boolean hasTitle = true;
    private BridgeWebView mWebview;
    /**
     * Non-null once a download has started. showProDialog does nothing while it is set; onError
     * clears it so the user can retry.
     */
    private DownFileProgressDialog progressDialog;
    public ShareDialog shareDialog;
    /**
     * The download address from the latest update-check reply. It is set before the user confirms,
     * and showProDialog reads it.
     */
    private String APK_URL;
    private UpdateAppEntry mEntry;
    /**
     * The single pending bridge reply slot. A handler that stores its callback here replaces any
     * earlier one, so only the latest request gets answered.
     */
    public CallBackFunction function;
    /**
     * The price picked in the tag-1 reply by vipType. It is later sent as totalPrice to
     * ChoosePayWayActivity in the tag-0 reply.
     */
    private String mVipPrice;
    private String mVipPriceTitle;
    /**
     * The right-button mode last set by setRightButton: 0 hidden, 1 forwards clicks to the page's
     * rightbuttonclick handler, 2 runs the update check.
     */
    public int id;
    private String pathName;
    /**
     * Set by goTo id 1049 from params.type. 0 selects the first-time price and upgrade type "1";
     * any other value selects the continuation price and type "2".
     */
    private int vipType;

    //微信支付
    private IWXAPI api;

    @Override
    protected void iniData() {
        // iniView uses mUrl, and the layout set at the end of this method, so these steps must run
        // before it.
        super.iniData();

        //微信支付注册实例
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        // The two boolean extras default to true. The string extras stay null when absent, which
        // the title check in iniView allows for.
        canGoBack = getIntent().getBooleanExtra(IntentCanGoBack, true);
        hasTitle = getIntent().getBooleanExtra(HasTitle, true);
        mUrl = getIntent().getStringExtra(IntentUrl);
        mTitle = getIntent().getStringExtra(IntentTitle);
        mRightTitle = getIntent().getStringExtra(RightTitle);
        mRightUrl = getIntent().getStringExtra(RightUrl);
        mShareTitle = getIntent().getStringExtra(ShareTitle);
        mShareContent = getIntent().getStringExtra(ShareContent);
        mShareIcon = getIntent().getStringExtra(ShareIcon);
        mShareUrl = getIntent().getStringExtra(ShareUrl);
        mShareType = getIntent().getStringExtra(ShareType);
        setContentView(R.layout.activity_webview);
    }

    @Override
    protected void onResume() {
        // BroadCase.WX_RESP_CODE carries the WeChat pay outcome: 0 success (the page reloads to
        // show paid state), -1 failure, -2 cancelled. Each branch sets it back to 1 so the toast
        // shows only once; 1 or any other value does nothing.
        super.onResume();

        if (BroadCase.WX_RESP_CODE==0){
            showShortToast("支付成功");
            BroadCase.WX_RESP_CODE=1;
            mWebview.reload();
        }else if (BroadCase.WX_RESP_CODE==-1){
            showShortToast("支付失败");
            BroadCase.WX_RESP_CODE=1;
        }else if (BroadCase.WX_RESP_CODE==-2){
            showShortToast("取消支付");
            BroadCase.WX_RESP_CODE=1;
        }
    }

    @Override
    protected void iniView() {
        super.iniView();
        mWebview = (BridgeWebView) findViewById(R.id.webview);
        WebSettings settings = mWebview.getSettings();
        // Remote debugging of page content is turned on only when the app is built debuggable.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        // Cookies are written before loadUrl so the first page request already carries uid and
        // sessionid.
        syncCookie(mUrl);
        settings.setUseWideViewPort(true);//设置此属性，可任意比例缩放
        settings.setLoadWithOverviewMode(true);//缩放至屏幕的大小
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setJavaScriptEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSaveFormData(false);
        settings.setLoadsImagesAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setJavaScriptEnabled(true);
        // Network images are held back while the page loads. CustomWebViewClient.onPageFinished
        // lifts the block, so text renders first.
        settings.setBlockNetworkImage(true);
        settings.setDefaultTextEncodingName("utf-8");
        String user = settings.getUserAgentString();
        // Appends " Bzfs/3.0" to the default user agent so pages can detect this host.
        mWebview.getSettings().setUserAgentString(user + " Bzfs/3.0");
        //加载需要显示的网页
        mWebview.loadUrl(mUrl);
        if (!hasTitle) {
            mTitleHelper.setAllGone();
        }

        // The intent title is shown only until onReceivedTitle replaces it with the page's own
        // title.
        if (mTitle != null) {
            setTitle(mTitle);
        }
        mTitleHelper.getmRightTv1().setTextColor(0xffffffff);
        // The icon and the text button act the same way on `id`. Mode 1 calls the page's
        // rightbuttonclick handler with empty data and ignores the reply; mode 2 posts the update
        // check; any other value does nothing.
        mTitleHelper.getmRightIv1().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (id == 1) {
                    mWebview.callHandler("rightbuttonclick", "", new CallBackFunction() {
                        @Override
                        public void onCallBack(String data) {

                        }
                    });
                } else if (id == 2) {
                    loadupdateData();
                }


            }
        });
        mTitleHelper.getmRightTv1().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (id == 1) {
                    mWebview.callHandler("rightbuttonclick", "", new CallBackFunction() {
                        @Override
                        public void onCallBack(String data) {

                        }
                    });
                } else if (id == 2) {
                    loadupdateData();
                }
            }
        });
        // Taps on the title are forwarded to the page's titleclick handler, and its reply is
        // ignored.
        mTitleHelper.getmTitleTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWebview.callHandler("titleclick", "", new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {

                    }
                });
            }
        });

        // A subclass of BridgeWebViewClient, so bridge messages are still routed while loading
        // feedback and per-page resets are added.
        CustomWebViewClient client = new CustomWebViewClient(mWebview);
        mWebview.setWebViewClient(client);
        mWebview.setWebChromeClient(
                new WebChromeClient() {
                    @Override
                    public boolean onJsAlert(WebView view, String url, final String message, JsResult result) {
                        // Shows the alert text as a toast and logs it, then falls back to the
                        // default alert handling.
                        showShortToast("message--" + message);
                        LogUtil.e("url--" + url);
                        LogUtil.e("message--" + message);
                        LogUtil.e("result--" + result);
                        return super.onJsAlert(view, url, message, result);
                    }

                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        setTitle(title);
                    }

                    // Android 5.0 以上选择文件
                    @Override
                    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                        mUploadCallbackAboveL = filePathCallback;
                        take();
                        return true;
                    }

                    // android 5.0 以下
                    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                        mUploadMessage = uploadMsg;
                        take();
                    }

                    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                        mUploadMessage = uploadMsg;
                        take();
                    }

                    public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                                String acceptType, String capture) {
                        mUploadMessage = uploadMsg;
                        take();
                    }
                }

        );

        // Expects JSON like {"id":1,"text":"分享"}. For mode 1, a non-empty text shows the text
        // button and an empty or missing text shows the share icon. Example: {"id":1} leaves text
        // "" and shows the icon. Mode 2 shows the update label after 100 ms.
        mWebview.registerHandler("setRightButton", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // The id stays stored after this handler returns, and the right-button click
                    // listeners read it.
                    id = (int) jsonObject.get("id");
                    if (id == 0) {
                        mTitleHelper.setAllRightGone();
                    } else if (id == 1) {
                        String text = "";
                        if (!jsonObject.isNull("text")) {
                            text = (String) jsonObject.get("text");
                        }
                        mTitleHelper.setAllRightVisible();
                        if (id == 1) {
                            if (!text.equals("")) {
                                mTitleHelper.getmRightIv1().setVisibility(View.INVISIBLE);
                                mTitleHelper.getmRightTv1().setVisibility(View.VISIBLE);
                                mTitleHelper.getmRightTv1().setText(text);
                            } else {
                                mTitleHelper.getmRightIv1().setVisibility(View.VISIBLE);
                                mTitleHelper.getmRightTv1().setVisibility(View.INVISIBLE);
                                mTitleHelper.getmRightIv1().setImageResource(R.drawable.icon_share);
                            }
                        }
                    } else if (id == 2) {
                        new Handler().postDelayed(new Runnable(){
                            public void run() {
                                mTitleHelper.getmRightIv1().setVisibility(View.INVISIBLE);
                                mTitleHelper.getmRightTv1().setVisibility(View.VISIBLE);
                                mTitleHelper.getmRightTv1().setText("版本更新");
                            }
                        }, 100);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });


        // Login uses request code 2. onActivityResult answers the stored callback with either the
        // user profile or isLogin "0".
        mWebview.registerHandler("goToLogin", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Intent it = new Intent(NewWebViewActivity.this, LoginAvtivity.class);
                startActivityForResult(it, 2);
                NewWebViewActivity.this.function = function;
            }
        });

        // Session data is handed out only when the user is logged in and the current page's host
        // equals the host of the starting URL. Example: the page started on a.example and then
        // navigated to b.example, so the reply is {"isLogin":0}. Here isLogin is a number, while
        // onActivityResult sends it as a string.
        mWebview.registerHandler("getUserInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Map<String, Object> params;
                String pageUrl = mWebview.getUrl();
                boolean samePage = pageUrl != null && mUrl != null && TextUtils.equals(Uri.parse(pageUrl).getHost(), Uri.parse(mUrl).getHost());
                if (!isLogin() || !samePage) {
                    params = new HashMap<>();
                    params.put("isLogin", 0);
                } else {
                    params = new HashMap<>();
                    params.put("isLogin", 1);
                    params.put("uid", UserSharedper.getInstance().getUid());
                    params.put("sessionid", UserSharedper.getInstance().getSessionId());
                    params.put("nickname", UserSharedper.getInstance().getString("username", ""));
                    params.put("headicon", UserSharedper.getInstance().getString("headicon", ""));
                    params.put("mobile", AppSharedper.getInstance().getString("phone", ""));
                    params.put("vip", UserSharedper.getInstance().getString("isappvip", ""));
                    params.put("sex", UserSharedper.getInstance().getString("sex", ""));
                    params.put("birthday", UserSharedper.getInstance().getString("birthday", ""));
                    params.put("birthday_type", UserSharedper.getInstance().getString("birthdayType", ""));

                }
                function.onCallBack(new JSONObject(params).toString());
            }
        });

        mWebview.registerHandler("getAppInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Map<String, String> params = new HashMap<>();
                // The version is fixed at "3.0", the same value used for the update comparison and
                // the user-agent suffix.
                params.put("version", "3.0");
                params.put("channel", Config.App.CHANNELED_ID);
                function.onCallBack(new JSONObject(params).toString());
            }
        });

        mWebview.registerHandler("openShare", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The dialog is created once and reused. A call that arrives while it is showing
                // is ignored and gets no reply.
                if (shareDialog == null) {
                    shareDialog = new ShareDialog(NewWebViewActivity.this);
                }
                if (!shareDialog.isShowing()) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);

                        // 设置分享内容
                        if (!StrUtil.isEmpty(jsonObject.optString("title"))) {
                            mShareTitle = jsonObject.optString("title");
                        } else {
                            mShareTitle = "前端设置标题";
                        }

                        if (!StrUtil.isEmpty(jsonObject.optString("desc"))) {
                            mShareContent = jsonObject.optString("desc");
                        } else {
                            mShareContent = "前端设置内容";
                        }

                        if (!StrUtil.isEmpty(jsonObject.optString("link"))) {
                            mShareUrl = jsonObject.optString("link");
                        } else {
                            mShareUrl = "www.baidu.com";
                        }
                        if (!StrUtil.isEmpty(jsonObject.optString("imgUrl"))) {
                            mShareIcon = jsonObject.optString("imgUrl");
                        } else {
                            mShareIcon = "";
                        }

                        // 设置分享类型，未传时为 0
                        if (!jsonObject.isNull("fromType")) {
                            int fromType = (int) jsonObject.get("fromType");
                            mShareType = String.valueOf(fromType);
                        } else {
                            mShareType = "0";
                        }

                        shareDialog.setmDialogLisTener(NewWebViewActivity.this);//监听对话框中的点击事件
                        shareDialog.setmShareIconUrl(mShareIcon);
                        if (mShareIcon.equals("") || mShareIcon == null) {
                            shareDialog.setmShareIcon(R.mipmap.ic_launcher);
                        }
                        shareDialog.setShareType(mShareType);//设置分享类型
                        shareDialog.setShareContent(mShareTitle, mShareContent, mShareUrl);
                        // The callback is stored before the listener is set up. Share success then
                        // replies "true" and cancel replies "false" through the shared field.
                        NewWebViewActivity.this.function = function;
                        shareDialog.setShareListener(new ShareDialog.ShareListener() {
                            @Override
                            public void shareSuccess() {
                                //分享成功回调
                                NewWebViewActivity.this.function.onCallBack("true");
                            }

                            @Override
                            public void shareCancel() {
                                //取消分享回调
                                NewWebViewActivity.this.function.onCallBack("false");
                            }
                        });
                        shareDialog.showDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });

        mWebview.registerHandler("openDateTimer", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // DateActivity asks for the hour and lunar-date options. The result comes back
                // through a static listener registered right after the start call.
                Intent intent2 = new Intent(NewWebViewActivity.this, DateActivity.class);
                intent2.putExtra("isShowHour", true);
                intent2.putExtra("isShowChina", true);
                NewWebViewActivity.this.startActivity(intent2);
                NewWebViewActivity.this.function = function;
                DateActivity.setmChinaDateChooseListener(new DateActivity.ChinaDateChooseListener1() {
                    @Override
                    public void onUpdata(int mYear, int mMonth, int mDay, int mHour, boolean isChina, boolean isRunMonth, String content) {
                        // Only the flags and the formatted content are sent. Example: a lunar date
                        // in a leap month gives {"isChina":"1","isRunYue":"1","dateStr":content}.
                        // Cancel sends the plain string "undefined".
                        Map<String, String> map = new HashMap<>();
                        if (isChina) {
                            map.put("isChina", "1");
                        } else {
                            map.put("isChina", "0");
                        }
                        if (isRunMonth) {
                            map.put("isRunYue", "1");
                        } else {
                            map.put("isRunYue", "0");
                        }
                        map.put("dateStr", content);

                        String jsonStr = new JSONObject(map).toString();
                        NewWebViewActivity.this.function.onCallBack(jsonStr);
                    }

                    @Override
                    public void onOnCancel() {
                        String jsonStr = "undefined";
                        NewWebViewActivity.this.function.onCallBack(jsonStr);
                    }
                });

            }
        });

        mWebview.registerHandler("goTo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {

                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String intentId;
                    // Ids 1049 and 1069 need a login and show the login dialog otherwise. 1049
                    // reads params.type to start the VIP price request; 1069 opens
                    // MeasureServiceDetailActivity with params.id as server_id.
                    if (!jsonObject.isNull("id")) {
                        intentId = (String) jsonObject.get("id");
                        //必须登录才跳转
                        if (intentId.equals("1049")) {
                            if (!isLogin()) {
                                showLoginDialog();
                                return;
                            } else {
                                if (!jsonObject.isNull("params")) {
                                    // Example: {"id":"1049","params":{"type":1}} sets vipType to 1
                                    // through loadDataVipPrice, so the later dialog offers the
                                    // continuation price.
                                    JSONObject chileJson = (JSONObject) jsonObject.get("params");
                                    if (!chileJson.isNull("type")) {
                                        int type = (int) chileJson.get("type");
                                        loadDataVipPrice(type);
                                    }
                                }

                            }
                        }
                        else if (intentId.equals("1069")) {
                            if (!isLogin()) {
                                showLoginDialog();
                            } else {
                                if (!jsonObject.isNull("params")) {
                                    JSONObject chileJson = (JSONObject) jsonObject.get("params");
                                    if (!chileJson.isNull("id")) {
                                        String id = (String) chileJson.get("id");
                                        Intent intent = new Intent(NewWebViewActivity.this, MeasureServiceDetailActivity.class);
                                        intent.putExtra("server_id", id);
                                        startActivity(intent);
                                    }
                                }

                            }
                        } else {
                            //不用登录就可跳转
                            if (!jsonObject.isNull("params")) {
                                JSONObject chileJson = (JSONObject) jsonObject.get("params");
                                if (!chileJson.isNull("id")) {
                                    String url = (String) chileJson.get("id");

                                    if (StrUtil.isEmpty(url)) {
                                        ActivityJumpUtil.jumpById(NewWebViewActivity.this, Integer.valueOf(intentId));
                                        function.onCallBack("");
                                    }
                                } else {
                                    ActivityJumpUtil.jumpById(NewWebViewActivity.this, Integer.valueOf(intentId));
                                    function.onCallBack("");
                                }
                            } else {
                                ActivityJumpUtil.jumpById(NewWebViewActivity.this, Integer.valueOf(intentId));
                                function.onCallBack("");
                            }
                        }


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });

        mWebview.registerHandler("openPay", new BridgeHandler() {
            @Override
            public void handler(final String data, CallBackFunction function) {
                // The payment data is parsed into PayH5Entry. Type "1" sends a WeChat PayReq built
                // from its param fields, and the outcome comes back later through
                // BroadCase.WX_RESP_CODE in onResume.
                final PayH5Entry payH5Entry = NetHelper.fromJson(data, PayH5Entry.class);
                if(payH5Entry.getType().equals("1")){//微信支付
                    PayReq request = new PayReq();
                    request.appId = payH5Entry.getParam().getAppid();
                    request.partnerId = payH5Entry.getParam().getMch_id();;
                    request.prepayId= payH5Entry.getParam().getPrepay_id();
                    request.timeStamp= payH5Entry.getParam().getTimestamp();
                    request.nonceStr= payH5Entry.getParam().getNonce_str();
                    // WeChat app payments use the fixed package value "Sign=WXPay". Every other
                    // field comes from the server-signed parameters.
                    request.packageValue = "Sign=WXPay";
                    request.sign= payH5Entry.getParam().getSign();
                    api.sendReq(request);
                }else{//支付宝支付

                    // Any type other than "1" goes to Alipay. payV2 blocks until the user
                    // finishes, so it runs on its own thread and posts the result map to mHandler
                    // as SDK_PAY_FLAG.
                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(NewWebViewActivity.this);
                            Map<String, String> result = alipay.payV2(payH5Entry.getParam().getPayinfo(), true);
                            Log.i("msp", result.toString());

                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };

                    // 必须异步调用
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }
            }
        });
    }


    /**
     * Places the VIP upgrade order with tag 0, choosing type "1" or "2" from vipType. It runs only
     * after the user confirms the tag-1 price dialog while logged in.
     */
    private void loadData() {
        showLoadDialog();

        HashMap<String, String> param = new HashMap<>();

        if (vipType == 0) {
            param.put("type", "1");
        } else {
            param.put("type", "2");
        }
        mNetUtil.loadDataPost(new NetPackageParams(Config.Url.UrlUpgradevip, param, 0), this);
    }


    private void loadDataVipPrice(int type) {
        // vipType is stored before the request because the tag-1 reply reads it to choose which
        // price and title to show.
        vipType = type;
        showLoadDialog();

        HashMap<String, String> param = new HashMap<>();

        mNetUtil.loadDataPost(new NetPackageParams(Config.Url.UrlGetvipmoney, param, 1), this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 is the login started by goToLogin. The reply goes to whichever callback
        // `function` holds at that moment.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                Map<String, String> params = new HashMap<>();

                params.put("isLogin", "1");
                params.put("uid", UserSharedper.getInstance().getUid());
                params.put("sessionid", UserSharedper.getInstance().getSessionId());
                params.put("nickname", UserSharedper.getInstance().getString("username", ""));
                params.put("headicon", UserSharedper.getInstance().getString("headicon", ""));
                params.put("mobile", AppSharedper.getInstance().getString("phone", ""));
                params.put("vip", UserSharedper.getInstance().getString("isappvip", ""));
                params.put("sex", UserSharedper.getInstance().getString("sex", ""));
                params.put("birthday", UserSharedper.getInstance().getString("birthday", ""));
                params.put("birthday_type", UserSharedper.getInstance().getString("birthdayType", ""));
                function.onCallBack(new JSONObject(params).toString());

            } else {
                Map<String, String> params = new HashMap<>();

                params.put("isLogin", "0");
                function.onCallBack(new JSONObject(params).toString());
            }
        }

        // Request code 5 is the file chooser from take(). Nothing happens if no upload callback is
        // waiting.
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage && null == mUploadCallbackAboveL)
                return;
            Uri result = data == null || resultCode != RESULT_OK ? null
                    : data.getData();

            // The Lollipop-and-later callback takes priority. The older path passes imageUri when
            // the result has no data, as happens after a camera capture written to EXTRA_OUTPUT.
            if (mUploadCallbackAboveL != null) {

                onActivityResultAboveL(requestCode, resultCode, data);

            } else if (mUploadMessage != null) {
                Log.e("result", result + "");
                if (result == null) {
                    mUploadMessage.onReceiveValue(imageUri);
                    mUploadMessage = null;
                    Log.e("imageUri", imageUri + "");
                } else {
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                }
            }


        }
    }


    @Override
    public void onResponse(String result, NetPackageParams packageParams) {
        super.onResponse(result, packageParams);
        LogUtil.e(packageParams.getUrlFull());
        hideLoadDialog();
        // A result code other than 200 shows the server's description, and none of the tag
        // branches run.
        if (NetHelper.getResultByJson(result) != 200) {
            showShortToast(NetHelper.getDescByJson(result));
        } else {
            if (packageParams.getmTag() == 0) {
                // Tags 0 and 1 use local variables named mEntry. Only tag 2 writes the field of
                // that name.
                UpVipEntry mEntry = NetHelper.fromJson(result, UpVipEntry.class);
                if (mEntry == null) {
                    return;
                }
                if (mEntry.getContent() == null) {
                    return;
                }
                // Code "21000" means payment is required. ChoosePayWayActivity opens with the
                // stored price and the new order number under request code 0; any other code only
                // shows the description.
                if ((mEntry.getContent().getCode()).equals("21000")) { //微信支付宝支付
                    Intent intent = new Intent(this, ChoosePayWayActivity.class);
                    intent.putExtra("be_vip", "1");
                    intent.putExtra("totalPrice", mVipPrice);
                    intent.putExtra("shop_name", "升级VIP");
                    intent.putExtra("orderNum", mEntry.getContent().getOrdernum());
                    startActivityForResult(intent, 0);
                } else {
                    showShortToast(NetHelper.getDescByJson(result));
                }
            }

            if (packageParams.getmTag() == 1) {
                VipPriceEntry mEntry = NetHelper.fromJson(result, VipPriceEntry.class);
                if (mEntry == null) {
                    return;
                }
                if (mEntry.getContent() == null) {
                    return;
                }

                CommonDialog dialog = new CommonDialog(this);
                // vipType 0 takes vipmoney and title; any other value takes vipmoney_continue and
                // title_other. Null values become empty strings.
                if (vipType == 0) {
                    mVipPrice = StrUtil.nullToStr(mEntry.getContent().getVipmoney());
                    mVipPriceTitle = StrUtil.nullToStr(mEntry.getContent().getTitle());
                    dialog.setContent(mVipPriceTitle);
                } else {
                    mVipPrice = StrUtil.nullToStr(mEntry.getContent().getVipmoney_continue());
                    mVipPriceTitle = StrUtil.nullToStr(mEntry.getContent().getTitle_other());
                    dialog.setContent(mVipPriceTitle);
                }
                dialog.setmDialogLisTener(new CustomDialogLisTener() {
                    @Override
                    public void onClick(int type) {
                        // Dialog button type 1 confirms. It places the upgrade order if still
                        // logged in and shows the login dialog otherwise.
                        if (type == 1) {
                            if (isLogin()) {
                                loadData();
                            } else {
                                showLoginDialog();
                            }
                        }
                    }
                });

                dialog.showDialog();
            }

            if (packageParams.getmTag() == 2) {
                mEntry = NetHelper.fromJson(result, UpdateAppEntry.class);
                if (mEntry == null) {
                    return;
                }
                if (mEntry.getContent() == null) {
                    return;
                }
                // An exact match with "3.0" means there is nothing to update. Any other value,
                // including an empty one, opens the update dialog.
                if ((StrUtil.nullToStr(mEntry.getContent().getVersion())).equals("3.0")) {
                    showShortToast("玄机风水已是最新版本");
                } else {
                    CommonDialog dialog = new CommonDialog(this);
                    dialog.setContent(StrUtil.nullToStr(mEntry.getContent().getInfo()));
                    dialog.setVipDescVisible(false);
                    dialog.setContentGravity(Gravity.LEFT);
                    dialog.showDialog();
                    APK_URL = StrUtil.nullToStr(mEntry.getContent().getUrl());
                   final String Forced = StrUtil.nullToStr(mEntry.getContent().getForced());
                    // For a forced update the dialog ignores outside taps, hides its close control
                    // and eats every key, including back, so the user can only confirm.
                    if (Forced.equals("1")) { //1表示强制更新
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.getmCloseV().setVisibility(View.GONE);
                        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                return true;
                            }
                        });
                    }
                    dialog.setmDialogLisTener(new CustomDialogLisTener() {
                        @Override
                        public void onClick(int type) {
                            if (type == 1) {
                                showProDialog(Forced);

                            }
                        }
                    });
                }
            }

        }
    }

    @Override
    public void onClick(int type) {
    }

    @Override
    public void onBackPressed() {
        // Steps back through page history only when the intent allowed it and there is history to
        // go back to.
        if (mWebview.canGoBack() && canGoBack) {
            mWebview.goBack();
        } else {
            finish();
        }
    }

    class CustomWebViewClient extends BridgeWebViewClient {
        public CustomWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        /**
         * The loading dialog opens at each page start and closes in onPageFinished.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            showLoadDialog();
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            // On every history change the right buttons are hidden and the title and share fields
            // return to the intent values. A new page therefore has to call setRightButton or
            // openShare again.
            super.doUpdateVisitedHistory(view, url, isReload);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mTitleHelper.getmRightIv1().setVisibility(View.INVISIBLE);
                    mTitleHelper.getmRightTv1().setVisibility(View.INVISIBLE);
                    mTitle = getIntent().getStringExtra(IntentTitle);
                    mRightTitle = getIntent().getStringExtra(RightTitle);
                    mRightUrl = getIntent().getStringExtra(RightUrl);
                    mShareTitle = getIntent().getStringExtra(ShareTitle);
                    mShareContent = getIntent().getStringExtra(ShareContent);
                    mShareIcon = getIntent().getStringExtra(ShareIcon);
                    mShareUrl = getIntent().getStringExtra(ShareUrl);
                    mShareType = getIntent().getStringExtra(ShareType);
                }
            });
        }

        /**
         * Both overloads hand off to BridgeWebViewClient, which uses URL interception to receive
         * bridge messages.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Lifts the image block set in iniView, so images load once the page has finished.
            view.getSettings().setBlockNetworkImage(false);
            hideLoadDialog();

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroy();
        // Resets the WeChat result code so a leftover outcome is not shown by the next instance's
        // onResume.
        BroadCase.WX_RESP_CODE=1;
    }

    @Override
    public void destroy() {
        // The WebView is detached from its parent before destroy(). Loading is stopped, JavaScript
        // turned off, and history, cache and form data cleared before a blank page is loaded.
        if (mWebview != null) {      // WebView退出
            ViewParent parent = mWebview.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebview);
            }

            mWebview.stopLoading();
            mWebview.getSettings().setJavaScriptEnabled(false);
            mWebview.clearHistory();
            mWebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            mWebview.clearCache(true);
            mWebview.clearFormData();
            mWebview.loadUrl("about:blank");
            mWebview.removeAllViews();
            try {
                // Any Throwable from destroy() is swallowed so the teardown in onDestroy still
                // completes.
                mWebview.destroy();
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Starts the update check with tag 2 and an empty body. It is triggered by the right button in
     * mode 2.
     */
    private void loadupdateData() {
        showLoadDialog();
        HashMap<String, String> param = new HashMap<>();
        mNetUtil.loadDataPost(new NetPackageParams(Config.Url.UrlUpdateapp, param, 2), this);
    }

    /**
     * 下载显示对话框
     */
    private void showProDialog(final String forced) {
        // The null check stops a second download from starting while the dialog is alive. A forced
        // update also makes the progress dialog eat every key.
        if (progressDialog == null) {
            progressDialog = new DownFileProgressDialog(NewWebViewActivity.this);
            if (forced.equals("1")) {
                progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        return true;
                    }
                });
            }
            progressDialog.showDialog();
            // The file is named after the current time in milliseconds, such as 1700000000000.apk,
            // under TJApplication's temp path, so each download gets a new file.
            pathName = System.currentTimeMillis() + ".apk";
            OkGo.<File>get(APK_URL).tag(this)
                    .execute(new FileCallback(TJApplication.getTempDataPath(), pathName) {  //文件下载时需要指定下载的文件目录和文件名
                        @Override
                        public void onStart(Request<File, ? extends Request> request) {
                            super.onStart(request);
                        }

                        @Override
                        public void onCacheSuccess(Response<File> response) {
                            super.onCacheSuccess(response);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                        }

                        @Override
                        public void onSuccess(Response<File> response) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            if (Build.VERSION.SDK_INT >= 24) {
                                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                Uri contentUri = FileProvider.getUriForFile(NewWebViewActivity.this, "com.app.yz.BZProject.fileProvider", (File) response.body());
                                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                            } else {
                                intent.setDataAndType(Uri.fromFile((File) response.body()), "application/vnd.android.package-archive");
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            }
                            startActivity(intent);
                            // After a forced update has started the installer,
                            // TJApplication.onTerminate is called.
                            if (forced.equals("1")) {
                                TJApplication.getInstance().onTerminate();
                            }
                        }

                        @Override
                        public void downloadProgress(Progress progress) {
                            super.downloadProgress(progress);
                            LogUtil.e("下载进度:" + (progress.currentSize) + "%");
                            // progress.fraction runs from 0 to 1. Example: 0.374 × 100 gives 37,
                            // which becomes both the bar value and the "37%" label.
                            progressDialog.setProgress((int) (progress.fraction * 100), "下载进度:" + (int) (progress.fraction * 100) + "%", progress.speed);
                        }

                        @Override
                        public void onError(Response<File> response) {
                            super.onError(response);
                            // On failure the dialog is dismissed and the field cleared, so
                            // confirming again in the update dialog starts a new download.
                            progressDialog.dismiss();
                            progressDialog = null;
                            showShortToast("下载失败，请重试");
                        }
                    });

        }

    }

    private void syncCookie(String url) {
        try {
            // Every existing cookie is removed first. Two cookies are then set on the given URL:
            // uid from getXjfs_Uid and sessionid, each quoted, on path / with a far-future expiry.
            CookieSyncManager.createInstance(mWebview.getContext());
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookie();// 移除
            cookieManager.removeAllCookie();
            String xjfs_uid = UserSharedper.getInstance().getXjfs_Uid();
            String sessionid = UserSharedper.getInstance().getSessionId();
            String Cookie = "uid=\"" + xjfs_uid + "\";path=/;expires=Fri, 31 Dec 9999 23:59:59";
            cookieManager.setCookie(url, Cookie);//指定要修改（添加）cookie的url
            Cookie = "sessionid=\"" + sessionid + "\";path=/;expires=Fri, 31 Dec 9999 23:59:59";
            cookieManager.setCookie(url, Cookie);//指定要修改（添加）cookie的url
            // Pushes the cookies to storage before the page loads. Any exception here is only
            // printed, and the page loads without them.
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    // android 5.0以上，获取选择结果
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    // android 5.0以下，获取选择结果
    private ValueCallback<Uri> mUploadMessage;
    /**
     * The request code for the image chooser. It differs from 2 (login) and 0 (pay selection),
     * which onActivityResult also sees.
     */
    private final static int FILECHOOSER_RESULTCODE = 5;
    /**
     * The camera output location picked in take(). Both result paths fall back to it when the
     * chooser returns no data.
     */
    private Uri imageUri;
    private void take() {
        // Creates a timestamped JPEG path under Pictures/MyApp, making the folder if needed. The
        // URI comes from FileProvider on API 24 and later, and is a file URI otherwise.
        File imageStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyApp");
        if (!imageStorageDir.exists()) {
            imageStorageDir.mkdirs();
        }
        File file = new File(imageStorageDir + File.separator + "IMG_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
        imageUri = Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(this, "com.app.yz.BZProject.fileProvider", file) : Uri.fromFile(file);
        final List<Intent> cameraIntents = new ArrayList<Intent>();
        final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        final PackageManager packageManager = this.getPackageManager();
        final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        for (ResolveInfo res : listCam) {
            final String packageName = res.activityInfo.packageName;
            final Intent i = new Intent(captureIntent);
            i.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            i.setPackage(packageName);
            i.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            cameraIntents.add(i);

        }
        final Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        // 图片选择器，附带各相机应用
        final Intent chooserIntent = Intent.createChooser(i, "Image Chooser");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));
        this.startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
    }
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        // Only the file-chooser request with a waiting Lollipop callback is handled here. Anything
        // else is left untouched.
        if (requestCode != FILECHOOSER_RESULTCODE
                || mUploadCallbackAboveL == null) {
            return;
        }

        Uri[] results = null;

        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                results = new Uri[] { imageUri };
            } else {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                // Several picked items come in ClipData, one URI each. Example: choosing 3 images
                // with no data string gives 3 URIs; a non-null data string replaces them with a
                // single URI.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null) {
                    results = new Uri[] { Uri.parse(dataString) };
                }
            }
        }

        // Both branches call onReceiveValue and then clear the callback. When nothing was picked,
        // or the result was not OK, the camera URI is passed instead.
        if (results != null) {
            mUploadCallbackAboveL.onReceiveValue(results);
            mUploadCallbackAboveL = null;
        } else {
            results = new Uri[] { imageUri };
            mUploadCallbackAboveL.onReceiveValue(results);
            mUploadCallbackAboveL = null;
        }
    }
    class MyValueCallback implements ValueCallback {
        @Override
        public void onReceiveValue(Object o) {

        }
    }
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // PayResult unpacks the map that payV2 returned. Only resultStatus decides the
                    // outcome; on success the page reloads, as it does for WeChat in onResume.
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showShortToast("支付成功");
                        mWebview.reload();
                    } else {
                        showShortToast("支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        };
    };
}
