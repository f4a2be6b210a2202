/*
 * Shows one report's detail screen. It posts the report type and id to the report-detail endpoint,
 * parses the reply into one of three entry shapes chosen by type, and fills a ListView whose
 * header holds the person's details, the master's icon, name and description, and for some types a
 * hexagram, number or chart block. Startup reads the intent extras, picks a header layout and
 * starts the request; onResponse then sizes the header, fills it, attaches it before setting the
 * adapter and appends the rows. Every step branches on the shared type string, and an "Is_look"
 * value of "1" hides the report body. Header sizes scale a 750-wide design to the real window
 * width.
 */
package com.app.yz.BZProject.ui.activity.me;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.core.BaseActivity;
import com.app.yz.BZProject.core.Config;
import com.app.yz.BZProject.entry.XjReportDetailEntry;
import com.app.yz.BZProject.entry.XjReportDetailGuaxiangEntry;
import com.app.yz.BZProject.entry.XjReportDetailZrzjEntry;
import com.app.yz.BZProject.tool.common.ActivityJumpUtil;
import com.app.yz.BZProject.tool.image.ImageLoadUtil;
import com.app.yz.BZProject.tool.net.NetHelper;
import com.app.yz.BZProject.tool.net.NetPackageParams;
import com.app.yz.BZProject.tool.utils.CommonUtil;
import com.app.yz.BZProject.tool.utils.DipUtil;
import com.app.yz.BZProject.tool.utils.LogUtil;
import com.app.yz.BZProject.tool.utils.StrUtil;
import com.app.yz.BZProject.tool.utils.sharedata.UserSharedper;
import com.app.yz.BZProject.ui.adapter.XjReportDetailAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 玄机报告详情，4 5 8 9 与 6 各自解析， 10 11 12 13 7 共用卦象解析
 */
public class XjReportDetailActivity extends BaseActivity {

    /**
     * Handed to the adapter in iniView; onResponse appends the report rows to this list after the
     * adapter has been set on the ListView.
     */
    private List mData = null;
    private XjReportDetailAdapter mAdapter;
    private ListView Listview;
    /**
     * Inflated in iniView from the type-specific layout; every later lookup by id in this class
     * goes through it, so those ids must exist in the layout chosen for the type.
     */
    private View mHeadView;
    /**
     * Starts at the 750 design width, so every X * mWidth / 750 formula returns X unchanged until
     * iniData replaces it with the window width; at 1080 px a 230 design width becomes 230 * 1080
     * / 750 = 331 after integer division.
     */
    private int mWidth = 750;
    /**
     * Overwritten in iniData by getStringExtra, which returns null when the extra is absent;
     * unlike the type, the id gets no fallback.
     */
    private String mId = "1";

    private String mType = "1";

    /**
     * Set by setGodInfo(String, String, String) inside the parse branch of onResponse and drawn
     * into the header by setGodInfo() at its end.
     */
    String mastericon, masterName, masterDesc;
    /**
     * Replaced by the "Is_look" extra; only the value "1" makes isLook() false, so a missing extra
     * (null) counts as viewable.
     */
    private String Is_look = "Is_look";

    @Override
    protected void iniData() {
        super.iniData();
        mType = getIntent().getStringExtra("type");
        mId = getIntent().getStringExtra("id");
        Is_look = getIntent().getStringExtra("Is_look");
        // A missing or empty type falls back to "4", which gets the generic header and the
        // XjReportDetailEntry parse.
        if (StrUtil.isEmpty(mType)) {
            mType = "4";
        }
        mWidth = DipUtil.getWindowWidth(this);
    }

    /**
     * True for every value except "1", null included. When false, iniHeaderFoot hides
     * type-specific blocks and onResponse shows the empty view instead of the rows.
     */
    private boolean isLook() {
        if ("1".equals(Is_look)) {
            return false;
        }
        return true;
    }

    @Override
    protected void iniView() {
        // Relies on iniData having set mType; with the field default "1" the generic header would
        // be used and onResponse would return without building anything.
        super.iniView();
        setContentView(R.layout.activity_listview_common1);
        setTitle("");
        Listview = (ListView) findViewById(R.id.listview);
        mData = new ArrayList();
        mAdapter = new XjReportDetailAdapter(mData, this);
        mAdapter.setmType(mType);
        // Types "11" and "10" have their own header layouts; every other type shares the generic
        // one.
        if (mType.equals("11")) {
            mHeadView = LayoutInflater.from(this).inflate(R.layout.layout_header_report_detail_change_num, null);
        } else if (mType.equals("10")) {
            mHeadView = LayoutInflater.from(this).inflate(R.layout.layout_header_report_detail_name, null);
        } else {
            mHeadView = LayoutInflater.from(this).inflate(R.layout.layout_header_report_detail, null);
        }
        // The header is only inflated here; it is sized, filled and attached to the list in
        // onResponse once the reply arrives.
        loadData();
    }

