/*
 * Resets a forgotten password: the user enters a phone number, sends a verification code, then
 * submits the new password (checked twice) with the code. Both requests go through mNetUtil to the
 * shared onResponse, which tells them apart by tag 0 (reset) or 1 (send code). A successful send
 * stores the time under CodeTime and starts a Timer-driven countdown. Each tick posts a message to
 * the main-thread handler, which updates or re-enables the send button. Because the timestamp is
 * persisted, reopening the screen within a minute resumes the countdown instead of allowing an
 * immediate resend.
 */
package com.app.yz.BZProject.ui.activity.login;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.core.BaseActivity;
import com.app.yz.BZProject.core.Config;
import com.app.yz.BZProject.tool.net.NetHelper;
import com.app.yz.BZProject.tool.net.NetPackageParams;
import com.app.yz.BZProject.tool.utils.MD5Util;
import com.app.yz.BZProject.tool.utils.StrUtil;
import com.app.yz.BZProject.tool.utils.sharedata.AppSharedper;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class ForgetPwAvtivity extends BaseActivity{
    private EditText mPhoneEt,mPw1Et,mPw2Et,mCodeEt;
    private TextView mCodeTv;
    @Override
    protected void iniView() {
        super.iniView();
        setContentView(R.layout.activity_forgetpw);
        setTitle(getString(R.string.find_pw));
        mPhoneEt=(EditText)findViewById(R.id.et_phone);
        mPw1Et=(EditText)findViewById(R.id.et_pw1);
        mPw2Et=(EditText)findViewById(R.id.et_pw2);
        mCodeEt=(EditText)findViewById(R.id.et_code);
        mCodeTv=(TextView) findViewById(R.id.tv_send);
        // Seconds since the last successful send. With no stored CodeTime the default 0 makes this
        // the whole epoch-seconds count, far above 60, so no countdown resumes.
        int timeTemp = (int) ((System.currentTimeMillis() - AppSharedper.getInstance().getLong("CodeTime", 0)) / 1000);
        if (timeTemp > 0 && timeTemp < 60) {
            // Starting count at the elapsed seconds resumes the countdown. For example, a send 20
            // s ago sets count to 20, so the first tick shows 61 - 21 = 40 s.
            count=timeTemp;
            downTime();
        }
        mPhoneEt.setSelection(mPhoneEt.getText().toString().length());
    }

    @Override
    protected void iniData() {
        super.iniData();
    }

    public void onDoneListener(View view){
        String phone=mPhoneEt.getText().toString().trim();
        String pw=mPw1Et.getText().toString().trim();
        String pw1=mPw2Et.getText().toString().trim();
        String code=mCodeEt.getText().toString().trim();
        // The checks run in order and only the first failure is shown. The code check comes last,
        // so password errors are reported before a missing code.
        if(StrUtil.isEmpty(phone)){
            showShortToast("您输入的信息为空!");
        }else if(StrUtil.isEmpty(phone)){
            showShortToast("请输入手机号码");
        }else if(StrUtil.isEmpty(pw)){
            showShortToast("请输入密码");
        }else if(StrUtil.isEmpty(pw1)){
            showShortToast("请再次输入密码");
        }else if(pw.length()<6){
            showShortToast("您输入的密码不能少于6位!");
        }else if(pw.length()>12){
            showShortToast("密码由6-12位数字或字母组成!");
        }else if(!pw.equals(pw1)){
            showShortToast("您两次输入的密码不一致，请重新输入!");
        }else if(StrUtil.isEmpty(code)){
            showShortToast("请输入验证码!");
        }else{
            loadData(phone,pw,code);
        }
    }

    //发送验证码
    public void onSendListener(View view){
        String phone=mPhoneEt.getText().toString().trim();
        if(StrUtil.isEmpty(phone)){
            showShortToast("请输入手机号码");
        }else{
            loadDataSend(phone);
        }
    }

    private void loadData(String phone,String pw,String code){
        showLoadDialog();
        HashMap<String,String>param=new HashMap<>();
        param.put("mobile",phone);
        // Only the MD5 hash of the new password is sent, in the same form the login request uses.
        param.put("password", MD5Util.getMD5(pw));
        param.put("checkcode",code);
        mNetUtil.loadDataPost(new NetPackageParams(Config.Url.UrlForgetPw,param,0),this);
    }

    private void loadDataSend(String phone){
        showLoadDialog();
        HashMap<String,String>param=new HashMap<>();
        param.put("mobile",phone);
        param.put("type","2");
        mNetUtil.loadDataPost(new NetPackageParams(Config.Url.UrlSendCode,param,1),this);
    }

    @Override
    public void onResponse(String result, NetPackageParams packageParams) {
        super.onResponse(result, packageParams);
        hideLoadDialog();
        // The server's description is shown for success and failure alike, before branching on the
        // code.
        showShortToast(NetHelper.getDescByJson(result));
        if(NetHelper.getResultByJson(result)==200){
            if(packageParams.getmTag()==0){
                finish();
            }else if(packageParams.getmTag()==1){
                // The send time is persisted so iniView can resume the countdown if the screen is
                // reopened. count is reset so the first tick shows 60.
                AppSharedper.getInstance().putLong("CodeTime",System.currentTimeMillis());
                count=0;
                downTime();
            }
        }
    }

    private Timer timer;
    private TimerTask timerTask;
    private int count = 0;
    /**
     * Ticks run with count from 1 to 61: values 1 to 60 show 60 down to 1 seconds, and 61
     * re-enables the button.
     */
    private static final int MAX_TIME = 61;
    /**
     * Created on the main thread when the activity is built, so messages from the Timer thread are
     * handled where views may be touched.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    mCodeTv.setEnabled(false);
                    mCodeTv.setText("  " + (MAX_TIME - count) + "秒  ");
                    break;
                case 1:
                    mCodeTv.setText("获取");
                    mCodeTv.setEnabled(true);
                    // The countdown ends here on the main thread, which stops the timer after its
                    // final tick.
                    destroyTimer();
                    break;
                default:
                    break;
            }

        }
    };
    private void downTime() {
        //定义Timer对象
        timer = new Timer();
        // Runs on the Timer's own thread, so it only changes count and posts messages, never
        // touching views directly.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                count++;
                if (count == MAX_TIME) {
                    //发送重新获取的消息
                    handler.sendEmptyMessage(1);
                } else {
                    //倒计时未结束，发送消息更新倒计时文本
                    handler.sendEmptyMessage(0);
                }
            }
        };
        //立即开始，1秒执行一次
        timer.schedule(timerTask, 0, 1000);

    }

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
        // Stops the timer so no further ticks post updates for views of a destroyed activity.
        destroyTimer();
    }
}
