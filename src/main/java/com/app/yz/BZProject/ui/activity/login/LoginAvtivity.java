/*
 * Logs a user in with phone and password, enabling the submit button only while both fields have
 * text. The password is sent as an MD5 hash. On success the member data is saved in UserSharedper
 * and the login flag, phone and password in AppSharedper, and the push alias and PushService are
 * set up. The user is then routed by the isopen field, either to the personal-info screen or,
 * after a login_success_refresh broadcast, to the main screen. The iswritepersmsg flag written
 * here is the one WelcomeActivity reads at the next launch to choose between those two screens.
 */
package com.app.yz.BZProject.ui.activity.login;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.core.BaseActivity;
import com.app.yz.BZProject.core.Config;
import com.app.yz.BZProject.core.TJApplication;
import com.app.yz.BZProject.entry.LoginEntry;
import com.app.yz.BZProject.tool.custom.PushService;
import com.app.yz.BZProject.tool.net.NetHelper;
import com.app.yz.BZProject.tool.net.NetPackageParams;
import com.app.yz.BZProject.tool.utils.MD5Util;
import com.app.yz.BZProject.tool.utils.StrUtil;
import com.app.yz.BZProject.tool.utils.sharedata.AppSharedper;
import com.app.yz.BZProject.tool.utils.sharedata.UserSharedper;
import com.app.yz.BZProject.ui.activity.NewMainActivity;

import java.util.HashMap;

/**
 * Registered as the TextWatcher on both input fields, so any edit re-runs checkInput.
 */
