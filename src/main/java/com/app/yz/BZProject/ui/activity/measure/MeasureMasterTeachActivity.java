/*
 * Shows a ListView of getAnswerinfo items. Its header is filled from getLaoshixiangqing and
 * getWenti, and its footer lists the getOtherquestion and getLaoshituijian entries. iniData reads
 * question_id and mLockType from the intent, and iniView builds the list and calls loadData. The
 * tag-0 reply fills mEntry, the adapter's data and price text, and, through iniHeadeFootData, the
 * header and footer. onClick2 offers a purchase dialog whose tag-1 reply either starts
 * MoneyUtil.goPay or reports success and reloads; onActivityResult also reloads after request code
 * 1 returns RESULT_OK. Tapping another question opens a fresh instance of this same activity for
 * that question.
 */
package com.app.yz.BZProject.ui.activity.measure;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.core.BaseActivity;
import com.app.yz.BZProject.core.Config;
import com.app.yz.BZProject.entry.MeasureMasterTeachEntry;
import com.app.yz.BZProject.tool.common.ActivityJumpUtil;
import com.app.yz.BZProject.tool.common.MoneyUtil;
import com.app.yz.BZProject.tool.image.ImageLoadUtil;
import com.app.yz.BZProject.tool.net.CommonLoadNet;
import com.app.yz.BZProject.tool.net.NetHelper;
import com.app.yz.BZProject.tool.net.NetPackageParams;
import com.app.yz.BZProject.tool.utils.DipUtil;
import com.app.yz.BZProject.tool.utils.LogUtil;
import com.app.yz.BZProject.tool.utils.StrUtil;
import com.app.yz.BZProject.ui.adapter.MeasureMasterTeachAdapter;
import com.app.yz.BZProject.ui.dialog.CustomDialogLisTener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 老师指点
 */
public class MeasureMasterTeachActivity extends BaseActivity {

    private ListView Listview;
    private MeasureMasterTeachAdapter mAdapter;
    /**
     * Created once in iniView and passed to the adapter's constructor. Later replies clear and
     * refill this same list instead of assigning a new one.
     */
    private List<MeasureMasterTeachEntry.ContentBean.AnswerinfoBean> mData = null;
    /**
     * Holds the last tag-0 reply. onClick2, onClickQuestion and the footer click listeners all
     * read it, so each needs a successful load first.
     */
    private MeasureMasterTeachEntry mEntry;
    private View mHeadView, mFootView;
    /**
     * Both ids come from the intent in iniData and become null if the extra is absent. mQuestionId
     * is sent as question_id on every load.
     */
    private String mQuestionId = "";
    private String mLockType = "";
    /**
     * The raw price joined to a currency suffix, with no separator. It is set on each tag-0 reply,
     * shown in the unlock dialog and given to the adapter, and stays empty until the first reply.
     */
    private String mPriceTxt = "";

    @Override
    protected void iniData() {
        super.iniData();
        mQuestionId = getIntent().getStringExtra("question_id");
        mLockType = getIntent().getStringExtra("mLockType");
    }

    @Override
    protected void iniView() {
        super.iniView();
        setContentView(R.layout.activity_listview_common);
        setTitle("老师指点");

        Listview = (ListView) findViewById(R.id.listview);
        mData = new ArrayList<>();
        mAdapter = new MeasureMasterTeachAdapter(mData, MeasureMasterTeachActivity.this);
        // The header and footer are attached before setAdapter, and iniHeaderFoot sizes them
        // before any data arrives. Their content is filled later by iniHeadeFootData.
        mHeadView = LayoutInflater.from(this).inflate(R.layout.layout_header_measure_master_teach, null);
        mFootView = LayoutInflater.from(this).inflate(R.layout.layout_foot_measure_master_teach, null);
        Listview.addHeaderView(mHeadView);
        Listview.addFooterView(mFootView);
        Listview.setAdapter(mAdapter);
        iniHeaderFoot();
        loadData();
    }

    private void iniHeaderFoot() {

        int padding = DipUtil.dip2px(this, 24);
        View view = mHeadView.findViewById(R.id.header_master_rly);
        // Heights follow a 702-unit design width applied to mWidth minus 24dp. For example, mWidth
        // 1080 with 24dp = 72 px gives 1008, so the banner is 1008*280/702 = 402 px and the
        // question box is 1008*160/702 = 229 px. Integer division truncates both.
        DipUtil.setViewHeight(view, (mWidth - padding) * 280 / 702);
        view = mHeadView.findViewById(R.id.root_view_question);
        DipUtil.setViewHeight(view, (mWidth - padding) * 160 / 702);
    }

    public void onClick1(View view) {
        ActivityJumpUtil.jumpById(this, 1041);
    }


