/*
 * Provides a base support FragmentActivity with the same shared behaviour as the plain base
 * activity, minus status bar colouring, window width and the empty view. onCreate builds the
 * loading dialog and NetUtil, then calls iniData and iniView. The setContentView override creates
 * the title helper once the layout exists, and setTitle and setBackGone rely on it. Lifecycle
 * callbacks log and report resume/pause to Umeng analytics. Helpers cover navigation, POST
 * requests, a throttled toast, the stored login flag and a login prompt.
 */
package com.app.yz.BZProject.core;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.tool.custom.TitleHelper;
import com.app.yz.BZProject.tool.net.NetPackageParams;
import com.app.yz.BZProject.tool.net.NetUtil;
import com.app.yz.BZProject.tool.net.OnStringCallback;
import com.app.yz.BZProject.tool.utils.LogUtil;
import com.app.yz.BZProject.tool.utils.StrUtil;
import com.app.yz.BZProject.tool.utils.sharedata.AppSharedper;
import com.app.yz.BZProject.ui.dialog.CustomDialogLisTener;
import com.app.yz.BZProject.ui.dialog.LoadingDialog;
import com.app.yz.BZProject.ui.dialog.LoginDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class BaseFragmentActivity extends FragmentActivity implements OnStringCallback {
    /**
     * Null until setContentView(int) runs; setTitle and setBackGone dereference it, so a layout
     * must be set first.
     */
    protected TitleHelper mTitleHelper = null;
    private Toast mToast;
    protected NetUtil mNetUtil;
    /**
     * Time of the last shown toast, 0 before the first; it drives the 2000 ms throttle in
     * showShortToast.
     */
    long time = 0;
    /**
     * Held so showLoginDialog opens at most one visible prompt at a time.
     */
    private LoginDialog loginDialog = null;
    private LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first here. The dialog and NetUtil are then built before the iniData
        // and iniView hooks, so both hooks can use them.
        super.onCreate(savedInstanceState);
        LogUtil.e("进入onCreate");
        mLoadingDialog = new LoadingDialog(this,R.style.basedialog_style);
        mNetUtil = new NetUtil();
        iniData();
        iniView();
    }

    @Override
    public void setContentView(int layoutResID) {
        // The title helper is built only after the layout is set, since its views exist only then.
        super.setContentView(layoutResID);
        iniTitle();
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.Systemouts("FragmentActivity--onStart");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtil.Systemouts("FragmentActivity--onRestart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reported after super.onResume; paired with the onPause report for Umeng session timing.
        MobclickAgent.onResume(this);
        LogUtil.Systemouts("FragmentActivity--onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        LogUtil.Systemouts("FragmentActivity--onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.Systemouts("FragmentActivity--onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.Systemouts("FragmentActivity--onDestroy");
    }

    protected void iniView() {

    }

    protected void iniData() {

    }

    private void iniTitle() {
        // Recreated when missing or when the current helper found no title text view.
        if (mTitleHelper == null || mTitleHelper.getmTitleTv() == null) {
            mTitleHelper = new TitleHelper(this);
        }
    }

    protected void setTitle(String title) {
        // Leaves the title unchanged when the layout has no title text view.
        if (mTitleHelper.getmTitleTv() != null) {
            mTitleHelper.getmTitleTv().setText(title);
        }
    }

    protected void setBackGone() {
        if (mTitleHelper.getmTitleTv() != null) {
            mTitleHelper.getmLeftIv1().setVisibility(View.GONE);
        }
    }


    @Override
    public void onBackPressed() {
        // Back closes the activity directly instead of using the default handling.
        finish();
    }

    /**
     * The View parameter lets layouts bind this as an onClick handler.
     */
    public void onBackListener(View view) {
        onBackPressed();
    }

    protected void skipActivity(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }

    protected void skipActivityFinish(Class<?> cls) {
        skipActivity(cls);
        // Starts the next screen, then removes this one.
        finish();
    }

    protected void loadData(String url, HashMap<String, String> param, int tag, Object object) {
        // The tag is stored in NetPackageParams so an onResponse override can tell requests apart.
        mNetUtil.loadDataPost(new NetPackageParams(url, param, tag), object);
    }

    /**
     * Empty default for subclasses to override.
     */
    @Override
    public void onResponse(String result, NetPackageParams packageParams) {

    }

    public void hideLoadDialog() {
        // Dismisses only a dialog that is currently showing.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public void showLoadDialog() {
        // Recreated lazily and shown only when not already visible.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this,R.style.basedialog_style);
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }

    }

    public void showShortToast(String content) {
        //防止短时间内重复提示
        if (!StrUtil.isEmpty(content)) {
            synchronized(content) {
                // The first message shows. Later ones within 2000 ms of the last shown toast are
                // dropped. For example, after a toast at 5000 ms, a call at 6500 ms is dropped,
                // while one at 7100 ms shows and sets time to 7100.
                if (time == 0){
                    time = System.currentTimeMillis();
                }else{
                    if((System.currentTimeMillis()-time)<2000){//定义调用时间差，这里是2秒
                        return;
                    }
                    time = System.currentTimeMillis();
                }
                if (!StrUtil.isEmpty(content)) {
                    if (mToast != null) {
                        mToast.setText(content);
                        mToast.setDuration(Toast.LENGTH_SHORT);
                    } else {
                        // Reuses mToast when set, otherwise shows a new short toast.
                        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
                    }
                }
            }

        }
    }

    public void showShortToast(int resId) {
        // Resource strings go through the same throttle.
        showShortToast(getString(resId));
    }

    public boolean isLogin() {
        // Returns false when the flag is unstored or no AppSharedper instance exists.
        if (AppSharedper.getInstance() != null) {
            return AppSharedper.getInstance().getBoolean("isLogin", false);
        } else {
            return false;
        }
    }

    protected void showLoginDialog() {
        // Skips creating another dialog while the previous one is still showing.
        if (loginDialog == null || !loginDialog.isShowing()) {
            loginDialog = new LoginDialog(BaseFragmentActivity.this);
            loginDialog.showDialog();
            loginDialog.setmDialogLisTener(new CustomDialogLisTener() {
                @Override
                public void onClick(int index) {
                }
            });
        }
    }
}
