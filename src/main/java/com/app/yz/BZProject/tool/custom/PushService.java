/*
 * Background Service that, while the user is logged in, repeatedly reports online status by
 * posting to the online endpoint through CommonLoadNet. onCreate reads the interval in seconds
 * from the shared "online" preference and starts a worker thread unless a loop is already marked
 * as running. Each round, the loop re-checks the isLogin flag, posts only when the app is in the
 * foreground, and then sleeps. Once the user is logged out the loop ends and clears isRunIng, so a
 * later onCreate can start a new loop.
 */
package com.app.yz.BZProject.tool.custom;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.app.yz.BZProject.tool.net.CommonLoadNet;
import com.app.yz.BZProject.tool.utils.CommonUtil;
import com.app.yz.BZProject.tool.utils.LogUtil;
import com.app.yz.BZProject.tool.utils.StrUtil;
import com.app.yz.BZProject.tool.utils.sharedata.AppSharedper;

/**
 * 登录状态下定时上报在线状态的服务
 */

public class PushService extends Service {

    public static final String TAG = "PushService";
    protected AppSharedper mAppSharedper;
    /**
     * Static interval in milliseconds, shared by every instance; it defaults to 60 000 and
     * onCreate replaces it.
     */
    public static long mTime = 1000*60;

    @Override
    public void onCreate() {
        super.onCreate();
        mAppSharedper = AppSharedper.getInstance();
        String time = mAppSharedper.getString("online", "60");
        // Example: a stored "30" gives 30 * 1000 = 30 000 ms. A parsed value of zero or below
        // leaves mTime as it was.
        if (StrUtil.nullToInt(time) > 0) {
            mTime = StrUtil.nullToInt(time)* 1000;
        }
        LogUtil.e(TAG, "onCreate() executed");
        if (!isRunIng) {
            startPush();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.e(TAG, "onStartCommand() executed");
        return super.onStartCommand(intent, flags, startId);
    }

    private static boolean isRun = true;
    /**
     * Set true inside the worker loop and false after the loop exits; onCreate reads it so it does
     * not start a second loop.
     */
    private static boolean isRunIng = false;

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.e(TAG, "onDestroy() executed");
    }

    @Override
    public IBinder onBind(Intent intent) {
        LogUtil.e(TAG, "onBind() executed");
        return null;
    }

    //是否已经登录
    public boolean isLogin() {
        if (mAppSharedper != null) {
            return mAppSharedper.getBoolean("isLogin", false);
        } else {
            return false;
        }
    }

    public void startPush() {
        new Thread(new Runnable() {
                public void run() {
                    // Login is re-read from preferences each round, so logging out stops the loop
                    // after the current sleep.
                    while (isRun && isLogin()) {
                        isRunIng = true;

                        if (CommonUtil.isRunningForeground(PushService.this)){
                            new CommonLoadNet().loadDataOnline();
                        }
                        try {
                            // The sleep runs every round, whether or not a post was made, so the
                            // login check repeats every mTime.
                            Thread.sleep(mTime);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    isRunIng = false;
                }
        }).start();
    }
}
