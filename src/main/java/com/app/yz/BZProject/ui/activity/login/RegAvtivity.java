/*
 * Registers an account by phone number, password and SMS verification code, with an optional
 * referrer phone. onSendListener requests a code with request tag 1, and onDoneListener validates
 * the form and submits the registration with tag 0; onResponse tells the two replies apart by that
 * tag. A successful code request stores its send time and starts a 61-tick countdown on the send
 * button. The countdown runs on a Timer whose ticks reach the main thread through handler, and the
 * stored time lets a reopened screen resume it. A successful registration saves the session and
 * account values, starts PushService, closes the login and registration screens and opens
 * PersMsgActivity.
 */
package com.app.yz.BZProject.ui.activity.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.core.BaseActivity;
import com.app.yz.BZProject.core.Config;
import com.app.yz.BZProject.core.TJApplication;
import com.app.yz.BZProject.entry.RegEntry;
import com.app.yz.BZProject.tool.custom.PushService;
import com.app.yz.BZProject.tool.net.NetHelper;
import com.app.yz.BZProject.tool.net.NetPackageParams;
import com.app.yz.BZProject.tool.utils.MD5Util;
import com.app.yz.BZProject.tool.utils.StrUtil;
import com.app.yz.BZProject.tool.utils.sharedata.AppSharedper;
import com.app.yz.BZProject.tool.utils.sharedata.UserSharedper;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class RegAvtivity extends BaseActivity {

    private EditText mPhoneEt;
    private EditText mPw1Et;
    private EditText mPw2Et;
    private EditText mCodeEt;
    private EditText mPersonPhoneEt;
    private TextView mCodeTv;
    private TextView reg_desc;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Text loaded from the AppSharedper key msg and shown in reg_desc.
     */
    private String msg;
    /**
     * Plain password kept from the last submission, because the request parameters carry only the
     * hashed value and the plain one is what gets stored as Pw on success.
     */
    private String mRegPassword;

    @Override
    protected void iniView() {
        super.iniView();
        setContentView(R.layout.activity_reg);
        setTitle("手机注册");
        mPhoneEt = (EditText) findViewById(R.id.et_phone);
        mPw1Et = (EditText) findViewById(R.id.et_pw1);
        mPw2Et = (EditText) findViewById(R.id.et_pw2);
        mCodeEt = (EditText) findViewById(R.id.et_code);
        mPersonPhoneEt = (EditText) findViewById(R.id.et_friend_phone);
        mCodeTv = (TextView) findViewById(R.id.tv_send);
        reg_desc = (TextView) findViewById(R.id.reg_desc);
        // Seconds since the last successful code request; with no saved CodeTime the default 0
        // makes this far larger than 60, so no countdown starts.
        int timeTemp = (int) ((System.currentTimeMillis() - AppSharedper.getInstance().getLong("CodeTime", 0)) / 1000);
        // A code sent 20 seconds ago gives count 20; the first tick raises it to 21 and the button
        // shows 61 - 21 = 40 seconds, so the countdown resumes where it was.
        if (timeTemp > 0 && timeTemp < 60) {
            count = timeTemp;
            downTime();
        }
        mPhoneEt.setSelection(mPhoneEt.getText().toString().length());
        findViewById(R.id.tv_done).setClickable(true);
        msg = AppSharedper.getInstance().getString("msg", "");
        reg_desc.setText(msg);
    }

    @Override
    protected void iniData() {
        super.iniData();
    }

    public void onDoneListener(View view) {
        String phone = mPhoneEt.getText().toString().trim();
        String pw = mPw1Et.getText().toString().trim();
        String pw1 = mPw2Et.getText().toString().trim();
        String code = mCodeEt.getText().toString().trim();
        String friendPhone = mPersonPhoneEt.getText().toString().trim();
        // Checks run in a fixed order and only the first failure is reported; a 5-character
        // password with both fields filled stops at the length check even if the two entries
        // differ. The referrer phone is never checked and may be empty.
        if (StrUtil.isEmpty(phone)) {
            showShortToast(R.string.phone_tip);
        } else if (StrUtil.isEmpty(pw)) {
            showShortToast(R.string.pw_tip2);
        } else if (StrUtil.isEmpty(pw1)) {
            showShortToast(R.string.pw_tip3);
        } else if (pw.length() < 6) {
            showShortToast("您输入的密码不能少于6位!");
        } else if (pw.length() > 12) {
            showShortToast("密码由6-12位数字或字母组成!");
        } else if (!pw.equals(pw1)) {
            showShortToast("两次输入密码不相同");
        } else if (StrUtil.isEmpty(code)) {
            showShortToast("请输入验证码!");
        } else {
            loadData(phone, pw, code, friendPhone);
        }

    }

    public void onSendListener(View view) {
        String phone = mPhoneEt.getText().toString().trim();
        if (StrUtil.isEmpty(phone)) {
            showShortToast(R.string.phone_tip);
        } else {
            loadDataSend(phone);
        }
    }

    private void loadData(String phone, String pw, String code, String friendPhone) {
        showLoadDialog();
        HashMap<String, String> param = new HashMap<>();
        param.put("mobile", phone);
        // The server receives the result of MD5Util.getMD5 on the password rather than the typed
        // text.
        param.put("password", MD5Util.getMD5(pw));
        param.put("checkcode", code);
        param.put("parent_mobile", friendPhone);
        mRegPassword = pw;
        mNetUtil.loadDataPost(new NetPackageParams(Config.Url.UrlReg, param, 0), this);
    }


    private void loadDataSend(String phone) {
        showLoadDialog();
        HashMap<String, String> param = new HashMap<>();
        param.put("mobile", phone);
        // Tag 1 marks this as the code request in onResponse.
        param.put("type", "1");
        mNetUtil.loadDataPost(new NetPackageParams(Config.Url.UrlSendCode, param, 1), this);
    }

    @Override
    public void onResponse(String result, NetPackageParams packageParams) {
        super.onResponse(result, packageParams);
        hideLoadDialog();
        // The server description is toasted for every reply, success or not.
        showShortToast(NetHelper.getDescByJson(result));
        if (NetHelper.getResultByJson(result) == 200) {
            if (packageParams.getmTag() == 0) {//注册
                RegEntry regEntry = NetHelper.fromJson(result, RegEntry.class);
                RegEntry.ContentBean regBean = regEntry.getContent();
                AppSharedper.getInstance().putBoolean("isLogin", true);
                UserSharedper.getInstance().putString("sessionid", regBean.getSessionid());
                UserSharedper.getInstance().putString("uid", regBean.getUid());
                UserSharedper.getInstance().putString("rytoken", StrUtil.nullToStr(regBean.getToken()));
                UserSharedper.getInstance().putString("headicon", StrUtil.nullToStr(regBean.getHeadicon()));
                UserSharedper.getInstance().putString("username", StrUtil.nullToStr(regBean.getUsername()));
                UserSharedper.getInstance().putString("isvip", StrUtil.nullToStr(regBean.getIsvip()));
                UserSharedper.getInstance().putString("isvip", StrUtil.nullToStr(regBean.getIsvip()));
                UserSharedper.getInstance().putString("xjfs_uid", StrUtil.nullToStr(regBean.getXjfs_uid()));
                UserSharedper.getInstance().putString("xjfs_sessionid", StrUtil.nullToStr(regBean.getXjfs_sessionid()));
                // The phone is read back from the sent parameters, so it is the trimmed number
                // that was actually registered.
                AppSharedper.getInstance().putString("phone", packageParams.getParams().get("mobile"));
                // Pw holds the plain password kept in mRegPassword, not the hashed value that was
                // sent.
                AppSharedper.getInstance().putString("Pw", mRegPassword);
                // 设置别名
                TJApplication.getInstance().setJpAliasByUid();

                // 开启推送服务
                Intent startIntent = new Intent(this, PushService.class);
                startService(startIntent);

                // Both the login and registration screens are finished before the profile screen
                // is opened.
                TJApplication.getInstance().FinishActivityByClass(LoginAvtivity.class);
                TJApplication.getInstance().FinishActivityByClass(RegAvtivity.class);

                // iswritepersmsg is reset to false here and only becomes true when the post in
                // PersMsgActivity succeeds.
                UserSharedper.getInstance().putBoolean("iswritepersmsg", false);//保存完善个人信息
                skipActivity(PersMsgActivity.class);

            } else if (packageParams.getmTag() == 1) {//发送成功 申请验证码
                // Saving the send time lets iniView resume the countdown if the screen is reopened
                // within 60 seconds.
                AppSharedper.getInstance().putLong("CodeTime", System.currentTimeMillis());
                // Starting from 0, the first tick gives count 1, so the button starts at 60
                // seconds.
                count = 0;
                downTime();
            }


        }
    }


    /**
     * Tick count at which the countdown ends; because the first tick runs at once and then one per
     * second, a fresh countdown covers 61 ticks.
     */
    private static final int MAX_TIME = 61;
    private int count = 0;

    /**
     * Receives tick messages from the Timer thread and updates the send button on the main thread.
     * Message 0 disables the button and shows the remaining 61 - count seconds; message 1 restores
     * the button and stops the timer.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    mCodeTv.setText("获取");
                    mCodeTv.setEnabled(true);
                    destroyTimer();
                    break;
                case 0:
                    mCodeTv.setEnabled(false);
                    mCodeTv.setText("  " + (61 - count) + "秒  ");
                    break;
            }
        }
    };

    /**
     * Creates a new Timer whose task runs at once and then every 1000 ms. Each run raises count
     * and posts 0, and posts 1 instead when count reaches MAX_TIME.
     */
    private void downTime() {
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                count++;
                if (count == MAX_TIME) {
                    handler.sendEmptyMessage(1);
                } else {
                    handler.sendEmptyMessage(0);
                }
            }
        };
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * Cancels and clears both timer and task; the null checks let it run when no countdown was
     * started or it was already stopped.
     */
    private void destroyTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so no more ticks are posted once the screen is gone.
        destroyTimer();
    }


}
