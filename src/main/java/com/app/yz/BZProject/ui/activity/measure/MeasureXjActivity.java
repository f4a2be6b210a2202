/*
 * Shows a detailed star-chart report screen. It reads report and list identifiers from the
 * launching intent, posts them to the report endpoint and fills a ListView whose header and footer
 * carry the user's details, a four-slot palace chart, a score chart, the price and the lock state.
 * onResponse with tag 0 stores the parsed entry in fields that the palace drawing, the unlock
 * dialogs and the score adapter later read, so those paths depend on a finished load. getIndex
 * picks the report's palace, and setGUI fills the four slots at offsets 0, 4, 6 and 8 modulo 12,
 * with getXXTxt building each slot's age list. The unlock dialogs send a purchase request; its tag
 * 1 reply or a successful activity result reloads the report.
 */
package com.app.yz.BZProject.ui.activity.measure;

import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.core.BaseActivity;
import com.app.yz.BZProject.core.Config;
import com.app.yz.BZProject.entry.MeasureXjEntry;
import com.app.yz.BZProject.tool.common.ActivityJumpUtil;
import com.app.yz.BZProject.tool.common.MeasureDetailAnimView;
import com.app.yz.BZProject.tool.common.MoneyUtil;
import com.app.yz.BZProject.tool.net.CommonLoadNet;
import com.app.yz.BZProject.tool.net.NetHelper;
import com.app.yz.BZProject.tool.net.NetPackageParams;
import com.app.yz.BZProject.tool.utils.CommonUtil;
import com.app.yz.BZProject.tool.utils.LogUtil;
import com.app.yz.BZProject.tool.utils.StrUtil;
import com.app.yz.BZProject.tool.utils.ViewHolderUtil;
import com.app.yz.BZProject.tool.utils.sharedata.UserSharedper;
import com.app.yz.BZProject.ui.activity.common.NewWebViewActivity;
import com.app.yz.BZProject.ui.activity.me.SetingsActivity;
import com.app.yz.BZProject.ui.adapter.MeasureXjAdapter;
import com.app.yz.BZProject.ui.dialog.CommonDialog;
import com.app.yz.BZProject.ui.dialog.CustomDialogLisTener;
import com.app.yz.BZProject.ui.views.CircleProgressView;
import com.app.yz.BZProject.ui.views.GridViewCannotScroll;
import com.app.yz.BZProject.ui.views.ListViewCannotScroll;
import com.app.yz.BZProject.ui.views.MeasureTitlelayout;
import com.app.yz.BZProject.ui.views.MyPolygonView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 星级紫微详解
 * <p/>
 */
public class MeasureXjActivity extends BaseActivity {
    private View mHeadView;
    private View mFootView;
    private ListView Listview;
    /**
     * Adapter over the report sections; each load hands it new data through setCount, and its two
     * listeners open the unlock dialog and the VIP page.
     */
    private MeasureXjAdapter mAdapter;
    private LinearLayout line_live_pan;
    /**
     * Taken from the "other_type" extra, or the "othertype" extra when that is missing. It is sent
     * with each load request, and the value "3" switches the header to sample images and hides the
     * live-chart link.
     */
    private String other_type;
    //导航有关
    private RelativeLayout mAnimRly;
    private LinearLayout[] mAnimLlys;   //4个宫位的父控件
    /**
     * Built in iniHeaderFoot from the screen width; setGUI reads its animation height to scale
     * every palace text size, so it must exist before the first response is drawn.
     */
    private MeasureDetailAnimView mAnimViewHelper;
    /**
     * Palace list from the last tag 0 response; setGUI reads indices up to 11 from it.
     */
    private List<MeasureXjEntry.ContentBean.MingpanBean.GongBean> mGongData;
    private MeasureTitlelayout view_measure;
    /**
     * Minor-period data from the last response; when it is null, getXXTxt returns an empty string
     * for every slot.
     */
    private MeasureXjEntry.ContentBean.MingpanBean.XiaoxianBean mXianxian;
    private LinearLayout line_be_vip;
    private TextView txt_be_vip;
    private TextView txt_ss_result;
    private LinearLayout line_data_type;
    private String mOtherType = "1";
    /**
     * Report type sent as "type" when onClick3 and onClick4 reopen this screen; nothing in this
     * class reassigns it, so it stays "1".
     */
    private String mType = "1";
    /**
     * Report kind from the "report_id" extra, or from the "type" extra when that is missing. It
     * selects the title, the palace searched for in getIndex and the score-chart layout, and it is
     * sent as "type" in each request.
     */
    private String report_id;
    private String list_id;
    private String[] mItemTitles = new String[]{"命运详解", "财富详解", "事业详解", "感情详解", "健康详解", "玄机锦囊"};
    /**
     * Last parsed response, null until the first tag 0 response; both unlock dialogs read its
     * price when confirmed, so they rely on a finished load.
     */
    private MeasureXjEntry mEntry;
    /**
     * Starts empty for the adapter's constructor and is replaced by the response's list on each
     * load.
     */
    private List<MeasureXjEntry.ContentBean.ListBean> mList = new ArrayList<>();
    /**
     * Starts as "1" for the adapter's constructor and is replaced by the response's currency type
     * on each load.
     */
    private String currency_type = "1";
    /**
     * Price plus currency label, rebuilt on each load; it stays empty until then, so a dialog
     * opened earlier shows no amount.
     */
    private String mPriceTxt = "";

