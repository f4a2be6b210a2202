/*
 * Pays an existing order with Alipay or WeChat. A tap calls CommonOrderData, which posts the order
 * number and method ("1" Alipay, "2" WeChat) with tag 0. onResponse then launches the matching
 * SDK. Alipay runs on a worker thread and posts its result map to mHandler on the main thread.
 * WeChat's outcome is read back in onResume from the static BroadCase.WX_RESP_CODE, which
 * onDestroy resets. Success either ends a VIP purchase or calls jumpAct. Failure shows
 * mSimpleDialog, and both its confirm and its cancel finish the screen.
 */
package com.app.yz.BZProject.ui.activity.pay;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.app.yz.BZProject.R;
import com.app.yz.BZProject.core.BaseActivity;
import com.app.yz.BZProject.core.Config;
import com.app.yz.BZProject.core.TJApplication;
import com.app.yz.BZProject.entry.CommonOrderEntry;
import com.app.yz.BZProject.tool.apliaykit.PayResult;
import com.app.yz.BZProject.tool.common.ActivityJumpUtil;
import com.app.yz.BZProject.tool.common.MoneyUtil;
import com.app.yz.BZProject.tool.custom.BroadCase;
import com.app.yz.BZProject.tool.net.NetHelper;
import com.app.yz.BZProject.tool.net.NetPackageParams;
import com.app.yz.BZProject.tool.umeng.UmengConfig;
import com.app.yz.BZProject.tool.utils.LogUtil;
import com.app.yz.BZProject.tool.utils.sharedata.UserSharedper;
import com.app.yz.BZProject.ui.activity.common.NewWebViewActivity;
import com.app.yz.BZProject.ui.activity.me.XjReportListActivity;
import com.app.yz.BZProject.ui.dialog.CommonDialog;
import com.app.yz.BZProject.ui.dialog.CustomDialogLisTener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：选择支付方式activity
 */
