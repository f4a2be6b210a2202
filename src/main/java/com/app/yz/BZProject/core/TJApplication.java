package com.app.yz.BZProject.core;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.app.yz.BZProject.tool.utils.CommonUtil;
import com.app.yz.BZProject.tool.utils.FileUtil;
import com.app.yz.BZProject.tool.utils.LogUtil;
import com.app.yz.BZProject.tool.utils.StrUtil;
import com.app.yz.BZProject.tool.utils.sharedata.AppSharedper;
import com.app.yz.BZProject.tool.utils.sharedata.UserSharedper;
import com.app.yz.BZProject.ui.activity.login.LoginAvtivity;
import com.app.yz.BZProject.ui.dialog.CommonDialog;
import com.app.yz.BZProject.ui.dialog.CustomDialogLisTener;
import com.app.yz.BZProject.ui.dialog.LoginDialog;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：保存全局实例，记录打开着的界面，提供文件目录与几个全局操作
 */
public class TJApplication extends Application {

    private static final String TAG = "TJApplication";
    // 微信开放平台的 AppID，与支付界面里用的相同
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    // 客服电话
    private static final String KEFU_PHONE = "12300001111";

    private static TJApplication instance;

    // 当前在最前面的界面
    public static Activity TopActivity;

    public static IWXAPI wxapi;

    // 打开着的界面，按打开顺序排列，最后一个在最上面
    private final List<Activity> mActivityList = new ArrayList<>();

    private static LoginDialog mLoginDialog;

    public static TJApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // AppSharedper 与 UserSharedper 在类加载时就用这个实例建存储，必须先赋值
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityCallbacks());
        iniRoots();
        wxapi = WXAPIFactory.createWXAPI(this, WX_APP_ID);
    }

    /**
     * 用上次配置接口保存下来的根地址重建接口地址；WelcomeActivity 每次启动还会重新取配置
     */
    private void iniRoots() {
        AppSharedper sharedper = AppSharedper.getInstance();
        Config.App.HttpRoot = savedRoot(sharedper, "HttpRoot", Config.App.HttpRoot);
        Config.App.HttpH5Root = savedRoot(sharedper, "HttpH5Root", Config.App.HttpH5Root);
        Config.App.HttpH5ShareRoot = savedRoot(sharedper, "HttpH5ShareRoot", Config.App.HttpH5ShareRoot);
        Config.App.HttpResourceRoot = savedRoot(sharedper, "HttpResourceRoot", Config.App.HttpResourceRoot);
        Config.Url.iniConfig();
    }

    private static String savedRoot(AppSharedper sharedper, String key, String defValue) {
        String value = sharedper.getString(key, "");
        return StrUtil.isEmpty(value) ? defValue : value;
    }

    //=============================文件目录==============================

    /**
     * 图片目录，以"/"结尾
     */
    public static String getImageDataPath() {
        return getDataPath("image");
    }

    /**
     * 临时文件目录(下载的安装包等)，以"/"结尾
     */
    public static String getTempDataPath() {
        return getDataPath("temp");
    }

    /**
     * 应用外部文件目录下的子目录，外部存储不可用时放在内部文件目录下；目录不存在时创建
     */
    private static String getDataPath(String name) {
        File root = null;
        if (instance != null) {
            root = instance.getExternalFilesDir(null);
            if (root == null) {
                root = instance.getFilesDir();
            }
        }
        String path = (root == null ? "" : root.getAbsolutePath() + "/") + name + "/";
        FileUtil.createFolder(path);
        return path;
    }

    //=============================界面管理==============================

    /**
     * 最上面还没关闭的界面，没有时返回 null
     */
    public Activity getFirstActivity() {
        if (TopActivity != null && !TopActivity.isFinishing()) {
            return TopActivity;
        }
        for (int i = mActivityList.size() - 1; i >= 0; i--) {
            Activity activity = mActivityList.get(i);
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    /**
     * 关闭所有打开着的界面
     */
    public void FinishActivityAllClass() {
        for (Activity activity : new ArrayList<>(mActivityList)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 关闭某一类的所有界面
     */
    public void FinishActivityByClass(Class<?> cls) {
        for (Activity activity : new ArrayList<>(mActivityList)) {
            if (activity.getClass().equals(cls) && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        FinishActivityAllClass();
    }

    //=============================登录与推送==============================

    /**
     * 清除本地登录信息(帐号在别处登录或登录失效时)
     */
    public void clearData() {
        AppSharedper.getInstance().putBoolean("isLogin", false);
        UserSharedper.getInstance().clearAllInfo();
        setJpAliasNull();
    }

    /**
     * 未登录时提示去登录，点确定进入登录界面
     */
    public static void showCommLoginDialog() {
        if (instance == null) {
            return;
        }
        final Activity activity = instance.getFirstActivity();
        if (activity == null) {
            return;
        }
        if (mLoginDialog != null && mLoginDialog.isShowing()) {
            return;
        }
        mLoginDialog = new LoginDialog(activity);
        mLoginDialog.showDialog();
        mLoginDialog.setmDialogLisTener(new CustomDialogLisTener() {
            @Override
            public void onClick(int type) {
                if (type == 1) {
                    activity.startActivity(new Intent(activity, LoginAvtivity.class));
                }
                mLoginDialog = null;
            }
        });
    }

    /**
     * 推送别名设为用户ID。应用里没有推送SDK，只记日志
     */
    public void setJpAliasByUid() {
        LogUtil.e(TAG, "push alias: " + UserSharedper.getInstance().getUid());
    }

    /**
     * 清除推送别名。应用里没有推送SDK，只记日志
     */
    public void setJpAliasNull() {
        LogUtil.e(TAG, "push alias cleared");
    }

    /**
     * 联系客服：显示客服时间与电话，可复制号码
     */
    public void JumpKefu() {
        final Activity activity = getFirstActivity();
        if (activity == null) {
            return;
        }
        CommonDialog dialog = new CommonDialog(activity);
        dialog.setContent("在线时间：周一至周五9：00—18：00，节假日除外\n\n客服电话：" + KEFU_PHONE);
        dialog.setRightBtnText("复制号码");
        dialog.setVipGone();
        dialog.setmDialogLisTener(new CustomDialogLisTener() {
            @Override
            public void onClick(int type) {
                if (type == 1) {
                    CommonUtil.Copy(activity, KEFU_PHONE);
                    Toast.makeText(activity, "已复制到剪切板", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.showDialog();
    }

    /**
     * 记录界面的打开、显示与关闭
     */
    private class ActivityCallbacks implements ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            mActivityList.add(activity);
            TopActivity = activity;
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            TopActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            mActivityList.remove(activity);
            if (TopActivity == activity) {
                TopActivity = mActivityList.isEmpty() ? null : mActivityList.get(mActivityList.size() - 1);
            }
        }
    }
}