    public void onClick2(View view) {
        // Only dialog tag 1 sends the unlock request. That request uses mLockType, the price from
        // mEntry, and the title plus a suffix as its label. Any other tag does nothing.
        MoneyUtil.showBuyDialog(this, new CustomDialogLisTener() {
            @Override
            public void onClick(int tag) {
                if (tag == 1) {
                    CommonLoadNet commonLoadNet = new CommonLoadNet();
                    commonLoadNet.loadDataLock(MeasureMasterTeachActivity.this, mLockType, 1, getCusTitle() + "解锁", mEntry.getContent().getPrice(), "");
                }
            }
        }, "是否花费" + mPriceTxt + "解锁？");
    }

    public void onClickQuestion(View view) {
        // The tag is the row index set in iniHeadeFootData, so it indexes getOtherquestion of the
        // same mEntry. The new instance receives that item's id and lock type as extras and loads
        // its own data.
        int index = StrUtil.nullToInt(view.getTag());
        MeasureMasterTeachEntry.ContentBean.OtherquestionBean bean = mEntry.getContent().getOtherquestion().get(index);
        Intent intent = new Intent(MeasureMasterTeachActivity.this, MeasureMasterTeachActivity.class);
        intent.putExtra("question_id", bean.getId());
        intent.putExtra("mLockType", bean.getLock_type());
        startActivity(intent);
    }

    /**
     * 请求数据
     */
    private void loadData() {
        showLoadDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("question_id", mQuestionId);
        // Tag 0 marks this request as the content load in onResponse. loadData is sent again after
        // a purchase so the screen shows the updated reply.
        mNetUtil.loadDataPost(new NetPackageParams(Config.Url.Urlziweiziweiquestion, params, 0), this);
    }

    @Override
    public void onResponse(String result, NetPackageParams packageParams) {
        super.onResponse(result, packageParams);
        hideLoadDialog();
        LogUtil.e(packageParams.getUrlFull());
        // A non-200 result only shows the server's message. mEntry and the list keep their
        // previous contents.
        if (NetHelper.getResultByJson(result) != 200) {
            showShortToast(NetHelper.getDescByJson(result));
        } else {
            if (packageParams.getmTag() == 0) {
                mEntry = NetHelper.fromJson(result, MeasureMasterTeachEntry.class);
                mData.clear();
                mData.addAll(mEntry.getContent().getAnswerinfo());
                mPriceTxt = mEntry.getContent().getPrice() + MoneyUtil.getMoneyTypeByType(mEntry.getContent().getCurrency_type());
                mAdapter.setmPriceTxt(mPriceTxt);
                mAdapter.notifyDataSetChanged();
                mAdapter.setIs_pay(StrUtil.nullToStr(mEntry.getContent().getIs_pay()));

                iniHeadeFootData();

            } else if (packageParams.getmTag() == 1) {


                // A content code of "21000" sends the user to MoneyUtil.goPay with the price and
                // name parameters stored on this request plus the returned ordernum. Any other
                // code is reported as a finished purchase, and the screen reloads.
                String code = StrUtil.nullToStr(NetHelper.getDataByJsonInContent(result, "code", true));
                String ordernum = StrUtil.nullToStr(NetHelper.getDataByJsonInContent(result, "ordernum", false));

                if (code.equals("21000")) {
                    MoneyUtil.goPay(MeasureMasterTeachActivity.this, packageParams.getParams("temp321654987price"), packageParams.getParams("temp321654987name"), ordernum, 1, 0);
                } else {
                    showShortToast("购买成功");
                    loadData();
                }

            }
        }
    }

