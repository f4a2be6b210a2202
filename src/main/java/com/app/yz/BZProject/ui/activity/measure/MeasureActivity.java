/*
 * Displays a Zi Wei Dou Shu chart as twelve palace cells around a center info panel, and lets the
 * user switch between the natal chart and the year, month and day flow views (mType 0 to 3).
 * iniData seeds mDateEntry with today; iniView binds and sizes the grid, wires the mode tabs,
 * builds the month and day label lists and the bottom date selectors, then calls loadData.
 * loadData posts the chart id or the person's birth data together with the mode, date, decade and
 * hour offset; onResponse parses a ZWEntry and redraws the decade list, center panel, cells and
 * life-palace highlight. Each navigation path (tabs, arrows, picker dialogs, hour arrows) first
 * updates the shared mType, mDateEntry, isDaYun, dayunIndex or offset and the selector texts, then
 * calls loadData, which reads them. Months use an encoding where a value above 20 marks the leap
 * month, so 24 is the leap fourth month.
 */
package com.app.yz.BZProject.ui.activity.measure;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.core.BaseActivity;
import com.app.yz.BZProject.core.Config;
import com.app.yz.BZProject.entry.CalendarBirthdayEntry;
import com.app.yz.BZProject.entry.MeasurePresonListEntry;
import com.app.yz.BZProject.entry.ZWEntry;
import com.app.yz.BZProject.tool.net.NetHelper;
import com.app.yz.BZProject.tool.net.NetPackageParams;
import com.app.yz.BZProject.tool.utils.CalendarUtil;
import com.app.yz.BZProject.tool.utils.CommonUtil;
import com.app.yz.BZProject.tool.utils.DipUtil;
import com.app.yz.BZProject.tool.utils.LogUtil;
import com.app.yz.BZProject.tool.utils.StrUtil;
import com.app.yz.BZProject.ui.dialog.MBaseCenterDialog;
import com.app.yz.BZProject.ui.views.ZGLineView;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.List;

/**
 * The View.OnClickListener implementation handles only the header view; grid cells, tabs,
 * selectors and dialogs use their own listeners, and the public arrow methods take a View
 * argument.
 */
public class MeasureActivity extends BaseActivity implements View.OnClickListener{

    /**
     * The twelve palace cells, found by the tags "sg0" to "sg11"; position i matches the i-th
     * entry of the server's palace list in iniGUI and the index used by reSetJxUI.
     */
    private LinearLayout[] mSGLlys=null;
    private TextView mDoneTv=null;
    private MBaseCenterDialog mBaseCenterDialog;
    /**
     * Person passed in by the intent under "bean"; when present, loadData sends its id and birth
     * data instead of the bare list_id.
     */
    private MeasurePresonListEntry.ContentBean.ListBean mBean;

    /**
     * Window width in pixels, read once in iniView; the grid, highlight frame and font sizes all
     * derive from it.
     */
    private int mWidth;
    /**
     * The three bottom selector slots and their labels; reSetBottomTimeUI decides per mode which
     * slot holds the day, month, year or decade, and the arrow methods write into mTimeTv1.
     */
    private LinearLayout mBottomTime1;
    private LinearLayout mBottomTime2;
    private LinearLayout mBottomTime3;
    private TextView mTimeTv1;
    private TextView mTimeTv2;
    private TextView mTimeTv3;
    /**
     * The four mode tabs, whose view tags 0 to 3 are read as the new mType when tapped.
     */
    private TextView[] mMpTvs=null;
    /**
     * Also indexes Types for the liutype request field and selects which result fields
     * iniMingGong, iniZGUI and iniGUI show.
     */
    private int mType=0;//0-星盘，1-流年，2-流月，3-流日

    /**
     * Selected flow date: its index month is 1 to 12, or month+20 for the leap month; its run
     * month is the index year's leap month, with 0 treated as none; its index day is 1-based into
     * mLiuRiList.
     */
    private CalendarBirthdayEntry mDateEntry;
    /**
     * True while the year view shows a decade chosen in DaYunClickListener; loadData then sends
     * dayunIndex instead of the year, and daYunUI clears it when the year or the mode tab changes.
     */
    private boolean isDaYun=false;

    private boolean isOwn=false;
    /**
     * Receives the selected palace index through setmIndex, in step with the highlight frame
     * mJxView.
     */
    private ZGLineView mLineView;

    /**
     * Highlight frame moved over the selected cell by reSetJxUI.
     */
    private View mJxView;
    /**
     * First selectable year; 2017 also serves as the "not yet set" value, which onResponse
     * replaces once with the person's year from the server.
     */
    private int mLiuNianStart=2017;
    /**
     * Last selectable year for the year picker and the right arrow.
     */
    private final int mLiuNianEnd=2099;
    /**
     * Month labels from CalendarUtil.getMonthsByMax: 12 entries, or 13 when the year has a leap
     * month, rebuilt by reSetDateList.
     */
    private String[] mLiuYueList=null;
    /**
     * Day labels for the selected month; mIndexDay-1 indexes it, and its length is the right
     * arrow's upper bound.
     */
    private String[] mLiuRiList=null;
    /**
     * Ten decade labels and their start ages, filled by iniDxLn on each response; both arrays are
     * sized 10 in iniData to match that loop.
     */
    private String[] mDaYunList=null;
    private int[] mDaYunNumList=null;
    /**
     * Picker dialog, rebuilt from scratch on each selector tap.
     */
    private MBaseCenterDialog mDateListDialog=null;
    /**
     * Row with the hour label and its arrows, visible only in the natal view.
     */
    private LinearLayout hourlly;
    private LinearLayout SGContentLly;
    private String list_id;//星盘id


