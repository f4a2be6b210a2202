/*
 * Lets the user choose a date-selection service from a list fetched from the server, enter one or
 * two birth times through DateActivity, and then opens EightDateDetailActivity with the collected
 * choices. iniData creates mBean before iniView fills it from values saved on a previous visit,
 * and iniView then posts the home request. onResponse stores the parsed list in mEntry and loads
 * the banner image, and onClickItem1 does nothing until mEntry is set. A service of type "2" needs
 * a second birth time, entered through the rly3 row. onDoneListener saves the first birth time so
 * that iniView can restore it next time.
 */
package com.app.yz.BZProject.ui.activity.measure;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.core.BaseActivity;
import com.app.yz.BZProject.core.Config;
import com.app.yz.BZProject.entry.ZeRiEntry;
import com.app.yz.BZProject.entry.ZeriBundleEntry;
import com.app.yz.BZProject.tool.common.ActivityJumpUtil;
import com.app.yz.BZProject.tool.image.ImageLoadUtil;
import com.app.yz.BZProject.tool.net.NetHelper;
import com.app.yz.BZProject.tool.net.NetPackageParams;
import com.app.yz.BZProject.tool.utils.StrUtil;
import com.app.yz.BZProject.tool.utils.sharedata.UserSharedper;
import com.app.yz.BZProject.ui.activity.common.DateActivity;
import com.app.yz.BZProject.ui.dialog.MBaseCenterDialog;

import java.util.HashMap;

/**
 * 八字选择
 */
public class EightDateActivity extends BaseActivity {
    /**
     * Parsed home response that feeds the service dialog; it stays null until a tag-0 response
     * succeeds.
     */
    private ZeRiEntry mEntry;
    /**
     * Built up across the service dialog and both date pickers, then passed whole as the "bean"
     * extra.
     */
    private ZeriBundleEntry mBean;
    private MBaseCenterDialog mListDialog;

    @Override
    protected void iniData() {
        super.iniData();
        mBean = new ZeriBundleEntry();
    }

