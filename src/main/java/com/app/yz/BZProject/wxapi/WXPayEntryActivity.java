/*
 * Receives the WeChat SDK result intent. handleIntent parses it and calls onResp, which stores the
 * error code in a shared static field and closes the screen. Intents the SDK does not handle close
 * the screen at once, and onNewIntent repeats the same steps when the activity is reused.
 */
package com.app.yz.BZProject.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.app.yz.BZProject.tool.custom.BroadCase;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付回调：把结果码存入BroadCase.WX_RESP_CODE（0成功，-1失败，-2取消），
 * 由发起支付的页面在onResume中读取。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps later getIntent calls in step with the newest intent.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // The static field holds only the latest code, so a later result overwrites an earlier one
        // that has not yet been read.
        BroadCase.WX_RESP_CODE = resp.errCode;
        finish();
    }
}