    private TextView txt_price;
    private LinearLayout line_lock;
    private LinearLayout line_open_lock;
    private TextView txt_name;
    private TextView txt_birth;
    private ImageView img_sex;
    private ImageView img_shili1;
    private ImageView img_shili2;
    private ImageView img_shili3;
    private String sex;
    private String username;
    private String birth_type;
    private String birthday;
    private String leap;


    @Override
    protected void iniData() {
        super.iniData();


    }

    /**
     * Reads the intent extras, wires the list with its header and footer, sets up the palace slots
     * and starts the first load. iniHeaderFoot creates mAnimViewHelper and the slot array that the
     * response handler later draws into.
     */
    @Override
    protected void iniView() {
        super.iniView();
        setContentView(R.layout.activity_listview_common);

        report_id = getIntent().getStringExtra("report_id");
        // onClick3 and onClick4 reopen this screen with only "type", so those launches take this
        // fallback; the equals calls below need a non-null value.
        if(report_id==null){
            report_id = StrUtil.nullToStr(getIntent().getStringExtra("type"));
        }
        // Values other than "1" to "5" leave the default title unchanged.
        if(report_id.equals("1")){
            setTitle("先天运势报告");
        }else if(report_id.equals("2")){
            setTitle("先天财富报告");
        }else if(report_id.equals("3")){
            setTitle("先天事业报告");
        }else if(report_id.equals("4")){
            setTitle("先天感情报告");
        }else if(report_id.equals("5")){
            setTitle("先天健康报告");
        }

        list_id = getIntent().getStringExtra("list_id");
        other_type = getIntent().getStringExtra("other_type");
        // Reopened screens carry "othertype" rather than "other_type", so they take this branch.
        if(other_type==null){
            other_type = StrUtil.nullToStr(getIntent().getStringExtra("othertype"));
        }


        Listview = (ListView) findViewById(R.id.listview);
        // The first listener handles a tap on a locked item with the same buy prompt as
        // ShowTagListener, using mPriceTxt for the amount; the second opens the VIP web page.
        mAdapter = new MeasureXjAdapter(this, mList, currency_type, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = String.valueOf(v.getTag());

                Integer.valueOf(name);
                MoneyUtil.showBuyDialog(MeasureXjActivity.this, new CustomDialogLisTener() {
                    @Override
                    public void onClick(int tag) {
                        // Dialog choice 1 confirms; the unlock request uses the screen title plus
                        // a suffix, the loaded entry's price and list_id.
                        if (tag == 1) {
                            CommonLoadNet commonLoadNet = new CommonLoadNet();
                            commonLoadNet.loadDataLock(MeasureXjActivity.this,report_id, 1, getCusTitle()+"解锁", mEntry.getContent().getPrice(),list_id);
                        }
                    }
                }, "是否花费"+mPriceTxt+"解锁？");
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MeasureXjActivity.this, NewWebViewActivity.class);
                intent.putExtra("url", Config.Url.UrlH5Vip);
                startActivity(intent);
            }
        },other_type);

        // Both views are inflated without a parent, so the list applies its own layout params when
        // they are added.
        mHeadView = LayoutInflater.from(this).inflate(R.layout.layout_header_measure_xj, null);
        mFootView = LayoutInflater.from(this).inflate(R.layout.layout_foot_measure_xj, null);

        line_live_pan = (LinearLayout) mHeadView.findViewById(R.id.line_live_pan);

        txt_price = (TextView) mFootView.findViewById(R.id.txt_price);

        txt_name = (TextView) mHeadView.findViewById(R.id.txt_name);
        txt_birth = (TextView) mHeadView.findViewById(R.id.txt_birth);
        img_sex = (ImageView) mHeadView.findViewById(R.id.img_sex);
        img_shili1 = (ImageView) mHeadView.findViewById(R.id.img_shili1);
        img_shili2 = (ImageView) mFootView.findViewById(R.id.img_shili2);
        img_shili3 = (ImageView) mFootView.findViewById(R.id.img_shili3);


        line_lock = (LinearLayout) mFootView.findViewById(R.id.line_lock);
        line_open_lock = (LinearLayout) mFootView.findViewById(R.id.line_open_lock);


        txt_be_vip = (TextView) mFootView.findViewById(R.id.txt_be_vip);
        line_be_vip= (LinearLayout) mFootView.findViewById(R.id.line_be_vip);

        // Header and footer are added before setAdapter; older Android ListView versions accept
        // header views only before an adapter is set.
        Listview.addHeaderView(mHeadView);
        Listview.addFooterView(mFootView);
        Listview.setAdapter(mAdapter);


        iniHeaderFoot();
        loadData();

        line_open_lock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Constructing ShowTagListener opens the buy dialog; the instance itself is not
                // kept.
                new ShowTagListener();
            }
        });

        txt_be_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MeasureXjActivity.this, NewWebViewActivity.class);
                intent.putExtra("url", Config.Url.UrlH5Vip);
                startActivity(intent);
            }
        });

        line_live_pan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the chart screen for the same list_id.
                Intent intent = new Intent(MeasureXjActivity.this, MeasureActivity.class);
                intent.putExtra("list_id",list_id);
                startActivity(intent);
            }
        });

        // The value "3" shows the three sample images and hides the link to the live chart; other
        // values keep the layout's defaults.
        if(other_type.equals("3")){
            img_shili1.setVisibility(View.VISIBLE);
            img_shili2.setVisibility(View.VISIBLE);
            img_shili3.setVisibility(View.VISIBLE);
            line_live_pan.setVisibility(View.GONE);
        }

    }

    /**
     * Fills mAnimLlys so slot 0 is sg_lly4, slot 1 is sg_lly2, slot 2 is sg_lly1 and slot 3 is
     * sg_lly3, matching the offsets setGUI assigns. Slots 1 and 3 get one background, slot 2
     * another, and slot 0 keeps its layout image. The slots are looked up on the activity, while
     * the result, title and data-type views come from the footer.
     */
    private void iniHeaderFoot() {
        mAnimLlys = new LinearLayout[4];
        mAnimLlys[2] = (LinearLayout) findViewById(R.id.sg_lly1);
        mAnimLlys[1] = (LinearLayout) findViewById(R.id.sg_lly2);
        mAnimLlys[3] = (LinearLayout) findViewById(R.id.sg_lly3);
        mAnimLlys[0] = (LinearLayout) findViewById(R.id.sg_lly4);


        ((ImageView) mAnimLlys[1].findViewById(R.id.sg_detail_iv)).setImageResource(R.drawable.ziwei_bg_hui);
        ((ImageView) mAnimLlys[3].findViewById(R.id.sg_detail_iv)).setImageResource(R.drawable.ziwei_bg_hui);
        ((ImageView) mAnimLlys[2].findViewById(R.id.sg_detail_iv)).setImageResource(R.drawable.ziwei_bg_zhao);


        mAnimRly = (RelativeLayout) findViewById(R.id.animview_rly);
        // Takes the screen width, the four slots and their container; its animation height later
        // scales all palace text.
        mAnimViewHelper = new MeasureDetailAnimView(mWidth, mAnimLlys, mAnimRly);

        txt_ss_result = (TextView) mFootView.findViewById(R.id.txt_ss_result);

        view_measure = (MeasureTitlelayout) mFootView.findViewById(R.id.view_measure);

        line_data_type = (LinearLayout) mFootView.findViewById(R.id.line_data_type);

    }

    /**
     * 处理宫位
     */
    private void setGUI() {
        // Draws the report's palace in slot 0 and the palaces 4, 6 and 8 places after it in slots
        // 1 to 3, wrapping past 11. For index 10 the slots get palaces 10, 2, 4 and 6, so
        // mGongData has to hold twelve entries.
        int index = getIndex();

        setGUI(index, 0);
        setGUI((index + 4) % 12, 1);
        setGUI((index + 6) % 12, 2);
        setGUI((index + 8) % 12, 3);



    }

    /**
     * Returns the position in mGongData of the first palace whose name contains the report's
     * character from mGongMing; report_id "2", for example, searches for "财". It returns 0 when
     * nothing matches or mGongData is null.
     */
    private int getIndex() {
        String[] mGongMing = {"命", "财", "官", "夫", "疾"};
        // report_id "1" to "5" maps to 0 to 4 in mGongMing. Values past the table, such as "6",
        // fall back to palace 0; values below "1" give a negative index and getIndex throws.
        int index = StrUtil.nullToInt(report_id) - 1;
        if (index >= mGongMing.length) {
            return 0;
        }
        String name = mGongMing[index];


        if (mGongData != null) {
            for (int i = 0; i < mGongData.size(); i++) {
                if (StrUtil.nullToStr(mGongData.get(i).getGongming()).contains(name)) {
                    return i;
                }
            }
            return 0;
        } else {
            return 0;
        }
    }


    /**
     * Takes a View so it can serve as a click handler; it starts the slot animation with true, and
     * onTimRightListener uses false.
     */
    public void onTimeLeftListener(View view) {
        mAnimViewHelper.startAnim(true);
    }

    public void onTimRightListener(View view) {
        mAnimViewHelper.startAnim(false);
    }


    //限制1
    public void onClick1(View v) {
        ActivityJumpUtil.jumpById(MeasureXjActivity.this, 1041);

    }

    //限制2
    public void onClick2(View v) {

        // Opens the same buy dialog as the footer's unlock row.
        new ShowTagListener();
    }

    //限制3
    public void onClick3(View v) {
        // Reopens this screen with "type" set to mType and "othertype" set to "2". No "report_id"
        // or "list_id" extra is set, so iniView falls back to "type" and list_id is null.
        Intent intent = new Intent(this, MeasureXjActivity.class);
        intent.putExtra("type", mType);
        intent.putExtra("othertype", "2");
        startActivity(intent);
    }


    //限制4
    public void onClick4(View v) {
        // Logged-out users get the login dialog. Logged-in users with incomplete profile info get
        // a dialog whose confirm button opens settings. Otherwise the screen reopens as in
        // onClick3, but with "othertype" set to "1".
        if (!isLogin()) {
            showLoginDialog();
        } else {

            if (!UserSharedper.getInstance().isAllInfoDone()) {
                CommonDialog dialog = new CommonDialog(this);
                dialog.setContent("您的生辰等信息还未完善，请完善信息！");
                dialog.showDialog();
                dialog.setmDialogLisTener(new CustomDialogLisTener() {
                    @Override
                    public void onClick(int tag) {
                        if (tag == 1) {
                            skipActivity(SetingsActivity.class);
                        }
                    }
                });
            } else {
                Intent intent = new Intent(this, MeasureXjActivity.class);
                intent.putExtra("type", mType);
                intent.putExtra("othertype", "1");
                startActivity(intent);
            }

        }
    }


    public void onClickServer(View v) {
    }


    /**
     * Posts report_id, other_type and list_id with tag 0, which onResponse uses to choose the
     * report branch; the dialog shown here is hidden at the start of onResponse.
     */
    private void loadData() {
        showLoadDialog();

        HashMap<String, String> maps1 = new HashMap<>();
        maps1.put("type", report_id);
        maps1.put("other_type", other_type);
        maps1.put("list_id",list_id);
        mNetUtil.loadDataPost(new NetPackageParams(Config.Url.Urlziweiziweixiangjie, maps1, 0), this);

    }

    @Override
    public void onResponse(String results, NetPackageParams packageParams) {
        super.onResponse(results, packageParams);

        // The dialog is hidden before the status check so a failed request also closes it.
        hideLoadDialog();
        LogUtil.e(packageParams.getUrlFull());

        // Any code other than 200 shows the server's description and stops, leaving the screen as
        // the previous load drew it.
        if (NetHelper.getResultByJson(results) != 200) {
            showShortToast(NetHelper.getDescByJson(results));
            return;
        }

        if (packageParams.getmTag() == 0) {
//人财看详解
            mEntry = NetHelper.fromJson(results, MeasureXjEntry.class);
            // The fields are replaced before the adapter refresh and setGUI so both read the new
            // palaces, minor period and list.
            mGongData = mEntry.getContent().getMingpan().getGong();
            mXianxian = mEntry.getContent().getMingpan().getXiaoxian();
            mList = mEntry.getContent().getList();
            currency_type = mEntry.getContent().getCurrency_type();
            // setCount hands the adapter the new list, currency, price, paid flag and ownership
            // flag in one call.
            mAdapter.setCount(this, mList, currency_type, mEntry.getContent().getPrice(),mEntry.getContent().getIs_pay(),mEntry.getContent().getUserinfo().getIs_own());
            // setGUI runs before the chart section, so a report_id below "1" throws here
            // first.
            setGUI();



            if (mEntry.getContent().getNengliang_title() != null) {
                view_measure.setTitle(mEntry.getContent().getNengliang_title());
            }

            if (mEntry.getContent() != null) {
                // is_pay "1" shows the result text and hides the lock. Any other value shows the
                // lock, plus the VIP row only when is_own is "1".
                if (mEntry.getContent().getIs_pay().equals("1")) {

                    txt_ss_result.setVisibility(View.VISIBLE);
                    line_lock.setVisibility(View.GONE);
                } else {

                    txt_ss_result.setVisibility(View.GONE);
                    line_lock.setVisibility(View.VISIBLE);

                    if(mEntry.getContent().getUserinfo().getIs_own().equals("1")) {
                        line_be_vip.setVisibility(View.VISIBLE);
                    }else{
                        line_be_vip.setVisibility(View.GONE);
                    }



                }
                if (mEntry.getContent().getSs_info() != null) {
                    txt_ss_result.setText(mEntry.getContent().getSs_info().getContent());
                }
            }

            if (mEntry.getContent().getUserinfo() != null) {
                txt_name.setText(mEntry.getContent().getUserinfo().getName());
                txt_birth.setText(mEntry.getContent().getUserinfo().getBirthday_string());
                // sex "1" picks one icon; any other value picks the other.
                if (mEntry.getContent().getUserinfo().getSex().equals("1")) {
                    img_sex.setImageResource(R.drawable.denglu_tianxie23);
                } else {
                    img_sex.setImageResource(R.drawable.denglu_tianxie24);
                }
            }

            // Each branch clears line_data_type and draws score_info in a different form;
            // report_id "6" and any other value leave its children untouched.
            if (report_id.equals("1")) {
                line_data_type.removeAllViews();
                View view = LayoutInflater.from(MeasureXjActivity.this).inflate(R.layout.line_measure_date_analysis_0_layout, null);

                MyPolygonView mypoly = (MyPolygonView) view.findViewById(R.id.mypoly);

                line_data_type.addView(view);

                // Scores are parsed as floats and divided by 10 for the polygon, so "85" becomes
                // 8.5; the titles become the axis names in the same order.
                float[] xyz = new float[mEntry.getContent().getScore_info().size()];
                String[] level = new String[mEntry.getContent().getScore_info().size()];

                for (int i = 0; i < mEntry.getContent().getScore_info().size(); i++) {

                    xyz[i] = Float.valueOf(mEntry.getContent().getScore_info().get(i).getScore()) /10f;
                    level[i] = mEntry.getContent().getScore_info().get(i).getTitle();

                }

                mypoly.setNameList(xyz, level);


            } else if (report_id.equals("2")){
                line_data_type.removeAllViews();
                // One row per score; the score text is parsed with Integer.valueOf for the
                // progress bar, so a non-integer score throws.
                for (int i = 0; i < mEntry.getContent().getScore_info().size(); i++) {
                    View view = LayoutInflater.from(MeasureXjActivity.this).inflate(R.layout.line_measure_date_analysis_1_layout, null);

                    TextView txt_analysis_name = (TextView) view.findViewById(R.id.txt_analysis_name);
                    TextView txt_analysis_value = (TextView) view.findViewById(R.id.txt_analysis_value);
                    ProgressBar progress = (ProgressBar) view.findViewById(R.id.progress);

                    txt_analysis_name.setText(mEntry.getContent().getScore_info().get(i).getTitle());
                    txt_analysis_value.setText(mEntry.getContent().getScore_info().get(i).getScore());
                    progress.setProgress(Integer.valueOf(mEntry.getContent().getScore_info().get(i).getScore()));
                    line_data_type.addView(view);
                }
            } else if(report_id.equals("3")){
                line_data_type.removeAllViews();
                View view = LayoutInflater.from(MeasureXjActivity.this).inflate(R.layout.line_measure_data_analysis_3_layout, null);
                // ListView的初始化

                ListViewCannotScroll listview = (ListViewCannotScroll) view.findViewById(R.id.listview);


                // Reports "3" and "5" share this list layout, and CommonAdapter turns each score
                // into stars.
                List<MeasureXjEntry.ContentBean.ScoreInfoBean> list = mEntry.getContent().getScore_info();
                CommonAdapter gridViewAdapter = new CommonAdapter(list,report_id);
                listview.setAdapter(gridViewAdapter);

                line_data_type.addView(view);

            }else if(report_id.equals("4")){
                line_data_type.removeAllViews();
                View view = LayoutInflater.from(MeasureXjActivity.this).inflate(R.layout.line_measure_data_analysis_2_layout, null);
                // gridview的初始化

                GridViewCannotScroll gridview = (GridViewCannotScroll) view.findViewById(R.id.gridview);


                // Report "4" uses the grid layout, where CommonAdapter draws each score as a
                // circle.
                List<MeasureXjEntry.ContentBean.ScoreInfoBean> list = mEntry.getContent().getScore_info();
                CommonAdapter gridViewAdapter = new CommonAdapter(list,report_id);
                gridview.setAdapter(gridViewAdapter);

                line_data_type.addView(view);

            }else if(report_id.equals("5")){
                line_data_type.removeAllViews();
                View view = LayoutInflater.from(MeasureXjActivity.this).inflate(R.layout.line_measure_data_analysis_3_layout, null);
                // ListView的初始化

                ListViewCannotScroll listview = (ListViewCannotScroll) view.findViewById(R.id.listview);


                List<MeasureXjEntry.ContentBean.ScoreInfoBean> list = mEntry.getContent().getScore_info();
                CommonAdapter gridViewAdapter = new CommonAdapter(list,report_id);
                listview.setAdapter(gridViewAdapter);

                line_data_type.addView(view);

            } else if(report_id.equals("6")){

            }

            if (UserSharedper.getInstance().isVipApp()) {
                // Price followed by the currency label MoneyUtil returns for the response's
                // currency type; the same text appears in the footer and in both unlock prompts.
                mPriceTxt = mEntry.getContent().getPrice() + MoneyUtil.getMoneyTypeByType(mEntry.getContent().getCurrency_type());
            } else {
                mPriceTxt = mEntry.getContent().getPrice() + MoneyUtil.getMoneyTypeByType(mEntry.getContent().getCurrency_type());
            }
            txt_price.setText(mPriceTxt);

        } else if (packageParams.getmTag() == 1) {
// 底部购买
            String code = StrUtil.nullToStr(NetHelper.getDataByJsonInContent(results, "code", true));

            String ordernum = StrUtil.nullToStr(NetHelper.getDataByJsonInContent(results, "ordernum", false));

            if (code.equals("21000")) {
                MoneyUtil.goPay(this, packageParams.getParams("temp321654987price"), packageParams.getParams("temp321654987name"), ordernum, 1, 0);
            } else {
                showShortToast("购买成功");
                loadData();
            }

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with RESULT_OK counts as a finished purchase and reloads the report;
        // other results are ignored.
        if (resultCode == RESULT_OK && requestCode == 1) {
            showShortToast("购买成功");
            loadData();
        }
    }

    private void iniHeadeFootData(String isPay) {

        setGUI();

    }


    /**
     * 赋值数据
     *
     * @param dataIndex 数据源
     * @param viewIndex 视图源
     */
    private void setGUI(int dataIndex, int viewIndex) {
        // Text sizes are pixel values scaled by the animation height against a base of 290, using
        // integer division. At height 580 a base size of 20 becomes 40px, and at height 300 it
        // becomes 6000 / 290 = 20px.
        int height = mAnimViewHelper.getmAnimHeight();
        int sgDefaultHeight = 290;
        // dataIndex picks the palace and viewIndex the slot; every view below is found inside that
        // slot, so each call redraws one slot.
        MeasureXjEntry.ContentBean.MingpanBean.GongBean bean = mGongData.get(dataIndex);
        LinearLayout linear = mAnimLlys[viewIndex];
        LinearLayout starlly = (LinearLayout) linear.findViewById(R.id.sz_star_lly);
//        星曜分布
        LinearLayout xyStarlly = (LinearLayout) linear.findViewById(R.id.xy_star_lly);

//        上、下 宫位左侧的  开始
        TextView sgLeftGodTV = (TextView) linear.findViewById(R.id.sg_left_god_tv);
//        南斗 北斗
        TextView sgLeftMonthTV = (TextView) linear.findViewById(R.id.sg_left_month_tv);
        //         小限
        TextView xxTv = (TextView) linear.findViewById(R.id.sg_xx_tv);
//         宫天干
        TextView gtgNameTv = (TextView) linear.findViewById(R.id.sg_gtg_name_tv);
//         宫名
        TextView nameTv = (TextView) linear.findViewById(R.id.sg_name_tv);

//          星曜分布  左边
        TextView name1Tv = (TextView) linear.findViewById(R.id.sg_gm2_tv);
//          星曜分布 右边
        TextView name2Tv = (TextView) linear.findViewById(R.id.sg_gm1_tv);

//          大限
        TextView dxTv = (TextView) linear.findViewById(R.id.sg_dx_tv);
//          长神12神
        TextView longGodTv = (TextView) linear.findViewById(R.id.sg_longgod_tv);
//          星曜分布下  左边
        LinearLayout layout = (LinearLayout) linear.findViewById(R.id.sg_gm1_lly2);
//          星曜分布下 右边
        LinearLayout layout1 = (LinearLayout) linear.findViewById(R.id.sg_gm1_lly1);

        // Set when any star carries a transformation label; it decides the minor-period margin at
        // the end.
        boolean haveSH = false;

//        紫微四化 曜
        if (bean.getXing() != null) {
            // Cleared first so that redrawing a slot does not pile up stars from an earlier call.
            starlly.removeAllViews();

            for (int j = 0; j < bean.getXing().size(); j++) {
                MeasureXjEntry.ContentBean.MingpanBean.GongBean.XingBean xingBean = bean.getXing().get(j);
                // Each star becomes a vertical column. setEms(1) keeps the name one character wide
                // so it reads top to bottom, and an orange label with white text follows when the
                // star has a transformation.
                LinearLayout lly = new LinearLayout(this);
                lly.setOrientation(LinearLayout.VERTICAL);
                TextView tv = new TextView(this);
                tv.setEms(1);
                // A color value gets a leading "#"; an empty color passes an empty string instead.
                tv.setText(CommonUtil.getHtmlFromStrs(xingBean.getName(), StrUtil.isEmpty(xingBean.getColor()) ? "" : ("#" + xingBean.getColor()), xingBean.getStatus(), ""));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, height * 20 / sgDefaultHeight);
                tv.setIncludeFontPadding(false);
                tv.setLineSpacing(0, 0.9f);
                lly.addView(tv);
                String sihua = StrUtil.nullToStr(xingBean.getSihua());
                if (!StrUtil.isEmpty(sihua)) {
                    haveSH = true;
                    TextView tv1 = new TextView(this);
                    int color = Color.parseColor("#f1850d");
                    tv1.setBackgroundColor(color);
                    tv1.setTextColor(Color.WHITE);
                    tv1.setTextSize(TypedValue.COMPLEX_UNIT_PX, height * 20 / sgDefaultHeight);
                    tv1.setText(sihua);
                    lly.addView(tv1);

                }
                starlly.addView(lly);

            }
        }

        //左侧4个god
        if (bean.getBoshiershen() != null && bean.getBoshiershen().size() > 0) {
            // Entries alternate: the name goes at 2j and its color at 2j+1, every name but the
            // last gets a newline, and the first name is teal. Three gods give name0\n, #19cbc7,
            // name1\n, #666666, name2, #666666. A null or empty list leaves this text view
            // unchanged.
            String[] leftGodTxt = new String[(bean.getBoshiershen().size() * 2)];
            for (int j = 0; j < bean.getBoshiershen().size(); j++) {
                MeasureXjEntry.ContentBean.MingpanBean.GongBean.BoshiershenBean boBean = bean.getBoshiershen().get(j);
                if (j == bean.getBoshiershen().size() - 1) {
                    leftGodTxt[j * 2] = StrUtil.nullToStr(boBean.getName());
                } else {
                    leftGodTxt[j * 2] = StrUtil.nullToStr(boBean.getName()) + "\n";
                }

                if (j == 0) {
                    leftGodTxt[j * 2 + 1] = "#19cbc7";
                } else {
                    leftGodTxt[j * 2 + 1] = "#666666";
                }
            }
            sgLeftGodTV.setText(CommonUtil.getHtmlFromStrArray(leftGodTxt));
            sgLeftGodTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, height * 23 / sgDefaultHeight);
        }