    @Override
    protected void iniView() {
        super.iniView();
        setContentView(R.layout.activity_eight_date);
        setTitle("八字择日");
        mTitleHelper.getmRightIv1().setVisibility(View.VISIBLE);
        mTitleHelper.getmRightIv1().setImageResource(R.drawable.icon_share);
        mTitleHelper.getmRightIv1().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityJumpUtil.showShareDialog(EightDateActivity.this, "玄机风水，中国生活风水美学馆", "玄机风水为追求高品质的现代人士塑造更为独特、细致、全面的生活风水美学服务。", "22", NetHelper.getH5Url("xuanjifengshui"));
            }
        });
        // Only the first person's birth, its flags and its label are restored. The service id and
        // the second birth are not saved, so a service must be picked again on every visit.
        if (!UserSharedper.getInstance().getString("eightDateTxt", "").equals("")) {
            setTv(R.id.bz_title2, UserSharedper.getInstance().getString("eightDateTxt", ""));
            setTvColor(R.id.bz_title2, R.color.gray333);
            mBean.birth = UserSharedper.getInstance().getString("eightDateBirth", "");
            mBean.is_leap = UserSharedper.getInstance().getString("eightDateLeap", "");
            mBean.is_lunar = UserSharedper.getInstance().getString("eightDateLunar", "");
        }
        loadData();
    }

    /**
     * Posts with no parameters under tag 0, so onResponse parses the result as a ZeRiEntry.
     */
    private void loadData() {
        showLoadDialog();
        HashMap<String, String> param = new HashMap<String, String>();
        mNetUtil.loadDataPost(new NetPackageParams(Config.Url.UrlZerihome, param, 0), this);
    }

    /**
     * The checks run in this order: login, then a chosen service and first birth, then, for type
     * "2", the second birth. For example, type "2" with birth set but both_birth empty only shows
     * the toast.
     */
    public void onDoneListener(View view) {
        if (!isLogin()) {
            showLoginDialog();
        } else {
            if (mBean == null || StrUtil.isEmpty(mBean.id) || StrUtil.isEmpty(mBean.birth)) {
                showShortToast("请选择信息");
            } else {
                if (!mBean.type.equals("2") || !StrUtil.isEmpty(mBean.both_birth)) {
                    // The label shown in bz_title2 is stored rather than rebuilt from the birth
                    // string, so iniView can show it unchanged.
                    UserSharedper.getInstance().putString("eightDateTxt", ((TextView) findViewById(R.id.bz_title2)).getText().toString());
                    UserSharedper.getInstance().putString("eightDateBirth", mBean.birth);
                    UserSharedper.getInstance().putString("eightDateLeap", mBean.is_leap);
                    UserSharedper.getInstance().putString("eightDateLunar", mBean.is_lunar);
                    Intent intent = new Intent(this, EightDateDetailActivity.class);
                    intent.putExtra("bean", mBean);
                    startActivity(intent);
                } else {
                    showShortToast("请选择信息");
                }
            }
        }
    }


    public void onClickItem1(View view) {
        if (mEntry != null) {
            mListDialog = new MBaseCenterDialog(this);
            mListDialog.setTitle("选择您需要择日的服务");
            // Names are added in list order, so the position given to the item callback indexes
            // the same list.
            for (int i = 0; i < mEntry.getContent().getList().size(); i++) {
                mListDialog.addItemView(mEntry.getContent().getList().get(i).getName());
            }
            mListDialog.setOnMBaseCenterDialogItemOnClick(new MBaseCenterDialog.OnMBaseCenterDialogItemOnClick() {
                @Override
                public void mbaseCenterDialogItemOnClick(AdapterView<?> parent, View view, int position, long id, Dialog dialog) {
                    ZeRiEntry.ContentBean.ListBean bean = mEntry.getContent().getList().get(position);
                    // Only the service fields are replaced. Births already entered stay in mBean
                    // when the user switches services.
                    mBean.id = bean.getId();
                    mBean.type = bean.getType();
                    mBean.name = bean.getName();
                    setTv(R.id.bz_title1, bean.getName());
                    setTvColor(R.id.bz_title1, R.color.gray333);
                    ((TextView) findViewById(R.id.bz_title1)).setText(bean.getName());

                    // Placeholders are written only where no birth has been chosen yet, so earlier
                    // choices stay visible.
                    if (bean.getType().equals("2")) {
                        if (StrUtil.isEmpty(mBean.birth))
                            setTv(R.id.bz_title2, "请选择男方生辰");
                        if (StrUtil.isEmpty(mBean.both_birth))
                            setTv(R.id.bz_title3, "请选择女方生辰");
                        findViewById(R.id.rly3).setVisibility(View.VISIBLE);
                    } else {
                        if (StrUtil.isEmpty(mBean.birth))
                            setTv(R.id.bz_title2, "请选择生辰");
                        findViewById(R.id.rly3).setVisibility(View.GONE);
                    }

                }
            });
            mListDialog.show();
        }
    }

    public void onClickItem2(View view) {
        // The date is returned through the listener set on DateActivity, not through
        // onActivityResult. onClickItem3 registers its own listener, so whichever handler ran last
        // decides which birth field is filled.
        Intent intent = new Intent(this, DateActivity.class);
        intent.putExtra("isShowHour", true);
        intent.putExtra("isShowChina", true);
        skipActivity(DateActivity.class, intent);
        DateActivity.setmChinaDateChooseListener(new DateActivity.ChinaDateChooseListener1() {
            @Override
            public void onOnCancel() {

            }

            @Override
            public void onUpdata(int mYear, int mMonth, int mDay, int mHour, boolean isYangli, boolean isRunMonth, String content) {
                // Each part passes through StrUtil.format2f, and the minutes and seconds are
                // always ":00:00", so only hour precision reaches the server.
                String birthday = "" + mYear + "-" + StrUtil.format2f(mMonth) + "-" + StrUtil.format2f(mDay) + " " + StrUtil.format2f(mHour) + ":00:00";
                mBean.birth = birthday;
                setTv(R.id.bz_title2, content);
                setTvColor(R.id.bz_title2, R.color.gray333);
                // is_lunar is "2" for a lunar pick and "1" for a solar one. is_leap is "1" for a
                // leap month and "2" otherwise, and a solar pick leaves is_leap as it was.
                if (!isYangli) {
                    mBean.is_lunar = "2";
                    if (isRunMonth)
                        mBean.is_leap = "1";
                    else
                        mBean.is_leap = "2";
                } else {
                    mBean.is_lunar = "1";
                }
            }
        });

    }

    public void onClickItem3(View view) {
        Intent intent = new Intent(this, DateActivity.class);
        intent.putExtra("isShowHour", true);
        intent.putExtra("isShowChina", true);
        skipActivity(DateActivity.class, intent);
        DateActivity.setmChinaDateChooseListener(new DateActivity.ChinaDateChooseListener1() {
            @Override
            public void onOnCancel() {

            }

            @Override
            public void onUpdata(int mYear, int mMonth, int mDay, int mHour, boolean isYangli, boolean isRunMonth, String txt) {
                String birthday = "" + mYear + "-" + StrUtil.format2f(mMonth) + "-" + StrUtil.format2f(mDay) + " " + StrUtil.format2f(mHour) + ":00:00";
                // Same flow as onClickItem2, but it fills the second person's fields and
                // bz_title3.
                mBean.both_birth = birthday;
                setTv(R.id.bz_title3, txt);
                setTvColor(R.id.bz_title3, R.color.gray333);

                // A solar pick leaves two_leap as it was.
                if (!isYangli) {
                    mBean.two_lunar = "2";
                    if (isRunMonth)
                        mBean.two_leap = "1";
                    else
                        mBean.two_leap = "2";
                } else {
                    mBean.two_lunar = "1";
                }
            }
        });
    }

    @Override
    public void onResponse(String result, NetPackageParams packageParams) {
        super.onResponse(result, packageParams);
        hideLoadDialog();
        // Any code other than 200 shows the server's description and leaves mEntry unchanged.
        if (NetHelper.getResultByJson(result) != 200) {
            showShortToast(NetHelper.getDescByJson(result));
        } else {
            // Only tag 0 is sent from this screen, so the tag-1 branch never receives a response
            // here.
            if (packageParams.getmTag() == 0) {
                mEntry = NetHelper.fromJson(result, ZeRiEntry.class);
                if (mEntry != null && mEntry.getContent() != null) {
                    ImageView image = (ImageView) findViewById(R.id.bz_img);
                    ImageLoadUtil.loadImg(this, StrUtil.nullToStr(mEntry.getContent().getImg()), image);
                }
            } else if (packageParams.getmTag() == 1) {

            }
        }
    }
}
