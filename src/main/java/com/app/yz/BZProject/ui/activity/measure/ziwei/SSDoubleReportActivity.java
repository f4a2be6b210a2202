/*
 * Shows a paid report screen built from one server response. onCreate reads the report identifiers
 * from the launching intent, and initView picks header artwork by server_id. postData then
 * requests the report with tag 0, and onResponse fills every section from the parsed
 * SSDoubleReportEntry. When the report is unpaid, a lock panel with a price appears; its button
 * opens a confirm dialog, and the purchase response (tag 1) either starts payment or reloads. A
 * successful return from payment with request code 1 reloads the report again, so every reload
 * rebuilds the dynamic sections from scratch. The click handler reads the entry stored by the last
 * tag-0 response.
 */
package com.app.yz.BZProject.ui.activity.measure.ziwei;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.core.BaseActivity;
import com.app.yz.BZProject.core.Config;
import com.app.yz.BZProject.entry.SSDoubleReportEntry;
import com.app.yz.BZProject.tool.common.ActivityJumpUtil;
import com.app.yz.BZProject.tool.common.MoneyUtil;
import com.app.yz.BZProject.tool.net.CommonLoadNet;
import com.app.yz.BZProject.tool.net.NetHelper;
import com.app.yz.BZProject.tool.net.NetPackageParams;
import com.app.yz.BZProject.tool.utils.DipUtil;
import com.app.yz.BZProject.tool.utils.LogUtil;
import com.app.yz.BZProject.tool.utils.StrUtil;
import com.app.yz.BZProject.ui.activity.measure.MeasureActivity;
import com.app.yz.BZProject.ui.activity.pay.OrderSureMeasureActivity;
import com.app.yz.BZProject.ui.dialog.CustomDialogLisTener;
import com.app.yz.BZProject.ui.views.ChatLineView;
import com.app.yz.BZProject.ui.views.FixGridLayout;
import com.app.yz.BZProject.ui.views.MyPolygonView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SSDoubleReportActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Together with list_id, identifies the report: both are sent as request parameters in
     * postData and passed to the purchase call; list_id is also forwarded to the next screens.
     */
    private String lock_id;
    private String list_id;
    /**
     * Not used for loading; it is only forwarded to OrderSureMeasureActivity.
     */
    private String type;
    /**
     * Chooses the header artwork in initView and becomes a path segment of the detail link in
     * onClick.
     */
    private String server_id;
    private ImageView img_ss_top;
    private ImageView img_bottom, img_double;
    private LinearLayout line_data_analysis, line_data_analysis2;
    private TextView txt_desc, txt_name, txt_birth;
    private TextView txt_quit_order;
    private ImageView img_title_1;
    private ImageView img_title_2;
    private ImageView img_sex;
    private TextView txt_title, txt_small_title;
    private LinearLayout line_open_lock, line_be_vip,line_mylive;
    private ImageView txt_check_detail;
    private List<String> mList1 = new ArrayList<>();
    private List<String> mList2 = new ArrayList<>();
    private FixGridLayout line_zhuxing, line_feixing;
    private RelativeLayout rela_ss_1, rela_ss_2, rela_top2;
    private TextView shinian_content1, shinian_content2;
    private LinearLayout line_lock;
    private TextView txt_price;
    private TextView txt_ss_report_title, txt_lock_title;
    /**
     * These three fields are rebound to each inflated row while the yunshi rows are built, so
     * after a load they refer to the last row only.
     */
    private TextView txt_analysis_name;
    private ProgressBar progress;
    private TextView txt_analysis_value;
    private ImageView img_bottom_1;
    /**
     * Replaced on each successful tag-0 response; the unlock click reads the price and currency
     * from it, so that click relies on a report having loaded.
     */
    private SSDoubleReportEntry ssDoubleReportEntry;
    /**
     * Shown as the screen title and forwarded to OrderSureMeasureActivity.
     */
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ss_double_report_layout);
        // Extras are read before initView because initView branches on server_id.
        lock_id = getIntent().getStringExtra("lock_id");
        list_id = getIntent().getStringExtra("list_id");
        type = getIntent().getStringExtra("type");
        server_id = getIntent().getStringExtra("server_id");
        title = getIntent().getStringExtra("title");
        setTitle(title);
        initView();
        // The request starts only after initView, because onResponse writes into the views bound
        // there.
        postData();
    }

    /**
     * The loading dialog opened here is closed in onResponse before the result code is checked, so
     * it closes on failure too.
     */
    private void postData() {
        showLoadDialog();
        HashMap<String, String> param = new HashMap<>();
        param.put("lock_id", lock_id);
        param.put("list_id", list_id);
        // Tag 0 marks this as the report load; onResponse branches on it.
        loadData(Config.Url.Urlliuniandayun, param, 0, this);
    }

    private void initView() {
        rela_top2 = (RelativeLayout) findViewById(R.id.rela_top2);
        shinian_content1 = (TextView) findViewById(R.id.shinian_content1);
        shinian_content2 = (TextView) findViewById(R.id.shinian_content2);
        line_data_analysis = (LinearLayout) findViewById(R.id.line_data_analysis);
        line_data_analysis2 = (LinearLayout) findViewById(R.id.line_data_analysis2);
        txt_desc = (TextView) findViewById(R.id.txt_desc);
        txt_name = (TextView) findViewById(R.id.txt_name);
        txt_birth = (TextView) findViewById(R.id.txt_birth);
        img_sex = (ImageView) findViewById(R.id.img_sex);
        txt_quit_order = (TextView) findViewById(R.id.txt_quit_order);
        line_mylive = (LinearLayout) findViewById(R.id.line_mylive);
        img_title_1 = (ImageView) findViewById(R.id.img_title_1);
        img_title_2 = (ImageView) findViewById(R.id.img_title_2);
        txt_title = (TextView) findViewById(R.id.txt_title);
        txt_small_title = (TextView) findViewById(R.id.txt_small_title);
        line_lock = (LinearLayout) findViewById(R.id.line_lock);
        txt_price = (TextView) findViewById(R.id.txt_price);
        line_open_lock = (LinearLayout) findViewById(R.id.line_open_lock);
        line_be_vip = (LinearLayout) findViewById(R.id.line_be_vip);
        txt_ss_report_title = (TextView) findViewById(R.id.txt_ss_report_title);
        txt_lock_title = (TextView) findViewById(R.id.txt_lock_title);
        txt_check_detail = (ImageView) findViewById(R.id.txt_check_detail);
        line_zhuxing = (FixGridLayout) findViewById(R.id.line_zhuxing);
        line_feixing = (FixGridLayout) findViewById(R.id.line_feixing);
        rela_ss_1 = (RelativeLayout) findViewById(R.id.rela_ss_1);
        rela_ss_2 = (RelativeLayout) findViewById(R.id.rela_ss_2);
        img_bottom = (ImageView) findViewById(R.id.img_bottom);
        img_ss_top = (ImageView) findViewById(R.id.img_ss_top);
        img_bottom_1 = (ImageView) findViewById(R.id.img_bottom_1);

        txt_quit_order.setOnClickListener(this);
        line_mylive.setOnClickListener(this);
        line_open_lock.setOnClickListener(this);
        line_be_vip.setOnClickListener(this);
        txt_check_detail.setOnClickListener(this);
        // Only "20" and "21" restyle the header; any other value keeps the layout's defaults. The
        // "20" branch sets only the first title image.
        if (server_id.equals("20")) {
            img_title_1.setImageResource(R.drawable.zw_sssdbt3);
            rela_ss_1.setVisibility(View.GONE);
            rela_ss_2.setVisibility(View.VISIBLE);
            img_ss_top.setImageResource(R.drawable.zw_2018bg_bg1);
            img_bottom.setImageResource(R.drawable.zw_2018bg_bg2);
            img_bottom_1.setImageResource(R.drawable.zw_2018bg_bg4);


            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) img_bottom_1
                    .getLayoutParams();
            // Keeps a 750:510 aspect ratio at full window width, e.g. width 1080 gives height
            // 1080*510/750 = 734 after integer division. The existing layout params object is
            // changed in place.
            params1.width = DipUtil.getWindowWidth(this);
            params1.height = DipUtil.getWindowWidth(this) * 510 / 750;
        } else if (server_id.equals("21")) {
            img_title_1.setImageResource(R.drawable.zw_sssdbt);
            img_title_2.setImageResource(R.drawable.zw_sssdbt2);
            rela_ss_1.setVisibility(View.GONE);
            rela_ss_2.setVisibility(View.VISIBLE);
            img_ss_top.setImageResource(R.drawable.zw_qmbg);
            img_bottom.setImageResource(R.drawable.zw_snbg2);
            img_bottom_1.setImageResource(R.drawable.zw_ssbg3);

            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) img_bottom_1
                    .getLayoutParams();
            params1.width = DipUtil.getWindowWidth(this);
            // Same scaling at 750:497, e.g. width 1080 gives 1080*497/750 = 715.
            params1.height = DipUtil.getWindowWidth(this) * 497 / 750;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from payment with RESULT_OK and request code 1 reloads the report so the
        // unlocked state appears; goPay is called with 1 among its arguments.
        if (resultCode == RESULT_OK && requestCode == 1) {
            showShortToast("购买成功");
            postData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResponse(String result, NetPackageParams packageParams) {
        super.onResponse(result, packageParams);
        LogUtil.e(packageParams.getUrlFull());
        // Hidden for every response, whatever its tag or result.
        hideLoadDialog();
        // A result code other than 200 shows the server's description and leaves all views
        // unchanged for both tags.
        if (NetHelper.getResultByJson(result) != 200) {
            showShortToast(NetHelper.getDescByJson(result));
        } else {
            if (packageParams.getmTag() == 0) {
                ssDoubleReportEntry = NetHelper.fromJson(result, SSDoubleReportEntry.class);

                // is_pay "1" hides the lock panel and shows the full analysis list. Any other
                // value shows the lock panel and hides the list.
                if (ssDoubleReportEntry.getContent().getIs_pay().equals("1")) {//已支付
                    line_lock.setVisibility(View.GONE);
                    line_data_analysis2.setVisibility(View.VISIBLE);
                } else {
                    // The VIP option is offered only when the user info has is_own equal to "1".
                    if (ssDoubleReportEntry.getContent().getUserinfo().getIs_own().equals("1")) {
                        line_be_vip.setVisibility(View.VISIBLE);
                    } else {
                        line_be_vip.setVisibility(View.GONE);
                    }
                    line_lock.setVisibility(View.VISIBLE);
                    line_data_analysis2.setVisibility(View.GONE);

                    // The first data_list item serves as the teaser inside the lock panel; with an
                    // empty list the teaser views keep their previous text.
                    if (ssDoubleReportEntry.getContent().getData_list().size() > 0) {
                        txt_ss_report_title.setText(ssDoubleReportEntry.getContent().getData_list().get(0).getTitle());
                        txt_lock_title.setText(ssDoubleReportEntry.getContent().getData_list().get(0).getContent());
                    }
                    // Price text is the price followed by the currency suffix MoneyUtil maps from
                    // currency_type; onClick builds the same string for the dialog.
                    txt_price.setText(ssDoubleReportEntry.getContent().getPrice() + MoneyUtil.getMoneyTypeByType(ssDoubleReportEntry.getContent().getCurrency_type()));
                }

                if (ssDoubleReportEntry.getContent() != null) {
                    if (ssDoubleReportEntry.getContent().getTopinfo() != null) {
                        shinian_content1.setText(ssDoubleReportEntry.getContent().getTopinfo().getContent());
                        txt_title.setText(ssDoubleReportEntry.getContent().getTopinfo().getSmall_title());
                        txt_desc.setText(ssDoubleReportEntry.getContent().getTopinfo().getCare_info());
                    }
                }

                // The second top section is shown only when topinfo2 exists and its content is
                // non-empty; otherwise it is hidden.
                if (ssDoubleReportEntry.getContent().getTopinfo2() != null) {
                    if (ssDoubleReportEntry.getContent().getTopinfo2().getContent() != null && !ssDoubleReportEntry.getContent().getTopinfo2().getContent().equals("")) {
                        // Each comma-separated piece becomes one chip, e.g. "A,B" gives two. Both
                        // grids are cleared first so a reload does not duplicate chips.
                        String[] str1 = ssDoubleReportEntry.getContent().getTopinfo2().getMinggong_star().split(",");
                        line_zhuxing.removeAllViews();
                        line_feixing.removeAllViews();
                        for (int i = 0; i < str1.length; i++) {
                            TextView textView = new TextView(SSDoubleReportActivity.this);
                            textView.setText(str1[i]);
                            textView.setTextColor(getResources().getColor(R.color.study_status3));
                            textView.setBackgroundResource(R.drawable.border_login_orange_padd);
                            line_zhuxing.addView(textView);
                        }

                        // Sihua items use green chips in the second grid, unlike the orange chips
                        // above.
                        String[] str2 = ssDoubleReportEntry.getContent().getTopinfo2().getDayun_sihua().split(",");
                        for (int i = 0; i < str2.length; i++) {
                            TextView textView = new TextView(SSDoubleReportActivity.this);
                            textView.setText(str2[i]);
                            textView.setTextColor(getResources().getColor(R.color.main_green));
                            textView.setBackgroundResource(R.drawable.border_login_green_padd_small);
                            line_feixing.addView(textView);
                        }
                        rela_top2.setVisibility(View.VISIBLE);

                        // split takes a regex, so the bar is escaped; "a||b" yields "a", "" and
                        // "b", and the empty piece is skipped below.
                        String[] keywords = ssDoubleReportEntry.getContent().getTopinfo2().getKeyword().split("\\|");

                        SpannableString spannableString = new SpannableString(ssDoubleReportEntry.getContent().getTopinfo2().getContent());
                        if (keywords.length > 0) {
                            for (int i = 0; i < keywords.length; i++) {
                                if (!keywords[i].equals("")) {
                                    // Only the first occurrence of each keyword is coloured. For
                                    // example, with content "xx好运yy" and keyword "好运", pre is 2
                                    // and next is 4. A keyword not found gives pre -1 and no span.
                                    int pre = ssDoubleReportEntry.getContent().getTopinfo2().getContent().indexOf(keywords[i]);
                                    int next = pre + keywords[i].length();
                                    if (pre >= 0) {
                                        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.measure_big_title_color_1)), pre, next, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    }
                                }
                            }
                        }
                        // LinkMovementMethod lets the text view handle clicks on any clickable
                        // spans in the text.
                        shinian_content2.setMovementMethod(LinkMovementMethod.getInstance());
                        shinian_content2.setText(spannableString);
                    } else {
                        rela_top2.setVisibility(View.GONE);
                    }
                } else {
                    rela_top2.setVisibility(View.GONE);
                }


                if (ssDoubleReportEntry.getContent() != null) {
                    if (ssDoubleReportEntry.getContent().getUserinfo() != null) {
                        txt_name.setText(ssDoubleReportEntry.getContent().getUserinfo().getName());
                        txt_birth.setText(ssDoubleReportEntry.getContent().getUserinfo().getBirthday_string());
                        // Sex "1" selects one icon; any other value selects the other.
                        if (ssDoubleReportEntry.getContent().getUserinfo().getSex().equals("1")) {
                            img_sex.setImageResource(R.drawable.ziwei_icon_zj);
                        } else {
                            img_sex.setImageResource(R.drawable.denglu_tianxie24);
                        }
                    }
                }

                // Cleared before rebuilding so a reload replaces the charts instead of appending
                // to them.
                line_data_analysis.removeAllViews();
                View view1 = LayoutInflater.from(SSDoubleReportActivity.this).inflate(R.layout.line_report_analysis_1_layout, null);
                LinearLayout line_analysis = (LinearLayout) view1.findViewById(R.id.line_analysis);
                // One inflated row per yunshi_data item: the title, the index as text, and the
                // same index as the progress value.
                for (int i = 0; i < ssDoubleReportEntry.getContent().getYunshi_data().size(); i++) {
                    View item = LayoutInflater.from(SSDoubleReportActivity.this).inflate(R.layout.line_measure_date_analysis_1_layout, null);
                    txt_analysis_name = (TextView) item.findViewById(R.id.txt_analysis_name);
                    progress = (ProgressBar) item.findViewById(R.id.progress);
                    txt_analysis_value = (TextView) item.findViewById(R.id.txt_analysis_value);
                    txt_analysis_name.setText(ssDoubleReportEntry.getContent().getYunshi_data().get(i).getTitle());
                    txt_analysis_value.setText(String.valueOf(ssDoubleReportEntry.getContent().getYunshi_data().get(i).getZhishu()));
                    progress.setProgress(ssDoubleReportEntry.getContent().getYunshi_data().get(i).getZhishu());
                    line_analysis.addView(item);
                }
                line_data_analysis.addView(view1);

                View view2 = LayoutInflater.from(SSDoubleReportActivity.this).inflate(R.layout.line_report_analysis_2_layout, null);
                MyPolygonView mypoly = (MyPolygonView) view2.findViewById(R.id.mypoly);
                line_data_analysis.addView(view2);

                // Parallel arrays of scores and titles at matching indexes. Each score is parsed
                // and divided by 10, e.g. "85" becomes 8.5; a non-numeric string makes
                // Float.valueOf throw NumberFormatException.
                float[] values1 = new float[ssDoubleReportEntry.getContent().getGongzuo_zhishu().size()];
                String[] value2 = new String[ssDoubleReportEntry.getContent().getGongzuo_zhishu().size()];
                for (int i = 0; i < ssDoubleReportEntry.getContent().getGongzuo_zhishu().size(); i++) {
                    values1[i] = Float.valueOf(ssDoubleReportEntry.getContent().getGongzuo_zhishu().get(i).getZhishu()) / 10;
                    value2[i] = ssDoubleReportEntry.getContent().getGongzuo_zhishu().get(i).getTitle();
                }
                // The polygon view receives the scores and the titles as parallel arrays.
                mypoly.setNameList(values1, value2);

                View view3 = LayoutInflater.from(SSDoubleReportActivity.this).inflate(R.layout.line_report_analysis_3_layout, null);
                ChatLineView chatLineView = (ChatLineView) view3.findViewById(R.id.chatLineView);

                List<Integer> list = new ArrayList<>();
                // Scores and titles are gathered into two lists in the same order, so index i of
                // each list describes the same point.
                for (int i = 0; i < ssDoubleReportEntry.getContent().getGanqing_zhishu().size(); i++) {
                    list.add(Integer.valueOf(ssDoubleReportEntry.getContent().getGanqing_zhishu().get(i).getZhishu()));
                }

                List<String> mList = new ArrayList<>();
                for (int i = 0; i < ssDoubleReportEntry.getContent().getGanqing_zhishu().size(); i++) {
                    mList.add(ssDoubleReportEntry.getContent().getGanqing_zhishu().get(i).getTitle());
                }
                chatLineView.setChatLineView(list);
                chatLineView.setChatLineText(mList);
                chatLineView.setColorList(getResources().getColor(R.color.login_back));
                // The padding is given as 50sp and converted to pixels for the chart.
                chatLineView.setLinePaddWidth(DipUtil.sp2px(SSDoubleReportActivity.this, 50));
                // The analysis container ends up holding three blocks in order: score bars,
                // polygon chart, and line chart.
                line_data_analysis.addView(view3);


                // The full list gets one title-and-content view per data_list item. It is rebuilt
                // on every load but is only visible when paid.
                line_data_analysis2.removeAllViews();
                for (int i = 0; i < ssDoubleReportEntry.getContent().getData_list().size(); i++) {
                    View bView = LayoutInflater.from(SSDoubleReportActivity.this).inflate(R.layout.line_analysis_2_layout, null);
                    TextView txt_ss_report_title = (TextView) bView.findViewById(R.id.txt_ss_report_title);
                    TextView txt_content = (TextView) bView.findViewById(R.id.txt_content);
                    txt_ss_report_title.setText(ssDoubleReportEntry.getContent().getData_list().get(i).getTitle());
                    txt_content.setText(ssDoubleReportEntry.getContent().getData_list().get(i).getContent());
                    line_data_analysis2.addView(bView);
                }
            }
            // Tag 1 handles the purchase response.
            if (packageParams.getmTag() == 1) {//购买成功去支付
                String code = StrUtil.nullToStr(NetHelper.getDataByJsonInContent(result, "code", true));
                String orderNum = StrUtil.nullToStr(NetHelper.getDataByJsonInContent(result, "ordernum", false));
                // Code "21000" starts payment with the price and name read from the request
                // parameters and the returned order number. Any other code is treated as bought:
                // it shows a toast and reloads.
                if (code.equals("21000")) {
                    MoneyUtil.goPay(SSDoubleReportActivity.this, packageParams.getParams("temp321654987price"), packageParams.getParams("temp321654987name"), orderNum, 1, 0);
                } else {
                    showShortToast("购买成功");
                    postData();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id for the five views registered in initView.
        switch (v.getId()) {
            case R.id.txt_check_detail:
                // The detail link is the H5 base URL followed by server_id and a trailing 0, e.g.
                // "<base>/20/0".
                ActivityJumpUtil.jumpById(SSDoubleReportActivity.this, Config.Url.UrlH5mysteryReport + "/" + server_id + "/" + 0);
                break;
            case R.id.line_open_lock:
                // Built from the last loaded entry, so this branch needs a tag-0 response to have
                // been parsed.
                String mPriceTxt = ssDoubleReportEntry.getContent().getPrice() + MoneyUtil.getMoneyTypeByType(ssDoubleReportEntry.getContent().getCurrency_type());
                MoneyUtil.showBuyDialog(SSDoubleReportActivity.this, new CustomDialogLisTener() {
                    @Override
                    public void onClick(int type) {
                        // Only dialog callback type 1 issues the purchase request. This parameter
                        // shadows the type field inside the listener.
                        if (type == 1) {
                            CommonLoadNet commonLoadNet = new CommonLoadNet();
                            // The order name is the custom title with "解锁" appended. The call also
                            // passes lock_id, 1, the loaded price and list_id.
                            commonLoadNet.loadDataLock(SSDoubleReportActivity.this, lock_id, 1, getCusTitle() + "解锁",ssDoubleReportEntry.getContent().getPrice(), list_id);
                        }
                    }
                }, "是否花费" + mPriceTxt + "解锁？");
                break;
            case R.id.line_be_vip:
                // Jumps by the numeric id 1041 through ActivityJumpUtil.
                ActivityJumpUtil.jumpById(this, 1041);
                break;
            case R.id.line_mylive:
                // Opens MeasureActivity with only list_id.
                Intent intent1 = new Intent(SSDoubleReportActivity.this, MeasureActivity.class);
                intent1.putExtra("list_id", list_id);
                startActivity(intent1);
                break;
            case R.id.txt_quit_order:
                // Forwards type, server_id, list_id and title to OrderSureMeasureActivity.
                Intent intent = new Intent(SSDoubleReportActivity.this, OrderSureMeasureActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("server_id", server_id);
                intent.putExtra("list_id", list_id);
                intent.putExtra("title",title);
                startActivity(intent);
                break;
        }
    }
}
