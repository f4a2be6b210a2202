/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.opensdk.openapi.WXAPIFactory). There is no
 * WeChat here, so every payment answers unpaid: sendReq(PayReq) starts the app's
 * "<package>.wxapi.WXPayEntryActivity" with errCode -2 (cancelled) in its extras, the way WeChat
 * returns to an app, unless a test has set the next errCode with setNextErrCode.
 */
package com.tencent.mm.opensdk.openapi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;

public class WXAPIFactory {

    private static final int ERR_USER_CANCEL = -2;
    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    private static final String EXTRA_ERR_STR = "_wxapi_baseresp_errstr";

    private static int sNextErrCode = ERR_USER_CANCEL;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        // The appId is ignored, and sendReq answers without the app being registered with WeChat
        // first, which the real SDK needs.
        return new StandInWXAPI(context);
    }

    /**
     * For tests only (nothing in the app calls it): the errCode that the next payment answers
     * (0 paid, -1 failed, -2 cancelled). It applies to one payment; the one after answers -2 again.
     */
    public static synchronized void setNextErrCode(int errCode) {
        sNextErrCode = errCode;
    }

    private static synchronized int takeNextErrCode() {
        int errCode = sNextErrCode;
        sNextErrCode = ERR_USER_CANCEL;
        return errCode;
    }

    private static final class StandInWXAPI implements IWXAPI {

        private final Context context;

        StandInWXAPI(Context context) {
            this.context = context;
        }

        @Override
        public boolean isWXAppInstalled() {
            try {
                context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!(req instanceof PayReq)) {
                return false;
            }
            // The answer goes out even when isWXAppInstalled would return false. With the real
            // SDK, sendReq gets no answer back from WeChat when WeChat is missing.
            int errCode = takeNextErrCode();
            Intent intent = new Intent();
            intent.setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity");
            intent.putExtra(EXTRA_ERR_CODE, errCode);
            intent.putExtra(EXTRA_ERR_STR, errCode == 0 ? "" : errCode == ERR_USER_CANCEL ? "cancelled" : "failed");
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || handler == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                return false;
            }
            // The answer is always a plain BaseResp, not the SDK's payment response type, so it
            // carries only errCode and errStr.
            BaseResp resp = new BaseResp();
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, ERR_USER_CANCEL);
            resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
            handler.onResp(resp);
            return true;
        }
    }
}
