/*
 * Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent): the app's page and event
 * reports go nowhere.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId) {
    }
}
