/*
 * Shows a detail report screen: it reads identifiers from the launching Intent, posts them to a
 * report endpoint and builds the page from the JSON reply. onCreate reads the extras, binds the
 * fixed views, starts the request and then wires the click handlers, in that order. onResponse
 * fills the header and a summary block, then turns each list_info entry into a card whose layout
 * is chosen by the entry's type string, and appends it to line_eight_content. onClick sends the
 * user to a chart screen, a web page or an order confirmation screen, passing list_id where
 * needed.
 */
package com.app.yz.BZProject.ui.activity.measure.bazi;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.core.BaseActivity;
import com.app.yz.BZProject.core.Config;
import com.app.yz.BZProject.entry.EightReportEntry;
import com.app.yz.BZProject.tool.common.ActivityJumpUtil;
import com.app.yz.BZProject.tool.image.ImageLoadUtil;
import com.app.yz.BZProject.tool.net.NetHelper;
import com.app.yz.BZProject.tool.net.NetPackageParams;
import com.app.yz.BZProject.tool.utils.DipUtil;
import com.app.yz.BZProject.tool.utils.LogUtil;
import com.app.yz.BZProject.ui.activity.pay.OrderSureMeasureActivity;
import com.app.yz.BZProject.ui.views.MeasureImagelayout;
import com.app.yz.BZProject.ui.views.MeasureTitlelayout;

import java.util.HashMap;

/**
 * 八字报告
 */

