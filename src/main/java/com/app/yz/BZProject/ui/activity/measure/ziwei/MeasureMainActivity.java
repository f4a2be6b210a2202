/*
 * Shows one person's record, chosen by the list_id and other_type extras, on four tabs: a
 * star-card grid, a twelve-palace chart, an analysis page and a service list. The first page is
 * built in initView; the others are inflated on their tab's first selection, added to line_view,
 * and after that only shown or hidden. Each page requests its data through loadData or mNetUtil
 * with a numeric tag (0 cards, 1 chart, 2 analysis, 3 services), and onResponse uses that tag to
 * choose the parser and the views to fill. The chart keeps its state in mType, isDaYun and the
 * year, month and day indices of mDateEntry. Arrows, pickers and layer buttons change that state,
 * rebuild the date lists and the bottom row, then call loadData2, whose reply redraws the palaces,
 * the centre panel and the highlighted palace.
 */
package com.app.yz.BZProject.ui.activity.measure.ziwei;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.core.BaseActivity;
import com.app.yz.BZProject.core.Config;
import com.app.yz.BZProject.entry.CalendarBirthdayEntry;
import com.app.yz.BZProject.entry.MeasureAnalysisEntry;
import com.app.yz.BZProject.entry.MeasurePresonListEntry;
import com.app.yz.BZProject.entry.MeasureServiceEntry;
import com.app.yz.BZProject.entry.MyStarCardEntry;
import com.app.yz.BZProject.entry.ZWEntry;
import com.app.yz.BZProject.tool.common.ActivityJumpUtil;
import com.app.yz.BZProject.tool.image.ImageLoadUtil;
import com.app.yz.BZProject.tool.net.NetHelper;
import com.app.yz.BZProject.tool.net.NetPackageParams;
import com.app.yz.BZProject.tool.utils.CalendarUtil;
import com.app.yz.BZProject.tool.utils.CommonUtil;
import com.app.yz.BZProject.tool.utils.DipUtil;
import com.app.yz.BZProject.tool.utils.LogUtil;
import com.app.yz.BZProject.tool.utils.StrUtil;
import com.app.yz.BZProject.ui.activity.measure.MeasureXjActivity;
import com.app.yz.BZProject.ui.activity.measure.SSReportActivity;
import com.app.yz.BZProject.ui.activity.pay.OrderSureMeasureActivity;
import com.app.yz.BZProject.ui.adapter.MeasureAnalysisAdapter;
import com.app.yz.BZProject.ui.adapter.MeasureServiceAdapter;
import com.app.yz.BZProject.ui.adapter.MeasureSpecialAdapter;
import com.app.yz.BZProject.ui.adapter.MystarCardAdapter;
import com.app.yz.BZProject.ui.dialog.MBaseCenterDialog;
import com.app.yz.BZProject.ui.views.CustomTablayout;
import com.app.yz.BZProject.ui.views.GridViewCannotScroll;
import com.app.yz.BZProject.ui.views.ListViewCannotScroll;
import com.app.yz.BZProject.ui.views.MeasureTitlelayout;
import com.app.yz.BZProject.ui.views.ZGLineView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements View.OnClickListener so the analysis page's create button can use the activity itself
 * as its listener, while the tab, picker and palace clicks use the inner listener classes. The
 * activity is also passed as the network callback, so every reply arrives in onResponse.
 */
public class MeasureMainActivity extends BaseActivity implements View.OnClickListener {

    private CustomTablayout mTablayout;
    private String TabTitle = "我的星牌,,专业排盘,,智能分析,,老师详解";

    /**
     * Pages for tabs 0 to 3. view1 is built by defaultView during initView, and the other three
     * stay null until their tab is first chosen. A non-null page tells onTabSelected to only
     * change its visibility instead of inflating it again and adding a second copy to line_view.
     */
    private View view1, view2, view3, view4;
    private MeasureTitlelayout view_measure_1, view_measure_2, view_measure_3;
    private LinearLayout line_view;
    private ListViewCannotScroll listview_service;
    private LinearLayout line_report1, line_report2;
    private GridViewCannotScroll gridview_analysis1, gridview_analysis2;
    private TextView txt_name, txt_birth, txt_report1, txt_report2;
    private TextView txt_title1, txt_title2;
    private ImageView img_sex, img_report1, img_report2;
    private ImageView txt_create;

    /**
     * Holds the last tag-0 reply. While it is null, returning to tab 0 sends the request again.
     * The star grid's item clicks read from it by position, so the grid contents and this entry
     * have to come from the same reply.
     */
    private MyStarCardEntry myStarCardEntry;
    private List<MyStarCardEntry.ContentBean.MystarListBean> mList1 = new ArrayList<>();
    private MystarCardAdapter mystarCardAdapter;
    /**
     * Holds the last tag-1 chart reply. iniMingGong and the period picker read from it, so they
     * depend on at least one chart reply having been parsed.
     */
    private ZWEntry entry;
    private MeasureAnalysisEntry measureAnalysisEntry;
    private MeasureAnalysisAdapter measureAnalysisAdapter;
    private MeasureSpecialAdapter measureSpecialAdapter;
    /**
     * These lists start empty so the adapters have something to show before any reply arrives. A
     * reply replaces the field with a new list and hands that list to the adapter through
     * setCount, and the click handlers index the field by row position.
     */
    private List<MeasureAnalysisEntry.ContentBean.ReportListBean> mReportList = new ArrayList<>();
    private List<MeasureAnalysisEntry.ContentBean.SpecialListBean> mSpecialList = new ArrayList<>();
    private MeasureServiceEntry measureServiceEntry;
    private List<MeasureServiceEntry.ContentBean> mList = new ArrayList<>();
    private MeasureServiceAdapter measureServiceAdapter;
    /**
     * Both come from the launching intent. list_id is sent with every request and passed on to
     * every screen opened from here. other_type is sent only with the card request.
     */
    private String list_id, other_type;
    private boolean isOwn = false;
    private MeasurePresonListEntry.ContentBean.ListBean mBean;

    /* 宫位 */
    private LinearLayout SGContentLly = null;
    /**
     * The twelve palace cells, found by the tags sg0 to sg11. The array index matches the position
     * in the server's gong list and the index that reSetJxUI and mLineView use, so the three must
     * keep the same order.
     */
    private LinearLayout[] mSGLlys = null;
    private ZGLineView mLineView = null;
    private View mJxView = null;

    /* 中宫信息 */
    private int mWidth = 0;
    private TextView mDoneTv = null;

    private LinearLayout mBottomTime1 = null;
    private LinearLayout mBottomTime2 = null;
    private LinearLayout mBottomTime3 = null;
    private TextView mTimeTv1 = null;
    private TextView mTimeTv2 = null;
    private TextView mTimeTv3 = null;
    private TextView[] mMpTvs = null;
    private LinearLayout hourlly = null;

    private int mType = 0;                            // 0 星体    1 流年   2  流月   3  流日
    private boolean isDaYun = false;                  // 当前是否属于大运

    /**
     * Lower bound for the year picker and the year arrows. The value 2017 doubles as an "unset"
     * marker: the first chart reply replaces it with the server's year, or today's year when that
     * parses to 0. reSetDateList puts 2017 back if the start ever passes mLiuNianEnd.
     */
    private int mLiuNianStart = 2017;
    private final int mLiuNianEnd = 2099;
    /**
     * The month, day and period labels offered by the pickers and shown in the bottom row. Code
     * elsewhere reads and writes positions in them through the month encoding of mDateEntry.
     */
    private String[] mLiuYueList = null;                    // 流月列表
    private String[] mLiuRiList = null;                    // 流日列表
    private String[] mDaYunList = null;                    // 大运列表
    private int[] mDaYunNumList = null;                    // 大运的流年数字
    /**
     * Current chart date. indexMonth holds 1 to 12 for ordinary months and month + 20 for the leap
     * month, so a value above 20 marks the leap month and indexMonth % 20 gives its number. For
     * example, the leap fourth month is 24. indexDay is 1-based. runMonth is the year's leap
     * month, and the code treats 0 as a year with none.
     */
    private CalendarBirthdayEntry mDateEntry;
    /**
     * Stays -1 until an hour arrow is pressed; after that it holds 0 to 11. It is sent as the
     * "offset" parameter of every chart request.
     */
    private int offset = -1;

    /**
     * Maps mType to the "liutype" request value, so mType must stay within 0 to 3. The natal layer
     * sends an empty string.
     */
    private String[] Types = {"", "liunian", "liuyue", "liuri"};
    //当前大运索引
    String dayunIndex = "";

