/*
 * Collects a name, a birth date and time (with calendar type and leap-month flag) and a sex, then
 * posts them and opens the result screen. On start, iniView builds the form. It fills the form
 * from values saved in UserSharedper, or, if no name was saved, requests the saved profile from
 * the server with tag 0. The date picker's callback and the tag-0 response both write the shared
 * fields isChina and isleap and the txt_birth text and tag, which postMeasureData later reads. A
 * tag-1 response opens MeasureMainActivity and saves the current form, so the next launch restores
 * it locally instead of asking the server.
 */
package com.app.yz.BZProject.ui.activity.measure;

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
import com.app.yz.BZProject.tool.utils.DipUtil;
import com.app.yz.BZProject.tool.utils.LogUtil;
import com.app.yz.BZProject.tool.utils.StrUtil;
import com.app.yz.BZProject.tool.utils.sharedata.UserSharedper;
import com.app.yz.BZProject.ui.activity.common.DateActivity;
import com.app.yz.BZProject.ui.activity.measure.ziwei.MeasureMainActivity;
import com.app.yz.BZProject.ui.adapter.GodServerDetailAdapter1;

import java.util.HashMap;
import java.util.List;

public class MeasureGuideActivity extends BaseActivity implements View.OnClickListener {
    private View mHeadeView;

    private ListView mListView;

    private GodServerDetailAdapter1 mAdapter = null;

    private List<String> mData = null;

    private TextView mTimeTv;

    /**
     * Filled only by the tv_content date callback in onClick: is_lunar is "1" for a lunar pick and
     * "2" for a solar one, and is_leap is "1" only for a lunar leap month.
     */
    private ZeriBundleEntry mDateBean;
    private String mType = "";
    private String mTypeTitle = "紫微斗数,八字排盘,玄机密码,水晶能量";

    private LinearLayout mSexBoyLLY;
    private LinearLayout mSexGirlLLY;
    private ImageView img_1, img_2, img_6, img_7, img_8;
    private RelativeLayout rela_img3, rela_img4, rela_img5;
    private TextView txt_check_shili_1, txt_check_shili_2, txt_check_shili_3;
    private EditText edti_name;
    private TextView txt_birth;
    private LinearLayout line_sex_boy, line_sex_girl, line_user_exchange;
    private TextView txt_cesuan;

