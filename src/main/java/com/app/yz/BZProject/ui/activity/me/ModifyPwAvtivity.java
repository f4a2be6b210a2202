/*
 * Changes the account password using three fields: the current password, the new one, and its
 * confirmation. onDoneListener runs its checks in order and stops at the first that fails; only
 * when all pass does loadData send MD5 hashes of the old and new passwords with tag 0. onResponse
 * always shows the server's message, and on a 200 result for tag 0 it stores the new password text
 * in AppSharedper under "Pw", hides the keyboard and closes the screen.
 */
package com.app.yz.BZProject.ui.activity.me;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.core.BaseActivity;
import com.app.yz.BZProject.core.Config;
import com.app.yz.BZProject.tool.net.NetHelper;
import com.app.yz.BZProject.tool.net.NetPackageParams;
import com.app.yz.BZProject.tool.utils.MD5Util;
import com.app.yz.BZProject.tool.utils.StrUtil;
import com.app.yz.BZProject.tool.utils.sharedata.AppSharedper;

import java.util.HashMap;

public class ModifyPwAvtivity extends BaseActivity {
    private EditText mPw1Et, mPw2Et, mPw3Et;
    /**
     * Holds the new password between the request and its response so it can be saved only after
     * the server accepts it.
     */
    private String mNewPw;

    @Override
    protected void iniView() {
        super.iniView();
        setContentView(R.layout.activity_modifypw);

        setTitle(getString(R.string.change_pw));

        mPw1Et = (EditText) findViewById(R.id.et_pw1);
        mPw2Et = (EditText) findViewById(R.id.et_pw2);
        mPw3Et = (EditText) findViewById(R.id.et_pw3);
    }

    public void onDoneListener(View view) {
        String pw = mPw1Et.getText().toString().trim();
        String pw1 = mPw2Et.getText().toString().trim();
        String pw2 = mPw3Et.getText().toString().trim();
        if (StrUtil.isEmpty(pw)) {
            showShortToast(R.string.pw_tip5);
        } else if (StrUtil.isEmpty(pw1)) {
            showShortToast("请再次输入密码");
        } else if (pw1.length() < 6) {
            showShortToast("您输入的密码不能少于6位!");
        } else if (pw1.length() > 12) {
            showShortToast("密码由6-12位数字或字母组成!");
        } else if (!pw1.equals(pw2)) {
            showShortToast("两次输入密码不相同");
        } else
          loadData(pw, pw1);
    }

    /**
     * 发起修改密码
     */
    private void loadData(String pw, String pw1) {
        showLoadDialog();
        HashMap<String, String> param = new HashMap<>();
        param.put("oldpassword", MD5Util.getMD5(pw));
        param.put("newpassword", MD5Util.getMD5(pw1));
        mNewPw = pw1;
        mNetUtil.loadDataPost(new NetPackageParams(Config.Url.UrlModifyPw, param, 0), this);
    }

    @Override
    public void onResponse(String result, NetPackageParams packageParams) {
        super.onResponse(result, packageParams);
        hideLoadDialog();
        // The server's message is shown for both success and failure before the result code is
        // checked.
        showShortToast(NetHelper.getDescByJson(result));
        if (NetHelper.getResultByJson(result) == 200) {
            if (packageParams.getmTag() == 0) {//更换密码
                AppSharedper.getInstance().putString("Pw", mNewPw);
                closeKB(this);
                finish();
            }
        }
    }

    /**
     * 隐藏键盘
     */
    public static void closeKB(Activity context) {
        // getCurrentFocus returns null when no view has focus, and then there is no keyboard to
        // hide.
        if (context.getCurrentFocus() != null) {
            InputMethodManager manager = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(context.getCurrentFocus()
                    .getWindowToken(), 0);
        }
    }
}
