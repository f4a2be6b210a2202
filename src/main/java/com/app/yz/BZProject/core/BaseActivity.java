/*
 * Provides a base Activity with shared screen behaviour for subclasses. onCreate colours the
 * status bar, builds the loading dialog and network helper, and reads the window width. It then
 * calls the iniData and iniView hooks in that order. The setContentView override sets up the title
 * helper and the optional empty view once the layout exists, and the title setters depend on it
 * having run. Lifecycle callbacks log and report resume/pause to Umeng analytics. Helpers cover
 * navigation, POST requests through NetUtil, a throttled toast, the stored login flag and a login
 * prompt.
 */
package com.app.yz.BZProject.core;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.tool.custom.TitleHelper;
import com.app.yz.BZProject.tool.net.NetPackageParams;
import com.app.yz.BZProject.tool.net.NetUtil;
import com.app.yz.BZProject.tool.net.OnStringCallback;
import com.app.yz.BZProject.tool.utils.DipUtil;
import com.app.yz.BZProject.tool.utils.LogUtil;
import com.app.yz.BZProject.tool.utils.StrUtil;
import com.app.yz.BZProject.tool.utils.sharedata.AppSharedper;
import com.app.yz.BZProject.ui.activity.login.LoginAvtivity;
import com.app.yz.BZProject.ui.dialog.CustomDialogLisTener;
import com.app.yz.BZProject.ui.dialog.LoadingDialog;
import com.app.yz.BZProject.ui.dialog.LoginDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;

public class BaseActivity extends Activity implements OnStringCallback {