    /**
     * 支付成功回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK counts as a completed purchase. Cancelled or other
        // results change nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                showShortToast("购买成功");
                loadData();
            }
        }

    }

    private void iniHeadeFootData() {
        // padding matches iniHeaderFoot, so the header and footer share the same base width.
        // padding1 is the gap placed between question rows.
        int padding = DipUtil.dip2px(this, 24);

        int padding1 = DipUtil.dip2px(this, 10);

        MeasureMasterTeachEntry.ContentBean.LaoshixiangqingBean bean = mEntry.getContent().getLaoshixiangqing();

        ImageView imageView = (ImageView) mHeadView.findViewById(R.id.header_master);
        ImageLoadUtil.loadImg(this, StrUtil.nullToStr(bean.getIcon()), imageView);
        ((TextView) mHeadView.findViewById(R.id.header_master_name)).setText(StrUtil.nullToStr(bean.getName()));
        ((TextView) mHeadView.findViewById(R.id.header_master_title)).setText(StrUtil.nullToStr(bean.getTitle()));

        MeasureMasterTeachEntry.ContentBean.WentiBean wentiBean = mEntry.getContent().getWenti();
        ImageView imageView1 = (ImageView) mHeadView.findViewById(R.id.iv_img1);
        ImageLoadUtil.loadImg(this, StrUtil.nullToStr(wentiBean.getImg_url()), imageView1);
        // The left margin is base * 180/750, which is 241 px for a base of 1008 px. Because the
        // layout params are changed in place, the new margin applies on the next layout pass.
        TextView textView = ((TextView) mHeadView.findViewById(R.id.tv_title1));
        textView.setText(StrUtil.nullToStr(wentiBean.getQuestion()));
        ((RelativeLayout.LayoutParams) textView.getLayoutParams()).leftMargin = (mWidth - padding) * 180 / 750;

        List<MeasureMasterTeachEntry.ContentBean.OtherquestionBean> wentiBeanList = mEntry.getContent().getOtherquestion();
        LinearLayout linearLayout = (LinearLayout) mFootView.findViewById(R.id.foot_question_lly);
        // Old rows are removed first because this method runs after every successful load,
        // including reloads after a purchase. Without it, rows would pile up.
        linearLayout.removeAllViews();

        // A null or empty list hides the container. Otherwise a 10dp spacer goes between rows,
        // never before the first. Each row's root_view is tagged with its index i, which
        // onClickQuestion reads.
        if (wentiBeanList == null || wentiBeanList.size() == 0) {
            linearLayout.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < wentiBeanList.size(); i++) {
                if (i > 0) {
                    View view = new View(MeasureMasterTeachActivity.this);
                    ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, padding1);
                    linearLayout.addView(view, lp);
                }
                MeasureMasterTeachEntry.ContentBean.OtherquestionBean otherquestionBean = wentiBeanList.get(i);
                View view = LayoutInflater.from(this).inflate(R.layout.layout_item_zw_question, null);
                linearLayout.addView(view);

                View view1 = view.findViewById(R.id.root_view);
                DipUtil.setViewHeight(view1, (mWidth - padding) * 160 / 702);
                view1.setTag(i);

                imageView1 = (ImageView) view.findViewById(R.id.iv_img1);
                ImageLoadUtil.loadImg(this, StrUtil.nullToStr(otherquestionBean.getImg_url()), imageView1);
                textView = ((TextView) view.findViewById(R.id.tv_title1));
                textView.setText(StrUtil.nullToStr(otherquestionBean.getQuestion()));
                ((RelativeLayout.LayoutParams) textView.getLayoutParams()).leftMargin = (mWidth - padding) * 180 / 750;
            }
        }

        List<MeasureMasterTeachEntry.ContentBean.LaoshituijianBean> laoshituijianBeanList = mEntry.getContent().getLaoshituijian();
        linearLayout = (LinearLayout) mFootView.findViewById(R.id.foot_tujian_view);
        linearLayout.removeAllViews();

        // Uses the same rebuild pattern, with a 2 px grayccc divider between items. Each item view
        // is tagged with i and gets its own listener. The image is a square of base * 120/750, so
        // a 1008 px base gives 161 px.
        for (int i = 0; i < laoshituijianBeanList.size(); i++) {
            if (i > 0) {
                View view = new View(MeasureMasterTeachActivity.this);
                view.setBackgroundResource(R.color.grayccc);
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2);
                linearLayout.addView(view, lp);
            }
            MeasureMasterTeachEntry.ContentBean.LaoshituijianBean laoshituijianBean = laoshituijianBeanList.get(i);
            View view = LayoutInflater.from(this).inflate(R.layout.layout_item_zw_sex, null);
            linearLayout.addView(view);

            imageView1 = (ImageView) view.findViewById(R.id.iv_img1);
            DipUtil.setViewWidthHeightSame(imageView1, (mWidth - padding) * 120 / 750);
            ImageLoadUtil.loadImg(this, StrUtil.nullToStr(laoshituijianBean.getImg_url()), imageView1);
            ((TextView) view.findViewById(R.id.tv_title1)).setText(StrUtil.nullToStr(laoshituijianBean.getTitle()));
            ((TextView) view.findViewById(R.id.tv_title2)).setText(StrUtil.nullToStr(laoshituijianBean.getContent()));
            view.setTag(i);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list is read from mEntry at click time, so index i refers to the list
                    // from the latest reply. Type "5" opens MeasureXjjnActivity and any other type
                    // opens MeasureXjActivity; both receive type as an extra.
                    int index = StrUtil.nullToInt(v.getTag());
                    List<MeasureMasterTeachEntry.ContentBean.LaoshituijianBean> laoshituijianBeanList = mEntry.getContent().getLaoshituijian();
                    MeasureMasterTeachEntry.ContentBean.LaoshituijianBean laoshituijianBean = laoshituijianBeanList.get(index);
                    Intent intent = new Intent(MeasureMasterTeachActivity.this, MeasureXjActivity.class);
                    if (laoshituijianBean.getType().equals("5")) {
                        intent = new Intent(MeasureMasterTeachActivity.this, MeasureXjjnActivity.class);
                    }
                    intent.putExtra("type", laoshituijianBean.getType());
                    startActivity(intent);
                }
            });
        }

    }
}
