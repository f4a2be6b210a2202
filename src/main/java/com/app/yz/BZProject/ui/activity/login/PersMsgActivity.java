/*
 * Collects a birthday and sex from a newly registered user and posts them to the profile endpoint.
 * Tapping a sex row selects it and clears the other. The birthday row opens DateActivity, whose
 * static listener hands the chosen date back and fills birthdayStr, yangli and runyue. The confirm
 * button sends these fields once a birthday is shown. A 200 reply marks the profile as filled in,
 * closes every open activity and opens NewMainActivity; any other reply only shows the server
 * message.
 */
package com.app.yz.BZProject.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.core.BaseActivity;
import com.app.yz.BZProject.core.Config;
import com.app.yz.BZProject.core.TJApplication;
import com.app.yz.BZProject.tool.net.NetHelper;
import com.app.yz.BZProject.tool.net.NetPackageParams;
import com.app.yz.BZProject.tool.utils.StrUtil;
import com.app.yz.BZProject.tool.utils.sharedata.AppSharedper;
import com.app.yz.BZProject.tool.utils.sharedata.UserSharedper;
import com.app.yz.BZProject.ui.activity.NewMainActivity;
import com.app.yz.BZProject.ui.activity.common.DateActivity;

import java.util.HashMap;

public class PersMsgActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout birthdayLine;
    private TextView birthdayText;
    private LinearLayout sexBoyLine;
    private LinearLayout sexGirlLine;
    private TextView tvSure;
    /**
     * Date-time sent as birthday; it is only set inside the DateActivity callback, so it stays
     * null until a date is picked.
     */
    private String birthdayStr;

    /**
     * Sent as the type parameter: it starts at "0" and becomes "1" for a solar (Gregorian) date or
     * "2" for a lunar date once a date is chosen.
     */
    private String yangli="0";
    /**
     * Sent as isleap; it starts at "1" and is overwritten with "1" or "0" from isRunMonth in the
     * date callback.
     */
    private String runyue="1";//是否是闰阴历   0不是  1是

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pers_msg);
        initView();
        initListener();
    }


    private void initView() {
        birthdayLine = (LinearLayout) findViewById(R.id.birthday_line);
        birthdayText = (TextView) findViewById(R.id.birthday_text);
        sexBoyLine = (LinearLayout) findViewById(R.id.sex_boy_line);
        sexGirlLine = (LinearLayout) findViewById(R.id.sex_girl_line);
        tvSure = (TextView) findViewById(R.id.tv_sure);
    }

    private void initListener() {
        // The boy row starts selected, so getSex returns "1" unless the user taps the girl row.
        sexBoyLine.setSelected(true);
        sexGirlLine.setSelected(false);
        birthdayLine.setOnClickListener(this);
        sexBoyLine.setOnClickListener(this);
        sexGirlLine.setOnClickListener(this);
        tvSure.setOnClickListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The two sex rows act as a radio pair: each branch selects one and clears the other, and
        // getSex later reads that state.
        switch (v.getId()) {
            case R.id.sex_boy_line://  男
                sexBoyLine.setSelected(true);
                sexGirlLine.setSelected(false);
                break;
            case R.id.sex_girl_line://女
                sexBoyLine.setSelected(false);
                sexGirlLine.setSelected(true);
                break;
            case R.id.birthday_line://出生日期
                Intent intent = new Intent(this, DateActivity.class);
                intent.putExtra("isShowHour", true);
                intent.putExtra("isShowChina", true);
                skipActivity(DateActivity.class, intent);
                // The callback is registered through a static setter on DateActivity and writes
                // straight into this activity's fields via PersMsgActivity.this.
                DateActivity.setmChinaDateChooseListener(new DateActivity.
                        ChinaDateChooseListener1() {
                    @Override
                    public void onOnCancel() {
                    }
                    @Override
                    public void onUpdata(int mYear, int mMonth, int mDay, int mHour, boolean isYangLi, boolean isRunMonth, String txt) {
                        // birthdayStr is built as year-month-day hour:00, with month, day and hour
                        // passed through StrUtil.format2f, while the visible text comes from the
                        // picker's own txt.
                        birthdayStr = mYear + "-" + StrUtil.format2f(mMonth) + "-" +
                                StrUtil.format2f(mDay) + " " + StrUtil.format2f(mHour) + ":00";
                        birthdayText.setText(txt);
                        if(isRunMonth){
                            runyue="1";
                        }else {
                            runyue="0";
                        }
                        if(isYangLi){
                            PersMsgActivity.this.yangli="1";//yangli是阳历(公历) 阴历（农历）
                        }else {
                            PersMsgActivity.this.yangli="2";
                        }
                    }
                });
                break;
            case R.id.tv_sure:
                 // Validation looks at the shown birthday text, not birthdayStr; onUpdata sets
                 // both together.
                 if (StrUtil.isEmpty(birthdayText.getText().toString())) {
                    showShortToast("请选择生日");
                } else {
                    postPersMsgData(birthdayStr, getSex(),yangli,runyue);
                }
                break;
        }
    }


    /**
     * 请求完善个人信息
     */
    private void postPersMsgData(String birthday, String sex,String yangli,String runyue) {
        // The dialog stays up until onResponse hides it.
        showLoadDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("type",yangli);
        params.put("isleap",runyue);
        params.put("birthday", birthday);
        params.put("sex", sex);
        // Tag 0 lets onResponse recognise the reply to this request.
        mNetUtil.loadDataPost(new NetPackageParams(Config.Url.UrlWritePersMsg, params, 0), this);
    }

    @Override
    public void onResponse(String result, NetPackageParams packageParams) {
        super.onResponse(result, packageParams);
        hideLoadDialog();
        // Any non-200 result only shows the server description and leaves the screen open for
        // another try.
        if (NetHelper.getResultByJson(result) != 200) {
            showShortToast(NetHelper.getDescByJson(result));
        } else if (packageParams.getmTag() == 0) {
            UserSharedper.getInstance().putBoolean("iswritepersmsg", true);//保存已经完善个人信息
            if (packageParams.getParams().containsKey("pass")) {
                AppSharedper.getInstance().putString("Pw", packageParams.getParams().get("temp321654987password"));
            }
            // Every tracked activity is closed first, so NewMainActivity is opened with nothing of
            // the login flow left behind it.
            TJApplication.getInstance().FinishActivityAllClass();
            skipActivity(NewMainActivity.class);
        }
    }

    private String getSex() {
        return sexBoyLine.isSelected() ? "1" : "2";
    }

    @Override
    public void onBackPressed() {
        // Back does not call super; instead every activity tracked by TJApplication is closed, so
        // leaving this screen ends the flow rather than returning to registration.
        TJApplication tjApplication = (TJApplication) getApplication();
        tjApplication.FinishActivityAllClass();
    }
}