//        南斗、北斗 以及12月相
        sgLeftMonthTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, height * 20 / sgDefaultHeight);

        gtgNameTv.setText(StrUtil.nullToStr(bean.getGongtiangan()) + StrUtil.nullToStr(bean.getSign()));
        gtgNameTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, height * 32 / sgDefaultHeight);

        nameTv.setText(StrUtil.nullToStr(bean.getGongming()));
        nameTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, height * 26 / sgDefaultHeight);
        name1Tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, height * 23 / sgDefaultHeight);
        name2Tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, height * 23 / sgDefaultHeight);

        // The second star area and its two labels are always hidden here, and the month text is
        // always shown.
        xyStarlly.removeAllViews();
        name1Tv.setVisibility(View.GONE);
        name2Tv.setVisibility(View.GONE);
        xyStarlly.setVisibility(View.GONE);
        sgLeftMonthTV.setVisibility(View.VISIBLE);
        sgLeftMonthTV.setText(bean.getLiushieryue());

//               取出 12神
        longGodTv.setText(StrUtil.nullToStr(bean.getChangshenshiershen()));
        longGodTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, height * 23 / sgDefaultHeight);

//                     大限
        dxTv.setVisibility(View.VISIBLE);
        dxTv.setText(StrUtil.nullToStr(bean.getDaxian()));
        // Period texts longer than five characters drop from base size 21 to base size 18.
        if (StrUtil.nullToStr(bean.getDaxian()).length() > 5) {
            dxTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, height * 18 / sgDefaultHeight);
        } else {
            dxTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, height * 21 / sgDefaultHeight);
        }