    /**
     * Sets up the date model before iniView reads it. A failure in iniTodayModel is printed and
     * skipped, so setIndexForToday still runs, and the decade arrays exist before any response
     * arrives.
     */
    @Override
    protected void iniData() {
        super.iniData();

        mDateEntry=new CalendarBirthdayEntry();
        try {
            CalendarUtil.iniTodayModel(mDateEntry,null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mDateEntry.setIndexForToday();
        mDaYunList=new String[10];
        mDaYunNumList=new int[10];
    }

    @Override
    protected void iniView() {

        setContentView(R.layout.activity_measure);

        // Width is computed only while unset, so a value already held is kept.
        if(mWidth==0) {
            mWidth= DipUtil.getWindowWidth(this);
        }
        setTitle("紫微斗数");
        // "list_id" names a saved chart; the "bean" extra, if any, overrides it in loadData.
        list_id=getIntent().getStringExtra("list_id");
        mBean=(MeasurePresonListEntry.ContentBean.ListBean)getIntent().getSerializableExtra("bean");
        mDoneTv=(TextView)findViewById(R.id.zg_tv_done);
        SGContentLly=(LinearLayout)findViewById(R.id.sg_content_lly);
        mBottomTime1=(LinearLayout)findViewById(R.id.bottom_view_time1);
        mBottomTime2=(LinearLayout)findViewById(R.id.bottom_view_time2);
        mBottomTime3=(LinearLayout)findViewById(R.id.bottom_view_time3);
        mTimeTv1=(TextView) findViewById(R.id.bottom_view_1);
        mTimeTv2=(TextView)findViewById(R.id.bottom_view_2);
        mTimeTv3=(TextView)findViewById(R.id.bottom_view_3);
        mLineView=(ZGLineView)findViewById(R.id.zg_line_view);

        mJxView=findViewById(R.id.jx_view);

        hourlly=(LinearLayout)findViewById(R.id.zg_hour_lly);

        // Grid height is tied to its width by the factor 1.3684: a 1080 px window gives
        // (1080-25)*1.3684 = 1443 px, and that height feeds the later sizes in iniZGUI and iniGUI.
        ViewGroup.LayoutParams params=SGContentLly.getLayoutParams();
        params.height=(int)((mWidth-25)*1.3684);

        SGContentLly.setLayoutParams(params);
        // The grid must contain twelve views tagged "sg0" to "sg11"; each gets a listener that
        // moves the highlight without reloading.
        mSGLlys=new LinearLayout[12];
        for(int i=0;i<mSGLlys.length;i++){

            LinearLayout lly=(LinearLayout)SGContentLly.findViewWithTag("sg"+i);
            mSGLlys[i]=lly;
            mSGLlys[i].setOnClickListener(new SGLlyClickListener());

        }


        // The frame spans one grid column plus 10 px with the same aspect factor: at width 1080 it
        // is 1055/4+10 = 273 by (273-6)*1.3684 = 365. These params are changed in place and
        // applied later by setLayoutParams in reSetJxUI.
        params=mJxView.getLayoutParams();
        params.width=(mWidth-25)/4+10;
        params.height=(int)((params.width-6)*1.3684);

        mMpTvs =new TextView[4];
        mMpTvs[0]=(TextView)findViewById(R.id.mp_xt);
        mMpTvs[1]=(TextView)findViewById(R.id.mp_ln);
        mMpTvs[2]=(TextView)findViewById(R.id.mp_ly);
        mMpTvs[3]=(TextView)findViewById(R.id.mp_lr);
        // The natal tab starts selected to match mType 0.
        mMpTvs[0].setSelected(true);
        for(int i = 0; i< mMpTvs.length; i++){
            mMpTvs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tab's tag picks the mode; a tag outside 0 to 3 falls back to 0 below.
                    int index=StrUtil.nullToInt(v.getTag());
                    if(index!=mType){
                        if(index==1&&isDaYun){
                            isDaYun=false;
                        }
                        if(index<0||index>3){
                            index=0;
                        }
                        // The hour row is visible only in natal mode.
                        if(index==0){
                            hourlly.setVisibility(View.VISIBLE);
                        }else{
                            hourlly.setVisibility(View.GONE);
                        }
                        mType=index;
                        // Switching mode resets the date to today and recomputes that year's leap
                        // month before reSetDateList, which reads both to build the month and day
                        // lists; reSetBottomTimeUI then reads those lists, so these three calls
                        // must stay in this order.
                        mDateEntry.setIndexForToday();
                        mDateEntry.setmRunMonth(CalendarUtil.getLeapMonth(StrUtil.nullToInt(mDateEntry.getmIndexYear())));
                        reSetDateList();
                        reSetBottomTimeUI();
                        // All tabs are cleared, then the tapped one is selected.
                        for(int k = 0; k< mMpTvs.length; k++) {
                            mMpTvs[k].setSelected(false);
                        }
                        v.setSelected(true);
                        loadData();
                    }
                }
            });
        }


        // Initial pass for natal mode: build the lists, hide the selectors, then send the first
        // request.
        reSetDateList();
        reSetBottomTimeUI();

