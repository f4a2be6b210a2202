/*
 * Hosts a WebView page. Its URL, title, right-hand title action and share text all arrive as
 * intent extras read in iniData. iniView turns on JavaScript and DOM storage, turns off caching,
 * loads the URL, and for the VIP page type also requests the VIP price. Navigation passes through
 * CustomWebViewClient: it loads http and https links in place, and it treats any other scheme as
 * an app command keyed by its status query parameter, which either jumps to an in-app screen or
 * replaces the share text. Server replies reach onResponse, and destroy detaches and tears down
 * the WebView when the activity ends.
 */
package com.app.yz.BZProject.ui.activity.common;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.core.BaseActivity;
import com.app.yz.BZProject.core.Config;
import com.app.yz.BZProject.tool.common.ActivityJumpUtil;
import com.app.yz.BZProject.tool.net.NetHelper;
import com.app.yz.BZProject.tool.net.NetPackageParams;
import com.app.yz.BZProject.tool.utils.LogUtil;
import com.app.yz.BZProject.tool.utils.StrUtil;
import com.app.yz.BZProject.tool.utils.sharedata.UserSharedper;
import com.app.yz.BZProject.ui.dialog.ShareDialog;

import java.util.HashMap;

public class WebviewActivity extends BaseActivity {

    /**
     * Extra keys callers use for the page URL, the title and whether back should step through web
     * history.
     */
    public static final String IntentUrl = "url";
    public static final String IntentTitle = "title";
    public static final String IntentCanGoBack = "canGoBack";

    /**
     * Values of the "mPageType" extra; of these, only PageTypeVip changes behaviour here.
     */
    public static final int PageTypeDefault = 0;//普通页面
    public static final int PageTypeVip = 1;
    public static final int PageTypeAbout = 2;
    private final String TAG = "--WebviewActivity--";
    private WebView mWebview;
    private String mUrl;

    /**
     * When false, back closes the screen instead of moving back through the page history.
     */
    private boolean canGoBack = false;
    private String mTitle;
    private String mRightTitle;
    private String mRightUrl;
    /**
     * The share fields start from extras, and a status 101 link from the page can overwrite them.
     */
    private String mShareTitle;
    private String mShareContent;
    private String mShareIcon;
    private String mShareUrl;
    /**
     * From the "hasTitle" extra; false hides the whole title bar.
     */
    private boolean hasTitle = true;
    /**
     * Passed to ShareDialog as the share type; it is null when the "share_type" extra is absent.
     */
    public String share_type = "";
    private int mPageType = PageTypeDefault;

