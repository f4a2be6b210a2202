/*
 * Both e() overloads end in Log.e, and a null tag falls back to "BZProject".
 */
package com.app.yz.BZProject.tool.utils;

import android.util.Log;

/**
 * Log output of the app: e() goes to logcat at error level, Systemouts() to standard out.
 */
public class LogUtil {

    private static final String TAG = "BZProject";

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        // Log refuses a null message, so it is written as the text "null".
        Log.e(tag == null ? TAG : tag, String.valueOf(msg));
    }

    public static void Systemouts(String msg) {
        // Does not use TAG; on Android this output shows in logcat under System.out.
        System.out.println(msg);
    }
}