    private Toast mToast;
    /**
     * Created in onCreate before iniData and iniView, so loadData is usable from those hooks but
     * not before onCreate.
     */
    protected NetUtil mNetUtil;
    /**
     * Null until setContentView(int) runs. setTitle, getCusTitle, setBackGone and setTitleVisible
     * dereference it without a null check, so they need a layout set first.
     */
    public TitleHelper mTitleHelper = null;
    /**
     * Kept so showLoginDialog can skip opening a second prompt while one is still visible.
     */
    private LoginDialog loginDialog = null;
    private LoadingDialog mLoadingDialog;
    /**
     * Starts at 750 and is replaced in onCreate by the window width from DipUtil.
     */
    protected int mWidth = 750;
    /**
     * Filled by setContentView from R.id.empty_view and stays null when the layout has none, which
     * showEmptyView and hideEmptyView tolerate.
     */
    public View mEmpty = null;
    public TextView txt_go_to_asklisten;

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.Systemouts(this.getClass().getName() + "###########进入onCreate");
        super.onCreate(savedInstanceState);
        //沉浸式状态栏
        Window window = getWindow();
        // Clearing translucency and enabling system bar background drawing are both needed for
        // setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.main_bottom_color));
        // The dialog and NetUtil are built before the hooks run, so subclasses can show the dialog
        // or start requests from iniData or iniView.
        mLoadingDialog = new LoadingDialog(this, R.style.basedialog_style);
        mNetUtil = new NetUtil();
        mWidth = DipUtil.getWindowWidth(this);
        iniData();
        iniView();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Views exist only after the layout is set, so the title helper and the findViewById
        // lookups below must follow this call.
        super.setContentView(layoutResID);
        iniTitle();
        mEmpty = findViewById(R.id.empty_view);
        txt_go_to_asklisten = (TextView) findViewById(R.id.txt_go_to_asklisten);
    }

    @Override
    protected void onStart() {
        LogUtil.Systemouts(this.getClass().getName() + "###########进入onStart");
        super.onStart();
    }

    @Override
    protected void onRestart() {
        LogUtil.Systemouts(this.getClass().getName() + "###########进入onRestart");
        super.onRestart();
    }

    @Override
    protected void onResume() {
        LogUtil.Systemouts(this.getClass().getName() + "###########进入onResume");
        // Umeng analytics pairs this with the onPause report to time the screen.
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        LogUtil.Systemouts(this.getClass().getName() + "###########进入onPause");
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        LogUtil.Systemouts(this.getClass().getName() + "###########进入onStop");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        LogUtil.Systemouts(this.getClass().getName() + "###########进入onDestroy");
        super.onDestroy();
    }

    protected void iniView() {

    }

    protected void iniData() {

    }

    private void iniTitle() {
        // Rebuilds the helper when none exists or when the current one found no title text view,
        // for example after an earlier layout without one.
        if (mTitleHelper == null || mTitleHelper.getmTitleTv() == null) {
            mTitleHelper = new TitleHelper(this);
        }
    }

    protected void setTitle(String title) {
        if (mTitleHelper.getmTitleTv() != null) {
            mTitleHelper.getmTitleTv().setText(title);
        }
    }

    protected String getCusTitle() {
        // Returns an empty string when the layout has no title text view.
        return mTitleHelper.getmTitleTv() == null ? "" : mTitleHelper.getmTitleTv().getText().toString();
    }

    protected void setBackGone() {
        if (mTitleHelper.getmTitleTv() != null) {
            mTitleHelper.getmLeftIv1().setVisibility(View.GONE);
        }
    }

    protected void setTitleVisible(boolean isVisible) {
        // Does nothing when the title helper found no root view.
        if (mTitleHelper.getmRootView() != null) {
            if (isVisible) {
                mTitleHelper.getmRootView().setVisibility(View.VISIBLE);
            } else {
                mTitleHelper.getmRootView().setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so Umeng share and login flows started from this screen get their
        // callback.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * The View parameter lets a layout bind this as an XML onClick handler.
     */
    public void onBackListener(View view) {
        onBackPressed();
    }

    protected void skipActivity(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }

    protected void loadData(String url, HashMap<String, String> param, int tag, Object object) {
        // The tag travels inside NetPackageParams so an onResponse override can tell requests
        // apart; object is handed to NetUtil unchanged.
        mNetUtil.loadDataPost(new NetPackageParams(url, param, tag), object);
    }


    public void skipActivity(Class<?> cls, Intent intentTemp) {
        Intent intent = new Intent(this, cls);
        // A supplied intent is started as is, so cls is then ignored; pass null to start cls with
        // a plain intent.
        if (intentTemp != null) {
            intent = intentTemp;
        }
        startActivity(intent);
    }

    protected void skipActivityFinish(Class<?> cls) {
        skipActivity(cls);
        finish();

    }

    /**
     * Empty default; subclasses override it and check packageParams to see which request answered.
     */
    @Override
    public void onResponse(String result, NetPackageParams packageParams) {

    }

    public void hideLoadDialog() {
        // Skips dismissing once the activity is finishing.
        if (!isFinishing() && mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    public void showLoadDialog() {
        if (!isFinishing()) {
            // Recreated lazily and shown only when not already visible, so repeated calls never
            // stack dialogs.
            if (mLoadingDialog == null) {
                mLoadingDialog = new LoadingDialog(this, R.style.basedialog_style);
            }
            if (!mLoadingDialog.isShowing()) {
                mLoadingDialog.show();
            }
        }

    }

    /**
     * Time of the last toast shown, 0 until the first. Both showShortToast overloads share it.
     */
    long time = 0;

    public void showShortToast(String content) {
        //防止短时间内重复提示
        if (!StrUtil.isEmpty(content)) {
            synchronized (content) {
                // The first non-empty message always shows. After that, a message within 2000 ms
                // of the last shown one is dropped without moving time. For example, after a toast
                // at 1000 ms, a call at 2500 ms (gap 1500) is dropped, while one at 3200 ms (gap
                // 2200) shows and sets time to 3200.
                if (time == 0) {
                    time = System.currentTimeMillis();
                } else {
                    if ((System.currentTimeMillis() - time) < 2000) {//定义调用时间差，这里是2秒
                        return;
                    }
                    time = System.currentTimeMillis();
                }
                if (!StrUtil.isEmpty(content)) {
                    // Reuses mToast when set; otherwise makes and shows a new short toast.
                    if (mToast != null) {
                        mToast.setText(content);
                        mToast.setDuration(Toast.LENGTH_SHORT);
                    } else {
                        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    public void showShortToast(int resId) {
        showShortToast(getString(resId));
    }


    /**
     * 是否已登录
     */
    public boolean isLogin() {
        // Reads the stored isLogin flag with a default of false, and also returns false when no
        // AppSharedper instance exists.
        if (AppSharedper.getInstance() != null) {
            return AppSharedper.getInstance().getBoolean("isLogin", false);
        } else {
            return false;
        }
    }

    protected void showLoginDialog() {
        // Opens a new prompt only when none exists or the last one is no longer showing.
        if (loginDialog == null || !loginDialog.isShowing()) {
            loginDialog = new LoginDialog(BaseActivity.this);
            loginDialog.showDialog();
            loginDialog.setmDialogLisTener(new CustomDialogLisTener() {
                @Override
                public void onClick(int index) {
                    // Only choice index 1 opens the login screen; other indices do nothing here.
                    if (index == 1)
                        skipActivity(LoginAvtivity.class);
                }
            });
        }
    }

    protected void showEmptyView() {
        if (mEmpty != null) {
            mEmpty.setVisibility(View.VISIBLE);
        }
    }

    protected void hideEmptyView() {
        if (mEmpty != null) {
            mEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * 设置对应文字，视图的ID必须为TextView类型
     */
    protected void setTv(int id, String content) {
        ((TextView) findViewById(id)).setText(StrUtil.nullToStr(content));
    }

    /**
     * Resolves colorId to a colour before applying it; the view must be a TextView or the cast
     * fails.
     */
    protected void setTvColor(int id, int colorId) {
        ((TextView) findViewById(id)).setTextColor(getResources().getColor(colorId));
    }

    public View getCommonHeaderView(int height) {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without a parent, so the root's XML layout params are not applied; the caller
        // attaches the returned view.
        View view = inflater.inflate(R.layout.layout_common_header, null);
        View view1 = view.findViewById(R.id.header_view);
        // WindowManager.LayoutParams.MATCH_PARENT is the shared ViewGroup constant, so header_view
        // fills the width and is height pixels tall.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, height);
        view1.setLayoutParams(lp);
        return view;
    }

}
