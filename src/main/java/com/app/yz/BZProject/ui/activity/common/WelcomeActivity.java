/*
 * Acts as the splash screen: it gets storage permission on Android 6.0 and later, creates the temp
 * data folder, then fetches the app config from the server. A config response with tag 0 fills the
 * static Config.App roots and copies them into AppSharedper. It then routes the user to the login
 * screen, the personal-info screen or the main screen. The permission callback and onCreate both
 * lead into the same iniFile then loadData sequence, so the config request starts only once that
 * point is reached.
 */
package com.app.yz.BZProject.ui.activity.common;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.WindowManager;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.core.BaseActivity;
import com.app.yz.BZProject.core.Config;
import com.app.yz.BZProject.entry.ConfigEntry;
import com.app.yz.BZProject.tool.net.NetHelper;
import com.app.yz.BZProject.tool.net.NetPackageParams;
import com.app.yz.BZProject.tool.utils.FileUtil;
import com.app.yz.BZProject.tool.utils.LogUtil;
import com.app.yz.BZProject.tool.utils.StrUtil;
import com.app.yz.BZProject.tool.utils.sharedata.AppSharedper;
import com.app.yz.BZProject.tool.utils.sharedata.UserSharedper;
import com.app.yz.BZProject.ui.activity.NewMainActivity;
import com.app.yz.BZProject.ui.activity.login.LoginAvtivity;
import com.app.yz.BZProject.ui.activity.login.PersMsgActivity;

import java.util.HashMap;

public class WelcomeActivity extends BaseActivity{
    /**
     * Retry budget for the config request: each non-200 reply with tag 0 spends one, so at most 10
     * retries follow the first attempt.
     */
    private int ConfigHttpCount=10;
    private String TempDataPath;
    /**
     * Must match the code checked in onRequestPermissionsResult, or the startup sequence never
     * resumes after the permission dialog.
     */
    private static final int REQUEST_CODE_ASK_WRITE_EXTERNAL_STORAGE=291;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Runtime permission checks exist only from API 23. Older devices go straight on to
        // iniFile and loadData.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            int check=ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if(check!= PackageManager.PERMISSION_GRANTED){
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_ASK_WRITE_EXTERNAL_STORAGE);
                // Returning here leaves the startup work to onRequestPermissionsResult, so the
                // folder and the request are not started twice.
                return;
            }
        }
        iniFile();
        loadData();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is not inspected, so startup continues whether the permission was granted
        // or denied.
        if(requestCode==REQUEST_CODE_ASK_WRITE_EXTERNAL_STORAGE){
            iniFile();
            loadData();
        }
    }

    /**
     * Runs before loadData so the temp data folder exists before anything later writes into it.
     */
    private void iniFile(){
        TempDataPath= Config.File.TempDataPath;
        FileUtil.createFolder(TempDataPath);
    }

    private void goToMain(){
        // Even a zero delay defers goIndex until the current main-thread message has finished,
        // rather than running it inline.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                goIndex();
            }
        },0);
    }

    private void goIndex(){
        Intent intent = new Intent(WelcomeActivity.this, NewMainActivity.class);
        startActivity(intent);
        // finish drops the splash screen, so Back from the main screen does not return here.
        finish();
    }

    //加载数据
    private void loadData(){
        // The dialog is closed in onResponse, which every reply passes through.
        showLoadDialog();
        HashMap<String, String>param=new HashMap<>();
        // Tag 0 marks the config reply, and onResponse branches on that tag.
        mNetUtil.loadDataPost(new NetPackageParams(Config.Url.UrlConfig, param,0),this);
    }

    //加载广告图片数据
    private void loadAdvData(){
        HashMap<String, String>params=new HashMap<>();
        // Tag 1 separates this reply from the config reply in onResponse.
        mNetUtil.loadDataPost(new NetPackageParams(Config.Url.UrlGuanggaoimg,params,1),this);
    }

    @Override
    public void onResponse(String result, NetPackageParams packageParams) {
        super.onResponse(result, packageParams);
        hideLoadDialog();
        LogUtil.e("config返回值："+result);
        // Any code other than 200 shows the server's description before deciding whether to retry.
        if (NetHelper.getResultByJson(result) != 200) {
            showShortToast(NetHelper.getDescByJson(result));
            // Only config failures retry. For example, with ConfigHttpCount at 1 a failure drops
            // it to 0 and reloads, and the next failure goes to the else branch.
            if (packageParams.getmTag() == 0 &&ConfigHttpCount>0) {
                ConfigHttpCount--;
                loadData();
            }else{
                showShortToast("");
            }
        }else{
            if(packageParams.getmTag()==0){
                ConfigEntry entry=NetHelper.fromJson(result, ConfigEntry.class);
                if(entry!=null&&entry.getContent()!=null){
                    // The roots are set in the static Config.App fields for this process and also
                    // written to AppSharedper under matching keys.
                    Config.App.Config=true;
                    Config.App.HttpRoot=entry.getContent().getUrl();
                    Config.App.HttpH5Root=entry.getContent().getH5_url();
                    Config.App.HttpResourceRoot=entry.getContent().getImg_url();
                    Config.App.HttpH5ShareRoot=entry.getContent().getH5_share();
                    Config.App.HttpH5ShopStore=entry.getContent().getShop_url();
                    AppSharedper.getInstance().putString("status", StrUtil.nullToStr(entry.getContent().getStatus()));
                    AppSharedper.getInstance().putString("HttpRoot",Config.App.HttpRoot);
                    AppSharedper.getInstance().putString("HttpH5Root",Config.App.HttpH5Root);
                    AppSharedper.getInstance().putString("HttpH5ShareRoot",Config.App.HttpH5ShareRoot);
                    AppSharedper.getInstance().putString("HttpResourceRoot",Config.App.HttpResourceRoot);
                    AppSharedper.getInstance().putString("online", StrUtil.nullToStr(entry.getContent().getOnline()));
                    // Called only after HttpRoot and the other roots have been assigned, so it
                    // runs against the new values.
                    Config.Url.iniConfig();
                    // Logged-in users go to NewMainActivity once the iswritepersmsg flag set by
                    // the login screen is true, otherwise to PersMsgActivity. Users who are not
                    // logged in go to LoginAvtivity.
                    if(isLogin()){
                        if(UserSharedper.getInstance().getBoolean("iswritepersmsg",false)){
                            skipActivity(NewMainActivity.class);
                        }else{
                            skipActivity(PersMsgActivity.class);
                        }
                        finish();
                    }else{
                        Intent intent=new Intent(this,LoginAvtivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        }
    }
}