//                 小限
        xxTv.setVisibility(View.VISIBLE);
        // The ages are computed for dataIndex, the palace, not for viewIndex, the slot.
        xxTv.setText(getXXTxt(dataIndex, mXianxian));
        xxTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, height * 18 / sgDefaultHeight);
        // The top margin is set only when no star has a transformation label; otherwise the margin
        // the view already has, from the layout or an earlier call for this slot, stays.
        if (!haveSH) {
            ((RelativeLayout.LayoutParams) xxTv.getLayoutParams()).topMargin = height * 21 / sgDefaultHeight;
        }

    }

    /**
     * 获得小限
     *
     * @param i       宫位
     * @param bean    小限数据
     */
    private String getXXTxt(int i, MeasureXjEntry.ContentBean.MingpanBean.XiaoxianBean bean) {
        // Without minor-period data, every slot shows an empty string.
        if (bean == null) {
            return "";
        }
        int firstNum;
        // firstNum is the 1-based distance from the start index to palace i, wrapping past 12.
        // With start 3, palace 5 gives 3 and palace 1 gives 12 - 2 + 1 = 11.
        if (i >= bean.getIndex()) {
            firstNum = i - bean.getIndex() + 1;
        } else {
            firstNum = 12 - (bean.getIndex() - i) + 1;
        }
        // When order is not 1 the count runs the other way: every value except 1 becomes 14 minus
        // itself, so 3 becomes 11 and 11 becomes 3, while 1 stays at the start.
        if (bean.getOrder() != 1) {
            if (firstNum != 1) {
                firstNum = 14 - firstNum;
            }
        }
        StringBuilder result = new StringBuilder();
        // Lists forX ages 12 apart starting at firstNum, separated by commas, with a line break
        // after every third. forX 5 and firstNum 3 give "3,15,27,\n39,51", and forX 0 gives an
        // empty string.
        for (int j = 0; j < bean.getForX(); j++) {
            if (j < bean.getForX() - 1) {
                result.append((j * 12 + firstNum));
                result.append(",");
            } else {
                result.append((j * 12 + firstNum));
            }
            if ((j + 1) % 3 == 0) {
                result.append("\n");
            }
        }
        return result.toString();
    }

    /**
     * Opens the buy dialog from its constructor, so creating an instance is the whole action;
     * confirming with tag 1 sends the same unlock request as the adapter's lock listener.
     */
    class ShowTagListener {

        public ShowTagListener() {
            MoneyUtil.showBuyDialog(MeasureXjActivity.this, new CustomDialogLisTener() {
                @Override
                public void onClick(int tag) {
                    if (tag == 1) {
                        CommonLoadNet commonLoadNet = new CommonLoadNet();
                        commonLoadNet.loadDataLock(MeasureXjActivity.this, report_id, 1, getCusTitle()+"解锁", mEntry.getContent().getPrice(),list_id);
                    }
                }
            }, "是否花费"+mPriceTxt+"解锁？");
        }

    }

    /**
     * Score adapter for reports "3", "4" and "5", built afresh from score_info on each response.
     */
    class CommonAdapter extends BaseAdapter {

        private List<MeasureXjEntry.ContentBean.ScoreInfoBean> list;
        private String report_id;

        public CommonAdapter(List<MeasureXjEntry.ContentBean.ScoreInfoBean> list, String report_id) {
            this.list = list;
            this.report_id = report_id;
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Every call inflates a new row and ignores the recycled view passed in; "4" rows show
            // the title and a circle at the integer score.
            if(report_id.equals("4")){
                view = LayoutInflater.from(MeasureXjActivity.this).inflate(R.layout.adapter_measure_data_analysis_layout_love, null);

                TextView txt_title = ViewHolderUtil.get(view, R.id.txt_title);
                CircleProgressView circle_view = ViewHolderUtil.get(view, R.id.circle_view);

                circle_view.setProgress(Integer.valueOf(list.get(position).getScore()));
                txt_title.setText(list.get(position).getTitle());
            }
            if (report_id.equals("3")||report_id.equals("5")) {
                view = LayoutInflater.from(MeasureXjActivity.this).inflate(R.layout.adapter_measure_data_analysis_work_layout, null);

                ImageView star1 = ViewHolderUtil.get(view, R.id.star1);
                ImageView star2 = ViewHolderUtil.get(view, R.id.star2);
                ImageView star3 = ViewHolderUtil.get(view, R.id.star3);
                ImageView star4 = ViewHolderUtil.get(view, R.id.star4);
                ImageView star5 = ViewHolderUtil.get(view, R.id.star5);
                TextView txt_analysis_name = ViewHolderUtil.get(view, R.id.txt_analysis_name);

                // Rows for "3" and "5" read title and score from mEntry's score_info rather than
                // the stored list; for an adapter built on the current response, both are the same
                // list.
                txt_analysis_name.setText(mEntry.getContent().getScore_info().get(position).getTitle());
                int star_count = Integer.valueOf(mEntry.getContent().getScore_info().get(position).getScore());

                // Each band of 20 lights one more star: 1 to 20 lights one, 21 to 40 two, and 81
                // to 100 all five, so 55 lights three. A score of 0, a negative score or one above
                // 100 leaves all stars as inflated.
                if (star_count > 0 && star_count <= 20) {
                    star1.setImageResource(R.drawable.ziwei_list_xx2);
                }
                if (20 < star_count && star_count <= 40) {
                    star1.setImageResource(R.drawable.ziwei_list_xx2);
                    star2.setImageResource(R.drawable.ziwei_list_xx2);
                }
                if (40 < star_count && star_count <= 60) {
                    star1.setImageResource(R.drawable.ziwei_list_xx2);
                    star2.setImageResource(R.drawable.ziwei_list_xx2);
                    star3.setImageResource(R.drawable.ziwei_list_xx2);
                }
                if (60 < star_count && star_count <= 80) {
                    star1.setImageResource(R.drawable.ziwei_list_xx2);
                    star2.setImageResource(R.drawable.ziwei_list_xx2);
                    star3.setImageResource(R.drawable.ziwei_list_xx2);
                    star4.setImageResource(R.drawable.ziwei_list_xx2);
                }
                if (80 < star_count && star_count <= 100) {
                    star1.setImageResource(R.drawable.ziwei_list_xx2);
                    star2.setImageResource(R.drawable.ziwei_list_xx2);
                    star3.setImageResource(R.drawable.ziwei_list_xx2);
                    star4.setImageResource(R.drawable.ziwei_list_xx2);
                    star5.setImageResource(R.drawable.ziwei_list_xx2);
                }
            }

            return view;
        }
    }

}
