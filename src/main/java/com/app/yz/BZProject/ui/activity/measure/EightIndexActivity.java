/*
 * Builds the home screen of the eight-characters feature and fills it from one server call.
 * iniView sets up a share button in the title bar, a circular menu of six icons, and a centre
 * image that opens EightCharactersActivity. It then starts the home request and shows a one-time
 * guide overlay. The request is asynchronous, so the cards are filled later in onResponse, which
 * places each returned item into one of four fixed slots chosen by the item's id.
 * onWindowFocusChanged resizes the background image into a square that depends on the window
 * width.
 */
package com.app.yz.BZProject.ui.activity.measure;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.core.BaseActivity;
import com.app.yz.BZProject.core.Config;
import com.app.yz.BZProject.entry.EightPlateEntry;
import com.app.yz.BZProject.tool.common.ActivityJumpUtil;
import com.app.yz.BZProject.tool.image.ImageLoadUtil;
import com.app.yz.BZProject.tool.net.NetHelper;
import com.app.yz.BZProject.tool.net.NetPackageParams;
import com.app.yz.BZProject.tool.utils.DipUtil;
import com.app.yz.BZProject.tool.utils.LogUtil;
import com.app.yz.BZProject.tool.utils.StrUtil;
import com.app.yz.BZProject.tool.utils.sharedata.AppSharedper;
import com.app.yz.BZProject.ui.views.CircleMenuLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 八字首页
 */
public class EightIndexActivity extends BaseActivity {

    private CircleMenuLayout mCircleMenuLayout;
    /**
     * One empty label per icon in mItemImgs; both arrays go to setMenuItemIconsAndTexts together,
     * so their lengths must stay equal (six each).
     */
    private String[] mItemTexts = new String[]{"", "", "", "", "", ""};
    private int[] mItemImgs = new int[]{R.drawable.bazi_btn1,
            R.drawable.bazi_btn2, R.drawable.bazi_btn3, R.drawable.bazi_btn4,
            R.drawable.bazi_btn5, R.drawable.bazi_btn6};

    private ScrollView my_scrollview;
    /**
     * Starts empty and is replaced wholesale by the server list in onResponse, so index i stored
     * as a card tag refers to this list.
     */
    private List<EightPlateEntry.ContentBean.ListBean> mList = new ArrayList<EightPlateEntry.ContentBean.ListBean>();
    private EightPlateEntry eightPlateEntry;

