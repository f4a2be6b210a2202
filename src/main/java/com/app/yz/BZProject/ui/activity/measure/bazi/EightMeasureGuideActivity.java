/*
 * Collects a name, birth date and hour, calendar type, leap-month flag and sex, posts them as a
 * measure request, and opens EightMeasureMainActivity with the returned list_id. The form is
 * pre-filled either from the UserSharedper values saved after an earlier successful submit or,
 * when no name was saved, from the server profile fetched with tag 0. Date picking runs through
 * DateActivity, whose static listener writes the display text to txt_birth, the machine-readable
 * timestamp to its tag, and the isChina and isleap flags. onResponse tells the profile reply (tag
 * 0) from the submit reply (tag 1), and a successful submit saves the current fields so the next
 * launch skips the profile request.
 */
package com.app.yz.BZProject.ui.activity.measure.bazi;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.core.BaseActivity;
import com.app.yz.BZProject.core.Config;
import com.app.yz.BZProject.entry.UserMyEntry;
import com.app.yz.BZProject.entry.ZeriBundleEntry;
import com.app.yz.BZProject.tool.common.ActivityJumpUtil;
import com.app.yz.BZProject.tool.net.NetHelper;
import com.app.yz.BZProject.tool.net.NetPackageParams;
import com.app.yz.BZProject.tool.utils.LogUtil;
import com.app.yz.BZProject.tool.utils.StrUtil;
import com.app.yz.BZProject.tool.utils.sharedata.UserSharedper;
import com.app.yz.BZProject.ui.activity.common.DateActivity;
import com.app.yz.BZProject.ui.activity.measure.UserListActivity;
import com.app.yz.BZProject.ui.adapter.GodServerDetailAdapter1;

import java.util.HashMap;
import java.util.List;

public class EightMeasureGuideActivity extends BaseActivity implements View.OnClickListener {

    private EditText edti_name;
    private TextView txt_birth;
    private LinearLayout line_sex_boy;
    private LinearLayout line_sex_girl;
    private TextView txt_cesuan;
    private ImageView img_guide_1;
    private ImageView img_guide_2;
    private ImageView img_guide_3;
    private ImageView img_guide_4;
    private ImageView img_guide_5;
    private ImageView img_guide_6;
    private ImageView img_guide_7;
    /**
     * Sent as the "type" parameter: "1" when the picker reports isChina true, otherwise "2"; when
     * loaded from the profile it takes birthday_type as returned.
     */
    private String isChina;
    /**
     * Sent as "leap": "1" for a leap month and "0" otherwise; null until a picker result, the
     * profile or saved values set it.
     */
    private String isleap;
    private LinearLayout line_user_exchange;
    private TextView txt_check;
    private TextView txt_check_shili_1;
    private TextView txt_check_shili_2;
    private TextView txt_check_shili_3;
    private TextView txt_teacher_server;
    private ImageView img_1;
    private ImageView img_2;
    private ImageView img_6;
    private ImageView img_7;
    private ImageView img_8;
    private View mHeadeView;
    private ListView mListView;
    private LinearLayout mSexBoyLLY;
    private LinearLayout mSexGirlLLY;
    private RelativeLayout rela_eight_1;
    private RelativeLayout rela_img3;
    private RelativeLayout rela_img4;
    private RelativeLayout rela_img5;
    private GodServerDetailAdapter1 mAdapter = null;
    private List<String> mData = null;
    private String mType = "";
    private String mTypeTitle = "紫微斗数,八字排盘,玄机密码,水晶能量";