public class LoginAvtivity extends BaseActivity implements TextWatcher{
    private TextView mEt1,mEt2;
    /**
     * Holds the plain password from the last request so it can be stored for prefilling once the
     * login succeeds.
     */
    private String mLoginPw;
    @Override
    protected void iniView() {
        super.iniView();
        setContentView(R.layout.activity_login);
        setTitle("");
        // Hides every title bar element, then shows only the left back icon on a transparent bar.
        mTitleHelper.setAllHide();
        mTitleHelper.getmLeftIv1().setVisibility(View.VISIBLE);
        mTitleHelper.getmRootView().setVisibility(View.VISIBLE);
        mTitleHelper.getmRootView().setBackgroundColor(getResources().getColor(R.color.transparent));
        mTitleHelper.getmLeftIv1().setImageResource(R.drawable.back_black);
        mEt1=(TextView)findViewById(R.id.et_phone);
        mEt2=(TextView)findViewById(R.id.et_pw1);
        findViewById(R.id.tv_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoginListener(v);
            }
        });
        // Prefills the phone and password saved by the last successful login.
        mEt1.setText(AppSharedper.getInstance().getString("phone",""));
        mEt2.setText(AppSharedper.getInstance().getString("Pw",""));
        mEt1.addTextChangedListener(this);
        mEt2.addTextChangedListener(this);
        // Needed once here because the prefilled text may already satisfy both fields, and the
        // watcher fires only on later edits.
        checkInput();
    }

    @Override
    protected void iniData() {
        super.iniData();
    }

    public void onLoginListener(View view){
        String phone=mEt1.getText().toString().trim();
        String pw=mEt2.getText().toString().trim();
        // Both empty gives one combined prompt and an empty password gives phone_tip3. Any other
        // combination is sent to the server.
        if(StrUtil.isEmpty(phone)&&StrUtil.isEmpty(pw)){
            showShortToast("登录信息不能为空!");
        }else if(StrUtil.isEmpty(pw)){
            showShortToast(R.string.phone_tip3);
        }else{
            loadData(phone,pw);
        }
    }


    public void onForgetListener(View view){
        skipActivity(ForgetPwAvtivity.class);
    }

    public void onRegListener(View view){
        skipActivity(RegAvtivity.class);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}
    @Override
    public void afterTextChanged(Editable s) {
        checkInput();
    }

    /**
     * The button is enabled only when both trimmed fields are non-empty. For example, a password
     * of only spaces keeps it disabled.
     */
    private void checkInput(){
        if(mEt1.getText().toString().trim().length()>0
                &&mEt2.getText().toString().trim().length()>0){
            findViewById(R.id.tv_done).setEnabled(true);
        }else{
            findViewById(R.id.tv_done).setEnabled(false);
        }
    }

    private void loadData(String phone,String pw){
        showLoadDialog();
        HashMap<String,String>param=new HashMap<>();
        param.put("mobile",phone);
        // Only the MD5 hash of the password leaves the device, and type "1" is sent with it.
        param.put("password",MD5Util.getMD5(pw));
        param.put("type","1");
        mLoginPw=pw;
        mNetUtil.loadDataPost(new NetPackageParams(Config.Url.UrlLogin,param,0),this);
    }

    @Override
    public void onResponse(String result, NetPackageParams packageParams) {
        super.onResponse(result, packageParams);
        hideLoadDialog();
        // Failures only show the server's description. The loading dialog is already hidden and
        // the fields keep their text.
        if(NetHelper.getResultByJson(result)!=200){
            showShortToast(NetHelper.getDescByJson(result));
        }else{
            if(packageParams.getmTag()==0){
                 LoginEntry entry=NetHelper.fromJson(result,LoginEntry.class);
                // All three levels must be present before anything is stored. Otherwise a 200
                // reply with missing member data changes nothing.
                if(entry!=null&&entry.getContent()!=null&&entry.getContent().getMember()!=null){
                    LoginEntry.ContentBean.MemberBean bean=entry.getContent().getMember();
                    // The login flag goes into AppSharedper, while the member fields below go into
                    // UserSharedper, each null mapped through StrUtil.nullToStr.
                    AppSharedper.getInstance().putBoolean("isLogin",true);
                    UserSharedper.getInstance().putString("uid",StrUtil.nullToStr(bean.getUid()));
                    UserSharedper.getInstance().putString("sessionid",StrUtil.nullToStr(bean.getSessionid()));
                    UserSharedper.getInstance().putString("inactive",StrUtil.nullToStr(bean.getInactive()));
                    UserSharedper.getInstance().putString("rytoken",StrUtil.nullToStr(bean.getToken()));
                    UserSharedper.getInstance().putString("sex",StrUtil.nullToStr(bean.getSex()));
                    UserSharedper.getInstance().putString("birthday",StrUtil.nullToStr(bean.getBirthday()));
                    UserSharedper.getInstance().putString("headicon",StrUtil.nullToStr(bean.getHeadicon()));
                    UserSharedper.getInstance().putString("username",StrUtil.nullToStr(bean.getUsername()));
                    UserSharedper.getInstance().putString("isvip",StrUtil.nullToStr(bean.getIsvip()));
                    UserSharedper.getInstance().putString("isappvip",StrUtil.nullToStr(bean.getAppvip()));
                    UserSharedper.getInstance().putString("yuanfen",StrUtil.nullToStr(bean.getYuanfen()));
                    UserSharedper.getInstance().putString("phone",mEt1.getText().toString().trim());
                    UserSharedper.getInstance().putString("xjfs_uid",StrUtil.nullToStr(bean.getXjfs_uid()));
                    UserSharedper.getInstance().putString("xjfs_sessionid",StrUtil.nullToStr(bean.getXjfs_sessionid()));
                    // The phone is written to both stores. The AppSharedper copy, along with Pw
                    // below, is what iniView prefills next time.
                    AppSharedper.getInstance().putString("phone",mEt1.getText().toString().trim());
                    AppSharedper.getInstance().putString("Pw",mLoginPw);
                    // Reports success to a caller that started this screen for a result.
                    setResult(RESULT_OK);
                    // Runs only after uid has been written to UserSharedper above.
                    TJApplication.getInstance().setJpAliasByUid();
                    Intent startIntent=new Intent(this, PushService.class);
                    startService(startIntent);
                    // isopen "1" sends the user to fill in personal info and records
                    // iswritepersmsg false, so WelcomeActivity sends them back there on the next
                    // launch until it becomes true.
                    if("1".equals(bean.getIsopen())){
                        UserSharedper.getInstance().putBoolean("iswritepersmsg",false);
                        skipActivity(PersMsgActivity.class);
                        // Closes the login screen through TJApplication rather than finish.
                        TJApplication.getInstance().FinishActivityByClass(LoginAvtivity.class);
                    }else{
                        UserSharedper.getInstance().putBoolean("iswritepersmsg",true);
                        // The broadcast is sent first. The same intent, still carrying the
                        // login_success_refresh action, is then redirected with setClass to open
                        // NewMainActivity.
                        Intent intent=new Intent("login_success_refresh");
                        sendBroadcast(intent);
                        intent.setClass(this,NewMainActivity.class);
                        startActivity(intent);
                        TJApplication.getInstance().FinishActivityByClass(LoginAvtivity.class);
                    }
                }
            }
        }
    }
}