public class EightReportActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Header views filled from user_info in onResponse: name, birthday text and an icon picked by
     * the sex field.
     */
    private TextView txt_name ,txt_birth;
    private ImageView img_sex;
    /**
     * Strings copied from the Intent extras in onCreate. lock_id and list_id are also sent as
     * request parameters, and lock_id decides whether the bottom bar is shown.
     */
    private String name ,lock_id ,list_id ,type;
    private TextView txt_ss_result ;
    /**
     * line_eight_content is the container that receives one inflated card per list_info entry;
     * line_ss_result is shown or hidden from ss_info; line_report_bottom holds the bottom buttons.
     */
    private LinearLayout line_eight_content  ,line_ss_result ,line_report_bottom;//报告内容
    /**
     * Title and image widgets of the summary block. Only view_ss_img is filled in onResponse, from
     * ss_info's img_url.
     */
    private MeasureTitlelayout view_ss_result;
    private MeasureImagelayout view_ss_img;
    /**
     * The three clickable views that initListener routes to onClick.
     */
    private TextView txt_create ;
    private LinearLayout line_live_pan;
    private TextView txt_check_detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eight_report_layout);
        // The extras are read before initView and postData run, because initView compares lock_id
        // and postData sends list_id and lock_id.
        name = getIntent().getStringExtra("name");
        lock_id = getIntent().getStringExtra("lock_id");
        list_id = getIntent().getStringExtra("list_id");
        type = getIntent().getStringExtra("type");
        // The activity title comes from the "name" extra. The header name shown later comes from
        // the server reply, so the two can differ.
        setTitle(name);
        // initView runs before initListener, because initListener calls setOnClickListener on
        // views that only exist once findViewById has run.
        initView();
        postData();
        initListener();
    }

    /**
     * The activity is the single listener for all three views; onClick tells them apart by view
     * id.
     */
    private void initListener() {
        txt_create.setOnClickListener(this);
        line_live_pan.setOnClickListener(this);
        txt_check_detail.setOnClickListener(this);
    }

    /**
     * Binds the fixed views of the report layout to the fields, then hides the bottom bar for
     * certain lock_id values.
     */
    private void initView() {
        txt_name=(TextView) findViewById(R.id.txt_name);
        txt_birth=(TextView) findViewById(R.id.txt_birth);
        img_sex=(ImageView) findViewById(R.id.img_sex);
        txt_ss_result=(TextView) findViewById(R.id.txt_ss_result);
        line_eight_content=(LinearLayout) findViewById(R.id.line_eight_content);
        line_ss_result=(LinearLayout) findViewById(R.id.line_ss_result);
        line_report_bottom=(LinearLayout) findViewById(R.id.line_report_bottom);

        view_ss_result=(MeasureTitlelayout) findViewById(R.id.view_ss_result);
        view_ss_img=(MeasureImagelayout) findViewById(R.id.view_ss_img);

        txt_create = (TextView) findViewById(R.id.txt_create);
        line_live_pan = (LinearLayout) findViewById(R.id.line_live_pan);
        txt_check_detail = (TextView) findViewById(R.id.txt_check_detail);
        // lock_id values "38" through "45" each hide line_report_bottom. Any other value leaves
        // the bar at whatever visibility the layout XML gives it. For example, "40" hides the bar
        // and "23" keeps it.
        if(lock_id.equals("38")){
            line_report_bottom.setVisibility(View.GONE);
        }else if(lock_id.equals("39")){
            line_report_bottom.setVisibility(View.GONE);
        }else if(lock_id.equals("40")){
            line_report_bottom.setVisibility(View.GONE);
        }else if(lock_id.equals("41")){
            line_report_bottom.setVisibility(View.GONE);
        }else if(lock_id.equals("42")){
            line_report_bottom.setVisibility(View.GONE);
        }else if(lock_id.equals("43")){
            line_report_bottom.setVisibility(View.GONE);
        }else if(lock_id.equals("44")){
            line_report_bottom.setVisibility(View.GONE);
        }else if(lock_id.equals("45")){
            line_report_bottom.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the loading dialog, then starts the request. onResponse hides the dialog again on
     * every response it receives, whatever the status.
     */
    private void postData() {
        showLoadDialog();
        HashMap<String ,String> param= new HashMap<>();
        // The "type" parameter is always sent as "1". It does not take the value of the type extra
        // read in onCreate.
        param.put("type","1");
        param.put("list_id",list_id);
        param.put("lock_id",lock_id);
        // Tag 0 is the request id. onResponse only parses replies whose packageParams carry tag 0,
        // so the two must match.
        loadData(Config.Url.Urlbazidetailnew,param,0,this);
    }

    /**
     * Only calls the superclass, so resume behaviour comes from BaseActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Only calls the superclass; no extra teardown is done for the views built in onResponse.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Network callback for loadData. It first checks the status code in the JSON. On success it
     * walks the parsed EightReportEntry and builds the page. Cards are appended to
     * line_eight_content without clearing it, so each successful tag-0 response adds its cards
     * after any already shown.
     */
    @Override
    public void onResponse(String result, NetPackageParams packageParams) {
        super.onResponse(result, packageParams);
        // Logs the full request URL at error level on every response.
        LogUtil.e(packageParams.getUrlFull());
        hideLoadDialog();
        // Any status other than 200 shows the server's description as a short toast and builds
        // nothing.
        if(NetHelper.getResultByJson(result)!=200){
            showShortToast(NetHelper.getDescByJson(result));
        }else {
            // Only tag 0, the report request from postData, is handled here; other tags are
            // ignored after the dialog is hidden.
            if(packageParams.getmTag()==0){
                // A null result from parsing, a null content, or a null ss_info, user_info or
                // list_info skips the matching section and leaves those views at their layout
                // defaults.
                EightReportEntry eightReportEntry=NetHelper.fromJson(result ,EightReportEntry.class);
                if(eightReportEntry!=null){
                    if(eightReportEntry.getContent()!=null){//返回的内容
                        if(eightReportEntry.getContent().getSs_info()!=null){
                            // The summary block shows only when big_title is non-empty. Its
                            // content text and image are then set, but big_title itself is not
                            // displayed. A null or empty big_title hides the whole block.
                            if(eightReportEntry.getContent().getSs_info().getBig_title()!=null&&!eightReportEntry.getContent().getSs_info().getBig_title().equals("")){
                                line_ss_result.setVisibility(View.VISIBLE);
                                txt_ss_result.setText(eightReportEntry.getContent().getSs_info().getContent());
                                view_ss_img.setImageView(eightReportEntry.getContent().getSs_info().getImg_url());
                            }else {
                                line_ss_result.setVisibility(View.GONE);
                            }
                        }
                        if(eightReportEntry.getContent().getUser_info()!=null){//用户信息
                            txt_name.setText(eightReportEntry.getContent().getUser_info().getName());
                            txt_birth.setText(eightReportEntry.getContent().getUser_info().getBirthday_string()+"出生");
                            // A sex value of exactly "1" picks the first icon; every other value,
                            // including an empty one, picks the second.
                            if(eightReportEntry.getContent().getUser_info().getSex().equals("1")){
                                img_sex.setImageResource(R.drawable.ziwei_icon_zj);
                            }else {
                                img_sex.setImageResource(R.drawable.denglu_tianxie24);
                            }
                        }
                        if(eightReportEntry.getContent().getList_info()!=null){//详情内容
                            // Walks list_info in order, so cards appear top to bottom in the same
                            // order as the server's list. The type string picks the card layout:
                            // "1" to "7" and "10" each have a branch. An entry with any other type
                            // adds no view.
                            for(int i=0;i<eightReportEntry.getContent().getList_info().size();i++){
                                // Type 1 card: image, big title, highlighted content, a list of
                                // titled rows, and an optional note taken from becare.
                                if(eightReportEntry.getContent().getList_info().get(i).getType().equals("1")){//1

                                    View view1= LayoutInflater.from(this).inflate(R.layout.adapter_eight_report_1_layout,null);
                                    ImageView img_report1=(ImageView) view1.findViewById(R.id.img_report1);
                                    MeasureTitlelayout view_big_titlle_report1=(MeasureTitlelayout) view1.findViewById(R.id.view_big_titlle_report1);
                                    TextView txt_content_report1=(TextView) view1.findViewById(R.id.txt_content_report1);
                                    LinearLayout line_report1=(LinearLayout) view1.findViewById(R.id.line_report1);
                                    TextView txt_care=(TextView) view1.findViewById(R.id.txt_care);
                                    // The content view is hidden when the content is null or
                                    // empty. Its text is set further down, after the keywords are
                                    // highlighted.
                                    if(eightReportEntry.getContent().getList_info().get(i).getContent()!=null&&!eightReportEntry.getContent().getList_info().get(i).getContent().equals("")){
                                        txt_content_report1.setVisibility(View.VISIBLE);
                                    }else {
                                        txt_content_report1.setVisibility(View.GONE);
                                    }
                                    // Each list item becomes one row inflated from the line_1
                                    // layout: its small_title as a heading, plus one TextView per
                                    // contentlist string, stacked in line_content.
                                    if(eightReportEntry.getContent().getList_info().get(i).getList()!=null&&eightReportEntry.getContent().getList_info().get(i).getList().size()>0){
                                        line_report1.setVisibility(View.VISIBLE);
                                        for(int j=0;j<eightReportEntry.getContent().getList_info().get(i).getList().size();j++){
                                            View contentlistView= LayoutInflater.from(this).inflate(R.layout.adapter_eight_report_line_1_layout,null);
                                            TextView txt_title=(TextView) contentlistView.findViewById(R.id.txt_title);
                                            ImageView img_guide_line=(ImageView) contentlistView.findViewById(R.id.img_guide_line);
                                            txt_title.setText(eightReportEntry.getContent().getList_info().get(i).getList().get(j).getSmall_title());
                                            LinearLayout txt_content=(LinearLayout) contentlistView.findViewById(R.id.line_content);
                                            // Contentlist strings are added in order, one TextView
                                            // each, all in measure_content_color. An empty
                                            // contentlist gives a row with a heading only.
                                            for(int k=0;k<eightReportEntry.getContent().getList_info().get(i).getList().get(j).getContentlist().size();k++){
                                                TextView textView=new TextView(this);
                                                textView.setTextColor(getResources().getColor(R.color.measure_content_color));
                                                textView.setText(eightReportEntry.getContent().getList_info().get(i).getList().get(j).getContentlist().get(k));
                                                txt_content.addView(textView);
                                            }
                                            // The guide line image is hidden on the last row only,
                                            // so a line appears between rows but not after the
                                            // final one. With 3 items, rows 0 and 1 keep the line
                                            // and row 2 hides it.
                                            if(j==eightReportEntry.getContent().getList_info().get(i).getList().size()-1){
                                                img_guide_line.setVisibility(View.GONE);
                                            }
                                            line_report1.addView(contentlistView);
                                        }
                                    }else {
                                        line_report1.setVisibility(View.GONE);
                                    }
                                    // becare is shown only when it is non-null and non-empty;
                                    // otherwise the note view is hidden.
                                    if(eightReportEntry.getContent().getList_info().get(i).getBecare()!=null&&!eightReportEntry.getContent().getList_info().get(i).getBecare().equals("")){
                                        txt_care.setVisibility(View.VISIBLE);
                                        txt_care.setText(eightReportEntry.getContent().getList_info().get(i).getBecare());
                                    }else {
                                        txt_care.setVisibility(View.GONE);
                                    }
                                    // The card image is loaded from img_url into img_report1
                                    // through ImageLoadUtil.
                                    ImageLoadUtil.loadImg(this,eightReportEntry.getContent().getList_info().get(i).getImg_url(),img_report1);
                                    view_big_titlle_report1.setTitle(eightReportEntry.getContent().getList_info().get(i).getBig_title());
                                    // Highlighting runs only when the content is non-empty, and
                                    // the result is written into txt_content_report1. If the
                                    // content is empty, the view stays hidden and no text is set.
                                    if(eightReportEntry.getContent().getList_info().get(i).getContent()!=null&&!eightReportEntry.getContent().getList_info().get(i).getContent().equals("")){
                                        String keyword=eightReportEntry.getContent().getList_info().get(i).getKeyword();
                                        // The keyword string is split on the pipe character; the
                                        // backslashes escape it because split takes a regular
                                        // expression. Splitting a non-null string returns at least
                                        // one element, so the length check below passes whenever
                                        // keyword is non-null.
                                        String[] keywords=keyword.split("\\|");
                                        SpannableString spannableString = null;
                                        spannableString = new SpannableString(eightReportEntry.getContent().getList_info().get(i).getContent());
                                        if(keywords.length>0){
                                            for (int j=0;j<keywords.length ;j++){
                                                // indexOf finds only the first occurrence, so a
                                                // keyword that appears twice is coloured once.
                                                // Example: content "good luck ahead" with keyword
                                                // "luck|rain" colours characters 5 to 9 ("luck").
                                                // "rain" returns -1 and is skipped.
                                                int pre=eightReportEntry.getContent().getList_info().get(i).getContent().indexOf(keywords[j]);
                                                if(pre>=0){
                                                    // The span end is exclusive, so next = pre + length
                                                    // covers exactly the keyword.
                                                    // SPAN_EXCLUSIVE_EXCLUSIVE stops the colour from
                                                    // spreading to text inserted at either edge.
                                                    int next=pre+keywords[j].length();
                                                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.measure_big_title_color_1)) ,pre,next, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                }
                                            }
                                            txt_content_report1.setText(spannableString);
                                        }
                                    }
                                    // The finished card is appended to the report container after
                                    // all its parts are filled in.
                                    line_eight_content.addView(view1);
                                }else if(eightReportEntry.getContent().getList_info().get(i).getType().equals("2")){//2
                                    View view2=LayoutInflater.from(this).inflate(R.layout.adapter_eight_report_2_layout,null);
                                    TextView txt_content=(TextView) view2.findViewById(R.id.txt_content);
                                    txt_content.setText(eightReportEntry.getContent().getList_info().get(i).getContent());
                                    ImageView img_report2=(ImageView) view2.findViewById(R.id.img_report2);
                                    MeasureTitlelayout view_big_titlle_report2=(MeasureTitlelayout) view2.findViewById(R.id.view_big_titlle_report2);
                                    ImageLoadUtil.loadImg(this,eightReportEntry.getContent().getList_info().get(i).getImg_url(),img_report2);
                                    view_big_titlle_report2.setTitle(eightReportEntry.getContent().getList_info().get(i).getBig_title());
                                    TextView txt_small_content1=(TextView) view2.findViewById(R.id.txt_small_content1);
                                    MeasureTitlelayout view_small_title_report2_1=(MeasureTitlelayout) view2.findViewById(R.id.view_small_title_report2_1);
                                    TextView txt_small_content2=(TextView) view2.findViewById(R.id.txt_small_content2);
                                    MeasureTitlelayout view_small_title_report2_2=(MeasureTitlelayout) view2.findViewById(R.id.view_small_title_report2_2);
                                    TextView txt_small_content3=(TextView) view2.findViewById(R.id.txt_small_content3);
                                    MeasureTitlelayout view_small_title_report2_3=(MeasureTitlelayout) view2.findViewById(R.id.view_small_title_report2_3);
                                    TextView txt_small_content4=(TextView) view2.findViewById(R.id.txt_small_content4);
                                    MeasureTitlelayout view_small_title_report2_4=(MeasureTitlelayout) view2.findViewById(R.id.view_small_title_report2_4);
                                    // Fills the four fixed title and content pairs from list entries
                                    // 0 to 3. Each pair uses only the first contentlist line. A pair
                                    // with no entry, or no content line, keeps the layout's own text.
                                    if(eightReportEntry.getContent().getList_info().get(i).getList()!=null&&eightReportEntry.getContent().getList_info().get(i).getList().size()>0){
                                        MeasureTitlelayout[] smallTitles={view_small_title_report2_1,view_small_title_report2_2,view_small_title_report2_3,view_small_title_report2_4};
                                        TextView[] smallContents={txt_small_content1,txt_small_content2,txt_small_content3,txt_small_content4};
                                        for (int k=0;k<smallTitles.length&&k<eightReportEntry.getContent().getList_info().get(i).getList().size();k++){
                                            smallTitles[k].setTitle(eightReportEntry.getContent().getList_info().get(i).getList().get(k).getSmall_title());
                                            if(eightReportEntry.getContent().getList_info().get(i).getList().get(k).getContentlist().size()>0){
                                                smallContents[k].setText(eightReportEntry.getContent().getList_info().get(i).getList().get(k).getContentlist().get(0));
                                            }
                                        }
                                    }
                                    // Pairs beyond the fourth list entry are not shown, because
                                    // the layout provides only four slots.
                                    line_eight_content.addView(view2);
                                }else if(eightReportEntry.getContent().getList_info().get(i).getType().equals("3")){//3
                                    View view3=LayoutInflater.from(this).inflate(R.layout.adapter_eight_report_3_layout,null);
                                    ImageView img_report3=(ImageView) view3.findViewById(R.id.img_report3);
                                    MeasureTitlelayout view_big_titlle_report3=(MeasureTitlelayout) view3.findViewById(R.id.view_big_titlle_report3);
                                    MeasureImagelayout view_img_report3=(MeasureImagelayout) view3.findViewById(R.id.view_img_report3);
                                    LinearLayout line_report3=(LinearLayout) view3.findViewById(R.id.line_report3);
                                    ImageLoadUtil.loadImg(this,eightReportEntry.getContent().getList_info().get(i).getImg_url(),img_report3);
                                    view_big_titlle_report3.setTitle(eightReportEntry.getContent().getList_info().get(i).getBig_title());
                                    // Exactly five wuxing strings map to the five icons. Any other
                                    // value leaves view_img_report3 as the layout provides it.
                                    if(eightReportEntry.getContent().getList_info().get(i).getWuxing().equals("金")){
                                        view_img_report3.setImageView(R.drawable.denglu_ss_icon1);
                                    }else if(eightReportEntry.getContent().getList_info().get(i).getWuxing().equals("木")){
                                        view_img_report3.setImageView(R.drawable.denglu_ss_icon2);
                                    }else if(eightReportEntry.getContent().getList_info().get(i).getWuxing().equals("水")){
                                        view_img_report3.setImageView(R.drawable.denglu_ss_icon3);
                                    }else if(eightReportEntry.getContent().getList_info().get(i).getWuxing().equals("火")){
                                        view_img_report3.setImageView(R.drawable.denglu_ss_icon4);
                                    }else if(eightReportEntry.getContent().getList_info().get(i).getWuxing().equals("土")){
                                        view_img_report3.setImageView(R.drawable.denglu_ss_icon5);
                                    }
                                    // Builds rows the same way as type 1, including hiding the
                                    // guide line on the last row. Unlike type 1, there is no check
                                    // for a null or empty list here, and the row container is
                                    // never hidden.
                                    for(int j=0;j<eightReportEntry.getContent().getList_info().get(i).getList().size();j++){
                                        View contentlistView= LayoutInflater.from(this).inflate(R.layout.adapter_eight_report_line_1_layout,null);
                                        TextView txt_title=(TextView) contentlistView.findViewById(R.id.txt_title);
                                        ImageView img_guide_line=(ImageView) contentlistView.findViewById(R.id.img_guide_line);
                                        txt_title.setText(eightReportEntry.getContent().getList_info().get(i).getList().get(j).getSmall_title());
                                        LinearLayout txt_content=(LinearLayout) contentlistView.findViewById(R.id.line_content);
                                        for(int k=0;k<eightReportEntry.getContent().getList_info().get(i).getList().get(j).getContentlist().size();k++){
                                            TextView textView=new TextView(this);
                                            textView.setTextColor(getResources().getColor(R.color.measure_content_color));
                                            textView.setText(eightReportEntry.getContent().getList_info().get(i).getList().get(j).getContentlist().get(k));
                                            txt_content.addView(textView);
                                        }
                                        if(j==eightReportEntry.getContent().getList_info().get(i).getList().size()-1){
                                            img_guide_line.setVisibility(View.GONE);
                                        }
                                        line_report3.addView(contentlistView);
                                    }
                                    line_eight_content.addView(view3);
                                } else if(eightReportEntry.getContent().getList_info().get(i).getType().equals("4")){//4
                                    View view4=LayoutInflater.from(this).inflate(R.layout.adapter_eight_report_4_layout,null);
                                    ImageView img_report4=(ImageView) view4.findViewById(R.id.img_report4);
                                    MeasureTitlelayout view_big_titlle_report4=(MeasureTitlelayout) view4.findViewById(R.id.view_big_titlle_report4);
                                    TextView txt_small_title=(TextView) view4.findViewById(R.id.txt_small_title);
                                    LinearLayout line_yi=(LinearLayout) view4.findViewById(R.id.line_yi);
                                    LinearLayout line_ji=(LinearLayout) view4.findViewById(R.id.line_ji);
                                    TextView txt_becare=(TextView) view4.findViewById(R.id.txt_becare);
                                    ImageLoadUtil.loadImg(this,eightReportEntry.getContent().getList_info().get(i).getImg_url(),img_report4);
                                    view_big_titlle_report4.setTitle(eightReportEntry.getContent().getList_info().get(i).getBig_title());
                                    txt_small_title.setText(eightReportEntry.getContent().getList_info().get(i).getSmall_title());
                                    txt_becare.setText(eightReportEntry.getContent().getList_info().get(i).getBecare());
                                    // yi and ji are split on the "、" separator, giving one chip
                                    // per item. For example, "a、b、c" gives three chips. A string
                                    // with no separator gives a single chip holding the whole
                                    // string.
                                    String [] yiStrs=eightReportEntry.getContent().getList_info().get(i).getYi().split("、");
                                    String [] jiStrs=eightReportEntry.getContent().getList_info().get(i).getJi().split("、");
                                    // The yi chips use the orange bordered background; the ji
                                    // chips below use the gray one. Everything else about the two
                                    // loops is the same.
                                    for (int j=0 ;j<yiStrs.length ;j++){
                                        TextView textView=new TextView(this);
                                        textView.setText(yiStrs[j]);
                                        textView.setGravity(Gravity.CENTER);
                                        textView.setBackgroundResource(R.drawable.border_login_orange_padd_2);
                                        line_yi.addView(textView);
                                        // getLayoutParams is read only after addView. The TextView
                                        // has no params until the LinearLayout parent assigns its
                                        // default LinearLayout.LayoutParams, which is what makes
                                        // this cast and the leftMargin change possible. Each chip
                                        // gets an 8dp left margin, converted to pixels by dip2px.
                                        LinearLayout.LayoutParams params=(LinearLayout.LayoutParams)textView.getLayoutParams();
                                        params.leftMargin= DipUtil.dip2px(this,8);
                                        textView.setLayoutParams(params);
                                        // Only horizontal padding of 8dp is set, so the chip's
                                        // height comes from its text and background.
                                        textView.setPadding(DipUtil.dip2px(this,8),DipUtil.dip2px(this,0),DipUtil.dip2px(this,8),DipUtil.dip2px(this,0));
                                    }
                                    // The ji chips go into line_ji with the same margin and
                                    // padding as the yi chips.
                                    for (int j=0 ;j<jiStrs.length ;j++){
                                        TextView textView=new TextView(this);
                                        textView.setText(jiStrs[j]);
                                        textView.setGravity(Gravity.CENTER);
                                        textView.setBackgroundResource(R.drawable.border_login_gray_padd_3);
                                        line_ji.addView(textView);
                                        LinearLayout.LayoutParams params=(LinearLayout.LayoutParams)textView.getLayoutParams();
                                        params.leftMargin=DipUtil.dip2px(this,8);
                                        textView.setLayoutParams(params);
                                        textView.setPadding(DipUtil.dip2px(this,8),DipUtil.dip2px(this,0),DipUtil.dip2px(this,8),DipUtil.dip2px(this,0));
                                    }
                                    line_eight_content.addView(view4);
                                }else if(eightReportEntry.getContent().getList_info().get(i).getType().equals("5")){//5
                                    View view5=LayoutInflater.from(this).inflate(R.layout.adapter_eight_report_5_layout,null);
                                    ImageView img_report5=(ImageView) view5.findViewById(R.id.img_report5);
                                    MeasureTitlelayout view_big_titlle_report5=(MeasureTitlelayout) view5.findViewById(R.id.view_big_titlle_report5);
                                    TextView txt_big_content=(TextView) view5.findViewById(R.id.txt_big_content);
                                    LinearLayout line_report5=(LinearLayout) view5.findViewById(R.id.line_report5);
                                    ImageLoadUtil.loadImg(this,eightReportEntry.getContent().getList_info().get(i).getImg_url(),img_report5);
                                    view_big_titlle_report5.setTitle(eightReportEntry.getContent().getList_info().get(i).getBig_title());
                                    // Same first-occurrence keyword colouring as type 1, written
                                    // into txt_big_content. Here the view's visibility is not
                                    // changed when the content is empty.
                                    if(eightReportEntry.getContent().getList_info().get(i).getContent()!=null&&!eightReportEntry.getContent().getList_info().get(i).getContent().equals("")){
                                        String keyword=eightReportEntry.getContent().getList_info().get(i).getKeyword();
                                        String[] keywords=keyword.split("\\|");
                                        SpannableString spannableString = null;
                                        spannableString = new SpannableString(eightReportEntry.getContent().getList_info().get(i).getContent());
                                        if(keywords.length>0){
                                            for (int j=0;j<keywords.length ;j++){
                                                int pre=eightReportEntry.getContent().getList_info().get(i).getContent().indexOf(keywords[j]);
                                                if(pre>=0){
                                                    int next=pre+keywords[j].length();
                                                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.measure_big_title_color_1)) ,pre,next, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                }
                                            }
                                            txt_big_content.setText(spannableString);
                                        }
                                    }
                                    // Each row shows small_title as its name, loads small_img_url
                                    // into its icon, stacks the contentlist strings, and hides the
                                    // guide line on the last row.
                                    for(int j=0;j<eightReportEntry.getContent().getList_info().get(i).getList().size();j++){
                                        View contentlistView= LayoutInflater.from(this).inflate(R.layout.adapter_eight_report_line_2_layout,null);
                                        ImageView img_small_report=(ImageView) contentlistView.findViewById(R.id.img_small_report);
                                        TextView txt_name=(TextView) contentlistView.findViewById(R.id.txt_name);
                                        ImageView img_guide_line=(ImageView) contentlistView.findViewById(R.id.img_guide_line);
                                        txt_name.setText(eightReportEntry.getContent().getList_info().get(i).getList().get(j).getSmall_title());
                                        ImageLoadUtil.loadImg(this,eightReportEntry.getContent().getList_info().get(i).getList().get(j).getSmall_img_url(),img_small_report);
                                        LinearLayout txt_content=(LinearLayout) contentlistView.findViewById(R.id.line_content);
                                        for(int k=0;k<eightReportEntry.getContent().getList_info().get(i).getList().get(j).getContentlist().size();k++){
                                            TextView textView=new TextView(this);
                                            textView.setTextColor(getResources().getColor(R.color.measure_content_color));
                                            textView.setText(eightReportEntry.getContent().getList_info().get(i).getList().get(j).getContentlist().get(k));
                                            txt_content.addView(textView);
                                        }
                                        if(j==eightReportEntry.getContent().getList_info().get(i).getList().size()-1){
                                            img_guide_line.setVisibility(View.GONE);
                                        }
                                        line_report5.addView(contentlistView);
                                    }
                                    line_eight_content.addView(view5);
                                }else if(eightReportEntry.getContent().getList_info().get(i).getType().equals("6")){//6
                                    View view6=LayoutInflater.from(this).inflate(R.layout.adapter_eight_report_6_layout,null);
                                    TextView txt_content=(TextView) view6.findViewById(R.id.txt_content);
                                    txt_content.setText(eightReportEntry.getContent().getList_info().get(i).getContent());
                                    line_eight_content.addView(view6);
                                }else if(eightReportEntry.getContent().getList_info().get(i).getType().equals("7")){//7
                                    View view7=LayoutInflater.from(this).inflate(R.layout.adapter_eight_report_7_layout,null);
                                    ImageView img_report7=(ImageView)view7.findViewById(R.id.img_report7);
                                    MeasureTitlelayout view_big_titlle_report7=(MeasureTitlelayout) view7.findViewById(R.id.view_big_titlle_report7);
                                    TextView txt_content_report7=(TextView) view7.findViewById(R.id.txt_content_report7);
                                    txt_content_report7.setText(eightReportEntry.getContent().getList_info().get(i).getContent());
                                    ImageLoadUtil.loadImg(this,eightReportEntry.getContent().getList_info().get(i).getImg_url(),img_report7);
                                    view_big_titlle_report7.setTitle(eightReportEntry.getContent().getList_info().get(i).getBig_title());
                                    line_eight_content.addView(view7);
                                }else if(eightReportEntry.getContent().getList_info().get(i).getType().equals("10")){
                                    View view10= LayoutInflater.from(this).inflate(R.layout.adapter_eight_report_10_layout,null);
                                    ImageView img_report10=(ImageView) view10.findViewById(R.id.img_report10);
                                    MeasureTitlelayout view_big_titlle_report10=(MeasureTitlelayout) view10.findViewById(R.id.view_big_titlle_report10);
                                    TextView txt_content_report10=(TextView) view10.findViewById(R.id.txt_content_report10);
                                    LinearLayout line_star=(LinearLayout) view10.findViewById(R.id.line_star);
                                    ImageView img_shop=(ImageView)view10.findViewById(R.id.img_shop);
                                    TextView txt_desc=(TextView) view10.findViewById(R.id.txt_desc);
                                    TextView txt_quit=(TextView) view10.findViewById(R.id.txt_quit) ;
                                    ImageLoadUtil.loadImg(this,eightReportEntry.getContent().getList_info().get(i).getImg_url(),img_report10);
                                    view_big_titlle_report10.setTitle(eightReportEntry.getContent().getList_info().get(i).getBig_title());
                                    // The click listener is an anonymous class and can only read
                                    // effectively final locals, so the loop index is copied into
                                    // finalI. The product id is looked up when the button is
                                    // clicked, not when the card is built.
                                    final int finalI = i;
                                    txt_quit.setOnClickListener(new View.OnClickListener() {//跳转
                                        @Override
                                        public void onClick(View v) {
                                            // The target URL is the shop base URL, a slash, then
                                            // product_info's id. For example, id 57 gives
                                            // UrlH5Shop + "/57". ActivityJumpUtil.jumpById handles
                                            // the navigation.
                                            ActivityJumpUtil.jumpById(EightReportActivity.this, Config.Url.UrlH5Shop + "/"+eightReportEntry.getContent().getList_info().get(finalI).getProduct_info().getId());
                                        }
                                    });
                                    // Keywords are coloured as in the other cards and are also
                                    // drawn at 1.5 times the surrounding text size.
                                    if(eightReportEntry.getContent().getList_info().get(i).getContent()!=null&&!eightReportEntry.getContent().getList_info().get(i).getContent().equals("")){
                                        String keyword=eightReportEntry.getContent().getList_info().get(i).getKeyword();
                                        String[] keywords=keyword.split("\\|");
                                        SpannableString spannableString = null;
                                        spannableString = new SpannableString(eightReportEntry.getContent().getList_info().get(i).getContent());
                                        if(keywords.length>0){
                                            for (int j=0;j<keywords.length ;j++){
                                                int pre=eightReportEntry.getContent().getList_info().get(i).getContent().indexOf(keywords[j]);
                                                if(pre>=0){
                                                    int next=pre+keywords[j].length();
                                                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.measure_big_title_color_1)) ,pre,next, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                    // RelativeSizeSpan scales the text by a factor of
                                                    // the view's text size, so with a 14sp view a
                                                    // matched keyword is drawn at 21sp.
                                                    spannableString.setSpan(new RelativeSizeSpan(1.5f), pre, next, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                }
                                            }
                                            txt_content_report10.setText(spannableString);
                                        }
                                    }
                                    // product_info supplies both the shop image and the
                                    // description text.
                                    ImageLoadUtil.loadImg(this,eightReportEntry.getContent().getList_info().get(i).getProduct_info().getImg_url(),img_shop);
                                    txt_desc.setText(eightReportEntry.getContent().getList_info().get(i).getProduct_info().getDesc());
                                    // score is parsed as an integer and gives the number of star
                                    // images. For example, "3" adds three stars, each with an 8dp
                                    // left margin, and "0" adds none.
                                    for(int j=0;j<Integer.valueOf(eightReportEntry.getContent().getList_info().get(i).getScore());j++){
                                        ImageView imageView=new ImageView(this);
                                        imageView.setImageResource(R.drawable.bz_fxxx);
                                        line_star.addView(imageView);
                                        // As with the chips, the params are read after addView so
                                        // that the LinearLayout parent has already supplied its
                                        // default layout params.
                                        LinearLayout.LayoutParams params=(LinearLayout.LayoutParams)imageView.getLayoutParams();
                                        params.leftMargin= DipUtil.dip2px(this,8);
                                        imageView.setLayoutParams(params);
                                    }
                                    line_eight_content.addView(view10);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Routes clicks from the three views registered in initListener, telling them apart by view
     * id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.line_live_pan:
                // Opens EightLivePanActivity and passes only list_id.
                Intent intent1 = new Intent(EightReportActivity.this , EightLivePanActivity.class);
                intent1.putExtra("list_id",list_id);
                startActivity(intent1);
                break;
            case R.id.txt_check_detail:
                // Opens a web page whose path adds the fixed segments "/23/0" to the report base
                // URL; it carries no value from this screen.
                ActivityJumpUtil.jumpById(EightReportActivity.this , Config.Url.UrlH5mysteryReport+"/23/0");
                break;
            case R.id.txt_create:
                // Opens the order confirmation screen with a fixed server_id of "23", type "2",
                // the title string and the current list_id.
                Intent intent = new Intent(EightReportActivity.this , OrderSureMeasureActivity.class);
                intent.putExtra("server_id","23");
                intent.putExtra("type","2");
                intent.putExtra("list_id",list_id);
                intent.putExtra("title","八字命理");
                startActivity(intent);
                break;
            default:break;
        }
    }
}
