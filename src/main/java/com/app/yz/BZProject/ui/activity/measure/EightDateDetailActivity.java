/*
 * Shows the dates the server recommends for the service and birth times passed in from
 * EightDateActivity, plus details for one chosen date. loadData posts every bundle field with a
 * checkdate: empty for the default request, or the full date string of a tapped chip. onResponse
 * rebuilds the chip list only when the response carries dates, and a non-VIP response keeps just
 * the first date and hides the ls1/ls2 sections. It then fills the detail text views and the tag
 * cloud. onResume reloads when nothing has loaded yet, or when the app now reports VIP but the
 * last response did not.
 */
package com.app.yz.BZProject.ui.activity.measure;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

import co.lujun.androidtagview.TagContainerLayout;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.core.BaseActivity;
import com.app.yz.BZProject.core.Config;
import com.app.yz.BZProject.entry.CommonEntry;
import com.app.yz.BZProject.entry.EightDateDetailEntry;
import com.app.yz.BZProject.entry.ZeriBundleEntry;
import com.app.yz.BZProject.tool.common.ActivityJumpUtil;
import com.app.yz.BZProject.tool.net.NetHelper;
import com.app.yz.BZProject.tool.net.NetPackageParams;
import com.app.yz.BZProject.tool.utils.StrUtil;
import com.app.yz.BZProject.tool.utils.sharedata.UserSharedper;
import com.app.yz.BZProject.ui.activity.common.NewWebViewActivity;
import com.app.yz.BZProject.ui.adapter.BzZeriDetailAdapter;
import com.app.yz.BZProject.ui.dialog.CommonDialog;
import com.app.yz.BZProject.ui.dialog.CustomDialogLisTener;
import com.app.yz.BZProject.ui.views.HorizontalListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 八字详情
 */
public class EightDateDetailActivity extends BaseActivity {
    /**
     * The selection passed from EightDateActivity. When it is missing, iniData finishes the
     * activity and iniView builds nothing.
     */
    ZeriBundleEntry mBean = null;
    /**
     * Horizontal chip strip backed by mBzZeriDetailAdapter over mList.
     */
    private HorizontalListView mHorizontalListView;

    private TagContainerLayout mTagContainerLayout;
    /**
     * The last successful response, which onResume reads to decide whether to reload.
     */
    EightDateDetailEntry mEntry;

    /**
     * Shared with the adapter. Each entry's type is "1" for the selected chip and "0" otherwise,
     * its title holds the full server date string, and its name holds the month-day label.
     */
    private List<CommonEntry> mList;
    private BzZeriDetailAdapter mBzZeriDetailAdapter;

    @Override
    protected void iniData() {
        super.iniData();
        // The key "bean" matches the extra written by EightDateActivity.
        mBean = (ZeriBundleEntry) getIntent().getSerializableExtra("bean");
        if (mBean == null) {
            finish();
        } else {
            // The list and adapter are created only when a bundle arrived, because iniView uses
            // them.
            mList = new ArrayList<>();
            mBzZeriDetailAdapter = new BzZeriDetailAdapter(this, mList);
        }
    }