        loadData();

    }

    /**
     * Moves the highlight frame onto a cell by setting its left and top margins; the cells sit
     * around the edge of a 4 by 4 grid, so the two helpers below map an index to a column and a
     * row.
     */
    private void reSetJxUI(int index){
        RelativeLayout.LayoutParams params_=(RelativeLayout.LayoutParams)mJxView.getLayoutParams();
        params_.leftMargin=getJXPaddWidth(index,params_.width);
        params_.topMargin=getJXPaddHeight(index,params_.height);
        mJxView.setLayoutParams(params_);
    }

    /**
     * Column offset: cells 8 to 11 are in column 3, 0 and 7 in column 2, 1 and 6 in column 1, and
     * 2 to 5 fall through to column 0. Each column step subtracts 5 px, so width 273 and index 0
     * give 273*2-10 = 536.
     */
    private int getJXPaddWidth(int index,int width){
        int left_=0;
        switch (index){
            case 0:
            case 7:
                left_=width*2-10;
                break;
            case 1:
            case 6:
                left_=width-5;
                break;
            case 8:
            case 9:
            case 10:
            case 11:
                left_=width*3-15;
                break;
        }
        return left_;
    }

    /**
     * Row offset: cells 0, 1, 2 and 11 are in row 3, 3 and 10 in row 2, 4 and 9 in row 1, and 5 to
     * 8 in row 0, with 3 px subtracted per row. Height 365 and index 3 give 365*2-6 = 724.
     * Together with the column helper, cell 0 lands in the bottom row, third column, and cells 5
     * to 8 run across the top row.
     */
    private int getJXPaddHeight(int index,int height){
        int left_=0;
        switch (index){
            case 0:
            case 1:
            case 2:
            case 11:
                left_=height*3-9;
                break;
            case 3:
            case 10:
                left_=height*2-6;
                break;
            case 4:
            case 9:
                left_=height-3;
                break;
        }
        return left_;
    }

    public MeasureActivity() {
    }

    /**
     * The done button is hidden on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mDoneTv.setVisibility(View.GONE);
    }

    /**
     * Leaves decade mode by clearing the flag and restoring the second slot's label, selection and
     * padding. It does nothing when decade mode is off, so callers invoke it before any year
     * change.
     */
    private void daYunUI(){
        if(isDaYun){
            isDaYun=false;
            mBottomTime2.setSelected(false);
            mBottomTime2.setPadding(2,2,2,2);
            mTimeTv2.setText("大运");
        }
    }

    /**
     * Renders a cell from its drawing cache into PNG bytes at quality 100; an index outside 0 to
     * 11 returns null.
     */
    private byte[] putBitmapByIndex(int index){
        byte[] imageSize=null;
        if(index>=0&&index<mSGLlys.length){
            mSGLlys[index].buildDrawingCache();
            Bitmap bitmap=mSGLlys[index].getDrawingCache();
            ByteArrayOutputStream baos=new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG,100,baos);
            imageSize=baos.toByteArray();
        }
        return imageSize;
    }

    @Override
    public void onClick(View v) {

        // A header tap asks for login when the user is not logged in and otherwise does nothing.
        switch (v.getId()){
            case R.id.iv_header:{
                if(!isLogin()){
                    showLoginDialog();
                }
                break;
            }
        }


    }


    /**
     * Lays out the bottom selectors for the current mode. The year view uses slot 1 for the year
     * and slot 2 for the decade picker; the month view uses slot 1 for the month and slot 2 for
     * the year; the day view puts day, month and year in slots 1 to 3; the natal view hides all
     * three. Listeners are reassigned on each call because a slot's role changes with the mode,
     * and decade mode is left first so the second slot shows its plain label.
     */
    private void reSetBottomTimeUI(){
        daYunUI();
        if(mType==1){
            mBottomTime1.setVisibility(View.VISIBLE);
            mBottomTime2.setVisibility(View.VISIBLE);
            mBottomTime3.setVisibility(View.INVISIBLE);
            mTimeTv2.setText("大运");
            mTimeTv1.setOnClickListener(new LiuNianClickListener());
            mTimeTv2.setOnClickListener(new DaYunClickListener());
            mTimeTv1.setText(StrUtil.nullToStr(mDateEntry.getmIndexYear()));
        }else if(mType==2){
            mBottomTime1.setVisibility(View.VISIBLE);
            mBottomTime2.setVisibility(View.VISIBLE);
            mBottomTime3.setVisibility(View.INVISIBLE);
            mTimeTv1.setOnClickListener(new LiuYueClickListener());
            mTimeTv2.setOnClickListener(new LiuNianClickListener());
            mTimeTv2.setText(StrUtil.nullToStr(mDateEntry.getmIndexYear()));
            // When a leap month exists, months after it sit one place later in mLiuYueList. With
            // leap month 4, month 3 shows entry 2, regular 4 shows entry 3, leap 24 is above 4 and
            // shows entry 24%20 = 4, and month 6 shows entry 6.
            if(mDateEntry.getmRunMonth()>1){
                if(mDateEntry.getmIndexMonth()<=mDateEntry.getmRunMonth()){
                    mTimeTv1.setText(mLiuYueList[mDateEntry.getmIndexMonth()%20-1]);
                }else{
                    mTimeTv1.setText(mLiuYueList[mDateEntry.getmIndexMonth()%20]);
                }
            }else{
                mTimeTv1.setText(mLiuYueList[mDateEntry.getmIndexMonth()-1]);
            }
        }else if(mType==3){
            mBottomTime1.setVisibility(View.VISIBLE);
            mBottomTime2.setVisibility(View.VISIBLE);
            mBottomTime3.setVisibility(View.VISIBLE);
            // The day label comes from mIndexDay, so mLiuRiList must already match the selected
            // month.
            mTimeTv1.setText(mLiuRiList[mDateEntry.getmIndexDay()-1]);
            if(mDateEntry.getmRunMonth()>1){
                LogUtil.e("mDateEntry.getmRunMonth()---"+mDateEntry.getmRunMonth()+"----mDateEntry.getmIndexMonth()---"+mDateEntry.getmIndexMonth()+"----mLiuYueList---"+mLiuYueList.length);
                if(mDateEntry.getmIndexMonth()<=mDateEntry.getmRunMonth()){
                    mTimeTv2.setText(mLiuYueList[mDateEntry.getmIndexMonth()%20-1]);
                }else{
                    mTimeTv2.setText(mLiuYueList[mDateEntry.getmIndexMonth()%20]);
                }
            }else{
                mTimeTv2.setText(mLiuYueList[mDateEntry.getmIndexMonth()-1]);
            }
            // The day view shows the year in the third slot, which opens the year picker.
            mTimeTv3.setText(StrUtil.nullToStr(mDateEntry.getmIndexYear()));
            mTimeTv1.setOnClickListener(new LiuRiClickListener());
            mTimeTv2.setOnClickListener(new LiuYueClickListener());
            mTimeTv3.setOnClickListener(new LiuNianClickListener());

        }else{
            mBottomTime1.setVisibility(View.INVISIBLE);
            mBottomTime2.setVisibility(View.INVISIBLE);
            mBottomTime3.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Rebuilds the month and day label lists from mDateEntry. Call it after changing the year,
     * leap month or month, and before reSetBottomTimeUI reads the lists.
     */
    private void reSetDateList(){

        // A start year above the end year falls back to 2017.
        if(mLiuNianEnd<mLiuNianStart){
            mLiuNianStart=2017;
        }
        // A run month of 0 gives 12 labels; any other value gives 13, with the leap at that run
        // month.
        if(mDateEntry.getmRunMonth()==0){
            mLiuYueList= CalendarUtil.getMonthsByMax(12,0);
        }else{
            mLiuYueList= CalendarUtil.getMonthsByMax(13,mDateEntry.getmRunMonth());
        }

        // A leap month (encoded above 20) takes the year's leap-month day count, and a regular
        // month takes its own count. If getMonthDays throws, the error is printed and the previous
        // day list stays.
        if(mDateEntry.getmIndexMonth()>20){
            mLiuRiList=CalendarUtil.getDaysByMax(CalendarUtil.getLeapMonthDays(mDateEntry.getmIndexYear()));
        }else {
            try {
                mLiuRiList=CalendarUtil.getDaysByMax(CalendarUtil.getMonthDays(mDateEntry.getmIndexYear(),mDateEntry.getmIndexMonth()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    public void onDoneListener(View v) {
    }

    /**
     * Steps the current unit (year, month or day, per mType) back by one and reloads; at the lower
     * bound it shows a toast but still reloads.
     */
    public void onTimeLeftListener(View v){
        if(mType==1){
            // The lower year bound is mLiuNianStart, which onResponse sets from the person's data.
            if(mDateEntry.getmIndexYear()>mLiuNianStart){
                mDateEntry.setmIndexYear(mDateEntry.getmIndexYear()-1);
                mTimeTv1.setText(StrUtil.nullToStr(mDateEntry.getmIndexYear()));
                daYunUI();
            }else{
                showShortToast("当前已经是起始流年");
            }
        }else if(mType==2){

            // Month stepping follows the leap encoding. With leap month 4, 24 goes back to 4, 5
            // goes to 24 because the leap follows regular 4, and 3 goes to 2. Month 1 cannot go
            // back.
            boolean isRun=false;
            if(mDateEntry.getmIndexMonth()>20){
                isRun=true;
            }
            int index=mDateEntry.getmIndexMonth()%20;
            if(index<=1){
                showShortToast("当前已经是起始月");
            }else{
                if(isRun){
                    mDateEntry.setmIndexMonth(index);
                }else{
                    if(mDateEntry.getmRunMonth()==index-1){
                        mDateEntry.setmIndexMonth(index-1+20);
                    }else{
                        mDateEntry.setmIndexMonth(index-1);
                    }
                }
                // The label lookup uses the same shift as reSetBottomTimeUI for months after the
                // leap.
                if(mDateEntry.getmRunMonth()>0){
                    if(mDateEntry.getmIndexMonth()>mDateEntry.getmRunMonth()){
                        mTimeTv1.setText(mLiuYueList[mDateEntry.getmIndexMonth()%20]);
                    }else{
                        mTimeTv1.setText(mLiuYueList[mDateEntry.getmIndexMonth()%20-1]);
                    }
                }else{
                    mTimeTv1.setText(mLiuYueList[mDateEntry.getmIndexMonth()%20-1]);
                }

            }
        }else if(mType==3){
            // Days stop at 1, and the new day's label is read back from mLiuRiList.
            if(mDateEntry.getmIndexDay()<=1){
                showShortToast("当前已经是起始日");
            }else{
                mDateEntry.setmIndexDay(mDateEntry.getmIndexDay()-1);
                String result=mLiuRiList[mDateEntry.getmIndexDay()-1];
                mTimeTv1.setText(result);
            }
        }
        loadData();
    }

    /**
     * Mirrors onTimeLeftListener: steps forward, shows a toast at the upper bound and reloads in
     * every case.
     */
    public void onTimRightListener(View v){
        if(mType==1){
            // Years stop at mLiuNianEnd.
            if(mDateEntry.getmIndexYear()<mLiuNianEnd){
                mDateEntry.setmIndexYear(mDateEntry.getmIndexYear()+1);
                mTimeTv1.setText(StrUtil.nullToStr(mDateEntry.getmIndexYear()));
                daYunUI();
            }else{
                showShortToast("当前已经是流年最大值");
            }

        }else if(mType==2){

            boolean isRun=false;
            if(mDateEntry.getmIndexMonth()>20){
                isRun=true;
            }
            int index=mDateEntry.getmIndexMonth()%20;
            // Month 12 is the last unless it is regular 12 and 12 is the leap month; then one more
            // step into leap 12 (32) is allowed. With leap month 4, 4 goes to 24, 24 goes to 5,
            // and 5 goes to 6.
            if(index>=12&&(isRun||mDateEntry.getmRunMonth()!=index)){
                showShortToast("当前已经是最后月");
            }else{
                if(isRun){
                    mDateEntry.setmIndexMonth(index+1);
                }else{
                    if(mDateEntry.getmRunMonth()>0&&mDateEntry.getmRunMonth()==index){
                        mDateEntry.setmIndexMonth(index+20);
                    }else{
                        mDateEntry.setmIndexMonth(index+1);
                    }
                }
                if(mDateEntry.getmRunMonth()>0){
                    if(mDateEntry.getmIndexMonth()>mDateEntry.getmRunMonth()){
                        mTimeTv1.setText(mLiuYueList[mDateEntry.getmIndexMonth()%20]);
                    }else{
                        mTimeTv1.setText(mLiuYueList[mDateEntry.getmIndexMonth()%20-1]);
                    }
                }else{
                    mTimeTv1.setText(mLiuYueList[mDateEntry.getmIndexMonth()%20-1]);
                }
            }
        }else if(mType==3){

            // The upper day bound is the day list's length, which is the month's day count from
            // reSetDateList.
            if(mDateEntry.getmIndexDay()>=mLiuRiList.length){
                showShortToast("当前已经是截止日了");
            }else{
                mDateEntry.setmIndexDay(mDateEntry.getmIndexDay()+1);
                String result=mLiuRiList[mDateEntry.getmIndexDay()-1];
                mTimeTv1.setText(result);
            }
        }
        loadData();

    }



    /**
     * A cell tap turns the tag "sgN" into N and moves the line view and highlight there; no
     * request is made.
     */
    class SGLlyClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            int index=StrUtil.nullToInt(((String) v.getTag()).replace("sg",""));
            mLineView.setmIndex(index);
            reSetJxUI(index);
        }
    }

    /**
     * The year picker lists each year from mLiuNianStart to mLiuNianEnd inclusive, so a start of
     * 1990 gives 110 entries.
     */
    class LiuNianClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            mDateListDialog=null;
            mDateListDialog=new MBaseCenterDialog(MeasureActivity.this);
            for(int i=0;i<mLiuNianEnd-mLiuNianStart+1;i++){
                mDateListDialog.addItemView(""+(mLiuNianStart+i));
            }

            mDateListDialog.setOnMBaseCenterDialogItemOnClick(new MBaseCenterDialog.OnMBaseCenterDialogItemOnClick() {
                @Override
                public void mbaseCenterDialogItemOnClick(AdapterView<?> parent, View view, int position, long id, Dialog dialog) {
                    // Picking a year ends decade mode and resets month and day to 1 with the new
                    // year's leap month. The lists and selectors are then rebuilt before
                    // reloading, since month lengths and the leap position depend on the year.
                    daYunUI();
                    // An out-of-range position falls back to the first year, and a result that is
                    // not four characters long falls back to "2017".
                    if(position<0||position>mLiuNianEnd-mLiuNianStart){
                        position=0;
                    }
                    String liunian=""+(mLiuNianStart+position);
                    if(liunian.length()!=4){
                        liunian="2017";
                    }
                    // The year text goes to whichever slot holds the year in the current mode.
                    if(mType==1){
                        mTimeTv1.setText(liunian);
                    }else if(mType==2){
                        mTimeTv2.setText(liunian);
                    }else if(mType==3){
                        mTimeTv3.setText(liunian);
                    }
                    mDateEntry.setmIndexYear(StrUtil.nullToInt(liunian));
                    mDateEntry.setmRunMonth(CalendarUtil.getLeapMonth(StrUtil.nullToInt(liunian)));
                    mDateEntry.setmIndexMonth(1);
                    mDateEntry.setmIndexDay(1);
                    reSetDateList();
                    reSetBottomTimeUI();
                    loadData();
                }
            });
            mDateListDialog.setTitle("选择流年");
            mDateListDialog.show();
        }
    }

    /**
     * Month picker over mLiuYueList; the chosen position is mapped back to the month encoding
     * below.
     */
    class LiuYueClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {

            mDateListDialog=null;
            mDateListDialog=new MBaseCenterDialog(MeasureActivity.this);
            for(int i=0;i<mLiuYueList.length;i++){
                mDateListDialog.addItemView(""+mLiuYueList[i]);
            }

            mDateListDialog.setOnMBaseCenterDialogItemOnClick(new MBaseCenterDialog.OnMBaseCenterDialogItemOnClick() {
                @Override
                public void mbaseCenterDialogItemOnClick(AdapterView<?> parent, View view, int position, long id, Dialog dialog) {
                    if(position<0||position>mLiuYueList.length-1){
                        position=0;
                    }
                    String result=mLiuYueList[position];
                    if(mType==2){
                        mTimeTv1.setText(result);
                    }else if(mType==3){
                        mTimeTv2.setText(result);
                    }
                    // Position to month: a label marked leap becomes position+20, so with leap
                    // month 4 position 4 gives 24. Positions after the leap keep their number as
                    // the month (position 5 is month 5), and earlier positions become position+1.
                    if(result.contains("闰")){
                        mDateEntry.setmIndexMonth(position+20);
                    }else{
                        if(mDateEntry.getmRunMonth()>0&&position>mDateEntry.getmRunMonth()){
                            mDateEntry.setmIndexMonth(position);
                        }else{
                            mDateEntry.setmIndexMonth(position+1);
                        }
                    }
                    // In the day view the day resets to 1 and the day list is rebuilt for the new
                    // month's length before the selectors refresh.
                    if(mType==3){
                        mDateEntry.setmIndexDay(1);
                        reSetDateList();
                        reSetBottomTimeUI();
                    }
                    loadData();
                }
            });
            mDateListDialog.setTitle("选择流月");
            mDateListDialog.show();
        }
    }

    /**
     * Day picker; position p selects day p+1.
     */
    class LiuRiClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            mDateListDialog=null;
            mDateListDialog=new MBaseCenterDialog(MeasureActivity.this);
            for(int i=0;i<mLiuRiList.length;i++){
                mDateListDialog.addItemView(""+ mLiuRiList[i]);
            }

            mDateListDialog.setOnMBaseCenterDialogItemOnClick(new MBaseCenterDialog.OnMBaseCenterDialogItemOnClick() {
                @Override
                public void mbaseCenterDialogItemOnClick(AdapterView<?> parent, View view, int position, long id, Dialog dialog) {
                    if(position<0||position>mLiuRiList.length-1){
                        position=0;
                    }
                    String result=mLiuRiList[position];
                    mTimeTv1.setText(result);
                    mDateEntry.setmIndexDay(position+1);
                    loadData();
                }
            });
            mDateListDialog.setTitle("选择流日");
            mDateListDialog.show();
        }
    }

    /**
     * Decade picker over the ten labels built by iniDxLn.
     */
    class DaYunClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            mDateListDialog=null;
            mDateListDialog=new MBaseCenterDialog(MeasureActivity.this);
            for(int i=0;i<mDaYunList.length;i++){
                mDateListDialog.addItemView(""+ mDaYunList[i]);
            }

            mDateListDialog.setOnMBaseCenterDialogItemOnClick(new MBaseCenterDialog.OnMBaseCenterDialogItemOnClick() {
                @Override
                public void mbaseCenterDialogItemOnClick(AdapterView<?> parent, View view, int position, long id, Dialog dialog) {
                    // Before the first response the labels are still null, so the pick is ignored.
                    if(mDaYunList[0]==null){
                        return;
                    }
                    // Enters decade mode. dayunIndex is built from the response's
                    // getUserlonglinian() and the chosen decade's start age in mDaYunNumList, and
                    // becomes "2017" if that throws.
                    isDaYun=true;
                    dayunIndex="";
                    try {
                        dayunIndex=""+(entry.getContent().getUserlonglinian()+mDaYunNumList[position]);
                    }catch (Exception e){
                        dayunIndex="2017";
                        e.printStackTrace();
                    }
                    // The selected look with zero padding marks decade mode; daYunUI reverses
                    // both.
                    mBottomTime2.setSelected(true);
                    mBottomTime2.setPadding(0,0,0,0);
                    if(position<0||position>=mDaYunList.length){
                        position=0;
                    }
                    // The slot shows the label up to the opening parenthesis, dropping the age
                    // range.
                    String dayun=mDaYunList[position];
                    dayun=dayun.substring(0,dayun.indexOf("("));
                    mTimeTv2.setText(dayun);
                    loadData();
                }
            });
            mDateListDialog.setTitle("选择大运");
            mDateListDialog.show();
        }
    }
    /**
     * Year value sent as liuniandate while decade mode is on.
     */
    String dayunIndex="";

    /**
     * Hour shift sent as "offset"; it is -1 until an hour arrow is used, then an index from 0 to
     * 11.
     */
    private int offset=-1;

    public void onHourRightListener(View v) {
        HoreLoad(1);
    }

    public void onHourLeftListener(View v){
        HoreLoad(-1);
    }

    /**
     * Finds the shown hour label in CalendarUtil.mHourShowData2 and stores its neighbour's index
     * wrapped to 0 to 11: +1 from 11 gives 0, and -1 from 0 gives 11. If the label is not found,
     * offset keeps its last value and the chart still reloads.
     */
    private void HoreLoad(int off){
        String shichen=((TextView)findViewById(R.id.zg_tv_hour)).getText().toString().trim();
        for(int i=0;i<CalendarUtil.mHourShowData2.length;i++){
            if(shichen.equals(CalendarUtil.mHourShowData2[i])){
                offset=(i+off+12)%12;
                break;
            }
        }
        loadData();
    }

    /**
     * liutype for each mType; natal mode sends an empty string.
     */
    private String[] Types=new String[]{"","liunian","liuyue","liuri"};
    private String getLoadType(){
        return Types[mType];
    }

    /**
     * Sends the chart request; the loading dialog opens here and closes in onResponse.
     */
    private void loadData(){
        showLoadDialog();
        HashMap<String,String> params=new HashMap<String, String>();
        params.put("othertype","2");
        params.put("list_id",list_id);
        if(mBean!=null){//好友排盘：按好友的id，或刚加入时按其出生信息
            params.put("list_id",mBean.getId());
            params.put("username",mBean.getUsername());
            params.put("birthday",mBean.getBirthday());
            params.put("sex",mBean.getSex());
            params.put("leap",mBean.getLeap());
            params.put("type",mBean.getType());
        }
        // offset, liutype and the year are sent in every mode; in decade mode the year is
        // dayunIndex.
        params.put("offset",StrUtil.nullToStr(offset));
        params.put("liutype",getLoadType());
        if(isDaYun){
            params.put("liuniandate",StrUtil.nullToStr(dayunIndex));
        }else{
            params.put("liuniandate",StrUtil.nullToStr(mDateEntry.getmIndexYear()));
        }
        // Month and day are sent as the selectors' label text, so the selectors must be updated
        // before this call.
        if(mType==3){
            params.put("liuyue",mTimeTv2.getText().toString());
            params.put("liuri",mTimeTv1.getText().toString());
        }else if(mType==2){
            params.put("liuyue",mTimeTv1.getText().toString());
        }
        // Tag 0 routes the reply to the chart branch of onResponse.
        mNetUtil.loadDataPost(new NetPackageParams(Config.Url.UrlZiwei,params,0),this);
    }

    /**
     * Last parsed response, read by iniMingGong, setLiuNianByDaxian and the decade picker.
     */
    private ZWEntry entry;
    @Override
    public void onResponse(String result, NetPackageParams packageParams) {
        super.onResponse(result, packageParams);
        hideLoadDialog();
        LogUtil.e(packageParams.getUrlFull());

        // A code other than 200 shows the server's description and leaves the chart unchanged.
        if(NetHelper.getResultByJson(result)!=200){
           showShortToast(NetHelper.getDescByJson(result));
        }else{
            if(packageParams.getmTag()==0){
                entry=NetHelper.fromJson(result,ZWEntry.class);
                if(entry!=null&&entry.getContent()!=null) {//排盘
                    // While the start year is still 2017 it is replaced by the person's year from
                    // the response, or by today's year if that is 0; once it holds another value
                    // it is kept.
                    if(mDateEntry!=null&&mLiuNianStart==2017){
                        int liunian=StrUtil.nullToInt(entry.getContent().getUserlonglinian());
                        if(liunian==0){
                            liunian=mDateEntry.getmTodayYear();
                        }
                        mLiuNianStart=liunian;
                    }
                    // Redraws in this order: decade labels, center panel, cells, then the
                    // life-palace highlight; the center panel and cells are drawn only when
                    // present in the response.
                    iniDxLn(entry);
                    if(entry.getContent().getZhonggong()!=null) {
                        iniZGUI(entry.getContent().getZhonggong());
                    }
                    if(entry.getContent().getGong()!=null){
                        iniGUI(entry.getContent().getGong(),entry.getContent().getXiaoxian());
                    }
                    iniMingGong();
                }
            }else if(packageParams.getmTag()==1){
            }
        }
    }

    /**
     * Picks the life-palace index for the current view (natal, year or decade, month, day) and
     * moves the line view and highlight to it.
     */
    private void iniMingGong(){
        int minggong=0;
        if(mType==0){
            minggong=entry.getContent().getMingong();
        }else if(mType==1){
            minggong=entry.getContent().getLiunianmindx();
            if(isDaYun){
                minggong=entry.getContent().getDayunmindex();
            }
        }else if(mType==2){
            minggong=entry.getContent().getLiuyuemindex();
        }else if(mType==3){
            minggong=entry.getContent().getLiurimingong();
        }
        mLineView.setmIndex(minggong);
        reSetJxUI(minggong);
    }

    /**
     * Builds ten decades of ten years each from the first decade's start age: daxian 5 gives 5-14
     * and 15-24 up to 95-104, with 5, 15 … 95 kept as start ages.
     */
    private void iniDxLn(ZWEntry entry){
        int daxian=entry.getContent().getDaxian();
        for(int i=0;i<10;i++){
            int num1=daxian+i*10;
            int num2=num1+9;
            mDaYunNumList[i]=num1;
            mDaYunList[i]="第"+StrUtil.getChinaNum(i)+"个大运 ("+num1+"-"+num2+")";
        }
    }

    private LinearLayout mDXLLY;
    private LinearLayout mLNLLY;

    /**
     * Finds the selected decade among children 1 to 10 of mDXLLY, skipping child 0, and writes ten
     * consecutive years into children 1 to 10 of mLNLLY. Decade index 2 with a getLiunian() value
     * of 2000 gives 2020 to 2029; with no selected child the first decade is used.
     */
    private void setLiuNianByDaxian(){
        int index=0;
        for(int i=0;i<10;i++){
            TextView tv=(TextView) mDXLLY.getChildAt(i+1);
            if(tv.isSelected()){
                index=i;
                break;
            }
        }
        for(int i=0;i<10;i++){
            TextView tv=(TextView)mLNLLY.getChildAt(i+1);
            tv.setText(""+(index*10+StrUtil.nullToInt(entry.getContent().getLiunian())+i));
        }
    }

    /**
     * Fills the center panel. Flow fields accumulate with the mode: age, year leader and year from
     * mType 1, the month from 2, and the day with both calendar dates at 3. Lower modes blank
     * these fields so earlier text does not remain.
     */
    private void iniZGUI(ZWEntry.ContentBean.ZhonggongBean bean){
        LinearLayout titleLLY=(LinearLayout)findViewById(R.id.zw_zg_title_lly);
        RelativeLayout infoContentRly=(RelativeLayout) findViewById(R.id.zw_zg_info_content_view);
        TextView nameTv=(TextView)findViewById(R.id.zw_zg_name);
        TextView sexJuTv=(TextView)findViewById(R.id.zw_zg_sex_ju);
        TextView bjTimeTv=(TextView)findViewById(R.id.zw_zg_bj_time);
        TextView chinaTimeTv=(TextView)findViewById(R.id.zw_zg_china_time);
        TextView mzTv=(TextView)findViewById(R.id.zw_zg_mz);
        TextView szTv=(TextView)findViewById(R.id.zw_zg_sz);
        TextView bzTv=(TextView)findViewById(R.id.zw_zg_bz);

        TextView xsTv=(TextView)findViewById(R.id.zw_zg_xs);
        TextView lndjTv=(TextView)findViewById(R.id.zw_zg_lndj);
        TextView lnTv=(TextView)findViewById(R.id.zw_zg_ln);
        TextView lyTv=(TextView)findViewById(R.id.zw_zg_ly);
        TextView lrTv=(TextView)findViewById(R.id.zw_zg_lr);
        TextView nlTv=(TextView)findViewById(R.id.zw_zg_nl);
        TextView ylTv=(TextView)findViewById(R.id.zw_zg_yl);

        TextView hourTv=(TextView)findViewById(R.id.zg_tv_hour);

        nameTv.setText("姓名:"+ StrUtil.nullToStr(bean.getUsername()));
        sexJuTv.setText(StrUtil.nullToStr(bean.getUsertype())+" "+StrUtil.nullToStr(bean.getWuxinju()));
        bjTimeTv.setText("北京时间:"+StrUtil.nullToStr(bean.getDate()));
        chinaTimeTv.setText("农历:"+(bean.getNongli()));
        mzTv.setText("命主:"+StrUtil.nullToStr(bean.getMingzhu()));
        szTv.setText("身主:"+StrUtil.nullToStr(bean.getShengzhu()));
        hourTv.setText(StrUtil.nullToStr(bean.getShichen()));
        bzTv.setText(StrUtil.nullToStr(bean.getBazi()));


        if(mType>=1){//流年
            xsTv.setText("虚岁:"+ StrUtil.nullToStr(bean.getXushui()));
            lndjTv.setText("流年斗君:"+ StrUtil.nullToStr(bean.getLiuniandoujun()));
            lnTv.setText("流年:"+ StrUtil.nullToStr(bean.getLiunian()));

        }else{
            xsTv.setText("");
            lndjTv.setText("");
            lnTv.setText("");
        }
        if(mType>=2){
            lyTv.setText("流月:"+ StrUtil.nullToStr(bean.getMtgdz()));//月天干地支
        }else{
            lyTv.setText("");
        }
        if(mType==3){
            lrTv.setText("流日:"+ StrUtil.nullToStr(bean.getDtgdz()));
            nlTv.setText(""+StrUtil.nullToStr(bean.getNonglidate()));
            ylTv.setText(""+StrUtil.nullToStr(bean.getYanglidate()));
        }else{
            lrTv.setText("");
            nlTv.setText("");
            ylTv.setText("");
        }
        // One-time scaling, gated by normalTxtTop, which stays 0 until this block sets it to 5.
        // Sizes scale against the default height 516 of half the grid: a 1443 px grid gives
        // zgHeight (1443-6)/2 = 718, text 24*718/516 = 33 px, hour arrows 86 by 69, top margins 6
        // and a done button 91 px tall, all truncated by integer division.
        if(normalTxtTop==0)
        {
            mDoneTv.bringToFront();
            int zgOuterWidth=(mWidth-10)/2;
            int zgHeight=(SGContentLly.getLayoutParams().height-6)/2;
            int zgDefaultHeight=516;
            int normalTxtDefaultHeight=24;
            normalTxtTop=5;
            DipUtil.setViewWidthHeight(hourlly.getChildAt(0),zgHeight*62/zgDefaultHeight,zgHeight*50/zgDefaultHeight);
            DipUtil.setViewWidthHeight(hourlly.getChildAt(2),zgHeight*62/zgDefaultHeight,zgHeight*50/zgDefaultHeight);
            DipUtil.setViewHeight(hourlly.getChildAt(1),zgHeight*50/zgDefaultHeight);

            ((LinearLayout.LayoutParams)titleLLY.getLayoutParams()).topMargin=zgHeight*10/zgDefaultHeight;
            ((LinearLayout.LayoutParams)infoContentRly.getLayoutParams()).topMargin=zgHeight*10/zgDefaultHeight;

            int normalSize=normalTxtDefaultHeight*zgHeight/zgDefaultHeight;

            setNormalTxtSize(nameTv,normalSize);
            setNormalTxtSize(sexJuTv,normalSize);
            setNormalTxtSize(bjTimeTv,normalSize);
            ((LinearLayout.LayoutParams)bjTimeTv.getLayoutParams()).topMargin=normalTxtTop*zgHeight/zgDefaultHeight;
            setNormalTxtSize(chinaTimeTv,normalSize);
            ((LinearLayout.LayoutParams)chinaTimeTv.getLayoutParams()).topMargin=normalTxtTop*zgHeight/zgDefaultHeight;
            setNormalTxtSize(mzTv,normalSize);
            ((RelativeLayout.LayoutParams)mzTv.getLayoutParams()).topMargin=normalTxtTop*zgHeight/zgDefaultHeight;
            setNormalTxtSize(szTv,normalSize);
            ((RelativeLayout.LayoutParams)szTv.getLayoutParams()).topMargin=normalTxtTop*zgHeight/zgDefaultHeight;
            setNormalTxtSize(bzTv,normalSize);
            ((LinearLayout.LayoutParams)bzTv.getLayoutParams()).topMargin=normalTxtTop*zgHeight/zgDefaultHeight;
            mDoneTv.getLayoutParams().height=zgHeight*66/zgDefaultHeight;


            setNormalTxtSize(xsTv,normalSize);
            setNormalTxtSize(lndjTv,normalSize);
            setNormalTxtSize(lnTv,normalSize);
            setNormalTxtSize(lyTv,normalSize);
            setNormalTxtSize(lrTv,normalSize);
            setNormalTxtSize(nlTv,normalSize);
            setNormalTxtSize(ylTv,normalSize);

            setNormalTop(xsTv,normalTxtTop*zgHeight/zgDefaultHeight);
            setNormalTop(lndjTv,normalTxtTop*zgHeight/zgDefaultHeight);
            setNormalTop(lnTv,normalTxtTop*zgHeight/zgDefaultHeight);
            setNormalTop(lyTv,normalTxtTop*zgHeight/zgDefaultHeight);
            setNormalTop(lrTv,normalTxtTop*zgHeight/zgDefaultHeight);
            setNormalTop(nlTv,normalTxtTop*zgHeight/zgDefaultHeight);
            setNormalTop(ylTv,normalTxtTop*zgHeight/zgDefaultHeight);

        }
    }

    private int normalTxtTop=0;
    /**
     * The size is in pixels because callers have already scaled it.
     */
    private void setNormalTxtSize(TextView tv,int size){
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,size);
    }

    /**
     * Sets the top margin for either linear or relative layout params; other param types are left
     * as they are.
     */
    private void setNormalTop(View v,int top){
        if(v.getLayoutParams() instanceof LinearLayout.LayoutParams){
            ((LinearLayout.LayoutParams)v.getLayoutParams()).topMargin=top;
        }else if(v.getLayoutParams() instanceof RelativeLayout.LayoutParams){
            ((RelativeLayout.LayoutParams)v.getLayoutParams()).topMargin=top;
        }
    }
    /**
     * Redraws the twelve cells from the palace list, which must hold exactly 12 entries or nothing
     * changes. Fonts scale against the default height 240: a 1443 px grid at density 3 gives
     * 1437/4-30 = 329, so star text is 20*329/240 = 27 px.
     */
    private void iniGUI(List<ZWEntry.ContentBean.GongBean> beans,ZWEntry.ContentBean.XiaoxianBean xxBean){
        if(beans.size()!=12||this==null){
            return;
        }
        int height=(SGContentLly.getLayoutParams().height-6)/4-DipUtil.dip2px(this,10);
        int defaultHeight=240;
        for(int i=0;i<beans.size();i++){
            ZWEntry.ContentBean.GongBean bean=beans.get(i);
            LinearLayout linear=mSGLlys[i];

            LinearLayout starlly=(LinearLayout)linear.findViewById(R.id.sz_star_lly);
            LinearLayout xyStarlly=(LinearLayout)linear.findViewById(R.id.xy_star_lly);

             TextView sgLeftGodTV=(TextView)linear.findViewById(R.id.sg_left_god_tv);
             TextView sgLeftMonthTV=(TextView)linear.findViewById(R.id.sg_left_month_tv);
             TextView xxTv=(TextView)linear.findViewById(R.id.sg_xx_tv);
             TextView gtgNameTv=(TextView)linear.findViewById(R.id.sg_gtg_name_tv);
             TextView nameTv=(TextView)linear.findViewById(R.id.sg_name_tv);

             TextView name1Tv=(TextView)linear.findViewById(R.id.sg_gm2_tv);
             TextView name2Tv=(TextView)linear.findViewById(R.id.sg_gm1_tv);

             TextView dxTv=(TextView)linear.findViewById(R.id.sg_dx_tv);
             TextView longGodTv=(TextView)linear.findViewById(R.id.sg_longgod_tv);

            LinearLayout layout=(LinearLayout)linear.findViewById(R.id.sg_gm1_lly2);
            LinearLayout layout1=(LinearLayout)linear.findViewById(R.id.sg_gm1_lly1);

            // haveSH records whether any star in this cell got a sihua badge; without one, the
            // xiaoxian text is pushed further down below.
            boolean haveSH=false;
        if(bean.getXing()!=null){
            // Old star columns are removed first, since the cells are reused between responses.
            starlly.removeAllViews();
                for(int j=0;j<bean.getXing().size();j++){
                    ZWEntry.ContentBean.GongBean.XingBean xingBean=bean.getXing().get(j);
                    LinearLayout lly=new LinearLayout(this);
                    lly.setOrientation(LinearLayout.VERTICAL);
                    lly.setGravity(Gravity.CENTER_HORIZONTAL);
                    // The star name is one em wide so its characters stack, and fixed at three
                    // lines so the columns align.
                    TextView tv=new TextView(this);
                    tv.setEms(1);
                    tv.setText(CommonUtil.getHtmlFromStrs(xingBean.getName(),StrUtil.isEmpty(xingBean.getColor())?"":"#"+xingBean.getColor(),xingBean.getStatus(),""));
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, height * 20 / defaultHeight);
                    tv.setIncludeFontPadding(false);
                    tv.setLineSpacing(0,0.9f);
                    tv.setLines(3);
                    lly.addView(tv);
                    // Badge text comes from the field matching the view; the year view uses the
                    // decade field in decade mode.
                    String sihua="";
                    if(mType==0){
                        sihua=StrUtil.nullToStr(xingBean.getSihua());
                    }else if(mType==1){
                        sihua=StrUtil.nullToStr(xingBean.getLiuniansihua());
                        if(isDaYun){
                            sihua=StrUtil.nullToStr(xingBean.getDayunsihua());
                        }
                    }else if(mType==2){
                        sihua=StrUtil.nullToStr(xingBean.getLiuyuesihua());
                    }else if(mType==3){
                        sihua=StrUtil.nullToStr(xingBean.getLiurisihua());
                    }

                    TextView tv1=new TextView(this);
                    tv1.setTextSize(TypedValue.COMPLEX_UNIT_PX, height * 20 / defaultHeight);
                    if(!StrUtil.isEmpty(sihua)){
                        haveSH=true;
                        // The badge background colour depends on the view, with a separate colour
                        // for decade mode.
                        int color= Color.parseColor("#f91310");
                        if(mType==1){
                            color= Color.parseColor("#27a1ff");
                            if(isDaYun){
                                color= Color.parseColor("#19cbc7");
                            }
                        }else if(mType==2){
                            color= Color.parseColor("#f1850d");
                        }else if(mType==3){
                            color= Color.parseColor("#8318c8");
                        }
                        tv1.setBackgroundColor(color);
                        tv1.setTextColor(Color.WHITE);
                        tv1.setText(sihua);
                        lly.addView(tv1);
                    }else{
                        // In the year view, a star without a badge gets an invisible placeholder
                        // so the columns keep the same height.
                        if(mType==1){
                            tv1.setText("一");
                            tv1.setVisibility(View.INVISIBLE);
                            lly.addView(tv1);
                        }
                    }

                    // The year view stacks two more rows per star. The first is the other of the
                    // year or decade badge (swapped in decade mode), drawn white on white when
                    // empty. The second is the natal badge, hidden when empty.
                    if(mType==1){
                        TextView tv2=new TextView(this);
                        sihua=StrUtil.nullToStr(xingBean.getDayunsihua());
                        int color= Color.parseColor("#19cbc7");
                        tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, height * 20 / defaultHeight);
                        if(isDaYun){
                            sihua=StrUtil.nullToStr(xingBean.getLiuniansihua());
                            color= Color.parseColor("#27a1ff");
                        }
                        if(!StrUtil.isEmpty(sihua)){
                            tv2.setText(sihua);
                            tv2.setBackgroundColor(color);
                            tv2.setTextColor(Color.WHITE);
                            lly.addView(tv2);
                        }else{
                            tv2.setText("一");
                            tv2.setBackgroundColor(Color.WHITE);
                            tv2.setTextColor(Color.WHITE);
                            lly.addView(tv2);
                        }
                        TextView tv3=new TextView(this);
                        sihua=StrUtil.nullToStr(xingBean.getSihua()).trim();
                        color= Color.parseColor("#f91310");
                        tv3.setText(sihua);
                        tv3.setPadding(0,0,0,0);
                        tv3.setTextSize(TypedValue.COMPLEX_UNIT_PX, height * 20 / defaultHeight);
                        tv3.setBackgroundColor(color);
                        tv3.setTextColor(Color.WHITE);
                        tv3.setGravity(Gravity.CENTER);
                        lly.addView(tv3);
                        if(StrUtil.isEmpty(sihua)){
                            tv3.setVisibility(View.INVISIBLE);
                        }
                    }
                    starlly.addView(lly);
                }

        }

            if(mType==0){
                if(bean.getBoshiershen()!=null&&bean.getBoshiershen().size()>0){
                    // The array alternates text and colour for getHtmlFromStrArray: names joined
                    // by line breaks, the first highlighted and the rest grey. The natal view uses
                    // the natal list, and the flow views use the year list.
                    String[] leftGodTxt=new String[bean.getBoshiershen().size()*2];
                    for(int j=0;j<bean.getBoshiershen().size();j++){
                        ZWEntry.ContentBean.GongBean.BoshiershenBean boBean=bean.getBoshiershen().get(j);
                        if(j==bean.getBoshiershen().size()-1){
                            leftGodTxt[j*2]=StrUtil.nullToStr(boBean.getName());
                        }else{
                            leftGodTxt[j*2]=StrUtil.nullToStr(boBean.getName())+"\n";
                        }
                        if(j==0){
                            leftGodTxt[j*2+1]="#19cbc7";
                        }else{
                            leftGodTxt[j*2+1]="#666666";
                        }
                    }
                    sgLeftGodTV.setText(CommonUtil.getHtmlFromStrArray(leftGodTxt));
                    sgLeftGodTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, height * 23 / defaultHeight);
                }
            }else{
                if(bean.getLiunianboshiershen()!=null&&bean.getLiunianboshiershen().size()>0){
                    String[] leftGodTxt=new String[bean.getLiunianboshiershen().size()*2];
                    for(int j=0;j<bean.getLiunianboshiershen().size();j++){
                        ZWEntry.ContentBean.GongBean.LiunianboshiershenBean boBean=bean.getLiunianboshiershen().get(j);
                        if(j==bean.getLiunianboshiershen().size()-1){
                            leftGodTxt[j*2]=StrUtil.nullToStr(boBean.getName());
                        }else{
                            leftGodTxt[j*2]=StrUtil.nullToStr(boBean.getName())+"\n";
                        }
                        if(j==0){
                            leftGodTxt[j*2+1]="#0e9693";
                        }else{
                            leftGodTxt[j*2+1]="#666666";
                        }
                    }
                   sgLeftGodTV.setText(CommonUtil.getHtmlFromStrArray(leftGodTxt));
                    sgLeftGodTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, height * 23 / defaultHeight);
                }
            }

            sgLeftMonthTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, height * 20 / defaultHeight);
            // Shows the palace stem followed by the sign text.
            gtgNameTv.setText(StrUtil.nullToStr(bean.getGongtiangan())+StrUtil.nullToStr(bean.getSign()));
            gtgNameTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, height * 32 / defaultHeight);
            //宫名
            nameTv.setText(StrUtil.nullToStr(bean.getGongming()));
            nameTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, height * 26 / defaultHeight);

            name1Tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, height * 23 / defaultHeight);
            name2Tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, height * 23 / defaultHeight);

            // The secondary-star column is cleared on each pass and hidden, together with the flow
            // palace names, in the natal view.
            xyStarlly.removeAllViews();
            if(isDaYun){
            }
            if(mType==0){
                name1Tv.setVisibility(View.GONE);
                name2Tv.setVisibility(View.GONE);
                xyStarlly.setVisibility(View.GONE);
            }else {
                name1Tv.setVisibility(View.VISIBLE);
                name2Tv.setVisibility(View.VISIBLE);
                xyStarlly.setVisibility(View.VISIBLE);
                String name1="";
                String name2="";
                String color1=" ";
                String color2=" ";
                // Each cell shows two flow palace names: name1 for the current view's palace and
                // name2 for the next coarser one, with decade and year swapped in decade mode.
                // They are set only when name1 is non-empty, and each colour is the server's hex
                // value prefixed with "#".
                if(mType==1){
                    if(isDaYun){
                        name1=StrUtil.nullToStr(bean.getDayungongming().getName());
                        color1=StrUtil.nullToStr(bean.getDayungongming().getColor());
                        name2=StrUtil.nullToStr(bean.getLiuniangongming().getName());
                        color2=StrUtil.nullToStr(bean.getLiuniangongming().getColor());
                    }else{
                        name1=StrUtil.nullToStr(bean.getLiuniangongming().getName());
                        color1=StrUtil.nullToStr(bean.getLiuniangongming().getColor());
                        name2=StrUtil.nullToStr(bean.getDayungongming().getName());
                        color2=StrUtil.nullToStr(bean.getDayungongming().getColor());
                    }

                }else if(mType==2){
                    name1=StrUtil.nullToStr(bean.getLiuyuegongming().getName());
                    color1=StrUtil.nullToStr(bean.getLiuyuegongming().getColor());
                    name2=StrUtil.nullToStr(bean.getLiuniangongming().getName());
                    color2=StrUtil.nullToStr(bean.getLiuniangongming().getColor());
                }else if(mType==3){
                    name1=StrUtil.nullToStr(bean.getLiuriminggong().getName());
                    color1=StrUtil.nullToStr(bean.getLiuriminggong().getColor());
                    name2=StrUtil.nullToStr(bean.getLiuyuegongming().getName());
                    color2=StrUtil.nullToStr(bean.getLiuyuegongming().getColor());
                }
                if(!StrUtil.isEmpty(name1)){
                    name1Tv.setText(name1);
                    name2Tv.setText(name2);
                    name1Tv.setTextColor(Color.parseColor("#"+color1));
                    name2Tv.setTextColor(Color.parseColor("#"+color2));
                }

                // In decade mode the year view lists the decade's secondary stars; otherwise the
                // year's list is used when present.
                if(bean.getDayunxy()!=null&&isDaYun&&mType==1){
                    xyStarlly.removeAllViews();
                    for(int j=0;j<bean.getDayunxy().size();j++){
                        ZWEntry.ContentBean.GongBean.DayunxyBean xingBean=bean.getDayunxy().get(j);
                        LinearLayout lly=new LinearLayout(this);
                        lly.setOrientation(LinearLayout.VERTICAL);
                        TextView tv=new TextView(this);
                        tv.setEms(1);
                        tv.setText(CommonUtil.getHtmlFromStrs(xingBean.getName(),StrUtil.isEmpty(xingBean.getColor())?"":"#"+xingBean.getColor()));
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, height * 20 / defaultHeight);
                        tv.setIncludeFontPadding(false);
                        tv.setLineSpacing(0,0.9f);
                        lly.addView(tv);
                        xyStarlly.addView(lly);
                    }
                }else{
                    if(bean.getLiunianxy()!=null){
                        xyStarlly.removeAllViews();
                        for(int j=0;j<bean.getLiunianxy().size();j++){
                            ZWEntry.ContentBean.GongBean.LiunianxyBean xingBean=bean.getLiunianxy().get(j);
                            LinearLayout lly=new LinearLayout(this);
                            lly.setOrientation(LinearLayout.VERTICAL);
                            TextView tv=new TextView(this);
                            tv.setEms(1);
                            tv.setText(CommonUtil.getHtmlFromStrs(xingBean.getName(),StrUtil.isEmpty(xingBean.getColor())?"":"#"+xingBean.getColor()));
                            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, height * 20 / defaultHeight);
                            tv.setIncludeFontPadding(false);
                            tv.setLineSpacing(0,0.9f);
                            lly.addView(tv);
                            xyStarlly.addView(lly);
                        }
                    }
                }
            }
            // Flow views show the cell's month text from getLiushieryue.
            if(mType!=0){
                sgLeftMonthTV.setVisibility(View.VISIBLE);
                sgLeftMonthTV.setText(bean.getLiushieryue());
            }else{
                sgLeftMonthTV.setVisibility(View.GONE);
            }
            //长生十二神
            longGodTv.setText(StrUtil.nullToStr(bean.getChangshenshiershen()));
            longGodTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, height * 23 / defaultHeight);
            // The natal view shows the decade range, in a smaller font when longer than 5
            // characters, and the xiaoxian ages from getXXTxt.
            if(mType==0){
                dxTv.setVisibility(View.VISIBLE);
                //大限
                dxTv.setText(StrUtil.nullToStr(bean.getDaxian()));
                if(StrUtil.nullToStr(bean.getDaxian()).length()>5){
                    dxTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, height*18/defaultHeight);
                }else {
                    dxTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, height * 21 / defaultHeight);
                }
                xxTv.setVisibility(View.VISIBLE);
                xxTv.setText(getXXTxt(i,xxBean));

                xxTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, height*18/defaultHeight);
                // Without a badge, the ages are moved down by 21/240 of the cell height.
                if(!haveSH){
                    ((RelativeLayout.LayoutParams)xxTv.getLayoutParams()).topMargin=height * 21 / defaultHeight;
                }
            }else{
                xxTv.setVisibility(View.GONE);
                dxTv.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Builds the xiaoxian age list for cell i from the start cell, direction and term count in the
     * bean; a null bean gives an empty string.
     */
    private String getXXTxt(int i,ZWEntry.ContentBean.XiaoxianBean bean){
        String s="";
        if(bean==null){

        }else{
            int firstNum;
            // 1-based distance forward from the start cell: start 3 and i 5 give 3, and start 3
            // and i 1 give 12-2+1 = 11.
            if(i>=bean.getIndex()){
                firstNum=i-bean.getIndex()+1;
            }else {
                firstNum=12-(bean.getIndex()-i)+1;
            }
            // An order other than 1 mirrors the count around the start cell as 14-n, so 11 becomes
            // 3 and 3 becomes 11, while the start cell stays 1.
            if(bean.getOrder()==1||firstNum==1){//顺行
            }else{
                firstNum=14-firstNum;
            }
            StringBuilder result=new StringBuilder();
            // Ages step by 12, separated by commas, with a line break after every third: a first
            // age of 3 with getForX 7 gives "3,15,27,\n39,51,63,\n75".
            for(int j=0;j<bean.getForX();j++){
                if(j<bean.getForX()-1){
                    result.append(j*12+firstNum);
                    result.append(",");
                }else{
                    result.append(j*12+firstNum);
                }
                if((j+1)%3==0){
                    result.append("\n");
                }
            }
            s=result.toString();
        }
        return s;
    }

}
