/*
 * Help screen whose public methods take a View, the form Android needs for click handlers named in
 * a layout. Every entry opens NewWebViewActivity with the page address in the "url" extra, except
 * the first item, which shows a CommonDialog with support contact details and a copy button. The
 * content view and title are set in iniData, and iniView adds nothing to the base class.
 */
package com.app.yz.BZProject.ui.activity.me;

import android.content.Intent;
import android.view.View;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.core.BaseActivity;
import com.app.yz.BZProject.core.Config;
import com.app.yz.BZProject.tool.utils.CommonUtil;
import com.app.yz.BZProject.ui.activity.common.NewWebViewActivity;
import com.app.yz.BZProject.ui.dialog.CommonDialog;
import com.app.yz.BZProject.ui.dialog.CustomDialogLisTener;

public class HelpActivity extends BaseActivity {
    @Override
    protected void iniData() {
        super.iniData();
        setContentView(R.layout.activity_help);
        setTitle(getString(R.string.need_help));
    }

    @Override
    protected void iniView() {
        super.iniView();
    }


    public void onAboutListener(View view) {
        Intent intent = new Intent(this, NewWebViewActivity.class);
        // The version and channel id are appended as query parameters after "?", so UrlH5_About
        // must not already carry a query string.
        intent.putExtra("url", Config.Url.UrlH5_About + "?versionCode=3.0&CID=" + Config.App.CHANNELED_ID);
        startActivity(intent);
    }


    public void onSSListener(View view) {
        Intent intent = new Intent(this, NewWebViewActivity.class);
        // Opens the same page as the onclickitem3 entry below.
        intent.putExtra("url", Config.Url.UrlH5_Desuse);
        startActivity(intent);

    }

    //跳转
    public void onSkipListener(View view) {
        // View ids not listed here fall through the switch and do nothing.
        switch (view.getId()) {
            case R.id.onclickitem1:
                CommonDialog dialog = new CommonDialog(this);
                dialog.setContent("在线时间：周一至周五9：00—18：00，节假日除外" +

                        "\n\n客服QQ:10000000000" +
                        "\n\n客服微信:10000000000" +
                        "\n\n客服电话:10000000000");
                dialog.setRightBtnText("复制号码");
                // Hides the dialog's VIP description line, which this contact dialog does not use.
                dialog.setVipDescVisible(false);
                dialog.setmDialogLisTener(new CustomDialogLisTener() {
                    @Override
                    public void onClick(int type) {
                        // Only type 1, the right-hand button, copies the number and confirms with
                        // a toast; any other type does nothing here.
                        if (type == 1) {//复制
                            CommonUtil.Copy(HelpActivity.this, "10000000000");
                            showShortToast("已复制到剪切板");
                        }
                    }
                });
                dialog.showDialog();
                break;
            case R.id.onclickitem3:
                //使用说明
                Intent intent2 = new Intent(this, NewWebViewActivity.class);
                intent2.putExtra("url", Config.Url.UrlH5_Desuse);
                startActivity(intent2);
                break;
            case R.id.onclickitem5:
                Intent intent4 = new Intent(this, NewWebViewActivity.class);
                intent4.putExtra("url", Config.Url.UrlH5Desxiuxing);
                startActivity(intent4);
                break;
            case R.id.onclickitem6:
                Intent intent5 = new Intent(this, NewWebViewActivity.class);
                intent5.putExtra("url", Config.Url.UrlH5destianyu);
                startActivity(intent5);
                break;
            case R.id.onclickitem7:
                Intent intent6 = new Intent(this, NewWebViewActivity.class);
                intent6.putExtra("url", Config.Url.UrlH5deslingdou);
                startActivity(intent6);
                break;

            //玄笔说明
            case R.id.onclickitem8:
                Intent intent7 = new Intent(this, NewWebViewActivity.class);
                intent7.putExtra("url", Config.Url.Urlxuanbishuoming);
                startActivity(intent7);
                break;

        }
    }


}