    @Override
    protected void iniData() {
        super.iniData();
        mPageType = getIntent().getIntExtra("mPageType", PageTypeDefault);
        canGoBack = getIntent().getBooleanExtra(IntentCanGoBack, false);
        hasTitle = getIntent().getBooleanExtra("hasTitle", true);
        mUrl = getIntent().getStringExtra(IntentUrl);
        mTitle = getIntent().getStringExtra(IntentTitle);
        mRightTitle = getIntent().getStringExtra("rightTitle");
        mRightUrl = getIntent().getStringExtra("rightUrl");
        mShareTitle = getIntent().getStringExtra("share_title");
        mShareContent = getIntent().getStringExtra("share_content");
        mShareIcon = getIntent().getStringExtra("share_icon");
        share_type = getIntent().getStringExtra("share_type");
        mShareUrl = getIntent().getStringExtra("share_url");

        // The content view is set here, before iniView looks up the WebView by id.
        setContentView(R.layout.activity_webview);
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void iniView() {
        super.iniView();
        mWebview = (WebView) findViewById(R.id.webview);
        if (!hasTitle) {
            mTitleHelper.setAllGone();
        }
        if (mTitle != null) {
            setTitle(mTitle);
        }
        if (!StrUtil.isEmpty(mRightTitle)) {
            // A right title of exactly "分享" becomes a share icon; any other text becomes a text
            // button that opens rightUrl in a new WebviewActivity titled with that text.
            if (mRightTitle.equals("分享")) {
                mTitleHelper.getmRightIv1().setVisibility(View.VISIBLE);
                mTitleHelper.getmRightIv1().setImageResource(R.drawable.icon_share);
                mTitleHelper.getmRightIv1().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showShare(share_type);
                    }
                });
            } else {
                mTitleHelper.getmRightTv1().setVisibility(View.VISIBLE);
                mTitleHelper.getmRightTv1().setText(mRightTitle);
                mTitleHelper.getmRightTv1().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(WebviewActivity.this, WebviewActivity.class);
                        // Appending "" turns a null field into the string "null" instead of
                        // passing null as the extra.
                        intent.putExtra("url", mRightUrl + "");
                        intent.putExtra("title", mRightTitle + "");
                        startActivity(intent);
                    }
                });
            }
        }

        // Clears stored form data, cache, history and find matches so the first page starts
        // without data left from earlier loads.
        mWebview.clearFormData();
        mWebview.clearCache(true);
        mWebview.clearHistory();
        mWebview.clearMatches();

        mWebview.getSettings().setSupportZoom(false);
        mWebview.getSettings().setBuiltInZoomControls(false);
        mWebview.setScrollbarFadingEnabled(true);
        mWebview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        /*启用数据库*/
        mWebview.getSettings().setDatabaseEnabled(true);
        /*启用DOM存储*/
        mWebview.getSettings().setDomStorageEnabled(true);
        mWebview.getSettings().setAllowFileAccess(true);
        mWebview.getSettings().setDefaultTextEncodingName("UTF-8");
        //关闭webview中缓存
        mWebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        //关闭离线缓存
        mWebview.getSettings().setAppCacheEnabled(false);
        mWebview.getSettings().setDefaultTextEncodingName("utf-8");
        // Exposes JSInterface to page scripts under the name ZwxjListener.
        mWebview.addJavascriptInterface(new JSInterface(), "ZwxjListener");
        mWebview.loadUrl(mUrl);
        mWebview.setWebViewClient(new CustomWebViewClient());

        // Only the VIP page type requests the price, which is posted under tag 1.
        if (mPageType == PageTypeVip) {
            loadDataVipPrice();
        }

        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     JsResult result) {
                // Alerts from the page appear as a toast and are logged, then go on to the default
                // handling.
                showShortToast("message--" + message);
                LogUtil.e("url--" + url);
                LogUtil.e("message--" + message);
                LogUtil.e("result--" + result);
                return super.onJsAlert(view, url, message, result);
            }
        });

    }

    /**
     * Shares mRightUrl, not the page's current URL.
     */
    void showShare(String type) {
        String url = mRightUrl;
        showShare(type, url);
    }

    void showShare(String type, String url) {
        ShareDialog dialog1 = new ShareDialog(this);
        dialog1.setShareType(type);
        // The title and content may already have been replaced by a status 101 link; the icon is
        // applied only when one is known.
        dialog1.setShareContent(mShareTitle, mShareContent, url);
        if (!StrUtil.isEmpty(mShareIcon)) {
            dialog1.setmShareIconUrl(mShareIcon);
        }
        dialog1.showDialog();
    }

    /**
     * Builds url plus "?uid=…&sessionid=…" from the saved user, so the given url must not already
     * carry a query string.
     */
    String getUrlByUid(String url) {
        return url + "?uid=" + UserSharedper.getInstance().getUid()
                + "&sessionid=" + UserSharedper.getInstance().getSessionId();
    }

    @Override
    public void onBackPressed() {
        // Back steps through web history only when the caller allowed it and history exists; in
        // every other case it closes the screen.
        if (!(mWebview.canGoBack() && canGoBack)) {
            finish();
        } else {
            mWebview.goBack();
        }
    }

    private void loadData() {
        showLoadDialog();
        HashMap<String, String> param = new HashMap<>();
        mNetUtil.loadDataPost(new NetPackageParams(Config.Url.UrlUpgradevip, param, 0), this);
    }

    /**
     * Tag 1 marks the VIP price request; onResponse does not branch on tags, so only a failure
     * shows anything.
     */
    private void loadDataVipPrice() {
        showLoadDialog();
        HashMap<String, String> param = new HashMap<>();
        mNetUtil.loadDataPost(new NetPackageParams(Config.Url.UrlGetvipmoney, param, 1), this);
    }

    class CustomWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Keeps mUrl pointing at the page now loading.
            mUrl = url;
            try {
                StrUtil.nullToStr(Uri.parse(mUrl).getQueryParameter(
                        "status"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view,
                                                WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            mUrl = url;

            // Any scheme other than http or https is treated as an app command, not a page.
            if (!mUrl.startsWith("http://") && !mUrl.startsWith("https://")) {

                Uri uri = Uri.parse(mUrl);
                // getQueryParameter throws on opaque URIs such as "mailto:x", so those get an
                // empty status instead.
                String status = uri.isOpaque() ? "" : StrUtil.nullToStr(uri.getQueryParameter("status"));

                // Status 104 and 105 open the two shop pages with the link's id. 101 only stores
                // title, desc and icon for the next share. Any other non-empty status is parsed as
                // an integer page id for jumpById, so a non-numeric status throws
                // NumberFormatException. An empty status does nothing.
                if (status.equals("104")) {
                    String id = uri.getQueryParameter("id");
                    ActivityJumpUtil.jumpById(WebviewActivity.this, Config.Url.UrlH5ShopDaoZhang + "?id=" + id);
                } else if (status.equals("105")) {
                    String id = uri.getQueryParameter("id");
                    ActivityJumpUtil.jumpById(WebviewActivity.this, Config.Url.UrlH5ShopDaoGuan + "?id=" + id);
                } else if (status.equals("101")) {//分享
                    mShareTitle = StrUtil.nullToStr(uri.getQueryParameter("title"));
                    mShareContent = StrUtil.nullToStr(uri.getQueryParameter("desc"));
                    mShareIcon = StrUtil.nullToStr(uri.getQueryParameter("icon"));
                } else if (!StrUtil.isEmpty(status)) {
                    ActivityJumpUtil.jumpById(WebviewActivity.this, Integer.valueOf(status));
                }
            } else {
                view.loadUrl(mUrl);
            }

            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Calls the page's zwtjandroid function after every page load, then hides the load
            // dialog.
            mWebview.loadUrl("javascript:zwtjandroid()");
            hideLoadDialog();
        }

    }

    @Override
    public void onResponse(String result, NetPackageParams packageParams) {
        super.onResponse(result, packageParams);
        // Both requests land here; the server's description is shown only when the result code is
        // not 200.
        LogUtil.e(packageParams.getUrlFull());
        hideLoadDialog();

        //网络请求错误或者参数异常
        if (NetHelper.getResultByJson(result) != 200) {
            //请求失败
            showShortToast(NetHelper.getDescByJson(result));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroy();
    }

    @Override
    public void destroy() {
        // Skips teardown when no WebView was found.
        if (mWebview != null) {
            // 先从父布局移除，再停止加载并销毁
            ViewParent parent = mWebview.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebview);
            }
            mWebview.stopLoading();
            mWebview.getSettings().setJavaScriptEnabled(false);
            mWebview.clearHistory();
            // Loading about:blank drops the current page content before the view is destroyed.
            mWebview.loadUrl("about:blank");
            mWebview.removeAllViews();
            // Any Throwable from destroy is swallowed so closing the activity cannot fail at this
            // step.
            try {
                mWebview.destroy();
            } catch (Throwable ex) {

            }
        }
    }

    private final class JSInterface {
        private String sharecall = "";

        @JavascriptInterface
        public String JS2And(int msg, String jsparms) {
            showShortToast("Html call Java jump: " + msg + "--" + jsparms);
            return "Html call Java jump: " + msg + "--" + jsparms;
        }

        @JavascriptInterface
        public void And2Js(int msg, String jsparms) {
        }

        @JavascriptInterface
        public void JavacallHtml() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }


        public void JavacallHtml2() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

}