public class ChoosePayWayActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Remembers the chosen method between the order request and its response; the default "3"
     * matches neither payment branch.
     */
    private String payType = "3";// 支付方式
    private CommonDialog mSimpleDialog;
    private RelativeLayout zhifubao, weixin;
    private int mType;
    /**
     * A non-empty be_vip marks a VIP purchase; it comes from an intent extra, so it may be null,
     * which is why it is null-checked.
     */
    private String orderNum, be_vip = "";
    private static final int SDK_PAY_FLAG = 1;
    private String totalPrice, product_name;
    private CommonOrderEntry commonOrderEntry;
    private IWXAPI api;

    /**
     * Created on the main thread with the activity, so the Alipay result posted from the worker
     * thread is handled where dialogs and navigation may run.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 支付成功
                        if (be_vip != null && !be_vip.equals("")) {
                            TJApplication tjApplication = (TJApplication) getApplication();
                            tjApplication.FinishActivityByClass(ChoosePayWayActivity.class);
                            tjApplication.FinishActivityByClass(NewWebViewActivity.class);
                            UserSharedper.getInstance().putString("isappvip", "1");
                            ActivityJumpUtil.jumpById(ChoosePayWayActivity.this, Config.Url.UrlH5vipinfo);
                        } else {
                            jumpAct();
                        }
                    } else {
                        // 支付失败
                        mSimpleDialog.setContent("支付失败");
                        // The dialog's cancel and confirm listeners both finish the activity, so a
                        // failure ends this screen.
                        mSimpleDialog.showDialog();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_pay_way_layout);
        setTitle("支付选择");
        // This instance sends the WeChat PayReq; the install check in onClick uses
        // TJApplication.wxapi instead.
        api = WXAPIFactory.createWXAPI(ChoosePayWayActivity.this, "YOUR_WECHAT_APP_ID");
        mSimpleDialog = new CommonDialog(ChoosePayWayActivity.this);
        // Type defaults to 0, which jumpAct treats as returning RESULT_OK to the caller.
        mType = getIntent().getIntExtra("type", 0);
        orderNum = getIntent().getStringExtra("orderNum");
        totalPrice = getIntent().getStringExtra("totalPrice");
        product_name = getIntent().getStringExtra("shop_name");
        be_vip = getIntent().getStringExtra("be_vip");
        zhifubao = (RelativeLayout) findViewById(R.id.zhifubao_rela);
        weixin = (RelativeLayout) findViewById(R.id.weixin_rela);
        TextView price = (TextView) findViewById(R.id.price);
        TextView shop_name = (TextView) findViewById(R.id.shop_name);
        zhifubao.setOnClickListener(this);
        weixin.setOnClickListener(this);
        price.setText("¥" + totalPrice);
        shop_name.setText(product_name);
        mSimpleDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        // 确定
        mSimpleDialog.setmDialogLisTener(new CustomDialogLisTener() {
            @Override
            public void onClick(int type) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        // Runs on every resume, including the first. A WX_RESP_CODE of 0 is success, -1 failure
        // and -2 cancel; any other value, such as the 1 written in onDestroy, does nothing.
        if (BroadCase.WX_RESP_CODE == 0) {
            if (be_vip != null && !be_vip.equals("")) {
                TJApplication tjApplication = (TJApplication) getApplication();
                tjApplication.FinishActivityByClass(ChoosePayWayActivity.class);
                tjApplication.FinishActivityByClass(NewWebViewActivity.class);
                UserSharedper.getInstance().putString("isappvip", "1");
                ActivityJumpUtil.jumpById(ChoosePayWayActivity.this, Config.Url.UrlH5vipinfo);
            } else {
                jumpAct();
            }
        } else if (BroadCase.WX_RESP_CODE == -1) {
            mSimpleDialog.setContent("支付失败");
            mSimpleDialog.showDialog();
        } else if (BroadCase.WX_RESP_CODE == -2) {
            showShortToast("取消支付");
        }
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // The pay-start event is logged for every click, including when WeChat turns out not to be
        // installed.
        MobclickAgent.onEvent(ChoosePayWayActivity.this, UmengConfig.Str.EVENT_ID_PAY_START);
        switch (v.getId()) {
            case R.id.zhifubao_rela:
                CommonOrderData("1");
                break;
            case R.id.weixin_rela:
                // Without WeChat installed no order request is sent.
                if (!TJApplication.wxapi.isWXAppInstalled()) {
                    showShortToast("未下载安装微信客户端");
                } else {
                    CommonOrderData("2");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 调取服务器生成订单接口
     */
    public void CommonOrderData(String type) {
        // Stored before the request so onResponse knows which SDK to launch.
        payType = type;
        showLoadDialog();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ordernum", orderNum);
        params.put("type", type);
        mNetUtil.loadDataPost(new NetPackageParams(Config.Url.Urlzhifubao, params, 0), this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result from request code 10, whatever its result code, is passed to the caller as
        // RESULT_OK and closes this screen.
        if (requestCode == 10) {
            setResult(RESULT_OK);
            finishActivity();
        }
    }

    @Override
    public void onResponse(String result, NetPackageParams packageParams) {
        super.onResponse(result, packageParams);
        hideLoadDialog();
        LogUtil.e(packageParams.getUrlFull());
        // A non-200 reply only shows the server description; no payment starts.
        if (NetHelper.getResultByJson(result) != 200) {
            showShortToast(NetHelper.getDescByJson(result));
        } else {

            if (packageParams.getmTag() == 0) {
                commonOrderEntry = NetHelper.fromJson(result, CommonOrderEntry.class);
                if (payType.equals("1")) {
                    // payV2 runs the Alipay flow synchronously, so it runs on a new thread and
                    // hands its result map back through mHandler as SDK_PAY_FLAG.
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(ChoosePayWayActivity.this);
                            Map<String, String> result = alipay.payV2(commonOrderEntry.getContent().getPayinfo(), true);
                            Log.i("msp", result.toString());
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                } else if (payType.equals("2")) {
                    PayReq req = new PayReq();
                    req.appId = commonOrderEntry.getContent().getWxinfo().getAppid(); // 微信开放平台审核通过的应用APPID
                    req.partnerId = commonOrderEntry.getContent().getWxinfo().getMch_id(); //  商户号
                    req.prepayId = commonOrderEntry.getContent().getWxinfo().getPrepay_id();// 预支付码
                    // The timestamp comes from the content itself, while the other signed fields
                    // come from wxinfo.
                    req.timeStamp = commonOrderEntry.getContent().getTimestamp();// 时间戳
                    req.nonceStr = commonOrderEntry.getContent().getWxinfo().getNonce_str(); // 随机串
                    req.packageValue = "Sign=WXPay";// 扩展字段 暂填写固定值Sign=WXPay
                    req.sign = commonOrderEntry.getContent().getWxinfo().getSign();//签名
                    // sendReq only opens WeChat; the outcome comes back through WX_RESP_CODE and
                    // is handled in onResume.
                    api.sendReq(req);
                }
            }
        }
    }


    /**
     * 跳转界面
     */
    private void jumpAct() {
        // Shared success path for both SDKs; it logs the success event before navigating.
        MobclickAgent.onEvent(ChoosePayWayActivity.this, UmengConfig.Str.EVENT_ID_PAY_SUCCEED);
        // mType 0 returns RESULT_OK and PayTypeGodServer opens XjReportListActivity; any other
        // type simply closes the screen.
        if (mType == 0) {
            setResult(RESULT_OK);
        } else if (mType == MoneyUtil.PayType.PayTypeGodServer) {
            skipActivity(XjReportListActivity.class);
        }
        finishActivity();
    }

    /**
     * Closes through the application's activity registry rather than calling finish() directly.
     */
    public void finishActivity() {
        TJApplication.getInstance().FinishActivityByClass(ChoosePayWayActivity.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the shared static to 1, a value onResume ignores, so a later instance does not
        // act on an old WeChat result.
        BroadCase.WX_RESP_CODE = 1;
    }

}
