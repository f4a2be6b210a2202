/*
 * Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask): there is no payment service here, so
 * every payment answers unpaid: resultStatus "6001" (the user cancelled), unless a test has set
 * the next answer with setNextResultStatus.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static final String UNPAID = "6001";

    private static String sNextResultStatus = UNPAID;

    public PayTask(Activity activity) {
    }

    /**
     * For tests only (nothing in the app calls it): the resultStatus that the next payV2 answers,
     * e.g. "9000" for paid. It applies to one payment; the one after answers "6001" again.
     */
    public static synchronized void setNextResultStatus(String resultStatus) {
        sNextResultStatus = resultStatus == null ? UNPAID : resultStatus;
    }

    private static synchronized String takeNextResultStatus() {
        String status = sNextResultStatus;
        sNextResultStatus = UNPAID;
        return status;
    }

    /** Blocking, like the real call (the app runs it on a worker thread); returns resultStatus, result and memo. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        // orderInfo and showPayLoading are ignored here; the real payV2 sends orderInfo to Alipay
        // and can show a loading view while it waits.
        String status = takeNextResultStatus();
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", UNPAID.equals(status) ? "用户取消" : "");
        return result;
    }
}
