/*
 * Hosts the paid eight-character reading screen for the record given by the "list_id" extra. Tab
 * selections lazily inflate one page per tab into line_view, and each page starts its own POST.
 * onResponse then routes each reply by its tag: 0 is the analysis, 1 the ten-god list, 2 the
 * chart, 3 the teacher detail and 4 an unlock purchase. Report taps and the two advance entries go
 * through lockMethod. It either opens EightReportActivity at once or buys the item first, and the
 * fields position, action, lock_id and type carry the chosen item across the purchase and payment
 * round trip.
 */
package com.app.yz.BZProject.ui.activity.measure.bazi;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.core.BaseActivity;
import com.app.yz.BZProject.core.Config;
import com.app.yz.BZProject.core.TJApplication;
import com.app.yz.BZProject.entry.EightMeasureAnalysisEntry;
import com.app.yz.BZProject.entry.EightPaiPanEntry;
import com.app.yz.BZProject.entry.EightTeacherDetialEntry;
import com.app.yz.BZProject.entry.EightTenGodEntry;
import com.app.yz.BZProject.tool.common.ActivityJumpUtil;
import com.app.yz.BZProject.tool.common.MoneyUtil;
import com.app.yz.BZProject.tool.image.ImageLoadUtil;
import com.app.yz.BZProject.tool.net.CommonLoadNet;
import com.app.yz.BZProject.tool.net.NetHelper;
import com.app.yz.BZProject.tool.net.NetPackageParams;
import com.app.yz.BZProject.tool.utils.CommonUtil;
import com.app.yz.BZProject.tool.utils.LogUtil;
import com.app.yz.BZProject.tool.utils.StrUtil;
import com.app.yz.BZProject.ui.activity.pay.OrderSureMeasureActivity;
import com.app.yz.BZProject.ui.adapter.EightMeasureAnalysisAdapter;
import com.app.yz.BZProject.ui.adapter.EightMeasureTenGodAdapter;
import com.app.yz.BZProject.ui.dialog.CustomDialogLisTener;
import com.app.yz.BZProject.ui.views.ArcCircleView;
import com.app.yz.BZProject.ui.views.CustomTablayout;
import com.app.yz.BZProject.ui.views.GridViewCannotScroll;
import com.app.yz.BZProject.ui.views.MeasureTitlelayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EightMeasureMainActivity extends BaseActivity implements View.OnClickListener {


    private CustomTablayout mTablayout;
    /**
     * Passed as-is to CustomTablayout.IniTab to build the tab strip, so the tab positions handled
     * in CusTabSelectedListener follow the order of these titles.
     */
    private String TabTitle = "我的十神,,专业排盘,,智能分析";
    private LinearLayout line_view;
    private View view1;//我的十神
    private View view2;//专业排盘
    private View view3;//智能分析
    private View view4;//老师详解
    private ListView listview;
    private EightMeasureTenGodAdapter eightMeasureTenGodAdapter;
    private EightTenGodEntry eightTenGodEntry;
    /**
     * Backs the ten-god list on the first page; replaced by the server list in the tag-1 response,
     * and read again at click time by the row listener.
     */
    private List<EightTenGodEntry.ContentBean.ShishenListBean> mList1 = new ArrayList<>();
    private EightPaiPanEntry eightPaiPanEntry;
    private ScrollView scrollview;
    private TextView txt_name;
    private TextView txt_birth;
    private ImageView img_sex;
    private TextView txt_nong_birth;
    private TextView txt_jin;
    private TextView txt_mu;
    private TextView txt_shui;
    private TextView txt_huo;
    private TextView txt_tu;
    private ArcCircleView arcCircle;
    private LinearLayout line_xiyongshen;
    private EightMeasureAnalysisEntry eightMeasureAnalysisEntry;
    private GridViewCannotScroll gridview_report;
    private EightMeasureAnalysisAdapter eightMeasureAnalysisAdapter;
    /**
     * Report entries shown in the analysis grid; replaced by the tag-0 response and indexed by
     * position when action is "0".
     */
    private List<EightMeasureAnalysisEntry.ContentBean.ReportListBean> mList = new ArrayList<>();
    private ImageView img_report1;
    private ImageView img_report2;
    private TextView txt_report1;
    private TextView txt_report2;
    private ImageView img_tuijian1;
    private ImageView img_tuijian2;
    private LinearLayout line_report1;
    private LinearLayout line_report2;
    /**
     * Characters matched by getImgId against each chart cell; the index found here selects the
     * matching entry in mFive.
     */
    private String[] mHour = {"甲", "乙", "丙", "丁", "戊", "己", "庚",
            "辛", "壬", "癸", "子", "丑", "寅", "卯", "辰",
            "巳", "午", "未", "申", "酉", "戌", "亥"};
    /**
     * Parallel to mHour: each value is an index into mImgId, so mHour[0] "甲" gives mFive[0] = 1,
     * which is R.drawable.bazi_tree.
     */
    private int[] mFive = {1, 1, 3, 3, 4, 4, 0, 0, 2, 2, 2, 4,
            1, 1, 4, 3, 3, 4, 0, 0, 4, 2};
    /**
     * Element icons in the order gold, tree, water, fire, earth, indexed only through mFive.
     */
    private int[] mImgId = {R.drawable.bazi_gold, R.drawable.bazi_tree,
            R.drawable.bazi_water, R.drawable.bazi_fire, R.drawable.bazi_earth};
    /**
     * list_id comes from the launching intent and goes into every request; lock_id is the id of
     * the item currently being opened or bought.
     */
    private String list_id, lock_id, list_id2;
    /**
     * Each array lists the chart cells of one row, left to right, and setText fills them from a
     * server list of at least the same length.
     */
    int tvId_ganshen[] = {R.id.tv_4_2, R.id.tv_4_3, R.id.tv_4_4, R.id.tv_4_5};
    /**
     * Eight cells across two rows, the only row group that setText also decorates with element
     * icons.
     */
    int tvId_kunzao[] = {R.id.tv_5_2, R.id.tv_5_3, R.id.tv_5_4, R.id.tv_5_5,
            R.id.tv_6_2, R.id.tv_6_3, R.id.tv_6_4, R.id.tv_6_5};//坤造
    int tvId_zanggan[] = {R.id.tv_7_2, R.id.tv_7_3, R.id.tv_7_4, R.id.tv_7_5};//藏干
    int tvId_zhishen[] = {R.id.tv_8_2, R.id.tv_8_3, R.id.tv_8_4, R.id.tv_8_5};
    int tvId_nayin[] = {R.id.tv_9_2, R.id.tv_9_3, R.id.tv_9_4, R.id.tv_9_5};//纳音
    private EightTeacherDetialEntry eightTeacherDetialEntry;
    private MeasureTitlelayout view_measure_big_title;
    private TextView txt_title;
    private TextView txt_desc;
    private TextView txt_check_shili;
    private ImageView img_currency;
    private LinearLayout line_img;
    private TextView txt_price;
    private TextView txt_vip_price;
    private LinearLayout line_kefu;
    /**
     * Price plus currency suffix shown in the purchase dialog, rebuilt on every unpaid tap.
     */
    private String mPriceTxt = "";
    /**
     * Type forwarded to EightReportActivity; the grid click clears it to "" so that no type extra
     * is sent for report-list items.
     */
    private String type = "";
    /**
     * Index of the selected item, in mList when action is "0" or in advance_list otherwise;
     * IntentReport reads it after a purchase completes.
     */
    private int position = 0;
    /**
     * "0" means the selection came from the report grid and "1" means it came from one of the two
     * advance entries.
     */
    private String action = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_measure_main_layout);
        // The right title icon is hidden, but its image and its link to the school page are still
        // set, so showing it again is all that is needed to enable it.
        mTitleHelper.getmRightIv1().setVisibility(View.GONE);
        mTitleHelper.getmRightIv1().setImageResource(R.drawable.bz_xt_icon);
        mTitleHelper.getmRightIv1().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityJumpUtil.jumpById(EightMeasureMainActivity.this, Config.Url.UrlH5bazischool);
            }
        });
        // Read before any request is built, because every postData method sends it as the
        // "list_id" parameter.
        list_id = getIntent().getStringExtra("list_id");
        setTitle("我的十神 ");
        // The order matters: initView creates line_view and the tab layout, which the listener and
        // defaultView use, and postData1 fills the adapter that defaultView creates.
        initView();
        initListener();
        defaultView();
        postData1();
    }

    /**
     * 默认页面
     */
    private void defaultView() {
        // Inflates the ten-god page for tab 0 with an initially empty list; the tag-1 response
        // later swaps in the real data through setCount.
        view1 = LayoutInflater.from(this).inflate(R.layout.line_eight_measure_2_layout, null);
        eightMeasureTenGodAdapter = new EightMeasureTenGodAdapter(this, mList1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter must tag each clicked view with its row index as text; it is parsed
                // back to an int to pick the entry from mList1, whose name is passed to the detail
                // screen.
                String tag = String.valueOf(v.getTag());
                int index = Integer.valueOf(tag);
                Intent intent = new Intent(EightMeasureMainActivity.this, EightMeasureTenDetailActivity.class);
                intent.putExtra("name", mList1.get(index).getName());
                startActivity(intent);
            }
        });
        listview = view1.findViewById(R.id.listview);
        listview.setAdapter(eightMeasureTenGodAdapter);
        line_view.addView(view1);
    }

    /**
     * 十神分析
     */
    private void postData1() {
        showLoadDialog();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("list_id", list_id);
        // Tag 1 routes the reply to the ten-god branch of onResponse.
        mNetUtil.loadDataPost(new NetPackageParams(Config.Url.Urlshishenlist,
                params, 1), this);
    }

    private void initView() {
        mTablayout = (CustomTablayout) findViewById(R.id.tablayout);
        // The tab strip must exist before initListener attaches CusTabSelectedListener to it.
        mTablayout.IniTab(TabTitle);
        mTablayout.setVisibility(View.VISIBLE);
        line_view = (LinearLayout) findViewById(R.id.line_view);
    }

    private void initListener() {
        mTablayout.setOnCusTabChangeListener(new CusTabSelectedListener());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_create:
                // Shared by the create buttons on the analysis and teacher pages; opens order
                // confirmation with fixed type "2" and server_id "23" for the current list_id.
                Intent intent = new Intent(EightMeasureMainActivity.this, OrderSureMeasureActivity.class);
                intent.putExtra("type", "2");
                intent.putExtra("server_id", "23");
                intent.putExtra("list_id", list_id);
                intent.putExtra("title", "八字命理");
                startActivity(intent);
                break;
            // Sets the shared selection state before lockMethod so that IntentReport opens the
            // same advance item later, even after a payment round trip. This assumes advance_list
            // has at least two entries. A tap before the analysis has loaded is ignored.
            case R.id.line_report1:
                if (eightMeasureAnalysisEntry == null) {
                    break;
                }
                position = 0;
                action = "1";
                lock_id = eightMeasureAnalysisEntry.getContent().getAdvance_list().get(0).getId();
                type = eightMeasureAnalysisEntry.getContent().getAdvance_list().get(0).getType();
                lockMethod(eightMeasureAnalysisEntry.getContent().getAdvance_list().get(0).getIs_pay(),
                        eightMeasureAnalysisEntry.getContent().getAdvance_list().get(0).getPrice()
                        , eightMeasureAnalysisEntry.getContent().getAdvance_list().get(0).getCurrency_type());
                break;
            case R.id.line_report2:
                if (eightMeasureAnalysisEntry == null) {
                    break;
                }
                position = 1;
                action = "1";
                lock_id = eightMeasureAnalysisEntry.getContent().getAdvance_list().get(1).getId();
                type = eightMeasureAnalysisEntry.getContent().getAdvance_list().get(1).getType();
                lockMethod(eightMeasureAnalysisEntry.getContent().getAdvance_list().get(1).getIs_pay(),
                        eightMeasureAnalysisEntry.getContent().getAdvance_list().get(1).getPrice(),
                        eightMeasureAnalysisEntry.getContent().getAdvance_list().get(1).getCurrency_type());
                break;
        }
    }

    /**
     * 点击跳转
     */
    private void lockMethod(String is_pay, String price, String currency_type) {
        // An is_pay value of "1" means the item is already owned, so the report opens at once with
        // the selection fields the caller has just set.
        if (is_pay.equals("1")) {
            IntentReport();
        } else {
            // For example, a price of "9.9" becomes "9.9" followed by whatever suffix MoneyUtil
            // returns for currency_type, and that text is embedded in the dialog question.
            mPriceTxt = price + MoneyUtil.getMoneyTypeByType(currency_type);
            MoneyUtil.showBuyDialog(EightMeasureMainActivity.this, new CustomDialogLisTener() {
                @Override
                public void onClick(int type) {
                    // Only dialog result 1 starts the unlock request; any other result leaves the
                    // selection fields set but does nothing.
                    if (type == 1) {
                        CommonLoadNet commonLoadNet = new CommonLoadNet();
                        // Passes 4, the same tag that onResponse handles as the unlock result,
                        // together with lock_id and list_id.
                        commonLoadNet.loadDataLock(EightMeasureMainActivity.this, lock_id, 4,
                                getCusTitle() + "解锁", price, list_id);
                    }
                }
            }, "是否花费" + mPriceTxt + "购买？");
        }
    }

    /**
     * 老师详解
     */
    private void postData4() {
        showLoadDialog();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("list_id", list_id);
        // Tag 3 routes the reply to the teacher-detail branch, which writes into view4 widgets, so
        // this runs only after view4 has been inflated.
        mNetUtil.loadDataPost(new NetPackageParams(Config.Url.Urlteacherdetail,
                params, 3), this);
    }

    /**
     * 专业排盘
     */
    private void postData2() {
        showLoadDialog();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("list_id", list_id);
        params.put("other_type", "2");
        // Tag 2 routes to the chart branch, which finds cells through findViewById on the
        // activity; that works only because view2 is added to line_view before this call.
        mNetUtil.loadDataPost(new NetPackageParams(Config.Url.Urlbaziuser,
                params, 2), this);
    }

    /**
     * 智能分析
     */
    private void postData3() {
        showLoadDialog();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("list_id", list_id);
        // Tag 0 routes to the analysis branch, which writes to the widgets bound when view3 is
        // inflated, so those fields must already be set.
        mNetUtil.loadDataPost(new NetPackageParams(Config.Url.Urlbazianalyzelist,
                params, 0), this);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onResponse(String result, NetPackageParams packageParams) {
        // The load dialog is hidden for every reply; a result code other than 200 only shows the
        // server's message and changes no state.
        super.onResponse(result, packageParams);
        LogUtil.e(packageParams.getUrlFull());
        hideLoadDialog();
        if (NetHelper.getResultByJson(result) != 200) {
            showShortToast(NetHelper.getDescByJson(result));
        } else {
            if (packageParams.getmTag() == 0) {//智能分析
                // Stored in a field because later report-entry taps, lockMethod callers and
                // IntentReport all read advance_list and report_list from it.
                eightMeasureAnalysisEntry = NetHelper.fromJson(result, EightMeasureAnalysisEntry.class);
                txt_jin.setText(eightMeasureAnalysisEntry.getContent().getWuxing_data().getMetal() + "%");
                txt_mu.setText(eightMeasureAnalysisEntry.getContent().getWuxing_data().getWood() + "%");
                txt_shui.setText(eightMeasureAnalysisEntry.getContent().getWuxing_data().getWater() + "%");
                txt_huo.setText(eightMeasureAnalysisEntry.getContent().getWuxing_data().getFire() + "%");
                txt_tu.setText(eightMeasureAnalysisEntry.getContent().getWuxing_data().getEarth() + "%");
                mList = eightMeasureAnalysisEntry.getContent().getReport_list();
                eightMeasureAnalysisAdapter.setCount(this, mList);
                // Only the first two advance_list entries are displayed, matching the two fixed
                // entry views line_report1 and line_report2.
                ImageLoadUtil.loadImg(this, eightMeasureAnalysisEntry.getContent().getAdvance_list().get(0).getImg_url(), img_report1);
                txt_report1.setText(eightMeasureAnalysisEntry.getContent().getAdvance_list().get(0).getName());
                ImageLoadUtil.loadImg(this, eightMeasureAnalysisEntry.getContent().getAdvance_list().get(1).getImg_url(), img_report2);
                txt_report2.setText(eightMeasureAnalysisEntry.getContent().getAdvance_list().get(1).getName());
                // Show flag "0" hides the badge, while "1" and "2" show one of two badge images;
                // any other value leaves the badge as it was.
                if (eightMeasureAnalysisEntry.getContent().getAdvance_list().get(0).getShow().equals("0")) {
                    img_tuijian1.setVisibility(View.GONE);
                } else if (eightMeasureAnalysisEntry.getContent().getAdvance_list().get(0).getShow().equals("1")) {
                    img_tuijian1.setVisibility(View.VISIBLE);
                    img_tuijian1.setImageResource(R.drawable.zw_zntj);
                } else if (eightMeasureAnalysisEntry.getContent().getAdvance_list().get(0).getShow().equals("2")) {
                    img_tuijian1.setVisibility(View.VISIBLE);
                    img_tuijian1.setImageResource(R.drawable.zw_znmf);
                }
                if (eightMeasureAnalysisEntry.getContent().getAdvance_list().get(1).getShow().equals("0")) {
                    img_tuijian2.setVisibility(View.GONE);
                } else if (eightMeasureAnalysisEntry.getContent().getAdvance_list().get(1).getShow().equals("1")) {
                    img_tuijian2.setVisibility(View.VISIBLE);
                    img_tuijian2.setImageResource(R.drawable.zw_zntj);
                } else if (eightMeasureAnalysisEntry.getContent().getAdvance_list().get(1).getShow().equals("2")) {
                    img_tuijian2.setVisibility(View.VISIBLE);
                    img_tuijian2.setImageResource(R.drawable.zw_znmf);
                }
                // Cleared first because a purchase reloads this reply through postData3; without
                // it the favourable-element icons would be appended a second time.
                line_xiyongshen.removeAllViews();
                String xiyongshen = eightMeasureAnalysisEntry.getContent().getUserinfo().getXiyongshen();
                String xiyongshenStr[] = xiyongshen.split(",");
                float five[] = new float[5];
                // The comma-separated element names each get one icon in order, for example "金,水"
                // gives a gold icon and then a water icon; an unrecognised name adds an ImageView
                // with no image.
                for (int i = 0; i < xiyongshenStr.length; i++) {
                    ImageView imageView = new ImageView(this);
                    if (xiyongshenStr[i].equals("金")) {
                        imageView.setImageResource(R.drawable.denglu_ss_icon1);
                    } else if (xiyongshenStr[i].equals("木")) {
                        imageView.setImageResource(R.drawable.denglu_ss_icon2);
                    } else if (xiyongshenStr[i].equals("水")) {
                        imageView.setImageResource(R.drawable.denglu_ss_icon3);
                    } else if (xiyongshenStr[i].equals("火")) {
                        imageView.setImageResource(R.drawable.denglu_ss_icon4);
                    } else if (xiyongshenStr[i].equals("土")) {
                        imageView.setImageResource(R.drawable.denglu_ss_icon5);
                    }
                    line_xiyongshen.addView(imageView);
                }
                // The ring receives the values in the order metal, wood, water, fire, earth.
                double metal = eightMeasureAnalysisEntry.getContent().getWuxing_data().getMetal();
                double wood = eightMeasureAnalysisEntry.getContent().getWuxing_data().getWood();
                double water = eightMeasureAnalysisEntry.getContent().getWuxing_data().getWater();
                double fire = eightMeasureAnalysisEntry.getContent().getWuxing_data().getFire();
                double earth = eightMeasureAnalysisEntry.getContent().getWuxing_data().getEarth();
                five[0] = (float) metal;
                five[1] = (float) wood;
                five[2] = (float) water;
                five[3] = (float) fire;
                five[4] = (float) earth;
                arcCircle.setValues(five);
                txt_name.setText(eightMeasureAnalysisEntry.getContent().getUserinfo().getUsername());
                txt_birth.setText(eightMeasureAnalysisEntry.getContent().getUserinfo().getNewDate() + "出生");
                txt_nong_birth.setText(eightMeasureAnalysisEntry.getContent().getUserinfo().getOldDate());
                // Sex "1" picks one icon and every other value picks the other.
                if (eightMeasureAnalysisEntry.getContent().getUserinfo().getSex().equals("1")) {
                    img_sex.setImageResource(R.drawable.denglu_tianxie23);
                } else {
                    img_sex.setImageResource(R.drawable.denglu_tianxie24);
                }
                scrollview.smoothScrollBy(0, 0);
            }
            if (packageParams.getmTag() == 1) {//十神列表
                // Passes the new list to the adapter; mList1 is reassigned as well, so the row
                // click listener indexes the same list the adapter shows.
                eightTenGodEntry = NetHelper.fromJson(result, EightTenGodEntry.class);
                mList1 = eightTenGodEntry.getContent().getShishen_list();
                eightMeasureTenGodAdapter.setCount(this, mList1);
            }
            if (packageParams.getmTag() == 2) {//专业排盘
                // Each setText call needs at least as many entries in its server list as its id
                // array has cells.
                eightPaiPanEntry = NetHelper.fromJson(result, EightPaiPanEntry.class);
                EightPaiPanEntry.ContentBean.PaipanBean paipan = eightPaiPanEntry.getContent().getPaipan();
                setText(tvId_ganshen, paipan.getGanshen(), false);
                setText(tvId_kunzao, paipan.getKunzao(), true);
                setText(tvId_zhishen, paipan.getZhishen(), false);
                setText(tvId_zanggan, paipan.getZanggan(), false);
                // Runs after setText on the same zhishen cells, so its two-line layout overwrites
                // the plain text set two lines earlier.
                setTextVer(paipan.getZhishen());
                setText(tvId_nayin, paipan.getNayin(), false);

                TextView txt_1_2 = (TextView) findViewById(R.id.tv_1_2);
                txt_1_2.setText(paipan.getNewDate() + "  " + paipan.getXingzuo());
                TextView txt_2_2 = (TextView) findViewById(R.id.tv_2_2);
                txt_2_2.setText(paipan.getOldDate() + "  " + "属" + paipan.getShengxiao());
                EightPaiPanEntry.ContentBean.InfoBean info = eightPaiPanEntry.getContent().getInfo();
                float five[] = new float[5];
                five[0] = (float) info.getMetal();
                five[1] = (float) info.getWood();
                five[2] = (float) info.getWater();
                five[3] = (float) info.getFire();
                five[4] = (float) info.getEarth();

                // Each bar receives its percentage rounded to an int, for example 23.6 becomes 24,
                // while the labels below keep the float text such as "23.6%".
                ProgressBar progress_1 = (ProgressBar) findViewById(R.id.progress_1);
                progress_1.setProgress(Math.round(five[0]));
                ProgressBar progress_2 = (ProgressBar) findViewById(R.id.progress_2);
                progress_2.setProgress(Math.round(five[1]));
                ProgressBar progress_3 = (ProgressBar) findViewById(R.id.progress_3);
                progress_3.setProgress(Math.round(five[2]));
                ProgressBar progress_4 = (ProgressBar) findViewById(R.id.progress_4);
                progress_4.setProgress(Math.round(five[3]));
                ProgressBar progress_5 = (ProgressBar) findViewById(R.id.progress_5);
                progress_5.setProgress(Math.round(five[4]));
                TextView tv_five_1 = (TextView) findViewById(R.id.tv_five_1);
                tv_five_1.setText(five[0] + "%");
                TextView tv_five_2 = (TextView) findViewById(R.id.tv_five_2);
                tv_five_2.setText(five[1] + "%");
                TextView tv_five_3 = (TextView) findViewById(R.id.tv_five_3);
                tv_five_3.setText(five[2] + "%");
                TextView tv_five_4 = (TextView) findViewById(R.id.tv_five_4);
                tv_five_4.setText(five[3] + "%");
                TextView tv_five_5 = (TextView) findViewById(R.id.tv_five_5);
                tv_five_5.setText(five[4] + "%");
                // Strict comparisons keep the earliest index on ties. For example, {20, 30, 10,
                // 30, 10} gives max = 1 (wood) and min = 2 (water), because the later 30 and 10
                // never replace the first ones.
                int max = 0, min = 0;
                float m = five[0];
                float n = five[0];
                for (int i = 1; i < five.length; i++) {
                    if (m < five[i]) {
                        m = five[i];
                        max = i;
                    }
                    if (n > five[i]) {
                        n = five[i];
                        min = i;
                    }
                }
                String[] fiveStr = {"金", "木", "水", "火", "土"};
                // The first five colours match fiveStr by index; the sixth is used for the
                // connecting words of the sentence.
                String[] fivecol = {"#F1B30C", "#02C56B", "#2691FF", "#FF5B4F", "#B9814F", "#333333"};
                TextView txt_info = (TextView) findViewById(R.id.tv_info);
                txt_info.setText(CommonUtil.getHtmlFromStrs("八字五行中", fivecol[5], fiveStr[max], fivecol[max],
                        "最旺，", fivecol[5], fiveStr[min], fivecol[min], "最弱", fivecol[5]));
            }
            if (packageParams.getmTag() == 3) {//老师详解
                eightTeacherDetialEntry = NetHelper.fromJson(result, EightTeacherDetialEntry.class);
                // The semicolon-separated image URLs are each loaded into a stretched ImageView
                // appended to line_img, in list order.
                String imgStr = eightTeacherDetialEntry.getContent().getList_imgs();
                String imgs[] = imgStr.split(";");
                for (int i = 0; i < imgs.length; i++) {
                    ImageView imageView = new ImageView(this);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setAdjustViewBounds(true);
                    ImageLoadUtil.loadImg(this, imgs[i], imageView);
                    line_img.addView(imageView);
                }
                view_measure_big_title.setTitle(eightTeacherDetialEntry.getContent().getName());
                txt_title.setText(eightTeacherDetialEntry.getContent().getDescX());
                String keyword = eightTeacherDetialEntry.getContent().getKeyword();
                // The pipe is escaped because split takes a regular expression; an unescaped "|"
                // would split between every character.
                String keywords[] = keyword.split("\\|");
                SpannableString spannableString = new SpannableString(eightTeacherDetialEntry.getContent().getShowinfo());
                if (keywords.length > 0) {
                    for (int i = 0; i < keywords.length; i++) {
                        // Only the first occurrence of each keyword is coloured, and keywords
                        // absent from the text are skipped. For example, "事业财运" with the keyword
                        // "财运" spans 2 to 4.
                        int pre = eightTeacherDetialEntry.getContent().getShowinfo().indexOf(keywords[i]);
                        if (pre < 0) {
                            continue;
                        }
                        int next = pre + keywords[i].length();
                        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.measure_big_title_color_1)), pre,
                                next, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                txt_desc.setText(spannableString);
                txt_vip_price.setText("vip--" + eightTeacherDetialEntry.getContent().getVip_price());
                txt_price.setText("原价--" + eightTeacherDetialEntry.getContent().getPrice());
                // Currency "1" and "2" each have their own icon; every other value falls through
                // to the third icon.
                if (eightTeacherDetialEntry.getContent().getCurrency_type().equals("1")) {
                    img_currency.setImageResource(R.drawable.rmb);
                } else if (eightTeacherDetialEntry.getContent().getCurrency_type().equals("2")) {
                    img_currency.setImageResource(R.drawable.xy);
                } else {
                    img_currency.setImageResource(R.drawable.xb);
                }
            }
            if (packageParams.getmTag() == 4) {
                // code is looked up with true and ordernum with false; both are turned into
                // strings by StrUtil.nullToStr before being compared or used.
                String code = StrUtil.nullToStr(NetHelper.getDataByJsonInContent(result, "code", true));
                String orderNum = StrUtil.nullToStr(NetHelper.getDataByJsonInContent(result, "ordernum", false));
                // Code "21000" sends the user to payment with the price and name carried in the
                // request params; any other code counts as a completed purchase.
                if (code.equals("21000")) {
                    MoneyUtil.goPay(this, packageParams.getParams("temp321654987price"), packageParams.getParams("temp321654987name"),
                            orderNum, 1, 0);
                } else {
                    showShortToast("购买成功");
                    // Opens the report for the selection fields set before lockMethod, then
                    // reloads the analysis so its pay flags and badges reflect the purchase.
                    IntentReport();
                    postData3();
                }
            }
        }
    }

    /**
     * Fills the cells in mId from mTv by index. With addImg set, each cell also gets the element
     * icon for its text, drawn on the right and shrunk by 4 px in each dimension.
     */
    private void setText(int mId[], List<String> mTv, boolean addImg) {
        for (int i = 0; i < mId.length; i++) {
            TextView mTextView = (TextView) findViewById(mId[i]);
            mTextView.setText(mTv.get(i));
            if (addImg) {
                // getImgId matches the whole cell text against mHour, so each cell here is
                // expected to hold a single character from that table.
                Drawable rightDrawable = getResources().getDrawable(getImgId(mTv.get(i)));
                rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth() - 4, rightDrawable.getMinimumHeight() - 4);
                mTextView.setCompoundDrawables(null, null, rightDrawable, null);
            }
        }
    }

    /**
     * Turns each zhishen entry into two stacked lines from the first and second characters of its
     * comma-separated pieces. For example, "甲子,乙丑" becomes "甲乙" over "子丑".
     */
    private void setTextVer(List<String> mTv) {
        for (int i = 0; i < tvId_zhishen.length; i++) {
            TextView mTextView = (TextView) findViewById(tvId_zhishen[i]);
            String s[] = mTv.get(i).split(",");
            String m = "";
            String n = "";
            for (int j = 0; j < s.length; j++) {
                // Each piece needs at least two characters; a shorter one makes substring throw
                // StringIndexOutOfBoundsException.
                m += s[j].substring(0, 1);
                n += s[j].substring(1, 2);
            }
            mTextView.setText(m + "\n" + n);
        }
    }

    /**
     * Linear search through mHour, two lookups deep: the match index picks an element from mFive,
     * which picks a drawable from mImgId; returns -1 when nothing matches.
     */
    private int getImgId(String hour) {
        for (int i = 0; i < mHour.length; i++) {
            if (mHour[i].equals(hour)) {
                return mImgId[mFive[i]];
            }
        }
        return -1;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; only request code 1 is treated as a finished payment, and it
        // repeats the success steps of the tag-4 reply.
        if (resultCode == -1) {
            if (requestCode == 1) {
                showShortToast("购买成功");
                IntentReport();
                postData3();
            }
        }
    }

    /**
     * Builds the report intent entirely from shared state, so callers must set position, action,
     * lock_id and type first.
     */
    public void IntentReport() {
        Intent intent = new Intent(this, EightReportActivity.class);
        // action decides which list position indexes: "0" reads mList from the grid, and anything
        // else reads advance_list from the stored analysis.
        if (action.equals("0")) {
            intent.putExtra("name", mList.get(position).getName());
        } else {
            intent.putExtra("name", eightMeasureAnalysisEntry.getContent().getAdvance_list().get(position).getName());
        }
        intent.putExtra("lock_id", lock_id);
        intent.putExtra("list_id", list_id);
        // type is left out of the intent when empty, which is always the case after a grid
        // selection.
        if (!type.equals("")) {
            intent.putExtra("type", type);
        }
        startActivity(intent);
    }

    /**
     * Each tab hides the other pages and then either inflates its own page once and requests its
     * data, or just makes the existing page visible again.
     */
    class CusTabSelectedListener implements TabLayout.OnTabSelectedListener {

        @Override
        public void onTabSelected(TabLayout.Tab tab) {

            // This local shadows the activity's position field, so choosing a tab does not change
            // the report selection.
            int position = tab.getPosition();
            switch (position) {
                case 0://我的十神

                    setTitle("我的十神");
                    if (view2 != null) {
                        view2.setVisibility(View.GONE);
                    }
                    if (view3 != null) {
                        view3.setVisibility(View.GONE);
                    }
                    // view1 is normally already created by defaultView in onCreate, so this branch
                    // usually just makes it visible again.
                    if (view1 == null) {
                        defaultView();
                    } else {
                        view1.setVisibility(View.VISIBLE);
                    }
                    break;
                case 1://专业排盘
                    setTitle("专业排盘");
                    if (view1 != null) {
                        view1.setVisibility(View.GONE);
                    }
                    if (view3 != null) {
                        view3.setVisibility(View.GONE);
                    }
                    // Inflated and added to line_view before postData2, because the chart reply
                    // looks up its cells on the activity.
                    if (view2 == null) {
                        view2 = LayoutInflater.from(EightMeasureMainActivity.this).inflate(R.layout.line_eight_measure_3_layout, null);
                        line_view.addView(view2);
                        postData2();
                    } else {
                        view2.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2://智能分析
                    setTitle("智能分析");
                    if (view1 != null) {
                        view1.setVisibility(View.GONE);
                    }
                    if (view2 != null) {
                        view2.setVisibility(View.GONE);
                    }
                    if (view4 != null) {
                        view4.setVisibility(View.GONE);
                    }
                    // All analysis widgets are bound here, and the adapter is created before
                    // postData3, because the tag-0 reply writes into these fields.
                    if (view3 == null) {
                        view3 = LayoutInflater.from(EightMeasureMainActivity.this).inflate(R.layout.line_eight_measure_1_layout, null);
                        line_view.addView(view3);
                        scrollview = view3.findViewById(R.id.scrollview);
                        ImageView txt_check_more = view3.findViewById(R.id.txt_check_more);
                        line_report1 = view3.findViewById(R.id.line_report1);
                        line_report2 = view3.findViewById(R.id.line_report2);
                        txt_name = view3.findViewById(R.id.txt_name);
                        txt_birth = view3.findViewById(R.id.txt_birth);
                        img_sex = view3.findViewById(R.id.img_sex);
                        txt_nong_birth = view3.findViewById(R.id.txt_nong_birth);
                        txt_jin = view3.findViewById(R.id.txt_jin);
                        txt_mu = view3.findViewById(R.id.txt_mu);
                        txt_shui = view3.findViewById(R.id.txt_shui);
                        txt_huo = view3.findViewById(R.id.txt_huo);
                        txt_tu = view3.findViewById(R.id.txt_tu);
                        arcCircle = view3.findViewById(R.id.arcCircle);
                        line_xiyongshen = view3.findViewById(R.id.line_xiyongshen);
                        gridview_report = view3.findViewById(R.id.gridview_report);
                        // Created around the current mList; the tag-0 reply later replaces the
                        // list through setCount.
                        eightMeasureAnalysisAdapter = new EightMeasureAnalysisAdapter(EightMeasureMainActivity.this, mList);
                        gridview_report.setAdapter(eightMeasureAnalysisAdapter);
                        img_report1 = view3.findViewById(R.id.img_report1);
                        img_report2 = view3.findViewById(R.id.img_report2);
                        txt_report1 = view3.findViewById(R.id.txt_report1);
                        txt_report2 = view3.findViewById(R.id.txt_report2);
                        img_tuijian1 = view3.findViewById(R.id.img_tuijian1);
                        img_tuijian2 = view3.findViewById(R.id.img_tuijian2);
                        gridview_report.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The id comes from mList, while the pay flag, price and currency
                                // are read from the stored entry's report_list; both are the same
                                // list once the tag-0 reply has arrived.
                                lock_id = mList.get(position).getId();
                                type = "";
                                action = "0";
                                // Qualified because the position parameter shadows the field; the
                                // grid index is stored for IntentReport.
                                EightMeasureMainActivity.this.position = position;
                                lockMethod(eightMeasureAnalysisEntry.getContent().getReport_list().get(position).getIs_pay()
                                        ,eightMeasureAnalysisEntry.getContent().getReport_list().get(position).getPrice()
                                        , eightMeasureAnalysisEntry.getContent().getReport_list().get(position).getCurrency_type());
                            }
                        });
                        txt_check_more.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ActivityJumpUtil.jumpById(EightMeasureMainActivity.this, Config.Url.UrlH5mysteryReport + "/23/0");
                            }
                        });
                        line_report1.setOnClickListener(EightMeasureMainActivity.this);
                        line_report2.setOnClickListener(EightMeasureMainActivity.this);
                        ImageView txt_create = view3.findViewById(R.id.txt_create);
                        txt_create.setOnClickListener(EightMeasureMainActivity.this);
                        // The only first-time request for this page; later refreshes come from the
                        // purchase paths.
                        postData3();
                    } else {
                        view3.setVisibility(View.VISIBLE);
                    }
                    break;
                case 3://老师详解
                    setTitle("老师详解");
                    if (view1 != null) {
                        view1.setVisibility(View.GONE);
                    }
                    if (view2 != null) {
                        view2.setVisibility(View.GONE);
                    }
                    if (view3 != null) {
                        view3.setVisibility(View.GONE);
                    }
                    // Inflated once; postData4 runs after all widgets it fills are bound, and its
                    // images are appended to line_img without clearing.
                    if (view4 == null) {
                        view4 = LayoutInflater.from(EightMeasureMainActivity.this).inflate(R.layout.line_eight_measure_4_layout, null);
                        line_view.addView(view4);
                        view_measure_big_title = view4.findViewById(R.id.view_measure_big_title);
                        txt_title = view4.findViewById(R.id.txt_title);
                        txt_desc = view4.findViewById(R.id.txt_desc);
                        txt_check_shili = view4.findViewById(R.id.txt_check_shili);
                        line_img = view4.findViewById(R.id.line_img);
                        line_kefu = view4.findViewById(R.id.line_kefu);
                        img_currency = view4.findViewById(R.id.img_currency);
                        line_kefu.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                               // Support chat is opened only for a logged-in user; otherwise the
                               // login dialog is shown instead.
                               if(!EightMeasureMainActivity.this.isLogin()){
                                   EightMeasureMainActivity.this.showLoginDialog();
                               }else{
                                   TJApplication.getInstance().JumpKefu();
                               }
                            }
                        });
                        TextView txt_create = view4.findViewById(R.id.txt_create);
                        txt_create.setOnClickListener(EightMeasureMainActivity.this);
                        txt_check_shili.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ActivityJumpUtil.jumpById(EightMeasureMainActivity.this, Config.Url.UrlH5mysteryReport + "/23/0");
                            }
                        });
                        txt_vip_price = view4.findViewById(R.id.txt_vip_price);
                        txt_price = view4.findViewById(R.id.txt_price);
                        // Runs only on first inflation, so the teacher detail is not reloaded when
                        // the tab is selected again.
                        postData4();
                    } else {
                        view4.setVisibility(View.VISIBLE);
                    }
                    break;

            }

        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    }
}
