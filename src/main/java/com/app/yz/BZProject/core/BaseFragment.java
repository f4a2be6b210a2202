/*
 * Provides a base support Fragment with the same helpers as the base activities: navigation, POST
 * requests through NetUtil, a loading dialog, a throttled toast, the login flag and a login
 * prompt. onActivityCreated creates the NetUtil and reads the window width, so loadData needs that
 * callback to have run. Navigation and dialogs go through the host from getActivity(), so the
 * fragment must be attached when they are called.
 */
package com.app.yz.BZProject.core;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.tool.net.NetPackageParams;
import com.app.yz.BZProject.tool.net.NetUtil;
import com.app.yz.BZProject.tool.net.OnStringCallback;
import com.app.yz.BZProject.tool.utils.DipUtil;
import com.app.yz.BZProject.tool.utils.StrUtil;
import com.app.yz.BZProject.tool.utils.sharedata.AppSharedper;
import com.app.yz.BZProject.ui.activity.login.LoginAvtivity;
import com.app.yz.BZProject.ui.dialog.CustomDialogLisTener;
import com.app.yz.BZProject.ui.dialog.LoadingDialog;
import com.app.yz.BZProject.ui.dialog.LoginDialog;

import java.util.HashMap;

public class BaseFragment extends Fragment implements OnStringCallback {
    protected NetUtil mNetUtil;
    /**
     * Not set here; subclasses must assign their root view so setTextStr can find child views in
     * it.
     */
    protected View mView;
    private Toast mToast;
    private LoadingDialog mLoadingDialog;
    protected int mWidth = 750;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created here rather than at construction, so loadData cannot work before the host
        // activity is created.
        mNetUtil = new NetUtil();
        mWidth = DipUtil.getWindowWidth(getActivity());
    }

    /**
     * 跳转
     */
    public void skipActivity(Class<?> cls) {
        Intent intent = new Intent(getActivity(), cls);
        // Starts through the host activity, while the two-argument overload uses the fragment's
        // own startActivity.
        getActivity().startActivity(intent);
    }

    public void skipActivity(Class<?> cls, Intent intentTemp) {
        Intent intent = new Intent(getActivity(), cls);
        // A supplied intent is started as is and cls is ignored.
        if (intentTemp != null) {
            intent = intentTemp;
        }
        startActivity(intent);
    }

    public void skipActivityFinishNow(Class<?> cls) {
        skipActivity(cls);
        // Finishes the host activity, not just this fragment.
        getActivity().finish();
    }

    protected void loadData(String url, HashMap<String, String> param, int tag, Object object) {
        mNetUtil.loadDataPost(new NetPackageParams(url, param, tag), object);
    }

    @Override
    public void onResponse(String result, NetPackageParams packageParams) {

    }

    public void hideLoadDialog() {
        // Unlike BaseActivity, there is no finishing check before dismissing.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    public void showLoadDialog() {
        if (mLoadingDialog == null) {
            // Built lazily on first use, with the host activity as context.
            mLoadingDialog = new LoadingDialog(getActivity(),R.style.basedialog_style);
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }

    }

    /**
     * Time of the last shown toast, 0 until the first; it drives the same 2000 ms throttle as
     * BaseActivity.
     */
    long time=0;
    public void showShortToast(String content) {
        //防止短时间内重复提示
        if (!StrUtil.isEmpty(content)) {
            synchronized(content) {
                if (time == 0){
                    time = System.currentTimeMillis();
                }else{
                    // A message within 2000 ms of the last shown one is dropped, and time is left
                    // unchanged.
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
                        Toast.makeText(getActivity(), content, Toast.LENGTH_SHORT).show();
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
    protected boolean isLogin() {
        // Returns false when no AppSharedper instance exists or the isLogin flag was never stored.
        if (AppSharedper.getInstance() != null) {
            return AppSharedper.getInstance().getBoolean("isLogin", false);
        } else {
            return false;
        }
    }

    protected void showLoginDialog() {
        // Builds a new dialog on every call, with no guard against one already showing.
        final LoginDialog loginDialog = new LoginDialog(getActivity());
        loginDialog.showDialog();
        loginDialog.setmDialogLisTener(new CustomDialogLisTener() {
            @Override
            public void onClick(int index) {
                // Only choice index 1 leads to the login screen.
                if (index == 1)
                    skipActivity(LoginAvtivity.class);
            }
        });
    }

    /**
     * 设置对应文字，视图的ID必须为TextView类型
     */
    public void setTextStr(int id, String content) {
        ((TextView) mView.findViewById(id)).setText(content);
    }

}