    @Override
    protected void iniView() {
        super.iniView();
        // After finish() the view setup and first request are skipped.
        if (mBean == null) return;
        setContentView(R.layout.activity_eight_date_detail);
        setTitle(StrUtil.nullToStr(mBean.name));
        mTagContainerLayout = (TagContainerLayout) findViewById(R.id.TagContainerLayout);
        mHorizontalListView = (HorizontalListView) findViewById(R.id.myHorizontalListView);
        mHorizontalListView.setAdapter(mBzZeriDetailAdapter);
        mHorizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CommonEntry entry = mList.get(position);
                // The loop leaves exactly one entry marked "1". If the response again carries a
                // date list, onResponse rebuilds mList and marks its first entry.
                for (int i = 0; i < mList.size(); i++) {
                    if (i == position)
                        mList.get(i).setType("1");
                    else
                        mList.get(i).setType("0");
                }
                mBzZeriDetailAdapter.notifyDataSetChanged();
                loadData(StrUtil.nullToStr(entry.getTitle()));
            }
        });
        loadData("");
    }

    public void onClickServer(View view) {
        ActivityJumpUtil.jumpById(this, 1054);
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (mEntry != null) {
            // Reloads when the local VIP flag is now set but the last response's isvip was not
            // "1", for example after returning from the page that onDoneListener opens.
            if (UserSharedper.getInstance().isVipApp() && !StrUtil.nullToStr(mEntry.getContent().getIsvip()).equals("1")) {
                loadData("");
            }
        } else {
            loadData("");
        }
    }

    public void onDoneListener(View v) {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setContent("VIP用户才可以使用本功能，是否成为VIP？");
        // Only type 1 opens the VIP web page; other types do nothing here.
        dialog.setmDialogLisTener(new CustomDialogLisTener() {
            @Override
            public void onClick(int type) {
                if (type == 1) {
                    Intent intent = new Intent(EightDateDetailActivity.this, NewWebViewActivity.class);
                    intent.putExtra("url", Config.Url.UrlH5Vip);
                    startActivity(intent);
                }
            }
        });
        dialog.showDialog();
    }


    /**
     * Every bundle field is sent even when unset. For example, both_birth and the two_* fields can
     * be null for a single-person service.
     */
    private void loadData(String checkdate) {
        showLoadDialog();
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("id", mBean.id);
        param.put("checkdate", checkdate);
        param.put("birth", mBean.birth);
        param.put("both_birth", mBean.both_birth);
        param.put("is_lunar", mBean.is_lunar);
        param.put("is_leap", mBean.is_leap);
        param.put("two_lunar", mBean.two_lunar);
        param.put("two_leap", mBean.two_leap);
        mNetUtil.loadDataPost(new NetPackageParams(Config.Url.UrlZeridetail, param, 0), this);
    }

    @Override
    public void onResponse(String result, NetPackageParams packageParams) {
        super.onResponse(result, packageParams);
        hideLoadDialog();
        if (NetHelper.getResultByJson(result) != 200) {
            showShortToast(NetHelper.getDescByJson(result));
        } else {
            if (packageParams.getmTag() == 0) {
                mEntry = NetHelper.fromJson(result, EightDateDetailEntry.class);
                if (mEntry != null && mEntry.getContent() != null) {
                    // VIP display follows the response's isvip value, not the local VIP flag.
                    boolean isvip = StrUtil.nullToStr(mEntry.getContent().getIsvip()).equals("1");
                    if (isvip) {
                        findViewById(R.id.vip_desc).setVisibility(View.GONE);
                        findViewById(R.id.ls1).setVisibility(View.VISIBLE);
                        findViewById(R.id.ls2).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.vip_desc).setVisibility(View.VISIBLE);
                        findViewById(R.id.ls1).setVisibility(View.GONE);
                        findViewById(R.id.ls2).setVisibility(View.GONE);
                    }

                    // When no dates come back, the dialog that finishes the screen appears only if
                    // no chips are shown yet. Chips from an earlier response are kept.
                    if ((mEntry.getContent().getDatelist() == null || mEntry.getContent().getDatelist().size() == 0)) {

                        if (mList.size() == 0) {
                            CommonDialog dialog = new CommonDialog(this);
                            dialog.setContent("对不起，您的择事近一年内没有符合您八字的好日子，请换个择事吧！");
                            dialog.setmDialogLisTener(new CustomDialogLisTener() {
                                @Override
                                public void onClick(int type) {
                                    finish();
                                }
                            });
                            dialog.showDialog();
                        }
                    }

                    if (mEntry.getContent().getDatelist() != null && mEntry.getContent().getDatelist().size() > 0) {
                        List<String> date = mEntry.getContent().getDatelist();
                        mList.clear();
                        for (int i = 0; i < date.size(); i++) {
                            CommonEntry entry = new CommonEntry();
                            // Expects at least three "/"-separated parts: a value "A/B/C" gives
                            // the label "B月C日".
                            String[] strs = date.get(i).split("/");
                            entry.setName(strs[1] + "月" + strs[2] + "日");
                            entry.setTitle(date.get(i));

                            if (i == 0)
                                entry.setType("1");
                            else
                                entry.setType("0");

                            mList.add(entry);
                            // A non-VIP response keeps only the first date.
                            if (i == 0 && !isvip)
                                break;
                        }
                        mBzZeriDetailAdapter.notifyDataSetChanged();
                    }


                    // The detail sub-objects are used without null checks, so the response must
                    // include them.
                    EightDateDetailEntry.ContentBean.DetailBean bean = mEntry.getContent().getDetail();
                    setTv(R.id.nongli, StrUtil.nullToStr(bean.getOldDate().getDesc()));
                    setTv(R.id.gongli, StrUtil.nullToStr(bean.getNewDate().getDesc()));
                    setTv(R.id.tiangan1, StrUtil.nullToStr(bean.getTiangandizhi().getDesc()));
                    // Both lines are written only when at least two comments exist; otherwise
                    // tiangan2 and tiangan3 keep their earlier text.
                    if (bean.getTiangandizhi().getComment() != null && bean.getTiangandizhi().getComment().size() > 1) {
                        setTv(R.id.tiangan2, StrUtil.nullToStr(bean.getTiangandizhi().getComment().get(0)));
                        setTv(R.id.tiangan3, StrUtil.nullToStr(bean.getTiangandizhi().getComment().get(1)));
                    }

                    if (bean.getBazi().getInfo() != null) {
                        String bazi = "";
                        // Joins the items with a newline between them and none at the end, so
                        // three items give "a\nb\nc".
                        for (int i = 0; i < bean.getBazi().getInfo().size(); i++) {
                            bazi += bean.getBazi().getInfo().get(i);
                            if (i != (bean.getBazi().getInfo().size() - 1) && bean.getBazi().getInfo().size() != 1)
                                bazi += "\n";
                        }
                        setTv(R.id.bazi1, bazi);
                    }

                    setTv(R.id.chongsha1, StrUtil.nullToStr(bean.getChong().getDesc()));

                    if (bean.getShen().getInfo() != null) {
                        String zhushen = "";
                        // Each item appears as "name-desc", with six spaces between items.
                        for (int i = 0; i < bean.getShen().getInfo().size(); i++) {
                            if (i == 0)
                                zhushen = bean.getShen().getInfo().get(i).getName() + "-" + bean.getShen().getInfo().get(i).getDesc();
                            else
                                zhushen += "      " + bean.getShen().getInfo().get(i).getName() + "-" + bean.getShen().getInfo().get(i).getDesc();
                        }
                        setTv(R.id.zhushen1, zhushen);
                    }

                    List<String> yiDesc = mEntry.getContent().getDetail().getYi().getDesc();
                    List<int[]> colors = new ArrayList<>();
                    // The colors list is index-aligned with yiDesc. A tag equal to the chosen
                    // service name gets color2, and every other tag gets color1.
                    int[] color1 = new int[]{Color.parseColor("#00000000"), Color.parseColor("#00000000"), Color.parseColor("#179430")};
                    int[] color2 = new int[]{Color.parseColor("#f1850d"), Color.parseColor("#00000000"), Color.WHITE};
                    if (yiDesc != null) {
                        for (int i = 0; i < yiDesc.size(); i++) {
                            if (mBean.name.equals(yiDesc.get(i)))
                                colors.add(color2);
                            else
                                colors.add(color1);
                        }
                        mTagContainerLayout.setTags(yiDesc, colors);
                    }

                    // The "ji" description is shown as plain text, not as tags.
                    setTv(R.id.ji_tv, StrUtil.nullToStr(bean.getJi().getDesc()));
                }
            } else if (packageParams.getmTag() == 1) {

            }
        }
    }
}