    @Override
    protected void iniView() {
        super.iniView();
        setContentView(R.layout.activity_measure_guide);
        setTitle("紫微斗数");
        mType = getIntent().getStringExtra("mType");
        img_1 = (ImageView) findViewById(R.id.img_1);
        img_2 = (ImageView) findViewById(R.id.img_2);
        rela_img3 = (RelativeLayout) findViewById(R.id.rela_img3);
        rela_img4 = (RelativeLayout) findViewById(R.id.rela_img4);
        rela_img5 = (RelativeLayout) findViewById(R.id.rela_img5);
        img_6 = (ImageView) findViewById(R.id.img_6);
        img_7 = (ImageView) findViewById(R.id.img_7);
        img_8 = (ImageView) findViewById(R.id.img_8);
        txt_check_shili_1 = (TextView) findViewById(R.id.txt_check_shili_1);
        txt_check_shili_2 = (TextView) findViewById(R.id.txt_check_shili_2);
        txt_check_shili_3 = (TextView) findViewById(R.id.txt_check_shili_3);
        edti_name = (EditText) findViewById(R.id.edti_name);
        txt_birth = (TextView) findViewById(R.id.txt_birth);
        line_sex_boy = (LinearLayout) findViewById(R.id.line_sex_boy);
        line_sex_girl = (LinearLayout) findViewById(R.id.line_sex_girl);
        txt_cesuan = (TextView) findViewById(R.id.txt_cesuan);
        line_user_exchange = (LinearLayout) findViewById(R.id.line_user_exchange);

        // Scale the guide images to the screen width, keeping their aspect ratio
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(DipUtil.getWindowWidth(this), DipUtil.getWindowWidth(this) * 1076 / 1126);
        // Height is computed as width times the image's own height over its width, multiplied
        // before dividing so integer division loses less; a 1080 px screen gives 1080 * 1076 /
        // 1126 = 1032 px.
        img_1.setLayoutParams(params1);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(DipUtil.getWindowWidth(this), DipUtil.getWindowWidth(this) * 999 / 1126);
        img_2.setLayoutParams(params2);
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(DipUtil.getWindowWidth(this), DipUtil.getWindowWidth(this) * 878 / 1126);
        rela_img3.setLayoutParams(params3);
        LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(DipUtil.getWindowWidth(this), DipUtil.getWindowWidth(this) * 900 / 1126);
        rela_img4.setLayoutParams(params4);
        LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(DipUtil.getWindowWidth(this), DipUtil.getWindowWidth(this) * 844 / 1126);
        rela_img5.setLayoutParams(params5);
        LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(DipUtil.getWindowWidth(this), DipUtil.getWindowWidth(this) * 1030 / 1126);
        img_6.setLayoutParams(params6);
        LinearLayout.LayoutParams params7 = new LinearLayout.LayoutParams(DipUtil.getWindowWidth(this), DipUtil.getWindowWidth(this) * 1023 / 1126);
        img_7.setLayoutParams(params7);
        LinearLayout.LayoutParams params8 = new LinearLayout.LayoutParams(DipUtil.getWindowWidth(this), DipUtil.getWindowWidth(this) * 342 / 1126);
        img_8.setLayoutParams(params8);
        // Boy is the default selection, so selectSex returns "1" until the user or a restored
        // profile picks girl.
        line_sex_boy.setSelected(true);
        initListener();
        // The right title icon shares this screen, but only for a logged-in user; otherwise the
        // login dialog opens instead.
        mTitleHelper.getmRightIv1().setVisibility(View.VISIBLE);
        mTitleHelper.getmRightIv1().setImageResource(R.drawable.icon_share);
        mTitleHelper.getmRightIv1().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLogin()) {
                    showLoginDialog();
                } else {
                    ActivityJumpUtil.showShareDialog(MeasureGuideActivity.this, "快来查看你的专属命盘吧！", "查运势，解玄机，帮好友排盘，掌握亲子相处之道！", "15", NetHelper.getH5Url("Astrology"));
                }

            }
        });
        // An empty saved name means no earlier request was made here, so the profile is fetched
        // from the server and applied in onResponse under tag 0.
        if (UserSharedper.getInstance().getString("cesuan_user_name", "").equals("")) {
            postData();
        } else {
            edti_name.setText(UserSharedper.getInstance().getString("cesuan_user_name", ""));
            txt_birth.setText(UserSharedper.getInstance().getString("cesuan_user_birth", ""));
            // The tag, not the visible text, is what postMeasureData sends as the birthday, so it
            // must be restored along with the text.
            txt_birth.setTag(UserSharedper.getInstance().getString("cesuan_user_birth_tag", ""));
            // isChina and isleap are restored here so a request sent without reopening the date
            // picker still carries a type and leap value.
            isChina = UserSharedper.getInstance().getString("cesuan_user_birth_type", "");
            isleap = UserSharedper.getInstance().getString("cesuan_user_birth_leap", "");
            // Only "1" selects boy; any other saved value, including the empty default, selects
            // girl.
            if (UserSharedper.getInstance().getString("cesuan_user_sex", "").equals("1")) {
                line_sex_boy.setSelected(true);
                line_sex_girl.setSelected(false);
            } else {
                line_sex_boy.setSelected(false);
                line_sex_girl.setSelected(true);
            }
        }

        img_8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens whatever screen ActivityJumpUtil maps to this id.
                ActivityJumpUtil.jumpById(MeasureGuideActivity.this, 1054);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The request sends no parameters; tag 0 is what lets onResponse tell this reply apart from
     * the one sent by postMeasureData.
     */
    private void postData() {
        HashMap<String, String> param = new HashMap<>();
        mNetUtil.loadDataPost(new NetPackageParams(Config.Url.Urlmycesuaninfo, param, 0), MeasureGuideActivity.this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_content:
                Intent intent = new Intent(MeasureGuideActivity.this, DateActivity.class);
                intent.putExtra("isShowHour", true);
                intent.putExtra("isShowChina", true);
                // The listener below is registered in the same click handler, before the date
                // screen can report a choice.
                skipActivity(DateActivity.class, intent);
                DateActivity.setmChinaDateChooseListener(new DateActivity.ChinaDateChooseListener1() {
                    @Override
                    public void onOnCancel() {

                    }

                    @Override
                    public void onUpdata(int mYear, int mMonth, int mDay, int mHour, boolean isYangli, boolean isRunMonth, String txt) {
                        mDateBean = new ZeriBundleEntry();
                        // Minutes are always written as "00", so only the hour the picker returns
                        // is kept.
                        String birthday = mYear + "-" + StrUtil.format2f(mMonth) + "-" + StrUtil.format2f(mDay) + " " + StrUtil.format2f(mHour) + ":00";
                        mTimeTv.setText(txt);
                        mTimeTv.setTag(birthday);
                        mDateBean.birth = birthday;
                        mDateBean.both_birth = txt;
                        if (!isYangli) {
                            mDateBean.is_lunar = "1";
                            if (isRunMonth) {
                                mDateBean.is_leap = "1";
                            } else {
                                mDateBean.is_leap = "0";
                            }
                        } else {
                            mDateBean.is_leap = "0";
                            mDateBean.is_lunar = "2";
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    public void onSexListener(View v) {
        if (v.getId() == mSexBoyLLY.getId()) {
            mSexBoyLLY.setSelected(true);
            mSexGirlLLY.setSelected(false);
        } else {
            mSexBoyLLY.setSelected(false);
            mSexGirlLLY.setSelected(true);
        }
    }

    /**
     * Calendar type and leap-month flag as the strings sent as "type" and "leap"; they are set
     * from saved preferences, from the tag-0 server reply, or from the date picker in setBirth.
     */
    private String isChina;
    private String isleap;

    @Override
    public void onResponse(String result, NetPackageParams packageParams) {
        super.onResponse(result, packageParams);
        LogUtil.e(packageParams.getUrlFull());
        // Runs for both tags, so the dialog opened by postMeasureData is dismissed even when the
        // server reports an error.
        hideLoadDialog();
        // Any code other than 200 shows the server's own description and skips both branches
        // below.
        if (NetHelper.getResultByJson(result) != 200) {
            showShortToast(NetHelper.getDescByJson(result));
        } else {
            if (packageParams.getmTag() == 0) {
                UserMyEntry userMyEntry = NetHelper.fromJson(result, UserMyEntry.class);
                edti_name.setText(userMyEntry.getContent().getCesuan_info().getName());
                txt_birth.setText(userMyEntry.getContent().getCesuan_info().getBirthday_string());
                isChina = userMyEntry.getContent().getCesuan_info().getBirthday_type();
                isleap = userMyEntry.getContent().getCesuan_info().getIsleap();
                if (userMyEntry.getContent().getCesuan_info().getSex().equals("1")) {
                    line_sex_boy.setSelected(true);
                    line_sex_girl.setSelected(false);
                } else {
                    line_sex_boy.setSelected(false);
                    line_sex_girl.setSelected(true);
                }
                // A birthday type of "1" takes the plain birthday field as the tag; any other type
                // takes the lunar birthday field.
                if (userMyEntry.getContent().getCesuan_info().getBirthday_type().equals("1")) {
                    txt_birth.setTag(userMyEntry.getContent().getCesuan_info().getBirthday());
                } else {
                    txt_birth.setTag(userMyEntry.getContent().getCesuan_info().getLunar_birthday());
                }
            }
            // Reply to postMeasureData: the new record's list_id is read from the nested content
            // object and handed to the result screen.
            if (packageParams.getmTag() == 1) {
                String list_id = NetHelper.getStrigByJson(NetHelper.getStrigByJson(result, "content"), "list_id");
                Intent intent = new Intent(MeasureGuideActivity.this, MeasureMainActivity.class);
                intent.putExtra("list_id", list_id);
                intent.putExtra("other_type", "2");
                startActivity(intent);
                // The form is saved only after a successful submission, so a failed request leaves
                // the earlier saved profile in place.
                UserSharedper.getInstance().putString("cesuan_user_name", edti_name.getText().toString().trim());
                UserSharedper.getInstance().putString("cesuan_user_birth", String.valueOf(txt_birth.getText()));
                // String.valueOf turns a missing tag into the text "null", which is then saved and
                // restored as if it were a birthday.
                UserSharedper.getInstance().putString("cesuan_user_birth_tag", String.valueOf(txt_birth.getTag()));
                UserSharedper.getInstance().putString("cesuan_user_birth_type", isChina);
                UserSharedper.getInstance().putString("cesuan_user_birth_leap", isleap);
                UserSharedper.getInstance().putString("cesuan_user_sex", selectSex());
            }
        }
    }

    private void initListener() {
        // Each sample link opens the same report screen, differing only in report id: 2, 3 or 4.
        txt_check_shili_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interNext("2");
            }
        });
        txt_check_shili_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interNext("3");
            }
        });
        txt_check_shili_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interNext("4");
            }
        });
        txt_cesuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation checks the name and the visible birth text only; the tag, type and
                // leap values are sent as they stand.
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
        // Opens the user list with type "1" and source "1".
        line_user_exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MeasureGuideActivity.this, UserListActivity.class);
                intent.putExtra("type", "1");
                intent.putExtra("source", "1");
                startActivity(intent);
            }
        });
        txt_birth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBirth();
            }
        });
    }

    /**
     * Uses other_type "3" for sample reports, while a real submission opens MeasureMainActivity
     * with "2".
     */
    public void interNext(String report_id) {
        Intent intent = new Intent(MeasureGuideActivity.this, MeasureXjActivity.class);
        intent.putExtra("other_type", "3");
        intent.putExtra("report_id", report_id);
        startActivity(intent);
    }

    /**
     * Opens the date screen and registers a static callback on DateActivity that writes the chosen
     * date back into this activity's fields.
     */
    private void setBirth() {
        Intent intent2 = new Intent(this, DateActivity.class);
        intent2.putExtra("isShowHour", true);
        intent2.putExtra("isShowChina", true);
        skipActivity(DateActivity.class, intent2);
        DateActivity.setmChinaDateChooseListener(new DateActivity.ChinaDateChooseListener1() {
            @Override
            public void onOnCancel() {

            }

            @Override
            public void onUpdata(int mYear, int mMonth, int mDay, int mHour, boolean isChina, boolean isRunMonth, String txt) {
                txt_birth.setText(txt);
                // Unlike the tv_content callback, this tag ends in ":00:00", so it carries
                // seconds.
                String birthday = mYear + "-" + StrUtil.format2f(mMonth) + "-" + StrUtil.format2f(mDay) + " " + StrUtil.format2f(mHour) + ":00:00";
                txt_birth.setTag(birthday);
                // A true flag maps to type "1" and false to "2", the same codes onResponse reads
                // as birthday_type.
                if (isChina) {
                    MeasureGuideActivity.this.isChina = "1";
                } else {
                    MeasureGuideActivity.this.isChina = "2";
                }
                // The leap flag follows isRunMonth regardless of the calendar type that was
                // picked.
                if (isRunMonth) {
                    MeasureGuideActivity.this.isleap = "1";
                } else {
                    MeasureGuideActivity.this.isleap = "0";
                }
            }
        });
    }

    /**
     * Sends the birthday from txt_birth's tag, the type and leap flag from the shared fields, the
     * trimmed name and the sex code, with tag 1 so onResponse opens the result screen.
     */
    private void postMeasureData() {
        showLoadDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("birthday", String.valueOf(txt_birth.getTag()));
        params.put("type", isChina);
        params.put("name", edti_name.getText().toString().trim());
        params.put("sex", selectSex());
        params.put("leap", isleap);
        params.put("source", "1");
        mNetUtil.loadDataPost(new NetPackageParams(Config.Url.Urladdcesuan, params, 1), MeasureGuideActivity.this);
    }

    /**
     * The boy layout's selected state is the single source of truth; anything not boy is reported
     * as "2".
     */
    public String selectSex() {
        return line_sex_boy.isSelected() ? "1" : "2";
    }
}