    /**
     * Sizes header views for the current width and hides type-specific blocks when isLook() is
     * false. It runs before iniHeadeFootData, which sets the visibility of content_view_eight_year
     * for type 7 and content_bzxys for type 13 again, so that later call decides those two blocks'
     * final state.
     */
    private void iniHeaderFoot() {
        if (mType.equals("10")) {
            View view = mHeadView.findViewById(R.id.guaxiang_tv1);
            // Each size is design pixels times mWidth / 750, multiplied before dividing to keep
            // integer precision; at mWidth 1080 the 247 left margin becomes 266760 / 750 = 355.
            DipUtil.setViewWidthHeight(view, 230 * mWidth / 750, 56 * mWidth / 750);
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            linearLayoutParams.leftMargin = 247 * mWidth / 750;

            view = mHeadView.findViewById(R.id.guaxiang_bg1);
            DipUtil.setViewWidthHeight(view, 275 * mWidth / 750, 387 * mWidth / 750);
            // The top margin is half of 60 design pixels; at 1080 px it is 60 * 1080 / 2 / 750 =
            // 43.
            setMarginsCus(view, 188 * mWidth / 750, 60 * mWidth / 2 / 750, 0, 0);

            view = mHeadView.findViewById(R.id.guaxiang_tv2);
            DipUtil.setViewWidthHeightSame(view, 60 * mWidth / 750);
            // The square cells tv2 to tv5 share left 234 and step 93 design pixels down each,
            // giving tops 0, 93, 186 and 279.
            setMarginsCus(view, 234 * mWidth / 750, 0 * mWidth / 750, 0, 0);
            view = mHeadView.findViewById(R.id.guaxiang_tv3);
            DipUtil.setViewWidthHeightSame(view, 60 * mWidth / 750);
            setMarginsCus(view, 234 * mWidth / 750, (93) * mWidth / 750, 0, 0);
            view = mHeadView.findViewById(R.id.guaxiang_tv4);
            DipUtil.setViewWidthHeightSame(view, 60 * mWidth / 750);
            setMarginsCus(view, 234 * mWidth / 750, (93 * 2) * mWidth / 750, 0, 0);
            view = mHeadView.findViewById(R.id.guaxiang_tv5);
            DipUtil.setViewWidthHeightSame(view, 60 * mWidth / 750);
            setMarginsCus(view, 234 * mWidth / 750, (93 * 3) * mWidth / 750, 0, 0);

            view = mHeadView.findViewById(R.id.guaxiang_tv6);
            DipUtil.setViewWidthHeight(view, 98 * mWidth / 750, 60 * mWidth / 750);
            // tv6 to tv8 form a second column at left 413 with tops 45, 141 and 242.
            setMarginsCus(view, (413) * mWidth / 750, 45 * mWidth / 750, 0, 0);
            view = mHeadView.findViewById(R.id.guaxiang_tv7);
            DipUtil.setViewWidthHeight(view, 98 * mWidth / 750, 60 * mWidth / 750);
            setMarginsCus(view, (413) * mWidth / 750, 141 * mWidth / 750, 0, 0);
            view = mHeadView.findViewById(R.id.guaxiang_tv8);
            DipUtil.setViewWidthHeight(view, 98 * mWidth / 750, 60 * mWidth / 750);
            setMarginsCus(view, (413) * mWidth / 750, 242 * mWidth / 750, 0, 0);
            if (!isLook()) {
                View view1 = mHeadView.findViewById(R.id.guaxiang_view0);
                view1.setVisibility(View.GONE);
            }
        } else if (mType.equals("11")) {
            // The width left after 108 dp is split into four equal squares, one per digit cell; at
            // 1080 px with density 3 (108 dp = 324 px) each cell is (1080 - 324) / 4 = 189 px.
            // Each child of num_view is cast to TextView, so that layout must hold only text
            // cells.
            int wi = (mWidth - DipUtil.dip2px(this, 108)) / 4;
            LinearLayout num_view = (LinearLayout) mHeadView.findViewById(R.id.num_view);
            for (int i = 0; i < num_view.getChildCount(); i++) {
                TextView textView = (TextView) num_view.getChildAt(i);
                DipUtil.setViewWidthHeightSame(textView, wi);
            }
            if (!isLook()) {
                View xj11_hide1 = mHeadView.findViewById(R.id.xj11_hide1);
                xj11_hide1.setVisibility(View.GONE);
            }
        } else {
            View view = mHeadView.findViewById(R.id.header_master_rly);
            // Generic header: the master banner is 280 design pixels tall.
            DipUtil.setViewHeight(view, 280 * mWidth / 750);

            if (!isLook()) {
                View xj4_hide1 = mHeadView.findViewById(R.id.content_view_eight_year);
                xj4_hide1.setVisibility(View.GONE);
                View xj5_hide1 = mHeadView.findViewById(R.id.content_bzxys);
                xj5_hide1.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Edits the view's existing layout params in place, so its parent must be a RelativeLayout or
     * the cast throws ClassCastException. No relayout is requested; the calls run before the
     * header is added to the list, so the margins are set before it is first measured.
     */
    private void setMarginsCus(View view, int left, int top, int right, int bottom) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.setMargins(left, top, right, bottom);
    }

    public void onClick1(View v) {
        // Has the public View-argument signature that a layout android:onClick attribute requires;
        // passes this activity and the fixed id 1000 to ActivityJumpUtil.jumpById.
        ActivityJumpUtil.jumpById(this, 1000);


    }

    private void loadData() {
        // The dialog shown here is hidden at the top of onResponse. Tag 0 marks this request;
        // onResponse drops replies carrying any other tag.
        showLoadDialog();
        HashMap<String, String> map1 = new HashMap<>();
        map1.put("type", mType);
        map1.put("id", mId);
        mNetUtil.loadDataPost(new NetPackageParams(Config.Url.Urluserreportdetail, map1, 0), this);
    }

    @Override
    public void onResponse(String result, NetPackageParams packageParams) {
        // A non-200 code shows the server's description as a toast and leaves the header
        // unattached and the list empty.
        super.onResponse(result, packageParams);
        hideLoadDialog();
        LogUtil.e(packageParams.getUrlFull());
        int code = NetHelper.getResultByJson(result);
        if (code != 200) {
            showShortToast(NetHelper.getDescByJson(result));
            return;
        }
        if (packageParams.getmTag() == 0) {


        } else if (packageParams.getmTag() == 1) {

            return;
        } else {

            return;
        }
        List data = null;
        Object mEntry = null;
        // The title is read from the reply's content "title" field; toString() is called on the
        // lookup result, so a null result would throw.
        setTitle(NetHelper.getDataByJsonInContent(result, "title", false).toString());

        // Each branch parses the same reply with the entry class for its type, keeps it in mEntry
        // for iniHeadeFootData and stores the master info. A null parse result or null content
        // returns before the header is built, and so does any type outside the listed ones.
        if (mType.equals("4") || mType.equals("5") || mType.equals("8") || mType.equals("9")) {
            XjReportDetailEntry mEntry1 = (XjReportDetailEntry) NetHelper.fromJson(result, XjReportDetailEntry.class);
            if (mEntry1 == null || mEntry1.getContent() == null) {
                return;
            }
            data = mEntry1.getContent().getData();
            mEntry = mEntry1;
            setGodInfo(mEntry1.getContent().getMasterinfo().getIcon(), mEntry1.getContent().getMasterinfo().getName(), mEntry1.getContent().getMasterinfo().getDesc());
        } else if (mType.equals("6")) {

            XjReportDetailZrzjEntry mEntry1 = (XjReportDetailZrzjEntry) NetHelper.fromJson(result, XjReportDetailZrzjEntry.class);
            if (mEntry1 == null || mEntry1.getContent() == null) {
                return;
            }
            data = mEntry1.getContent().getData();
            mEntry = mEntry1;
            setGodInfo(mEntry1.getContent().getMasterinfo().getIcon(), mEntry1.getContent().getMasterinfo().getName(), mEntry1.getContent().getMasterinfo().getDesc());
        } else if (mType.equals("10") || mType.equals("7") || mType.equals("13") || mType.equals("11") || mType.equals("12")) {
            XjReportDetailGuaxiangEntry mEntry1 = (XjReportDetailGuaxiangEntry) NetHelper.fromJson(result, XjReportDetailGuaxiangEntry.class);
            if (mEntry1 == null || mEntry1.getContent() == null) {
                return;
            }
            // For the hexagram shape the rows sit under data.list; without a data object the row
            // list stays null and the empty view is shown later.
            if (mEntry1.getContent().getData() != null) {
                data = mEntry1.getContent().getData().getList();
            }
            mEntry = mEntry1;
            // Only type 10 has the eight-slot hexagram header to fill.
            if (mType.equals("10")) {
                iniHeadeData10(mEntry1);
            }
            setGodInfo(mEntry1.getContent().getMasterinfo().getIcon(), mEntry1.getContent().getMasterinfo().getName(), mEntry1.getContent().getMasterinfo().getDesc());
        } else {

            return;
        }
        // Order matters: sized, then filled, then added before setAdapter, since older ListView
        // versions reject addHeaderView once an adapter is set. For type 7, iniHeadeFootData
        // removes the first item from the same list that data refers to, so that item appears only
        // in the header text, not as a row.
        iniHeaderFoot();
        iniHeadeFootData(mEntry);
        Listview.addHeaderView(mHeadView);
        Listview.setAdapter(mAdapter);
        // Rows are added only when isLook() is true; a hidden report or a null row list shows the
        // header's empty_view instead.
        if (data != null) {
            if (isLook()) {
                mData.addAll(data);
            } else {
                mHeadView.findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
            }
        } else {
            mHeadView.findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
        }
        // Runs for every parsed type, since all failure paths returned earlier.
        setGodInfo();

    }

    /**
     * Fills the eight hexagram labels of the type-10 header from data.guaxiang. Slots 0 to 6 are
     * guaxiang_view's children from index 1 onward (child 0 is skipped) and slot 7 is
     * guaxiang_tv1, so list item 7 goes to guaxiang_tv1. guaxiang_view must have exactly eight
     * children for all slots to be filled.
     */
    private void iniHeadeData10(XjReportDetailGuaxiangEntry entry) {
        TextView[] textViews = new TextView[8];
        textViews[7] = (TextView) mHeadView.findViewById(R.id.guaxiang_tv1);
        RelativeLayout guaxiang_view = (RelativeLayout) mHeadView.findViewById(R.id.guaxiang_view);
        for (int i = 0; i < guaxiang_view.getChildCount() - 1; i++) {
            textViews[i] = (TextView) guaxiang_view.getChildAt(i + 1);
        }
        // Without hexagram data the whole hexagram block is hidden.
        if (entry.getContent().getData() == null || entry.getContent().getData().getGuaxiang() == null) {
            mHeadView.findViewById(R.id.guaxiang_view0).setVisibility(View.GONE);
            return;
        }
        List<String> list = entry.getContent().getData().getGuaxiang();
        // A list of any size other than eight leaves the labels as the layout defines them.
        if (textViews.length != list.size()) {
            return;
        }
        for (int i = 0; i < textViews.length; i++) {
            textViews[i].setText(list.get(i));
        }

    }

    /**
     * Adds one title/value row to header_info for each person or company field, with the field set
     * chosen by type, and builds the extra blocks of types 13, 7 and 11. It casts mEntry to the
     * class onResponse parsed for the same type, so the type lists in both methods must stay in
     * step.
     */
    private void iniHeadeFootData(Object mEntry) {
        LinearLayout linearLayout = (LinearLayout) mHeadView.findViewById(R.id.header_info);
        if (mType.equals("4") || mType.equals("5") || mType.equals("8")) {
            XjReportDetailEntry mEntry1 = (XjReportDetailEntry) mEntry;
            XjReportDetailEntry.ContentBean.UserinfoBean userinfoBean = mEntry1.getContent().getUserinfo();
            addInfoView(linearLayout, "缘主姓名：", StrUtil.nullToStr(userinfoBean.getName()), StrUtil.nullToStr(""));
            addInfoView(linearLayout, "缘主生辰：", StrUtil.nullToStr(userinfoBean.getBirthday()), StrUtil.nullToStr(""));

            // The raw sex code is turned into display text by UserSharedper.getSex.
            addInfoView(linearLayout, "缘主性别：", UserSharedper.getInstance().getSex(StrUtil.nullToStr(userinfoBean.getSex())), StrUtil.nullToStr(""));
            addInfoView(linearLayout, "联系电话：", StrUtil.nullToStr(userinfoBean.getPhone()), StrUtil.nullToStr(""));
            addInfoView(linearLayout, "邮箱：", StrUtil.nullToStr(userinfoBean.getEmail()), StrUtil.nullToStr(""));
            addInfoView(linearLayout, "备注：", StrUtil.nullToStr(userinfoBean.getRemark()), StrUtil.nullToStr(""));
        } else if (mType.equals("6")) {
            XjReportDetailZrzjEntry mEntry1 = (XjReportDetailZrzjEntry) mEntry;
            XjReportDetailZrzjEntry.ContentBean.UserinfoBean userinfoBean = mEntry1.getContent().getUserinfo();

            addInfoView(linearLayout, "缘主姓名：", StrUtil.nullToStr(userinfoBean.getManname()), StrUtil.nullToStr(""));
            // With no woman's birthday one birth row is shown; otherwise the man's and the woman's
            // birthdays each get their own row.
            if (StrUtil.isEmpty(userinfoBean.getWomanbirthday())) {
                addInfoView(linearLayout, "缘主生辰：", StrUtil.nullToStr(userinfoBean.getManbirthday()), StrUtil.nullToStr(""));
            } else {
                addInfoView(linearLayout, "男方生辰：", StrUtil.nullToStr(userinfoBean.getManbirthday()), StrUtil.nullToStr(""));
                addInfoView(linearLayout, "女方生辰：", StrUtil.nullToStr(userinfoBean.getWomanbirthday()), StrUtil.nullToStr(""));
            }
            addInfoView(linearLayout, "择日方向：", StrUtil.nullToStr(userinfoBean.getDirection()), StrUtil.nullToStr(""));
            addInfoView(linearLayout, "联系电话：", StrUtil.nullToStr(userinfoBean.getPhone()), StrUtil.nullToStr(""));
            addInfoView(linearLayout, "邮箱：", StrUtil.nullToStr(userinfoBean.getEmail()), StrUtil.nullToStr(""));
            addInfoView(linearLayout, "备注：", StrUtil.nullToStr(userinfoBean.getRemark()), StrUtil.nullToStr(""));

        } else if (mType.equals("13")) {
            XjReportDetailGuaxiangEntry mEntry1 = (XjReportDetailGuaxiangEntry) mEntry;
            XjReportDetailGuaxiangEntry.ContentBean.UserinfoBean userinfoBean = mEntry1.getContent().getUserinfo();

            addInfoView(linearLayout, "缘主姓名：", StrUtil.nullToStr(userinfoBean.getName()), StrUtil.nullToStr(""));
            addInfoView(linearLayout, "缘主生辰：", StrUtil.nullToStr(userinfoBean.getBirthday()), StrUtil.nullToStr(""));
            addInfoView(linearLayout, "缘主性别：", UserSharedper.getInstance().getSex(StrUtil.nullToStr(userinfoBean.getSex())), StrUtil.nullToStr(""));
            addInfoView(linearLayout, "出生地：", StrUtil.nullToStr(userinfoBean.getBirthaddress()), StrUtil.nullToStr(""));
            addInfoView(linearLayout, "联系电话：", StrUtil.nullToStr(userinfoBean.getPhone()), StrUtil.nullToStr(""));
            addInfoView(linearLayout, "邮箱：", StrUtil.nullToStr(userinfoBean.getEmail()), StrUtil.nullToStr(""));
            addInfoView(linearLayout, "备注：", StrUtil.nullToStr(userinfoBean.getRemark()), StrUtil.nullToStr(""));

            // Type 13 builds the four-pillar table; without a data object the block is hidden.
            LinearLayout content_bzxys = (LinearLayout) mHeadView.findViewById(R.id.content_bzxys);
            if (mEntry1.getContent().getData() == null) {
                content_bzxys.setVisibility(View.GONE);
            } else {
                content_bzxys.setVisibility(View.VISIBLE);
                LinearLayout content_bzxys1 = (LinearLayout) mHeadView.findViewById(R.id.content_bzxys_lly);
                String[] mTitle = new String[]{"四柱", "年柱", "月柱", "日柱", "时柱"};
                String[] mTitle1 = new String[]{"", "十神", "", "", "藏干", "支神"};
                // minge needs at least four ';' segments: segment 0 fills table row 1, segments 2
                // and 3 fill rows 4 and 5, and segment 1 holds rows 2 and 3 and is split below.
                String mDataDay = mEntry1.getContent().getData().getMinge();
                String[][] mDatas = new String[5][4];
                mDatas[0] = mDataDay.split(";")[0].split(",");
                mDatas[3] = mDataDay.split(";")[2].split(",");
                mDatas[4] = mDataDay.split(";")[3].split(",");
                String tempStr = mDataDay.split(";")[1];
                // 第二段在第 4 个逗号处拆成两行，其余逗号保留
                for (int i = 0; i < 7; i++) {
                    // Commas 1-3 and 5-7 are marked %0% and comma 4 is marked %1%; then %1%
                    // becomes ';' and %0% turns back into ','. For example "a,b,c,d,e,f,g,h"
                    // becomes "a,b,c,d;e,f,g,h". With fewer than four commas no ';' appears and
                    // reading index 1 throws.
                    if (i != 3) {
                        tempStr = tempStr.replaceFirst(",", "%0%");
                    } else {
                        tempStr = tempStr.replaceFirst(",", "%1%");
                    }
                }
                tempStr = tempStr.replaceAll("%1%", ";");
                tempStr = tempStr.replaceAll("%0%", ",");
                mDatas[1] = tempStr.split(";")[0].split(",");
                mDatas[2] = tempStr.split(";")[1].split(",");
                // Six table rows: row 0 holds the titles and each row j of 1 or more takes its
                // values from mDatas[j - 1]; the last row hides its divider line.
                for (int j = 0; j < 6; j++) {
                    View view = LayoutInflater.from(this).inflate(R.layout.layout_report_detail_view3, null);
                    content_bzxys1.addView(view);
                    LinearLayout linearLayout11 = (LinearLayout) view.findViewById(R.id.content_view5);
                    View line = view.findViewById(R.id.line);
                    if (j == 5) {
                        line.setVisibility(View.GONE);
                    }
                    // Only even children are text cells, so column c = i / 2. Column 0 is the row
                    // title and column c of 1 or more shows mDatas[j - 1][c - 1]; e.g. row 3,
                    // column 2 shows mDatas[2][1], the sixth value of segment 1.
                    for (int i = 0; i < linearLayout11.getChildCount(); i += 2) {
                        TextView textView = (TextView) linearLayout11.getChildAt(i);
                        if (j == 0) {
                            textView.setText(mTitle[i / 2]);
                            textView.setEnabled(false);
                        } else if (j == 2 && i == 0) {
                            // Sex code "2" gives 坤造; anything else, including a null code (which
                            // becomes the string "null"), gives 乾造.
                            String sex = "" + mEntry1.getContent().getUserinfo().getSex();
                            if (sex.equals("2")) {
                                textView.setText("坤造");
                            } else {
                                textView.setText("乾造");
                            }
                            textView.setEnabled(false);
                        } else if (j > 0 && j != 0 && i == 0 && j != 2) {
                            textView.setText(mTitle1[j]);
                            textView.setEnabled(false);
                        } else {
                            textView.setText(mDatas[j - 1][i / 2 - 1]);
                            textView.setEnabled(true);
                        }
                    }
                }
            }


        } else if (mType.equals("7")) {

            XjReportDetailGuaxiangEntry mEntry1 = (XjReportDetailGuaxiangEntry) mEntry;
            XjReportDetailGuaxiangEntry.ContentBean.UserinfoBean userinfoBean = mEntry1.getContent().getUserinfo();
            addInfoView(linearLayout, "缘主姓名：", StrUtil.nullToStr(userinfoBean.getName()), StrUtil.nullToStr(""));
            addInfoView(linearLayout, "缘主生辰：", StrUtil.nullToStr(userinfoBean.getBirthday()), StrUtil.nullToStr(""));
            addInfoView(linearLayout, "缘主性别：", UserSharedper.getInstance().getSex(StrUtil.nullToStr(userinfoBean.getSex())), StrUtil.nullToStr(""));
            addInfoView(linearLayout, "联系电话：", StrUtil.nullToStr(userinfoBean.getPhone()), StrUtil.nullToStr(""));
            addInfoView(linearLayout, "邮箱：", StrUtil.nullToStr(userinfoBean.getEmail()), StrUtil.nullToStr(""));
            addInfoView(linearLayout, "备注：", StrUtil.nullToStr(userinfoBean.getRemark()), StrUtil.nullToStr(""));

            if (mEntry1.getContent().getData() == null) {
                View view = mHeadView.findViewById(R.id.content_view_eight_year);
                view.setVisibility(View.GONE);
            } else {
                View view = mHeadView.findViewById(R.id.content_view_eight_year);
                view.setVisibility(View.VISIBLE);
                TextView content_view_eight_content = (TextView) mHeadView.findViewById(R.id.content_view_eight_content);
                // The first list item's content goes into the summary text and is then removed
                // from the list. Any exception here, such as from a null or empty list, is
                // swallowed and the text stays unset.
                try {
                    content_view_eight_content.setText(mEntry1.getContent().getData().getList().get(0).getContent());
                    mEntry1.getContent().getData().getList().remove(0);
                } catch (Exception e) {

                }
                LinearLayout content_view_eight_year = (LinearLayout) mHeadView.findViewById(R.id.eight_lly);
                String[] mTitle = new String[]{"大运", "时间段", "天干", "地支"};
                // dayundata needs four ';' segments, one per column (大运, 时间段, 天干, 地支), each
                // holding at least eight comma-separated values.
                String mDataDay = mEntry1.getContent().getData().getDayundata();
                String[][] mDatas = new String[4][8];
                mDatas[0] = mDataDay.split(";")[0].split(",");
                mDatas[1] = mDataDay.split(";")[1].split(",");
                mDatas[2] = mDataDay.split(";")[2].split(",");
                mDatas[3] = mDataDay.split(";")[3].split(",");
                // Nine rows: row 0 holds the titles and row j shows value j - 1 of every segment,
                // so each segment is read as a column; e.g. row 1, column 2 shows mDatas[2][0],
                // the first 天干 entry. Data cells in the first two columns are also marked
                // selected.
                for (int j = 0; j < 9; j++) {
                    View view1 = LayoutInflater.from(this).inflate(R.layout.layout_report_detail_view1, null);
                    content_view_eight_year.addView(view1);
                    LinearLayout linearLayout1 = (LinearLayout) view1.findViewById(R.id.content_view5);
                    View line = view1.findViewById(R.id.line);
                    if (j == 8) {
                        line.setVisibility(View.GONE);
                    }
                    for (int i = 0; i < linearLayout1.getChildCount(); i += 2) {
                        TextView textView = (TextView) linearLayout1.getChildAt(i);
                        if (j == 0) {
                            textView.setText(mTitle[i / 2]);
                            textView.setEnabled(false);
                        } else {
                            textView.setEnabled(true);
                            if (i / 2 == 0 || i / 2 == 1) {
                                textView.setSelected(true);
                            }
                            textView.setText(mDatas[i / 2][j - 1]);
                        }
                    }
                }
            }


        } else if (mType.equals("9")) {
            // Type 9 shows company fields: the legal person, major shareholder, registered place
            // and industry and company nature.
            XjReportDetailEntry mEntry1 = (XjReportDetailEntry) mEntry;
            XjReportDetailEntry.ContentBean.UserinfoBean userinfoBean = mEntry1.getContent().getUserinfo();
            addInfoView(linearLayout, "法人姓名：", StrUtil.nullToStr(userinfoBean.getName()), StrUtil.nullToStr(""));
            addInfoView(linearLayout, "法人生辰：", StrUtil.nullToStr(userinfoBean.getBirthday()), StrUtil.nullToStr(""));
            addInfoView(linearLayout, "大股东：", StrUtil.nullToStr(userinfoBean.getPartner()), StrUtil.nullToStr(""));
            addInfoView(linearLayout, "注册地：", StrUtil.nullToStr(userinfoBean.getAddress()), StrUtil.nullToStr(""));
            addInfoView(linearLayout, "行业性质：", StrUtil.nullToStr(userinfoBean.getFood_nature()), StrUtil.nullToStr(""));
            addInfoView(linearLayout, "公司性质：", StrUtil.nullToStr(userinfoBean.getCompany_nature()), StrUtil.nullToStr(""));
            addInfoView(linearLayout, "联系电话：", StrUtil.nullToStr(userinfoBean.getPhone()), StrUtil.nullToStr(""));
            addInfoView(linearLayout, "邮箱：", StrUtil.nullToStr(userinfoBean.getEmail()), StrUtil.nullToStr(""));
            addInfoView(linearLayout, "备注：", StrUtil.nullToStr(userinfoBean.getRemark()), StrUtil.nullToStr(""));
        } else if (mType.equals("10")) {
            XjReportDetailGuaxiangEntry mEntry1 = (XjReportDetailGuaxiangEntry) mEntry;
            XjReportDetailGuaxiangEntry.ContentBean.UserinfoBean userinfoBean = mEntry1.getContent().getUserinfo();
            // Type 10 shows family and lineage fields and, unlike the other types, no phone row.
            addInfoView(linearLayout, "缘主姓氏：", StrUtil.nullToStr(userinfoBean.getName()), StrUtil.nullToStr(""));
            addInfoView(linearLayout, "缘主生辰：", StrUtil.nullToStr(userinfoBean.getBirthday()), StrUtil.nullToStr(""));
            addInfoView(linearLayout, "缘主性别：", UserSharedper.getInstance().getSex(StrUtil.nullToStr(userinfoBean.getSex())), StrUtil.nullToStr(""));
            addInfoView(linearLayout, "曾用名：", StrUtil.nullToStr(userinfoBean.getOld_name()), StrUtil.nullToStr(""));
            addInfoView(linearLayout, "父亲姓名：", StrUtil.nullToStr(userinfoBean.getFname()), StrUtil.nullToStr(""));
            addInfoView(linearLayout, "母亲姓名：", StrUtil.nullToStr(userinfoBean.getMname()), StrUtil.nullToStr(""));
            addInfoView(linearLayout, "兄弟姐妹：", StrUtil.nullToStr(userinfoBean.getBrother()), StrUtil.nullToStr(""));
            addInfoView(linearLayout, "爷爷：", StrUtil.nullToStr(userinfoBean.getGrandpa()), StrUtil.nullToStr(""));
            addInfoView(linearLayout, "奶奶：", StrUtil.nullToStr(userinfoBean.getGrandma()), StrUtil.nullToStr(""));
            addInfoView(linearLayout, "族谱：", StrUtil.nullToStr(userinfoBean.getZhupu()), StrUtil.nullToStr(""));
            addInfoView(linearLayout, "邮箱：", StrUtil.nullToStr(userinfoBean.getEmail()), StrUtil.nullToStr(""));
            addInfoView(linearLayout, "备注：", StrUtil.nullToStr(userinfoBean.getRemark()), StrUtil.nullToStr(""));

        } else if (mType.equals("11")) {
            XjReportDetailGuaxiangEntry mEntry1 = (XjReportDetailGuaxiangEntry) mEntry;
            XjReportDetailGuaxiangEntry.ContentBean.UserinfoBean userinfoBean = mEntry1.getContent().getUserinfo();
            XjReportDetailGuaxiangEntry.ContentBean.DataBean data = mEntry1.getContent().getData();
            addInfoView(linearLayout, "缘主姓名：", StrUtil.nullToStr(userinfoBean.getName()), StrUtil.nullToStr(""));
            addInfoView(linearLayout, "缘主生辰：", StrUtil.nullToStr(userinfoBean.getBirthday()), StrUtil.nullToStr(""));
            addInfoView(linearLayout, "缘主性别：", UserSharedper.getInstance().getSex(StrUtil.nullToStr(userinfoBean.getSex())), StrUtil.nullToStr(""));
            addInfoView(linearLayout, "联系电话：", StrUtil.nullToStr(userinfoBean.getPhone()), StrUtil.nullToStr(""));
            addInfoView(linearLayout, "邮箱：", StrUtil.nullToStr(userinfoBean.getEmail()), StrUtil.nullToStr(""));
            addInfoView(linearLayout, "备注：", StrUtil.nullToStr(userinfoBean.getRemark()), StrUtil.nullToStr(""));

            // With data present, the direction row is added. When a number is also given, one
            // character goes into each num_view cell, so the number needs at least as many
            // characters as there are cells.
            if (mEntry1.getContent().getData() != null) {
                addInfoView(linearLayout, "号码方向：", StrUtil.nullToStr(data.getInfo().getFangxiang()), StrUtil.nullToStr(""));
                XjReportDetailGuaxiangEntry.ContentBean.DataBean.InfoBean info = data.getInfo();
                if (data.getNumber() != null) {
                    String mNumber = data.getNumber();
                    LinearLayout num_view = (LinearLayout) mHeadView.findViewById(R.id.num_view);
                    for (int i = 0; i < num_view.getChildCount(); i++) {
                        TextView textView = (TextView) num_view.getChildAt(i);
                        textView.setText(mNumber.charAt(i) + "");
                    }
                    TextView change_num_title = (TextView) mHeadView.findViewById(R.id.change_num_title);
                    // Text and colour are passed to CommonUtil.getHtmlFromStrs in pairs, with
                    // #f62e2b given for the 喜用神, the direction and the score. The score has its
                    // commas removed, so "1,234" is shown as "1234".
                    change_num_title.setText(CommonUtil.getHtmlFromStrs("您的生辰是" + info.getBirthday()
                                    + "\n因为您八字，喜用神为", "",
                            "【" + info.getXiyongshen() + "】", "#f62e2b",
                            "\n所求方向是", "",
                            "【" + info.getFangxiang() + "】", "#f62e2b",
                            "\n所以综合分析，推荐使用", "",
                            "号码分值为" + data.getScore().replace(",", ""), "#f62e2b",
                            "的号码——", ""));
                }

            }


        } else if (mType.equals("12")) {
            XjReportDetailGuaxiangEntry mEntry1 = (XjReportDetailGuaxiangEntry) mEntry;
            XjReportDetailGuaxiangEntry.ContentBean.UserinfoBean userinfoBean = mEntry1.getContent().getUserinfo();
            XjReportDetailGuaxiangEntry.ContentBean.DataBean data = mEntry1.getContent().getData();
            // Type 12 shows only the basic person rows; it has no extra block.
            addInfoView(linearLayout, "缘主姓名：", StrUtil.nullToStr(userinfoBean.getName()), StrUtil.nullToStr(""));
            addInfoView(linearLayout, "缘主生辰：", StrUtil.nullToStr(userinfoBean.getBirthday()), StrUtil.nullToStr(""));
            addInfoView(linearLayout, "缘主性别：", UserSharedper.getInstance().getSex(StrUtil.nullToStr(userinfoBean.getSex())), StrUtil.nullToStr(""));
            addInfoView(linearLayout, "联系电话：", StrUtil.nullToStr(userinfoBean.getPhone()), StrUtil.nullToStr(""));
            addInfoView(linearLayout, "邮箱：", StrUtil.nullToStr(userinfoBean.getEmail()), StrUtil.nullToStr(""));
            addInfoView(linearLayout, "备注：", StrUtil.nullToStr(userinfoBean.getRemark()), StrUtil.nullToStr(""));

        }
    }

    private void addInfoView(LinearLayout linearLayout, String title, String content, String content1) {
        // Inflating with header_info as parent but not attached gives the row LinearLayout params
        // from its XML before it is added. Every caller in this class passes an empty third value.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_header_report_detail_view1, linearLayout, false);
        TextView textView = (TextView) view.findViewById(R.id.header_info_title);
        textView.setText(title);
        TextView textView1 = (TextView) view.findViewById(R.id.header_info_content);
        textView1.setText(content);
        TextView textView2 = (TextView) view.findViewById(R.id.header_info_content1);
        textView2.setText(content1);
        linearLayout.addView(view);
    }

    /**
     * Only stores the values; nothing is drawn until setGodInfo() runs at the end of onResponse,
     * after the header has been filled.
     */
    private void setGodInfo(String icon, String Name, String Desc) {
        mastericon = icon;
        masterName = Name;
        masterDesc = Desc;
    }

    private void setGodInfo() {
        ImageView imageView = (ImageView) mHeadView.findViewById(R.id.header_master);
        // Each stored field is passed through StrUtil.nullToStr before it reaches the image loader
        // or a text view.
        ImageLoadUtil.loadImg(this, StrUtil.nullToStr(mastericon), imageView);
        TextView textView = (TextView) mHeadView.findViewById(R.id.header_master_name);
        textView.setText(StrUtil.nullToStr(masterName));
        TextView textView1 = (TextView) mHeadView.findViewById(R.id.header_master_content);
        textView1.setText(StrUtil.nullToStr(masterDesc));
    }
}