    protected void iniView() {
        super.iniView();
        setContentView(R.layout.activity_eight_plate_layout);
        setTitle("八字命理");
        mTitleHelper.getmRightIv1().setVisibility(View.VISIBLE);
        mTitleHelper.getmRightIv1().setImageResource(R.drawable.icon_share);
        mTitleHelper.getmRightIv1().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityJumpUtil.showShareDialog(EightIndexActivity.this, "八字排盘：以八字测万象！", "四柱算命，十神解析，查五行，算运势，求婚姻必算!", "16", NetHelper.getH5Url("bazi"));
            }
        });
        my_scrollview = findViewById(R.id.my_scrollview);
        mCircleMenuLayout = (CircleMenuLayout) findViewById(R.id.circleView);
        mCircleMenuLayout.setMenuItemIconsAndTexts(mItemImgs, mItemTexts);
        mCircleMenuLayout.setmScrollView(my_scrollview);
        ImageView circle_image = (ImageView) findViewById(R.id.circle_image);
        circle_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipActivity(EightCharactersActivity.class);
            }
        });
        // Only sends the request; the cards stay empty until onResponse receives the reply for tag
        // 0.
        loadData();
        showGuide();
    }


    private void showGuide() {
        // The flag defaults to true, so the overlay appears until the user taps it once, which
        // stores false and hides it on later visits.
        boolean isShow = AppSharedper.getInstance().getBoolean("Guide3", true);
        if (isShow) {
            ImageView imageView = findViewById(R.id.frame_iv1);
            imageView.setBackgroundResource(R.drawable.new_lead3);
            imageView.setVisibility(View.VISIBLE);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppSharedper.getInstance().putBoolean("Guide3", false);
                    v.setVisibility(View.GONE);
                }
            });
        }
    }

    public void onClick2(View view) {
        ActivityJumpUtil.jumpById(this, Config.Url.UrlH5bazischool);
    }

    public void onClick4(View view) {
        Intent intent = new Intent(this, MeasurePersionListActivity.class);
        intent.putExtra("paipan", "1");
        startActivity(intent);
    }

    /**
     * Runs on every focus change, so the size is recomputed and reapplied each time. Example: a
     * 1080 px window and a dip100 dimension of 300 px give a centred 780 × 780 image; getDimension
     * returns pixels and the int cast drops any fraction.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        int windowWidth = (int) (DipUtil.getWindowWidth(this) - getResources().getDimension(R.dimen.dip100));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(windowWidth, windowWidth);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        findViewById(R.id.bazi_back_image).setLayoutParams(params);
        ((ImageView) findViewById(R.id.bazi_back_image)).setImageResource(R.drawable.bazi_bg2);
    }

    private void loadData(){
        showLoadDialog();
        HashMap<String,String> params=new HashMap<>();
        params.put("type","0");
        // Tag 0 is how onResponse recognises this reply; type is sent as "0".
        mNetUtil.loadDataPost(new NetPackageParams(Config.Url.UrlBaziHome,params, 0),this);
    }

    @Override
    public void onResponse(String data, NetPackageParams packageParams) {
        super.onResponse(data, packageParams);
        // The dialog is hidden before the result check, so it also closes when the server reports
        // an error.
        hideLoadDialog();
        LogUtil.e(packageParams.getUrlFull());
        // Any result other than 200 shows the server's description and leaves the cards untouched.
        if (NetHelper.getResultByJson(data) != 200) {
            showShortToast(NetHelper.getDescByJson(data));
            return;
        }
        if(packageParams.getmTag() == 0){
           eightPlateEntry =  NetHelper.fromJson(data,EightPlateEntry.class);
           if(eightPlateEntry != null && eightPlateEntry.getContent() != null){
               mList = eightPlateEntry.getContent().getList();
               LinearLayout mLinearView1 = (LinearLayout)findViewById(R.id.view_content1);
               // view_content1 must hold two row LinearLayouts, each with at least two
               // LinearLayout children; the four slots are row0[0], row0[1], row1[0] and row1[1],
               // otherwise the casts fail.
               LinearLayout[] mLinearViews = new LinearLayout[]{(LinearLayout) ((LinearLayout) mLinearView1.getChildAt(0)).getChildAt(0),
                       (LinearLayout) ((LinearLayout) mLinearView1.getChildAt(0)).getChildAt(1),
                       (LinearLayout) ((LinearLayout) mLinearView1.getChildAt(1)).getChildAt(0),
                       (LinearLayout) ((LinearLayout) mLinearView1.getChildAt(1)).getChildAt(1)};

               for (int i = 0;i < mList.size(); i++){
                   EightPlateEntry.ContentBean.ListBean bean = mList.get(i);
                   LinearLayout linearLayout;
                   // Id "2" goes to slot 1, "3" to slot 0, "4" to slot 2, and any other id to slot
                   // 3, so two items with other ids both write slot 3 and the later one wins.
                   if(bean.getId().equals("2")){
                       linearLayout = mLinearViews[1];
                   }else if(bean.getId().equals("3")){
                       linearLayout = mLinearViews[0];
                   }else if(bean.getId().equals("4")){
                       linearLayout = mLinearViews[2];
                   }else{
                       linearLayout = mLinearViews[3];
                   }
                   // The tag records the item's position in mList, not its id.
                   linearLayout.setTag(i);
                   // Each slot is expected to hold an ImageView at child 0 and, at child 1, a
                   // LinearLayout whose first two children are the title and description
                   // TextViews.
                   ImageView imageview = (ImageView)linearLayout.getChildAt(0);
                   TextView textView = (TextView)((LinearLayout)linearLayout.getChildAt(1)).getChildAt(0);
                   TextView textView1 = (TextView)((LinearLayout)linearLayout.getChildAt(1)).getChildAt(1);
                   ImageLoadUtil.loadImg(EightIndexActivity.this, StrUtil.nullToStr(bean.getImg()), imageview);
                   textView.setText(StrUtil.nullToStr(bean.getTitle()));
                   textView1.setText(StrUtil.nullToStr(bean.getDesc()));

               }
           }
        }

    }
}