    /**
     * A new dialog is created each time a picker opens, so items and the click callback never
     * carry over from one picker to another.
     */
    private MBaseCenterDialog mDateListDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView runs before initListener because the listener is attached to mTablayout, which
        // initView looks up. The right title icon opens an H5 page through ActivityJumpUtil.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_measure_main_layout);
        setTitle("我的星牌");
        mTitleHelper.getmRightIv1().setVisibility(View.VISIBLE);
        mTitleHelper.getmRightIv1().setImageResource(R.drawable.zw_xt_icon);
        mTitleHelper.getmRightIv1().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityJumpUtil.jumpById(MeasureMainActivity.this, Config.Url.UrlH5_XT);
            }
        });
        initView();
        initListener();

    }

    /**
     * The intent extras are read before defaultView and postData1 because the request needs
     * list_id. defaultView runs first so that mystarCardAdapter exists when the tag-0 reply calls
     * setCount on it.
     */
    private void initView() {
        mTablayout = (CustomTablayout) findViewById(R.id.tablayout);
        mTablayout.IniTab(TabTitle);
        mTablayout.setVisibility(View.VISIBLE);
        line_view = (LinearLayout) findViewById(R.id.line_view);
        list_id = getIntent().getStringExtra("list_id");
        other_type = getIntent().getStringExtra("other_type");
        isOwn = getIntent().getBooleanExtra("isOwn", false);
        defaultView();
        postData1();

    }


    /**
     * Requests the star-card list with tag 0. The loading dialog shown here is hidden at the top
     * of onResponse, whether the reply succeeds or fails.
     */
    private void postData1() {
        showLoadDialog();
        HashMap<String, String> param = new HashMap<>();
        param.put("list_id", list_id);
        param.put("other_type", other_type);

        loadData(Config.Url.Urlmystarlist, param, 0, this);
    }

    private void initListener() {
        mTablayout.setOnCusTabChangeListener(new CusTabSelectedListener());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_create:
                Intent intent = new Intent(this, OrderSureMeasureActivity.class);
                intent.putExtra("type", "2");
                intent.putExtra("server_id", "22");
                intent.putExtra("list_id", list_id);
                intent.putExtra("title", "先天运势");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Requests the analysis page data with tag 2. It is only sent after tab 2 has built its
     * widgets and adapters, because the reply writes straight into them.
     */
    private void postData3() {
        showLoadDialog();
        HashMap<String, String> param = new HashMap<>();
        param.put("list_id", list_id);
        loadData(Config.Url.Urlanalyzelist, param, 2, this);
    }

    public void onDoneListener(View v) {
    }

    /**
     * 时辰向右
     *
     * @param v
     */
    public void onHourRightListener(View v) {
        HoreLoad(1);
    }

    /**
     * 时辰向左
     *
     * @param v
     */
    public void onHourLeftListener(View v) {
        HoreLoad(-1);
    }

    /**
     * Finds the hour label currently shown in mHourShowData2 and moves one step around a ring of
     * 12. Worked example: at position 0 a left press gives (0 - 1 + 12) % 12 = 11, and at position
     * 11 a right press gives 0. If the label is not found, offset keeps its previous value and the
     * chart is still reloaded.
     */
    private void HoreLoad(int off) {
        String shichen = ((TextView) findViewById(R.id.zg_tv_hour)).getText().toString().trim();
        for (int i = 0; i < CalendarUtil.mHourShowData2.length; i++) {
            if (shichen.equals(CalendarUtil.mHourShowData2[i])) {
                offset = (i + off + 12) % 12;
                break;
            }
        }
        loadData2();
    }

    /**
     * Lays out the bottom date row for mType. Year mode shows the year and the period button.
     * Month mode shows month then year. Day mode shows day, month and year. The click listeners
     * are assigned again on every call so each text opens the picker for what it now shows.
     * daYunUI runs first, so rebuilding this row always drops a chosen period.
     */
    private void reSetBottomTimeUI() {
        daYunUI();
        if (mType == 1) {
            mBottomTime1.setVisibility(View.VISIBLE);
            mBottomTime2.setVisibility(View.VISIBLE);
            mBottomTime3.setVisibility(View.INVISIBLE);
            mTimeTv2.setText("大运");
            mTimeTv1.setOnClickListener(new LiuNianClickListener());
            mTimeTv2.setOnClickListener(new DaYunClickListener());
            mTimeTv1.setText(StrUtil.nullToStr(mDateEntry.getmIndexYear()));
        } else if (mType == 2) {
            mBottomTime1.setVisibility(View.VISIBLE);
            mBottomTime2.setVisibility(View.VISIBLE);
            mBottomTime3.setVisibility(View.INVISIBLE);
            mTimeTv1.setOnClickListener(new LiuYueClickListener());
            mTimeTv2.setOnClickListener(new LiuNianClickListener());
            mTimeTv2.setText(StrUtil.nullToStr(mDateEntry.getmIndexYear()));
            // With a leap month the list has one extra entry. Worked example with runMonth 4:
            // month 3 shows entry 2; the leap month, stored as 24, is above 4 and shows entry 24 %
            // 20 = 4; month 5 is above 4 and shows entry 5, one past its usual place.
            if (mDateEntry.getmRunMonth() > 1) {
                if (mDateEntry.getmIndexMonth() <= mDateEntry.getmRunMonth()) {
                    mTimeTv1.setText(mLiuYueList[mDateEntry.getmIndexMonth() % 20 - 1]);
                } else {
                    mTimeTv1.setText(mLiuYueList[mDateEntry.getmIndexMonth() % 20]);
                }
            } else {
                mTimeTv1.setText(mLiuYueList[mDateEntry.getmIndexMonth() - 1]);
            }
        } else if (mType == 3) {
            mBottomTime1.setVisibility(View.VISIBLE);
            mBottomTime2.setVisibility(View.VISIBLE);
            mBottomTime3.setVisibility(View.VISIBLE);
            // The day text is entry indexDay - 1 of the day list, so reSetDateList must have built
            // the list for the current month first.
            mTimeTv1.setText(mLiuRiList[mDateEntry.getmIndexDay() - 1]);
            if (mDateEntry.getmRunMonth() > 1) {
                LogUtil.e("mDateEntry.getmRunMonth()---" + mDateEntry.getmRunMonth() + "----mDateEntry.getmIndexMonth()---" + mDateEntry.getmIndexMonth() + "----mLiuYueList---" + mLiuYueList.length);
                if (mDateEntry.getmIndexMonth() <= mDateEntry.getmRunMonth()) {
                    mTimeTv2.setText(mLiuYueList[mDateEntry.getmIndexMonth() % 20 - 1]);
                } else {
                    mTimeTv2.setText(mLiuYueList[mDateEntry.getmIndexMonth() % 20]);
                }

            } else {
                mTimeTv2.setText(mLiuYueList[mDateEntry.getmIndexMonth() - 1]);

            }
            mTimeTv3.setText(StrUtil.nullToStr(mDateEntry.getmIndexYear()));
            mTimeTv1.setOnClickListener(new LiuRiClickListener());
            mTimeTv2.setOnClickListener(new LiuYueClickListener());
            mTimeTv3.setOnClickListener(new LiuNianClickListener());
        } else {
            mBottomTime1.setVisibility(View.INVISIBLE);
            mBottomTime2.setVisibility(View.INVISIBLE);
            mBottomTime3.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Rebuilds the month and day lists from mDateEntry. It has to run after the year, month or
     * leap month changes and before reSetBottomTimeUI, which indexes these lists. A runMonth of 0
     * gives 12 months and any other value asks for 13. A leap index (above 20) takes the day count
     * from getLeapMonthDays. If getMonthDays throws, the previous day list is kept.
     */
    private void reSetDateList() {
        if (mLiuNianEnd < mLiuNianStart) {                // 起始流年超出范围时重置为2017年
            mLiuNianStart = 2017;
        }
        if (mDateEntry.getmRunMonth() == 0) {
            mLiuYueList = CalendarUtil.getMonthsByMax(12, 0);
        } else {
            mLiuYueList = CalendarUtil.getMonthsByMax(13, mDateEntry.getmRunMonth());
        }
        if (mDateEntry.getmIndexMonth() > 20) {
            mLiuRiList = CalendarUtil.getDaysByMax(CalendarUtil.getLeapMonthDays(mDateEntry.getmIndexYear()));
        } else {
            try {
                mLiuRiList = CalendarUtil.getDaysByMax(CalendarUtil.getMonthDays(mDateEntry.getmIndexYear(), mDateEntry.getmIndexMonth()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Steps the current layer's date back by one and then always reloads, even when a toast says
     * the lower bound is reached. A year change also drops a chosen period through daYunUI.
     */
    public void onTimeLeftListener(View v) {
        if (mType == 1) {        // 流年
            if (mDateEntry.getmIndexYear() > mLiuNianStart) {
                mDateEntry.setmIndexYear(mDateEntry.getmIndexYear() - 1);
                mTimeTv1.setText(StrUtil.nullToStr(mDateEntry.getmIndexYear()));
                daYunUI();
            } else {
                showShortToast("当前已经是起始流年");
            }
        } else if (mType == 2) {
            // Moves back through the month ring, leap month included. With runMonth 4: 24 (leap)
            // becomes 4; 5 becomes 24 because runMonth equals 5 - 1; 3 becomes 2. Month 1 stops
            // with a toast. The label then follows the same list rule as the bottom row.
            boolean isRun = mDateEntry.getmIndexMonth() > 20;
            int index = mDateEntry.getmIndexMonth() % 20;
            if (index <= 1) {
                showShortToast("当前已经是起始月");
            } else {
                if (isRun) {
                    mDateEntry.setmIndexMonth(index);
                } else {
                    if (mDateEntry.getmRunMonth() == index - 1) {
                        mDateEntry.setmIndexMonth(index - 1 + 20);
                    } else {
                        mDateEntry.setmIndexMonth(index - 1);
                    }
                }
                if (mDateEntry.getmRunMonth() > 0 && mDateEntry.getmIndexMonth() > mDateEntry.getmRunMonth()) {
                    mTimeTv1.setText(mLiuYueList[mDateEntry.getmIndexMonth() % 20]);
                } else {
                    mTimeTv1.setText(mLiuYueList[mDateEntry.getmIndexMonth() % 20 - 1]);
                }
            }
        } else if (mType == 3) {
            // Days stop at 1. The new day's label is read from entry indexDay - 1 of the day list.
            if (mDateEntry.getmIndexDay() <= 1) {
                showShortToast("当前已经是起始日");
            } else {
                mDateEntry.setmIndexDay(mDateEntry.getmIndexDay() - 1);
                String result = mLiuRiList[mDateEntry.getmIndexDay() - 1];
                mTimeTv1.setText(result);
            }
        }
        loadData2();
    }

    /**
     * Mirror of onTimeLeftListener: steps the current layer's date forward, stops at mLiuNianEnd,
     * the last month or the last day, and always reloads afterwards.
     */
    public void onTimRightListener(View v) {
        if (mType == 1) {
            if (mDateEntry.getmIndexYear() < mLiuNianEnd) {
                mDateEntry.setmIndexYear(mDateEntry.getmIndexYear() + 1);
                mTimeTv1.setText(StrUtil.nullToStr(mDateEntry.getmIndexYear()));
                daYunUI();
            } else {
                showShortToast("当前已经是流年最大值");
            }
        } else if (mType == 2) {

            // Forward order with runMonth 4: 4 becomes 24 (leap), 24 becomes 5, and 5 becomes 6.
            // Because the leap index steps to index + 1, the leap month is never stepped into
            // twice.
            boolean isRun = mDateEntry.getmIndexMonth() > 20;

            int index = mDateEntry.getmIndexMonth() % 20;
            // The forward step stops once the stripped month index reaches the last month number,
            // which is the list length without a leap month and the list length minus one with it.
            if (index >= (mDateEntry.getmRunMonth() > 0 ? mLiuYueList.length - 1 : mLiuYueList.length)) {
                showShortToast("当前已经是最后月");
            } else {
                if (isRun) {
                    mDateEntry.setmIndexMonth(index + 1);
                } else {
                    if (mDateEntry.getmRunMonth() > 0 && mDateEntry.getmRunMonth() == index) {
                        mDateEntry.setmIndexMonth(index + 20);
                    } else {
                        mDateEntry.setmIndexMonth(index + 1);
                    }
                }
                if (mDateEntry.getmRunMonth() > 0 && mDateEntry.getmIndexMonth() > mDateEntry.getmRunMonth()) {
                    mTimeTv1.setText(mLiuYueList[mDateEntry.getmIndexMonth() % 20]);
                } else {
                    mTimeTv1.setText(mLiuYueList[mDateEntry.getmIndexMonth() % 20 - 1]);
                }
            }
        } else if (mType == 3) {
            // The last day is the length of the day list, which reSetDateList sized for the
            // current month.
            if (mDateEntry.getmIndexDay() >= mLiuRiList.length) {
                showShortToast("当前已经是截止日了");
            } else {
                mDateEntry.setmIndexDay(mDateEntry.getmIndexDay() + 1);
                String result = mLiuRiList[mDateEntry.getmIndexDay() - 1];
                mTimeTv1.setText(result);
            }
        }
        loadData2();
    }

    /**
     * Leaves period mode: clears the flag, undoes the selected style and padding that the period
     * picker applied, and puts the "大运" label back. When no period is chosen it does nothing.
     */
    private void daYunUI() {
        if (isDaYun) {
            isDaYun = false;
            mBottomTime2.setSelected(false);
            mBottomTime2.setPadding(2, 2, 2, 2);
            mTimeTv2.setText("大运");
        }
    }

    /**
     * Moves the highlight frame mJxView over a palace by setting its left and top margins from the
     * frame's own width and height. Cells are offset by one frame size less a small overlap, 5px
     * across and 3px down.
     */
    private void reSetJxUI(int index) {
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mJxView.getLayoutParams();
        param.leftMargin = getJXPaddWidth(index, param.width);
        param.topMargin = getJXPaddHeight(index, param.height);
        mJxView.setLayoutParams(param);
    }

    /**
     * Left margin by column. Indices 2 to 5 are in column 0, 1 and 6 in column 1, 0 and 7 in
     * column 2, and 8 to 11 in column 3. Example with a frame width of 273: index 0 gives 273 * 2
     * - 10 = 536, and index 9 gives 273 * 3 - 15 = 804.
     */
    private int getJXPaddWidth(int index, int defaultWidth) {
        int width = 0;
        switch (index) {
            case 0:
            case 7:
                width = defaultWidth * 2 - 10;
                break;
            case 1:
            case 6:
                width = defaultWidth - 5;
                break;
            case 8:
            case 9:
            case 10:
            case 11:
                width = defaultWidth * 3 - 15;
                break;
        }
        return width;
    }

    /**
     * Top margin by row. Indices 5 to 8 are in row 0, 4 and 9 in row 1, 3 and 10 in row 2, and 0,
     * 1, 2 and 11 in row 3. Together with the width switch this makes a ring: 2 is bottom-left, it
     * climbs to 5 at top-left, crosses to 8 at top-right and comes down to 11 at bottom-right.
     * Example with a height of 365: index 10 gives 365 * 2 - 6 = 724.
     */
    private int getJXPaddHeight(int index, int defaultHeight) {
        int height = 0;
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 11:
                height = defaultHeight * 3 - 9;
                break;
            case 3:
            case 10:
                height = defaultHeight * 2 - 6;
                break;
            case 4:
            case 9:
                height = defaultHeight - 3;
                break;
        }
        return height;
    }

    /**
     * Throws if mType is outside 0 to 3. The layer buttons reset any out-of-range tag to 0 before
     * storing it.
     */
    private String getLoadType() {
        return Types[mType];
    }

    /**
     * 标签切换
     */
    class CusTabSelectedListener implements TabLayout.OnTabSelectedListener {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            int position = tab.getPosition();
            switch (position) {
                case 0:
                    setTitle("我的星牌");
                    if (view2 != null) {
                        view2.setVisibility(View.GONE);
                    }
                    if (view3 != null) {
                        view3.setVisibility(View.GONE);
                    }
                    if (view4 != null) {
                        view4.setVisibility(View.GONE);
                    }
                    // The star cards are requested again only if no tag-0 reply has been parsed
                    // yet. Otherwise defaultView just shows view1 again.
                    if (myStarCardEntry == null) {
                        postData1();
                    } else {
                        defaultView();
                    }
                    break;
                case 1:
                    setTitle("专业排盘");
                    if (view1 != null) {
                        view1.setVisibility(View.GONE);
                    }
                    if (view3 != null) {
                        view3.setVisibility(View.GONE);
                    }
                    if (view4 != null) {
                        view4.setVisibility(View.GONE);
                    }
                    // First visit to the chart: builds the date entry and the ten-slot period
                    // arrays, attaches view2, finds its widgets, sizes the palace board and the
                    // frame, wires the layer buttons, and then loads. The arrays must exist before
                    // the chart reply arrives, because iniDxLn writes into them.
                    if (view2 == null) {
                        view2 = LayoutInflater.from(MeasureMainActivity.this).inflate(R.layout.activity_measure, null);
                        mDateEntry = new CalendarBirthdayEntry();
                        try {
                            CalendarUtil.iniTodayModel(mDateEntry, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mDateEntry.setIndexForToday();
                        mDaYunList = new String[10];
                        mDaYunNumList = new int[10];
                        ((RelativeLayout) view2.findViewById(R.id.title_root)).setVisibility(View.GONE);
                        line_view.addView(view2);
                        // The window width is read only once. All the board, frame and
                        // centre-panel sizes below are derived from it.
                        if (mWidth == 0) {
                            mWidth = DipUtil.getWindowWidth(MeasureMainActivity.this);
                        }
                        mDoneTv = (TextView) view2.findViewById(R.id.zg_tv_done);
                        mBottomTime1 = (LinearLayout) view2.findViewById(R.id.bottom_view_time1);
                        mBottomTime2 = (LinearLayout) view2.findViewById(R.id.bottom_view_time2);
                        mBottomTime3 = (LinearLayout) view2.findViewById(R.id.bottom_view_time3);
                        mTimeTv1 = (TextView) view2.findViewById(R.id.bottom_view_1);
                        mTimeTv2 = (TextView) view2.findViewById(R.id.bottom_view_2);
                        mTimeTv3 = (TextView) view2.findViewById(R.id.bottom_view_3);
                        mLineView = (ZGLineView) view2.findViewById(R.id.zg_line_view);
                        mJxView = view2.findViewById(R.id.jx_view);
                        hourlly = (LinearLayout) view2.findViewById(R.id.zg_hour_lly);
                        /* 12 宫相关 */
                        SGContentLly = (LinearLayout) view2.findViewById(R.id.sg_content_lly);
                        ViewGroup.LayoutParams param = SGContentLly.getLayoutParams();
                        // The palace board is kept at about 1.3684 times its width, which is the
                        // window width less 25px. Example: a 1080px window gives (1080 - 25) *
                        // 1.3684 = 1443px.
                        param.height = (int) ((mWidth - 25) * 1.3684);
                        SGContentLly.setLayoutParams(param);
                        mSGLlys = new LinearLayout[12];
                        for (int i = 0; i < mSGLlys.length; i++) {
                            LinearLayout lly = (LinearLayout) SGContentLly.findViewWithTag("sg" + i);
                            mSGLlys[i] = lly;
                            mSGLlys[i].setOnClickListener(new SGLlyClickListener());
                        }
                        ViewGroup.LayoutParams param1 = mJxView.getLayoutParams();
                        // The frame is a quarter of the board width plus 10px, with the same
                        // height ratio applied to its width less 6px. Example: (1080 - 25) / 4 +
                        // 10 = 273 and (273 - 6) * 1.3684 = 365.
                        param1.width = (mWidth - 25) / 4 + 10;
                        param1.height = (int) ((param1.width - 6) * 1.3684);
                        mMpTvs = new TextView[4];
                        // These buttons are found through the activity's findViewById rather than
                        // view2's, and view2 was attached to line_view above this lookup. Each
                        // button's tag is read as the mType it selects.
                        mMpTvs[0] = (TextView) findViewById(R.id.mp_xt);
                        mMpTvs[1] = (TextView) findViewById(R.id.mp_ln);
                        mMpTvs[2] = (TextView) findViewById(R.id.mp_ly);
                        mMpTvs[3] = (TextView) findViewById(R.id.mp_lr);
                        mMpTvs[0].setSelected(true);
                        for (int i = 0; i < mMpTvs.length; i++) {
                            mMpTvs[i].setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A different layer resets the date with setIndexForToday,
                                    // recomputes the leap month for that year, and rebuilds the
                                    // lists and bottom row before reloading. The hour row shows
                                    // only for layer 0. Tags outside 0 to 3 fall back to 0.
                                    // Pressing the current layer again does nothing.
                                    int index = StrUtil.nullToInt(v.getTag());
                                    if (index != mType) {
                                        if (index == 1 && isDaYun) {
                                            isDaYun = false;
                                        }
                                        if (index < 0 || index > 3) {
                                            index = 0;
                                        }
                                        if (index == 0) {
                                            hourlly.setVisibility(View.VISIBLE);
                                        } else {
                                            hourlly.setVisibility(View.GONE);
                                        }
                                        mType = index;
                                        mDateEntry.setIndexForToday();
                                        mDateEntry.getmIndexYear();
                                        mDateEntry.setmRunMonth(CalendarUtil.getLeapMonth(StrUtil.nullToInt(mDateEntry.getmIndexYear())));
                                        reSetDateList();
                                        reSetBottomTimeUI();
                                        for (int k = 0; k < mMpTvs.length; k++) {
                                            mMpTvs[k].setSelected(false);
                                        }
                                        v.setSelected(true);
                                        loadData2();
                                    }
                                }
                            });
                        }
                        // The first chart load runs with mType 0, so the bottom row starts hidden
                        // and the natal layer is requested.
                        reSetDateList();
                        reSetBottomTimeUI();
                        loadData2();
                    } else {
                        view2.setVisibility(View.VISIBLE);
                    }

                    break;
                case 2:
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
                    if (view3 == null) {
                        // First visit to the analysis page: finds its widgets, connects both grids
                        // to their adapters and click handlers, attaches the page, and requests
                        // tag 2 only once everything the reply fills is in place.
                        view3 = LayoutInflater.from(MeasureMainActivity.this).inflate(R.layout.activity_zhineng_analysis_layout, null);
                        ImageView txt_check_detail = (ImageView) view3.findViewById(R.id.txt_check_detail);
                        txt_title1 = (TextView) view3.findViewById(R.id.txt_title1);
                        txt_title2 = (TextView) view3.findViewById(R.id.txt_title2);
                        txt_name = (TextView) view3.findViewById(R.id.txt_name);
                        txt_birth = (TextView) view3.findViewById(R.id.txt_birth);
                        img_sex = (ImageView) view3.findViewById(R.id.img_sex);
                        img_report1 = (ImageView) view3.findViewById(R.id.img_report1);
                        img_report2 = (ImageView) view3.findViewById(R.id.img_report2);
                        txt_report1 = (TextView) view3.findViewById(R.id.txt_report1);
                        txt_report2 = (TextView) view3.findViewById(R.id.txt_report2);
                        gridview_analysis1 = (GridViewCannotScroll) view3.findViewById(R.id.gridview_analysis1);
                        gridview_analysis2 = (GridViewCannotScroll) view3.findViewById(R.id.gridview_analysis2);
                        line_report1 = (LinearLayout) view3.findViewById(R.id.line_report1);
                        line_report2 = (LinearLayout) view3.findViewById(R.id.line_report2);
                        txt_create = (ImageView) view3.findViewById(R.id.txt_create);
                        txt_create.setOnClickListener(MeasureMainActivity.this);
                        measureAnalysisAdapter = new MeasureAnalysisAdapter(MeasureMainActivity.this, mReportList);
                        gridview_analysis1.setAdapter(measureAnalysisAdapter);
                        measureSpecialAdapter = new MeasureSpecialAdapter(MeasureMainActivity.this, mSpecialList);
                        gridview_analysis2.setAdapter(measureSpecialAdapter);
                        gridview_analysis1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // A report whose id is "6" opens SSReportActivity with its name as
                                // the title. Every other report opens MeasureXjActivity. Both
                                // receive other_type "2".
                                if (!mReportList.get(position).getId().equals("6")) {
                                    Intent intent = new Intent(MeasureMainActivity.this, MeasureXjActivity.class);
                                    intent.putExtra("report_id", mReportList.get(position).getId());
                                    intent.putExtra("list_id", list_id);
                                    intent.putExtra("other_type", "2");
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(MeasureMainActivity.this, SSReportActivity.class);
                                    intent.putExtra("report_id", mReportList.get(position).getId());
                                    intent.putExtra("list_id", list_id);
                                    intent.putExtra("other_type", "2");
                                    intent.putExtra("title", mReportList.get(position).getName());
                                    startActivity(intent);
                                }


                            }
                        });
                        line_report1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The two banner rows read entries 0 and 1 of advance_list, so
                                // they depend on a tag-2 reply with at least two entries.
                                // is_tocome "1" opens SSDoubleReportActivity with that entry's
                                // details. Any other value shows the entry's show_msg.
                                if (measureAnalysisEntry.getContent().getAdvance_list().get(0).getIs_tocome().equals("1")) {
                                    Intent intent = new Intent(MeasureMainActivity.this, SSDoubleReportActivity.class);
                                    intent.putExtra("lock_id", measureAnalysisEntry.getContent().getAdvance_list().get(0).getId());
                                    intent.putExtra("list_id", list_id);
                                    intent.putExtra("type", measureAnalysisEntry.getContent().getAdvance_list().get(0).getType());
                                    intent.putExtra("server_id", measureAnalysisEntry.getContent().getAdvance_list().get(0).getServer_id());
                                    intent.putExtra("title", measureAnalysisEntry.getContent().getAdvance_list().get(0).getName());
                                    startActivity(intent);
                                } else {
                                    showShortToast(measureAnalysisEntry.getContent().getAdvance_list().get(0).getShow_msg());
                                }
                            }
                        });

                        line_report2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (measureAnalysisEntry.getContent().getAdvance_list().get(1).getIs_tocome().equals("1")) {
                                    Intent intent = new Intent(MeasureMainActivity.this, SSDoubleReportActivity.class);
                                    intent.putExtra("lock_id", measureAnalysisEntry.getContent().getAdvance_list().get(1).getId());
                                    intent.putExtra("list_id", list_id);
                                    intent.putExtra("type", measureAnalysisEntry.getContent().getAdvance_list().get(1).getType());
                                    intent.putExtra("server_id", measureAnalysisEntry.getContent().getAdvance_list().get(1).getServer_id());
                                    intent.putExtra("title", measureAnalysisEntry.getContent().getAdvance_list().get(1).getName());
                                    startActivity(intent);
                                } else {
                                    showShortToast(measureAnalysisEntry.getContent().getAdvance_list().get(1).getShow_msg());
                                }
                            }
                        });
                        gridview_analysis2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent(MeasureMainActivity.this, SpecialAnalysisActivity.class);
                                intent.putExtra("list_id", list_id);
                                intent.putExtra("id", mSpecialList.get(position).getId());
                                intent.putExtra("name", mSpecialList.get(position).getName());
                                startActivity(intent);
                            }
                        });
                        txt_check_detail.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the H5 report page for the fixed path "/22/0".
                                ActivityJumpUtil.jumpById(MeasureMainActivity.this, Config.Url.UrlH5mysteryReport + "/22" + "/0");
                            }
                        });
                        line_view.addView(view3);
                        postData3();
                    } else {
                        view3.setVisibility(View.VISIBLE);
                    }

                    break;
                case 3:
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
                    if (view4 == null) {
                        view4 = LayoutInflater.from(MeasureMainActivity.this).inflate(R.layout.activity_measure_service_layout, null);
                        ImageView img_xiangjie = (ImageView) view4.findViewById(R.id.img_xiangjie);
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) img_xiangjie.getLayoutParams();
                        // The banner spans the window width less 30dp and keeps a 182:750 height
                        // ratio. Example: 1080 - 90 (if 30dp is 90px) = 990 wide, and 990 * 182 /
                        // 750 = 240 high.
                        params.width = DipUtil.getWindowWidth(MeasureMainActivity.this) - DipUtil.dip2px(MeasureMainActivity.this, 30f);
                        params.height = (DipUtil.getWindowWidth(MeasureMainActivity.this) - DipUtil.dip2px(MeasureMainActivity.this, 30f)) * 182 / 750;
                        ((RelativeLayout) view4.findViewById(R.id.title_root)).setVisibility(View.GONE);
                        listview_service = (ListViewCannotScroll) view4.findViewById(R.id.listview_service);

                        measureServiceAdapter = new MeasureServiceAdapter(MeasureMainActivity.this, mList, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The adapter stores each row's position as the tag of the clicked
                                // view. The tag is parsed back to an int here and used to index
                                // the last tag-3 reply.
                                Object object = v.getTag();
                                String tag = String.valueOf(object);
                                int index = Integer.valueOf(tag);
                                Intent intent = new Intent(MeasureMainActivity.this, MeasureServiceDetailActivity.class);
                                intent.putExtra("server_id", measureServiceEntry.getContent().get(index).getId());
                                intent.putExtra("type", measureServiceEntry.getContent().get(index).getType());
                                intent.putExtra("list_id", list_id);
                                intent.putExtra("is_type", "2");
                                startActivity(intent);
                            }
                        });
                        listview_service.setAdapter(measureServiceAdapter);

                        line_view.addView(view4);
                        // Services are requested only when no reply is held yet.
                        if (measureServiceEntry == null) {
                            postData4();
                        }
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

    /**
     * Recovers the palace number from the "sgN" tag and moves both the line view and the frame to
     * that palace.
     */
    class SGLlyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int index = StrUtil.nullToInt(((String) v.getTag()).replace("sg", ""));
            mLineView.setmIndex(index);
            reSetJxUI(index);
        }
    }

    /**
     * Lists every year from mLiuNianStart to mLiuNianEnd inclusive. Example: a start of 1990 gives
     * 2099 - 1990 + 1 = 110 items.
     */
    class LiuNianClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            mDateListDialog = null;
            mDateListDialog = new MBaseCenterDialog(MeasureMainActivity.this);
            for (int i = 0; i < mLiuNianEnd - mLiuNianStart + 1; i++) {
                mDateListDialog.addItemView(mLiuNianStart + i + "");
            }
            mDateListDialog.setOnMBaseCenterDialogItemOnClick(new MBaseCenterDialog.OnMBaseCenterDialogItemOnClick() {
                @Override
                public void mbaseCenterDialogItemOnClick(AdapterView<?> parent, View view, int position, long id, Dialog dialog) {
                    daYunUI();
                    // An out-of-range position is replaced by 0. Any text that is not four
                    // characters long is replaced by "2017".
                    int i = position < 0 || position > mLiuNianEnd - mLiuNianStart ? 0 : position;
                    String liunian = mLiuNianStart + i + "";
                    if (liunian.length() != 4) {
                        liunian = "2017";
                    }
                    if (mType == 1) {
                        mTimeTv1.setText(liunian);
                    } else if (mType == 2) {
                        mTimeTv2.setText(liunian);
                    } else if (mType == 3) {
                        mTimeTv3.setText(liunian);
                    }
                    // A new year can change the leap month, so month and day return to 1 and both
                    // lists are rebuilt before the bottom row and the chart are refreshed.
                    mDateEntry.setmIndexYear(StrUtil.nullToInt(liunian));
                    mDateEntry.setmRunMonth(CalendarUtil.getLeapMonth(StrUtil.nullToInt(liunian)));    // 计算润月
                    mDateEntry.setmIndexMonth(1);
                    mDateEntry.setmIndexDay(1);
                    reSetDateList();    // 重新加载月份列表
                    reSetBottomTimeUI();
                    loadData2();
                }
            });
            mDateListDialog.setTitle("选择流年");
            mDateListDialog.show();
        }
    }

    /**
     * Lists the month labels of the current year, leap month included, and writes the chosen one
     * to the text that shows the month in the current layer.
     */
    class LiuYueClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            mDateListDialog = null;
            mDateListDialog = new MBaseCenterDialog(MeasureMainActivity.this);
            for (int i = 0; i < mLiuYueList.length; i++) {
                mDateListDialog.addItemView(mLiuYueList[i] + "");
            }
            mDateListDialog.setOnMBaseCenterDialogItemOnClick(new MBaseCenterDialog.OnMBaseCenterDialogItemOnClick() {
                @Override
                public void mbaseCenterDialogItemOnClick(AdapterView<?> parent, View view, int position, long id, Dialog dialog) {
                    if (position < 0 || position > mLiuYueList.length - 1) {
                        position = 0;
                    }
                    String result = mLiuYueList[position];
                    if (mType == 2) {
                        mTimeTv1.setText(result);
                    } else if (mType == 3) {
                        mTimeTv2.setText(result);
                    }
                    // Turns a list position back into the month encoding. With runMonth 4:
                    // position 4 (the leap entry) becomes 24, position 5 becomes 5, and position 2
                    // becomes 3. Without a leap month every position becomes position + 1.
                    if (result.contains("闰")) {
                        mDateEntry.setmIndexMonth(position + 20);
                    } else if (mDateEntry.getmRunMonth() > 0 && position > mDateEntry.getmRunMonth()) {
                        mDateEntry.setmIndexMonth(position);
                    } else {
                        mDateEntry.setmIndexMonth(position + 1);
                    }
                    if (mType == 3) {    // 如果是流日, 则月改变, 则需要重新设置日的最大值

                        // The day resets to 1 before the day list is rebuilt for the new month, so
                        // the day index cannot point past the new list.
                        mDateEntry.setmIndexDay(1);
                        reSetDateList();
                        reSetBottomTimeUI();
                    }
                    loadData2();
                }
            });
            mDateListDialog.setTitle("选择流月");
            mDateListDialog.show();
        }
    }

    /**
     * Day picker. The chosen position becomes indexDay as position + 1, and its label goes to the
     * first bottom text, which shows the day in day mode.
     */
    class LiuRiClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            mDateListDialog = null;
            mDateListDialog = new MBaseCenterDialog(MeasureMainActivity.this);
            for (int i = 0; i < mLiuRiList.length; i++) {
                mDateListDialog.addItemView(mLiuRiList[i] + "");
            }
            mDateListDialog.setOnMBaseCenterDialogItemOnClick(new MBaseCenterDialog.OnMBaseCenterDialogItemOnClick() {
                @Override
                public void mbaseCenterDialogItemOnClick(AdapterView<?> parent, View view, int position, long id, Dialog dialog) {
                    if (position < 0 || position > mLiuRiList.length - 1) {
                        position = 0;
                    }
                    String result = mLiuRiList[position];
                    mTimeTv1.setText(result);
                    mDateEntry.setmIndexDay(position + 1);
                    loadData2();
                }
            });
            mDateListDialog.setTitle("选择流日");
            mDateListDialog.show();
        }
    }

    /**
     * Lists the ten periods that iniDxLn built from the chart reply, so the period arrays must
     * have been filled by a chart reply first.
     */
    class DaYunClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            mDateListDialog = null;
            mDateListDialog = new MBaseCenterDialog(MeasureMainActivity.this);
            for (int i = 0; i < mDaYunList.length; i++) {
                mDateListDialog.addItemView(mDaYunList[i] + "");
            }
            mDateListDialog.setOnMBaseCenterDialogItemOnClick(new MBaseCenterDialog.OnMBaseCenterDialogItemOnClick() {
                @Override
                public void mbaseCenterDialogItemOnClick(AdapterView<?> parent, View view, int position, long id, Dialog dialog) {
                    isDaYun = true;
                    if (!isDaYun) {
                        isDaYun = true;
                        if (entry.getContent().getZhonggong() != null) {
                            iniZGUI(entry.getContent().getZhonggong());
                        }
                        if (entry.getContent().getGong() != null) {
                            iniGUI(entry.getContent().getGong(), entry.getContent().getXiaoxian());
                        }
                        iniMingGong();
                    }
                    // The period date is built from the reply's userlonglinian and the chosen
                    // period's starting number. Any exception sets it to "2017".
                    dayunIndex = "";
                    try {
                        dayunIndex = (entry.getContent().getUserlonglinian() + mDaYunNumList[position]) + "";
                    } catch (Exception e) {
                        dayunIndex = "2017";
                        e.printStackTrace();
                    }
                    // Marks the period button as selected with zero padding. daYunUI undoes both
                    // when a year or layer change leaves period mode.
                    mBottomTime2.setSelected(true);
                    mBottomTime2.setPadding(0, 0, 0, 0);
                    position = (position < 0 || position >= mDaYunList.length) ? 0 : position;
                    String dayun = mDaYunList[position];
                    // Only the label before "(" is shown, so the age range stays in the list. The
                    // text therefore depends on every entry containing "(", which iniDxLn
                    // provides.
                    dayun = dayun.substring(0, dayun.indexOf("("));
                    mTimeTv2.setText(dayun);
                    loadData2();
                }
            });
            mDateListDialog.setTitle("选择大运");
            mDateListDialog.show();
        }
    }

    /**
     * Requests the service list with tag 3, always with type "2".
     */
    private void postData4() {
        showLoadDialog();
        HashMap<String, String> param = new HashMap<>();
        param.put("type", "2");
        param.put("list_id", list_id);
        loadData(Config.Url.Urlliunianlist, param, 3, this);
    }


    /**
     * Sends the chart request with tag 1. The date comes from dayunIndex while a period is chosen
     * and from the index year otherwise, and the layer name comes from getLoadType.
     */
    private void loadData2() {
        showLoadDialog();
        HashMap<String, String> param = new HashMap<>();
        param.put("othertype", "2");
        param.put("list_id", list_id);
        param.put("offset", StrUtil.nullToStr(offset));
        param.put("liutype", getLoadType());
        if (isDaYun) {
            param.put("liuniandate", StrUtil.nullToStr(dayunIndex));
        } else {
            param.put("liuniandate", StrUtil.nullToStr(mDateEntry.getmIndexYear()));
        }
        // Month and day are sent as the displayed labels, not as indices. The bottom texts must
        // therefore already hold the current values before this runs.
        if (mType == 3) {
            param.put("liuyue", mTimeTv2.getText().toString());
            param.put("liuri", mTimeTv1.getText().toString());
        } else if (mType == 2) {
            param.put("liuyue", mTimeTv1.getText().toString());
        }
        mNetUtil.loadDataPost(new NetPackageParams(Config.Url.UrlZiwei, param, 1), this);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onResponse(String result, NetPackageParams packageParams) {
        super.onResponse(result, packageParams);
        LogUtil.e(packageParams.getUrlFull());
        hideLoadDialog();
        if (NetHelper.getResultByJson(result) != 200) {
            showShortToast(NetHelper.getDescByJson(result));
        } else {
            if (packageParams.getmTag() == 0) {
                // Replaces the card list and passes it to the grid adapter built in defaultView.
                myStarCardEntry = NetHelper.fromJson(result, MyStarCardEntry.class);
                mList1 = myStarCardEntry.getContent().getMystar_list();
                mystarCardAdapter.setCount(MeasureMainActivity.this, mList1);
            }
            if (packageParams.getmTag() == 1) {
                entry = NetHelper.fromJson(result, ZWEntry.class);
                if (entry == null || entry.getContent() == null) {
                    return;
                }
                /* 更新流年 */
                if (mDateEntry != null && mLiuNianStart == 2017) {
                    int liunian = StrUtil.nullToInt(entry.getContent().getUserlonglinian());
                    if (liunian == 0) {
                        liunian = mDateEntry.getmTodayYear();
                    }
                    mLiuNianStart = liunian;
                }
                // The periods are rebuilt first, then the centre panel and the palaces, and the
                // highlight is placed last. Each part is skipped when the reply lacks its section.
                iniDxLn(entry);
                if (entry.getContent().getZhonggong() != null) {
                    iniZGUI(entry.getContent().getZhonggong());
                }
                if (entry.getContent().getGong() != null) {
                    iniGUI(entry.getContent().getGong(), entry.getContent().getXiaoxian());
                }
                iniMingGong();
            }
            if (packageParams.getmTag() == 2) {
                // Fills the analysis page. The two banner slots read advance_list entries 0 and 1,
                // so the reply needs at least two of them. A sex of "1" chooses the first icon and
                // any other value chooses the second.
                measureAnalysisEntry = NetHelper.fromJson(result, MeasureAnalysisEntry.class);
                txt_title2.setText(measureAnalysisEntry.getContent().getUserinfo().getGeju());
                mReportList = measureAnalysisEntry.getContent().getReport_list();
                measureAnalysisAdapter.setCount(this, mReportList);

                mSpecialList = measureAnalysisEntry.getContent().getSpecial_list();
                measureSpecialAdapter.setCount(this, mSpecialList);

                txt_name.setText(measureAnalysisEntry.getContent().getUserinfo().getName());
                txt_birth.setText(measureAnalysisEntry.getContent().getUserinfo().getBirthday());
                if (measureAnalysisEntry.getContent().getUserinfo().getSex().equals("1")) {
                    img_sex.setImageResource(R.drawable.denglu_tianxie23);
                } else {
                    img_sex.setImageResource(R.drawable.denglu_tianxie24);
                }
                ImageLoadUtil.loadImg(this, measureAnalysisEntry.getContent().getAdvance_list().get(0).getImg_url(), img_report1);
                ImageLoadUtil.loadImg(this, measureAnalysisEntry.getContent().getAdvance_list().get(1).getImg_url(), img_report2);

                txt_report1.setText(measureAnalysisEntry.getContent().getAdvance_list().get(0).getName());
                txt_report2.setText(measureAnalysisEntry.getContent().getAdvance_list().get(1).getName());

            }
            if (packageParams.getmTag() == 3) {
                measureServiceEntry = NetHelper.fromJson(result, MeasureServiceEntry.class);
                // Replaces the service list and hands it to the adapter that tab 3 built before
                // sending this request.
                mList = measureServiceEntry.getContent();
                measureServiceAdapter.setCount(MeasureMainActivity.this, mList);
            }
        }
    }

    /**
     * 初始化命宫
     */
    private void iniMingGong() {
        // Picks the palace to highlight from the field that belongs to the current layer, using
        // the period field instead of the year field while a period is chosen. Both the line view
        // and the frame are moved to it.
        int minggong = 0;

        if (mType == 0) {
            minggong = entry.getContent().getMingong();
        } else if (mType == 1) {
            minggong = entry.getContent().getLiunianmindx();
            if (isDaYun) {
                minggong = entry.getContent().getDayunmindex();
            }
        } else if (mType == 2) {
            minggong = entry.getContent().getLiuyuemindex();
        } else if (mType == 3) {
            minggong = entry.getContent().getLiurimingong();
        }
        mLineView.setmIndex(minggong);
        reSetJxUI(minggong);
    }

    /**
     * 加载宫图
     *
     * @param beans
     */
    private void iniGUI(List<ZWEntry.ContentBean.GongBean> beans, ZWEntry.ContentBean.XiaoxianBean xxBean) {
        // Redraws all twelve cells from the reply and does nothing unless the list has exactly
        // twelve entries. Text sizes scale from a cell height measured against a base of 240. The
        // current mType and isDaYun decide which transformation tags, side gods, palace names,
        // extra stars and period labels are shown.
        if (beans.size() != 12) {
            return;
        }
        if (this == null) {
            return;
        }
        // Cell height is a quarter of the board less 6px, minus 10dp. Example: a 1443px board and
        // 10dp of 30px give 1437 / 4 - 30 = 329, so a size factor of 20 becomes 329 * 20 / 240 =
        // 27px.
        int height = (SGContentLly.getLayoutParams().height - 6) / 4 - DipUtil.dip2px(this, 10);
        int sgDefaultHeight = 240;
        for (int i = 0; i < beans.size(); i++) {
            ZWEntry.ContentBean.GongBean bean = beans.get(i);
            LinearLayout linear = mSGLlys[i];
            LinearLayout starlly = (LinearLayout) linear.findViewById(R.id.sz_star_lly);
            LinearLayout xyStarlly = (LinearLayout) linear.findViewById(R.id.xy_star_lly);
            TextView sgLeftGodTV = (TextView) linear.findViewById(R.id.sg_left_god_tv);
            TextView sgLeftMonthTV = (TextView) linear.findViewById(R.id.sg_left_month_tv);
            TextView xxTv = (TextView) linear.findViewById(R.id.sg_xx_tv);
            TextView gtgNameTv = (TextView) linear.findViewById(R.id.sg_gtg_name_tv);
            TextView nameTv = (TextView) linear.findViewById(R.id.sg_name_tv);
            TextView name1Tv = (TextView) linear.findViewById(R.id.sg_gm2_tv);
            TextView name2Tv = (TextView) linear.findViewById(R.id.sg_gm1_tv);
            TextView dxTv = (TextView) linear.findViewById(R.id.sg_dx_tv);
            TextView longGodTv = (TextView) linear.findViewById(R.id.sg_longgod_tv);
            LinearLayout layout = (LinearLayout) linear.findViewById(R.id.sg_gm1_lly2);
            LinearLayout layout1 = (LinearLayout) linear.findViewById(R.id.sg_gm1_lly1);
            boolean haveSH = false;
            if (bean.getXing() != null) {
                starlly.removeAllViews();
                // Each star becomes a vertical column: its three-line name, then its
                // transformation tags. The column is rebuilt from scratch because the star views
                // are removed first.
                for (int j = 0; j < bean.getXing().size(); j++) {
                    ZWEntry.ContentBean.GongBean.XingBean xingBean = bean.getXing().get(j);
                    LinearLayout lly = new LinearLayout(this);
                    lly.setOrientation(LinearLayout.VERTICAL);
                    lly.setGravity(Gravity.CENTER_HORIZONTAL);
                    TextView tv = new TextView(this);
                    tv.setEms(1);
                    tv.setText(CommonUtil.getHtmlFromStrs(xingBean.getName(),
                            StrUtil.isEmpty(xingBean.getColor()) ? "" : "#" + xingBean.getColor(),
                            xingBean.getStatus(),
                            ""));
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, height * 20 / sgDefaultHeight);
                    tv.setIncludeFontPadding(false);
                    tv.setLineSpacing(0, 0.9f);
                    tv.setLines(3);
                    lly.addView(tv);
                    // Chooses the transformation field for the current layer, using the period
                    // field in year mode while a period is chosen.
                    String sihua = "";
                    if (mType == 0) {
                        sihua = StrUtil.nullToStr(xingBean.getSihua());
                    } else if (mType == 1) {
                        sihua = StrUtil.nullToStr(xingBean.getLiuniansihua());
                        if (isDaYun) {
                            sihua = StrUtil.nullToStr(xingBean.getDayunsihua());
                        }
                    } else if (mType == 2) {
                        sihua = StrUtil.nullToStr(xingBean.getLiuyuesihua());
                    } else if (mType == 3) {
                        sihua = StrUtil.nullToStr(xingBean.getLiurisihua());
                    }
                    TextView tv1 = new TextView(this);
                    tv1.setTextSize(TypedValue.COMPLEX_UNIT_PX, height * 20 / sgDefaultHeight);
                    // The tag colour marks the layer: red for natal, blue for year, teal for a
                    // period, orange for month and purple for day. Any tag sets haveSH, which
                    // later decides the xiaoxian text margin.
                    if (!StrUtil.isEmpty(sihua)) {
                        haveSH = true;
                        int color = Color.parseColor("#f91310");
                        if (mType == 1) {
                            color = Color.parseColor("#27a1ff");
                            if (isDaYun) {
                                color = Color.parseColor("#19cbc7");
                            }
                        } else if (mType == 2) {
                            color = Color.parseColor("#f1850d");
                        } else if (mType == 3) {
                            color = Color.parseColor("#8318c8");
                        }
                        tv1.setBackgroundColor(color);
                        tv1.setTextColor(Color.WHITE);
                        tv1.setText(sihua);
                        lly.addView(tv1);
                    } else {
                        // In year mode an invisible placeholder takes the place of a missing tag,
                        // so every column keeps the same number of rows and the stacked tags line
                        // up across stars.
                        if (mType == 1) {
                            tv1.setText("一");
                            tv1.setVisibility(View.INVISIBLE);
                            lly.addView(tv1);
                        }
                    }
                    // Year mode adds two more rows. The first shows the period tag, or the year
                    // tag while a period is chosen, with white-on-white "一" as filler when empty.
                    // The second shows the natal tag in red and is invisible when empty.
                    if (mType == 1) {
                        TextView tv2 = new TextView(this);
                        sihua = StrUtil.nullToStr(xingBean.getDayunsihua());
                        int color = Color.parseColor("#19cbc7");
                        tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, height * 20 / sgDefaultHeight);
                        if (isDaYun) {
                            sihua = StrUtil.nullToStr(xingBean.getLiuniansihua());
                            color = Color.parseColor("#27a1ff");
                        }
                        if (!StrUtil.isEmpty(sihua)) {
                            tv2.setText(sihua);
                            tv2.setBackgroundColor(color);
                            tv2.setTextColor(Color.WHITE);
                            lly.addView(tv2);
                        } else {
                            tv2.setText("一");
                            tv2.setBackgroundColor(Color.WHITE);
                            tv2.setTextColor(Color.WHITE);
                            lly.addView(tv2);
                        }
                        TextView tv3 = new TextView(this);
                        sihua = StrUtil.nullToStr(xingBean.getSihua()).trim();
                        color = Color.parseColor("#f91310");
                        tv3.setText(sihua);
                        tv3.setPadding(0, 0, 0, 0);
                        tv3.setTextSize(TypedValue.COMPLEX_UNIT_PX, height * 20 / sgDefaultHeight);
                        tv3.setBackgroundColor(color);
                        tv3.setTextColor(Color.WHITE);
                        tv3.setGravity(Gravity.CENTER);
                        lly.addView(tv3);
                        if (StrUtil.isEmpty(sihua)) {
                            tv3.setVisibility(View.INVISIBLE);
                        }

                    }
                    starlly.addView(lly);
                }
            }
            // The side column lists the twelve gods, natal ones for layer 0 and year ones
            // otherwise. The first entry is coloured and the rest are grey.
            if (mType == 0) {
                if (bean.getBoshiershen() != null && bean.getBoshiershen().size() > 0) {
                    // getHtmlFromStrArray receives text and colour in pairs, so the array is twice
                    // the list size: text at even slots and its colour at the next slot. Every
                    // entry except the last ends with a newline.
                    String[] leftGodTxt = new String[bean.getBoshiershen().size() * 2];
                    for (int j = 0; j < bean.getBoshiershen().size(); j++) {
                        ZWEntry.ContentBean.GongBean.BoshiershenBean boBean = bean.getBoshiershen().get(j);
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
            } else {
                if (bean.getLiunianboshiershen() != null && bean.getLiunianboshiershen().size() > 0) {
                    String[] leftGodTxt = new String[bean.getLiunianboshiershen().size() * 2];
                    for (int j = 0; j < bean.getLiunianboshiershen().size(); j++) {
                        ZWEntry.ContentBean.GongBean.LiunianboshiershenBean boBean = bean.getLiunianboshiershen().get(j);
                        if (j == bean.getLiunianboshiershen().size() - 1) {
                            leftGodTxt[j * 2] = StrUtil.nullToStr(boBean.getName());
                        } else {
                            leftGodTxt[j * 2] = StrUtil.nullToStr(boBean.getName()) + "\n";
                        }
                        if (j == 0) {
                            leftGodTxt[j * 2 + 1] = "#0e9693";
                        } else {
                            leftGodTxt[j * 2 + 1] = "#666666";
                        }
                    }
                    sgLeftGodTV.setText(CommonUtil.getHtmlFromStrArray(leftGodTxt));
                    sgLeftGodTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, height * 23 / sgDefaultHeight);
                }

            }
            sgLeftMonthTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, height * 20 / sgDefaultHeight);
            gtgNameTv.setText(StrUtil.nullToStr(bean.getGongtiangan()) + StrUtil.nullToStr(bean.getSign()));
            gtgNameTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, height * 32 / sgDefaultHeight);
            nameTv.setText(StrUtil.nullToStr(bean.getGongming()));
            nameTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, height * 26 / sgDefaultHeight);
            name1Tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, height * 23 / sgDefaultHeight);
            name2Tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, height * 23 / sgDefaultHeight);
            xyStarlly.removeAllViews();
            if (isDaYun) {
            }
            // Outside natal mode each cell shows two layer palace names. Year mode shows year over
            // period, swapped while a period is chosen; month mode shows month over year; day mode
            // shows day over month. Colours are used only when the first name is not empty.
            if (mType == 0) {
                name1Tv.setVisibility(View.GONE);
                name2Tv.setVisibility(View.GONE);
                xyStarlly.setVisibility(View.GONE);
            } else {
                name1Tv.setVisibility(View.VISIBLE);
                name2Tv.setVisibility(View.VISIBLE);
                xyStarlly.setVisibility(View.VISIBLE);
                String name1 = "";
                String name2 = "";
                String color1 = " ";
                String color2 = " ";
                if (mType == 1) {
                    if (isDaYun) {
                        name1 = StrUtil.nullToStr(bean.getDayungongming().getName());
                        color1 = StrUtil.nullToStr(bean.getDayungongming().getColor());
                        name2 = StrUtil.nullToStr(bean.getLiuniangongming().getName());
                        color2 = StrUtil.nullToStr(bean.getLiuniangongming().getColor());
                    } else {
                        name1 = StrUtil.nullToStr(bean.getLiuniangongming().getName());
                        color1 = StrUtil.nullToStr(bean.getLiuniangongming().getColor());
                        name2 = StrUtil.nullToStr(bean.getDayungongming().getName());
                        color2 = StrUtil.nullToStr(bean.getDayungongming().getColor());
                    }
                } else if (mType == 2) {
                    name1 = StrUtil.nullToStr(bean.getLiuyuegongming().getName());
                    color1 = StrUtil.nullToStr(bean.getLiuyuegongming().getColor());
                    name2 = StrUtil.nullToStr(bean.getLiuniangongming().getName());
                    color2 = StrUtil.nullToStr(bean.getLiuniangongming().getColor());
                } else if (mType == 3) {
                    name1 = StrUtil.nullToStr(bean.getLiuriminggong().getName());
                    color1 = StrUtil.nullToStr(bean.getLiuriminggong().getColor());
                    name2 = StrUtil.nullToStr(bean.getLiuyuegongming().getName());
                    color2 = StrUtil.nullToStr(bean.getLiuyuegongming().getColor());
                }
                if (!StrUtil.isEmpty(name1)) {
                    name1Tv.setText(name1);
                    name2Tv.setText(name2);
                    name1Tv.setTextColor(Color.parseColor("#" + color1));
                    name2Tv.setTextColor(Color.parseColor("#" + color2));
                }
                // Extra stars come from the period list only in year mode with a period chosen. In
                // every other case they come from the year list whenever it is present.
                if (bean.getDayunxy() != null && isDaYun && mType == 1) {
                    xyStarlly.removeAllViews();
                    for (int j = 0; j < bean.getDayunxy().size(); j++) {
                        ZWEntry.ContentBean.GongBean.DayunxyBean xingBean = bean.getDayunxy().get(j);
                        LinearLayout lly = new LinearLayout(this);
                        lly.setOrientation(LinearLayout.VERTICAL);
                        TextView tv = new TextView(this);
                        tv.setEms(1);
                        tv.setText(CommonUtil.getHtmlFromStrs(xingBean.getName(),
                                StrUtil.isEmpty(xingBean.getColor()) ? "" : "#" + xingBean.getColor()));
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, height * 20 / sgDefaultHeight);
                        tv.setIncludeFontPadding(false);
                        tv.setLineSpacing(0, 0.9f);
                        lly.addView(tv);
                        xyStarlly.addView(lly);
                    }
                } else if (bean.getLiunianxy() != null) {
                    xyStarlly.removeAllViews();
                    for (int j = 0; j < bean.getLiunianxy().size(); j++) {
                        ZWEntry.ContentBean.GongBean.LiunianxyBean xingBean = bean.getLiunianxy().get(j);
                        LinearLayout lly = new LinearLayout(this);
                        lly.setOrientation(LinearLayout.VERTICAL);
                        TextView tv = new TextView(this);
                        tv.setEms(1);
                        tv.setText(CommonUtil.getHtmlFromStrs(xingBean.getName(),
                                StrUtil.isEmpty(xingBean.getColor()) ? "" : "#" + xingBean.getColor()));
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, height * 20 / sgDefaultHeight);
                        tv.setIncludeFontPadding(false);
                        tv.setLineSpacing(0, 0.9f);
                        lly.addView(tv);
                        xyStarlly.addView(lly);
                    }
                }
            }
            // The month label is shown on every layer except natal.
            if (mType != 0) {
                sgLeftMonthTV.setVisibility(View.VISIBLE);
                sgLeftMonthTV.setText(bean.getLiushieryue());
            } else {
                sgLeftMonthTV.setVisibility(View.GONE);
            }
            longGodTv.setText(StrUtil.nullToStr(bean.getChangshenshiershen()));
            longGodTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, height * 23 / sgDefaultHeight);
            // Natal mode shows the daxian text, in a smaller size when it is longer than five
            // characters, and the xiaoxian ages from getXXTxt.
            if (mType == 0) {
                dxTv.setVisibility(View.VISIBLE);
                dxTv.setText(StrUtil.nullToStr(bean.getDaxian()));
                if (StrUtil.nullToStr(bean.getDaxian()).length() > 5) {
                    dxTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, height * 18 / sgDefaultHeight);
                } else {
                    dxTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, height * 21 / sgDefaultHeight);
                }
                xxTv.setVisibility(View.VISIBLE);
                xxTv.setText(getXXTxt(i, xxBean));
                xxTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, height * 18 / sgDefaultHeight);
                // With no transformation tags in this cell, the xiaoxian text is moved down so it
                // sits where the tag row would have been.
                if (!haveSH) {
                    ((RelativeLayout.LayoutParams) xxTv.getLayoutParams()).topMargin = height * 21 / sgDefaultHeight;
                }
            } else {
                xxTv.setVisibility(View.GONE);
                dxTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the ages at which xiaoxian reaches cell i. firstNum is the step count from
     * bean.getIndex() around 12 cells plus 1, and the following ages repeat every 12 years.
     * Example: with index 3, cell 5 and order 1, firstNum is 3, and a getForX of 5 gives
     * "3,15,27," then a newline, then "39,51".
     */
    private String getXXTxt(int i, ZWEntry.ContentBean.XiaoxianBean bean) {
        String s;
        if (bean == null) {
            s = "";
        } else {
            int firstNum;
            if (i >= bean.getIndex()) {
                firstNum = i - bean.getIndex() + 1;
            } else {
                firstNum = 12 - (bean.getIndex() - i) + 1;
            }
            // A reverse order mirrors the ring but keeps the starting cell at 1. Example: a
            // firstNum of 3 becomes 14 - 3 = 11, while 1 stays 1.
            if (bean.getOrder() != 1 && firstNum != 1) {
                firstNum = 14 - firstNum;
            }
            StringBuilder result = new StringBuilder();
            // A newline follows every third value, so long sequences wrap inside the narrow cell.
            // The comma before that newline is kept.
            for (int j = 0; j < bean.getForX(); j++) {
                if (j < bean.getForX() - 1) {
                    result.append(j * 12 + firstNum).append(",");
                } else {
                    result.append(j * 12 + firstNum);
                }
                if ((j + 1) % 3 == 0) {
                    result.append("\n");
                }
            }
            s = result.toString();
        }
        return s;
    }

    /**
     * 加载中宫信息
     */
    private void iniZGUI(ZWEntry.ContentBean.ZhonggongBean bean) {
        // Fills the centre panel from the reply's centre section. The year, month and day lines
        // build on each other: year details from mType 1, the month line from 2, and the day and
        // both dates only at 3. Lower layers clear those texts.
        LinearLayout titleLLY = (LinearLayout) findViewById(R.id.zw_zg_title_lly);
        RelativeLayout infoContentRly = (RelativeLayout) findViewById(R.id.zw_zg_info_content_view);
        TextView nameTv = (TextView) findViewById(R.id.zw_zg_name);
        TextView sexJuTv = (TextView) findViewById(R.id.zw_zg_sex_ju);
        TextView bjTimeTv = (TextView) findViewById(R.id.zw_zg_bj_time);
        TextView chinaTimeTv = (TextView) findViewById(R.id.zw_zg_china_time);
        TextView mzTv = (TextView) findViewById(R.id.zw_zg_mz);
        TextView szTv = (TextView) findViewById(R.id.zw_zg_sz);
        TextView bzTv = (TextView) findViewById(R.id.zw_zg_bz);
        TextView xsTv = (TextView) findViewById(R.id.zw_zg_xs);
        TextView lndjTv = (TextView) findViewById(R.id.zw_zg_lndj);
        TextView lnTv = (TextView) findViewById(R.id.zw_zg_ln);
        TextView lyTv = (TextView) findViewById(R.id.zw_zg_ly);
        TextView lrTv = (TextView) findViewById(R.id.zw_zg_lr);
        TextView nlTv = (TextView) findViewById(R.id.zw_zg_nl);
        TextView ylTv = (TextView) findViewById(R.id.zw_zg_yl);
        TextView hourTv = (TextView) findViewById(R.id.zg_tv_hour);
        nameTv.setText("姓名:" + StrUtil.nullToStr(bean.getUsername()));
        sexJuTv.setText(StrUtil.nullToStr(bean.getUsertype()) + " " + StrUtil.nullToStr(bean.getWuxinju()));
        bjTimeTv.setText("北京时间:" + StrUtil.nullToStr(bean.getDate()));
        chinaTimeTv.setText("农历:" + bean.getNongli());
        mzTv.setText("命主:" + StrUtil.nullToStr(bean.getMingzhu()));
        szTv.setText("身主:" + StrUtil.nullToStr(bean.getShengzhu()));
        hourTv.setText(StrUtil.nullToStr(bean.getShichen()));
        bzTv.setText(StrUtil.nullToStr(bean.getBazi()));
        if (mType >= 1) {
            xsTv.setText("虚岁:" + StrUtil.nullToStr(bean.getXushui()));
            lndjTv.setText("流年斗君:" + StrUtil.nullToStr(bean.getLiuniandoujun()));
            lnTv.setText("流年:" + StrUtil.nullToStr(bean.getLiunian()));
        } else {
            xsTv.setText("");
            lndjTv.setText("");
            lnTv.setText("");
        }
        if (mType >= 2) {
            lyTv.setText("流月:" + StrUtil.nullToStr(bean.getMtgdz()));
        } else {
            lyTv.setText("");
        }
        if (mType == 3) {
            lrTv.setText("流日:" + StrUtil.nullToStr(bean.getDtgdz()));
            nlTv.setText("" + StrUtil.nullToStr(bean.getNonglidate()));
            ylTv.setText("" + StrUtil.nullToStr(bean.getYanglidate()));
        } else {
            lrTv.setText("");
            nlTv.setText("");
            ylTv.setText("");
        }

        /* 首次加载调整UI */
        if (normalTxtTop == 0) {
            // The sizing below runs only once, because normalTxtTop is set to 5 and is never
            // reset. It scales every text and margin by the centre height over a base of 516.
            mDoneTv.bringToFront();
            int i = (mWidth - 10) / 2;
            // Example: a 1443px board gives (1443 - 6) / 2 = 718. Text size is then 24 * 718 / 516
            // = 33px, the title margin is 13px and the line spacing is 6px.
            int zgHeight = (SGContentLly.getLayoutParams().height - 6) / 2;
            int zgDefaultHeight = 516;
            int normalTxtHeight = 24;
            normalTxtTop = 5;
            DipUtil.setViewWidthHeight(hourlly.getChildAt(0), zgHeight * 62 / zgDefaultHeight, zgHeight * 50 / zgDefaultHeight);
            DipUtil.setViewWidthHeight(hourlly.getChildAt(2), zgHeight * 62 / zgDefaultHeight, zgHeight * 50 / zgDefaultHeight);
            DipUtil.setViewHeight(hourlly.getChildAt(1), zgHeight * 50 / zgDefaultHeight);
            int normalSize = normalTxtHeight * zgHeight / zgDefaultHeight;
            ((LinearLayout.LayoutParams) titleLLY.getLayoutParams()).topMargin = zgHeight * 10 / zgDefaultHeight;
            ((LinearLayout.LayoutParams) infoContentRly.getLayoutParams()).topMargin = zgHeight * 10 / zgDefaultHeight;
            setNormalTxtSize(nameTv, normalSize);
            setNormalTxtSize(sexJuTv, normalSize);
            setNormalTxtSize(bjTimeTv, normalSize);
            ((LinearLayout.LayoutParams) bjTimeTv.getLayoutParams()).topMargin = normalTxtTop * zgHeight / zgDefaultHeight;
            setNormalTxtSize(chinaTimeTv, normalSize);
            ((LinearLayout.LayoutParams) chinaTimeTv.getLayoutParams()).topMargin = normalTxtTop * zgHeight / zgDefaultHeight;
            setNormalTxtSize(mzTv, normalSize);
            ((RelativeLayout.LayoutParams) mzTv.getLayoutParams()).topMargin = normalTxtTop * zgHeight / zgDefaultHeight;
            setNormalTxtSize(szTv, normalSize);
            ((RelativeLayout.LayoutParams) szTv.getLayoutParams()).topMargin = normalTxtTop * zgHeight / zgDefaultHeight;
            setNormalTxtSize(bzTv, normalSize);
            ((LinearLayout.LayoutParams) bzTv.getLayoutParams()).topMargin = normalTxtTop * zgHeight / zgDefaultHeight;
            mDoneTv.getLayoutParams().height = zgHeight * 66 / zgDefaultHeight;
            setNormalTxtSize(xsTv, normalSize);
            setNormalTxtSize(lndjTv, normalSize);
            setNormalTxtSize(lnTv, normalSize);
            setNormalTxtSize(lyTv, normalSize);
            setNormalTxtSize(lrTv, normalSize);
            setNormalTxtSize(nlTv, normalSize);
            setNormalTxtSize(ylTv, normalSize);
            setNormalTop(xsTv, normalTxtTop * zgHeight / zgDefaultHeight);
            setNormalTop(lndjTv, normalTxtTop * zgHeight / zgDefaultHeight);
            setNormalTop(lnTv, normalTxtTop * zgHeight / zgDefaultHeight);
            setNormalTop(lyTv, normalTxtTop * zgHeight / zgDefaultHeight);
            setNormalTop(lrTv, normalTxtTop * zgHeight / zgDefaultHeight);
            setNormalTop(nlTv, normalTxtTop * zgHeight / zgDefaultHeight);
            setNormalTop(ylTv, normalTxtTop * zgHeight / zgDefaultHeight);
        }
    }

    /**
     * Used as the first-layout flag of iniZGUI as well as the base line margin: 0 means the centre
     * panel has not been sized yet.
     */
    int normalTxtTop = 0;

    /**
     * Sets the size in pixels, because every size given here is computed from pixel measurements.
     */
    private void setNormalTxtSize(TextView tv, int size) {
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /**
     * Only linear and relative layout params are handled. For any other params type the margin is
     * left unchanged.
     */
    private void setNormalTop(View v, int top) {
        if (v.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) v.getLayoutParams()).topMargin = top;
        } else if (v.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) v.getLayoutParams()).topMargin = top;
        }
    }

    // 初始化大运流年
    private void iniDxLn(ZWEntry entry) {
        // Builds ten consecutive ten-year periods starting at the reply's daxian. Example: daxian
        // 5 gives periods 5-14, 15-24 and so on up to 95-104, with starting numbers 5, 15 and up.
        // Each label carries its range in parentheses, which the period picker later cuts off.
        int daxian = entry.getContent().getDaxian();
        for (int i = 0; i < 10; i++) {
            int num1 = daxian + (i * 10);
            int num2 = num1 + 9;
            mDaYunNumList[i] = num1;
            mDaYunList[i] = "第" + StrUtil.getChinaNum(i) + "个大运" + " (" + num1 + "-" + num2 + ")";
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds the card page and its adapter once, over mList1, and attaches it. Later calls only
     * show it again. initView calls this before the first card request so the reply has an adapter
     * to update.
     */
    public void defaultView() {
        if (view1 == null) {
            view1 = LayoutInflater.from(MeasureMainActivity.this).inflate(R.layout.activity_my_star_card_layout, null);
            GridView gridview_star = (GridView) view1.findViewById(R.id.gridview_star);

            mystarCardAdapter = new MystarCardAdapter(this, mList1);
            gridview_star.setAdapter(mystarCardAdapter);
            line_view.addView(view1);
            gridview_star.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Passes the chart positions and the chosen card's star, palace and stem to
                    // the detail screen. These are read from the last tag-0 reply at the clicked
                    // position.
                    Intent intent = new Intent(MeasureMainActivity.this, MyMainStarDetailActivity.class);
                    intent.putExtra("ziwei_pos", myStarCardEntry.getContent().getStar_pos().getZiwei_pos());
                    intent.putExtra("minggong_pos", myStarCardEntry.getContent().getStar_pos().getMinggong_pos());
                    intent.putExtra("zhuxing_name", myStarCardEntry.getContent().getMystar_list().get(position).getZhuxing_name());
                    intent.putExtra("gongname", myStarCardEntry.getContent().getMystar_list().get(position).getGongname());
                    intent.putExtra("gongtiangan", myStarCardEntry.getContent().getMystar_list().get(position).getGongtiangan());
                    startActivity(intent);

                }
            });
        } else {
            view1.setVisibility(View.VISIBLE);
        }
    }


}