    @Override
    protected void iniView() {
        super.iniView();
        setContentView(R.layout.activity_eight_measure_guide_layout);
        setTitle("八字命理");

        edti_name = (EditText) findViewById(R.id.edti_name);
        txt_birth = (TextView) findViewById(R.id.txt_birth);
        line_sex_boy = (LinearLayout) findViewById(R.id.line_sex_boy);
        line_sex_girl = (LinearLayout) findViewById(R.id.line_sex_girl);
        txt_cesuan = (TextView) findViewById(R.id.txt_cesuan);
        line_user_exchange = (LinearLayout) findViewById(R.id.line_user_exchange);
        txt_check = (TextView) findViewById(R.id.txt_check);
        txt_teacher_server = (TextView) findViewById(R.id.txt_teacher_server);
        // Boy starts selected, so selectSex returns "1" unless the user or the loaded data picks
        // girl.
        line_sex_boy.setSelected(true);

        initListener();

        mTitleHelper.getmRightIv1().setVisibility(View.VISIBLE);
        mTitleHelper.getmRightIv1().setImageResource(R.drawable.icon_share);
        mTitleHelper.getmRightIv1().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs a logged-in user; otherwise the login dialog is shown instead.
                if (!isLogin()) {
                    showLoginDialog();
                } else {
                    ActivityJumpUtil.showShareDialog(EightMeasureGuideActivity.this, "八字排盘：以八字测万象！", "四柱算命，十神解析，查五行，算运势，求婚姻必算!", "16", NetHelper.getWebViewUrl("Bazi"));
                }
            }
        });

        // An empty saved name means no submit has been saved yet, so the server profile is
        // requested; otherwise every field saved in the tag 1 branch of onResponse is restored,
        // including the birth tag and both flags that postMeasureData sends.
        if (UserSharedper.getInstance().getString("cesuan_user_name", "").equals("")) {
            postData();
        } else {
            edti_name.setText(UserSharedper.getInstance().getString("cesuan_user_name", ""));
            txt_birth.setText(UserSharedper.getInstance().getString("cesuan_user_birth", ""));
            txt_birth.setTag(UserSharedper.getInstance().getString("cesuan_user_birth_tag", ""));
            isChina = UserSharedper.getInstance().getString("cesuan_user_birth_type", "");
            isleap = UserSharedper.getInstance().getString("cesuan_user_birth_leap", "");

            // Only a saved sex of "1" selects boy; any other value, including an empty one,
            // selects girl.
            if (UserSharedper.getInstance().getString("cesuan_user_sex", "").equals("1")) {
                line_sex_boy.setSelected(true);
            } else {
                line_sex_boy.setSelected(false);
                line_sex_girl.setSelected(true);
            }

        }

        txt_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityJumpUtil.jumpById(EightMeasureGuideActivity.this, Config.Url.UrlH5mysteryReport + "/23/0");
            }
        });

        txt_teacher_server.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityJumpUtil.jumpById(EightMeasureGuideActivity.this, 1054);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    /**
     * Tag 0 with no parameters; the reply fills the form in the tag 0 branch of onResponse.
     */
    private void postData() {
        HashMap<String, String> param = new HashMap<String, String>();
        mNetUtil.loadDataPost(new NetPackageParams(Config.Url.Urlmycesuaninfo, param, 0), this);
    }


    private void initListener() {
        txt_cesuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Name is checked before birthday, so at most one toast shows. The birthday check
                // reads the displayed text, while the request sends the tag set alongside it.
                if (StrUtil.isEmpty(edti_name.getText().toString().trim())) {
                    showShortToast("请您输入姓名");
                } else if (StrUtil.isEmpty(txt_birth.getText().toString().trim())) {
                    showShortToast("请您输入生日");
                } else {
                    postMeasureData();
                }
            }
        });

        line_sex_boy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two sex toggles always leave exactly one option selected, which is what
                // selectSex reads.
                line_sex_boy.setSelected(true);
                line_sex_girl.setSelected(false);
            }
        });

        line_sex_girl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                line_sex_boy.setSelected(false);
                line_sex_girl.setSelected(true);
            }
        });

        txt_birth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBirth();
            }
        });

        line_user_exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EightMeasureGuideActivity.this, UserListActivity.class);
                // Opens the user list with type "2" and source "3", the same source value
                // postMeasureData sends.
                intent.putExtra("type", "2");
                intent.putExtra("source", "3");
                startActivity(intent);
            }
        });
    }


    private ZeriBundleEntry mDateBean;
    private TextView mTimeTv;

    /**
     * Starts DateActivity and then registers the listener through a static setter. The picked
     * values come back through onUpdata and are stored only on this activity's fields; nothing is
     * sent until the user submits.
     */
    private void setBirth() {
        Intent intent2 = new Intent(EightMeasureGuideActivity.this, DateActivity.class);
        intent2.putExtra("isShowHour", true);
        intent2.putExtra("isShowChina", true);
        skipActivity(DateActivity.class, intent2);
        DateActivity.setmChinaDateChooseListener(new DateActivity.ChinaDateChooseListener1() {
            @Override
            public void onUpdata(int mYear, int mMonth, int mDay, int mHour, boolean isChina, boolean isRunMonth, String txt) {
                txt_birth.setText(txt);
                // Year, month, day and hour are joined as year-month-day hour:00:00, so minutes
                // and seconds are always zero. This string goes into the tag that becomes the
                // "birthday" parameter.
                String birthday = mYear + "-" + StrUtil.format2f(mMonth) + "-" + StrUtil.format2f(mDay) + " " + StrUtil.format2f(mHour) + ":00:00";
                txt_birth.setTag(birthday);
                // A true isChina maps to "1" and false to "2". A true isRunMonth maps to "1" and
                // false to "0".
                if (isChina) {
                    EightMeasureGuideActivity.this.isChina = "1";
                } else {
                    EightMeasureGuideActivity.this.isChina = "2";
                }
                if (isRunMonth) {
                    isleap = "1";
                } else {
                    isleap = "0";
                }
            }

            @Override
            public void onOnCancel() {

            }
        });
    }

    /**
     * Tag 1 marks this as the submit request. String.valueOf turns a tag that was never set into
     * the text "null". The source "3" matches the value passed to UserListActivity.
     */
    private void postMeasureData() {
        showLoadDialog();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("birthday", String.valueOf(txt_birth.getTag()));
        params.put("type", isChina);
        params.put("name", edti_name.getText().toString().trim());
        params.put("sex", selectSex());
        params.put("leap", isleap);
        params.put("source", "3");
        mNetUtil.loadDataPost(new NetPackageParams(Config.Url.Urladdcesuan, params, 1), this);
    }

    /**
     * 男性返回1，否则返回2
     */
    public String selectSex() {
        if (line_sex_boy.isSelected()) {
            return "1";
        } else {
            return "2";
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            // This branch writes to mTimeTv and mDateBean rather than txt_birth. Its date string
            // ends at minutes (":00"), unlike the ":00:00" format that setBirth builds.
            case R.id.tv_content://时间选择
                Intent intent2 = new Intent(EightMeasureGuideActivity.this, DateActivity.class);
                intent2.putExtra("isShowHour", true);
                intent2.putExtra("isShowChina", true);
                skipActivity(DateActivity.class, intent2);
                DateActivity.setmChinaDateChooseListener(new DateActivity.ChinaDateChooseListener1() {
                    @Override
                    public void onUpdata(int mYear, int mMonth, int mDay, int mHour, boolean isYangli, boolean isRunMonth, String txt) {
                        mDateBean = new ZeriBundleEntry();
                        String birthday = mYear + "-" + StrUtil.format2f(mMonth) + "-" + StrUtil.format2f(mDay) + " " + StrUtil.format2f(mHour) + ":00";
                        mTimeTv.setText(txt);
                        mTimeTv.setTag(birthday);
                        mDateBean.birth = birthday;
                        mDateBean.both_birth = txt;
                        // The mapping here is the reverse of setBirth: a solar result (isYangli
                        // true) gives is_lunar "2" and forces is_leap to "0". Only a lunar result
                        // looks at isRunMonth.
                        if (isYangli) {
                            mDateBean.is_leap = "0";
                            mDateBean.is_lunar = "2";
                        } else {
                            mDateBean.is_lunar = "1";
                            if (isRunMonth) {//闰月
                                mDateBean.is_leap = "1";
                            } else {
                                mDateBean.is_leap = "0";
                            }
                        }
                    }

                    @Override
                    public void onOnCancel() {

                    }
                });
                break;
            default:
                break;
        }
    }


    @Override
    public void onResponse(String result, NetPackageParams packageParams) {
        super.onResponse(result, packageParams);
        LogUtil.e(packageParams.getUrlFull());
        hideLoadDialog();
        if (NetHelper.getResultByJson(result) == 200) {
            if (packageParams.getmTag() == 0) {
                UserMyEntry userMyEntry = NetHelper.fromJson(result, UserMyEntry.class);
                edti_name.setText(userMyEntry.getContent().getCesuan_info().getName());
                txt_birth.setText(userMyEntry.getContent().getCesuan_info().getBirthday_string());
                isChina = userMyEntry.getContent().getCesuan_info().getBirthday_type();
                isleap = userMyEntry.getContent().getCesuan_info().getIsleap();
                // equals is called on the constant, so a missing sex or birthday_type in the
                // profile falls to the else branch.
                if ("1".equals(userMyEntry.getContent().getCesuan_info().getSex())) {
                    line_sex_boy.setSelected(true);
                    line_sex_girl.setSelected(false);
                } else {
                    line_sex_boy.setSelected(false);
                    line_sex_girl.setSelected(true);
                }

                // When birthday_type is "1" the tag gets the plain birthday, otherwise the lunar
                // one. The same birthday_type is stored in isChina, so the tag and the "type"
                // parameter stay in step.
                if ("1".equals(userMyEntry.getContent().getCesuan_info().getBirthday_type())) {
                    txt_birth.setTag(userMyEntry.getContent().getCesuan_info().getBirthday());
                } else {
                    txt_birth.setTag(userMyEntry.getContent().getCesuan_info().getLunar_birthday());
                }
            }

            if (packageParams.getmTag() == 1) {
                // list_id is read from inside the "content" object of the reply.
                String list_id = NetHelper.getStrigByJson(NetHelper.getStrigByJson(result, "content"), "list_id");
                Intent intent = new Intent(EightMeasureGuideActivity.this, EightMeasureMainActivity.class);
                intent.putExtra("list_id", list_id);
                startActivity(intent);

                //保存用户信息
                UserSharedper.getInstance().putString("cesuan_user_name", edti_name.getText().toString().trim());
                UserSharedper.getInstance().putString("cesuan_user_birth", String.valueOf(txt_birth.getText()));
                UserSharedper.getInstance().putString("cesuan_user_birth_tag", String.valueOf(txt_birth.getTag()));
                UserSharedper.getInstance().putString("cesuan_user_birth_type", isChina);
                UserSharedper.getInstance().putString("cesuan_user_birth_leap", isleap);
                UserSharedper.getInstance().putString("cesuan_user_sex", selectSex());
            }

        } else {
            showShortToast(NetHelper.getDescByJson(result));
        }
    }

}
