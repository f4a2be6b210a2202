/*
 * Builds a menu screen with six image buttons arranged on a CircleMenuLayout, a centre image that
 * opens MeasureActivity, a share action in the title bar, a guide overlay shown once, and three
 * content cards filled from the server. iniView wires all the views and then calls postData.
 * postData sends a POST tagged 0, and onResponse answers it by matching the reply's list items to
 * the cards by id. onWindowFocusChanged sizes and centres the backdrop image behind the menu each
 * time the window's focus changes.
 */
package com.app.yz.BZProject.ui.activity.measure;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.core.BaseActivity;
import com.app.yz.BZProject.core.Config;
import com.app.yz.BZProject.entry.MeasureIndexEntry;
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

public class MeasureIndexActivity extends BaseActivity {

    private CircleMenuLayout mCircleMenuLayout;
    private MeasureIndexEntry mMeasureIndexEntry;
    private ScrollView my_scrollview;
    private ImageView circle_image,ziwei_back_image;
    /**
     * Pixel side length of the square backdrop, computed in onWindowFocusChanged. It is used as
     * both width and height, not as a half-width.
     */
    private int radius;

    /**
     * Six menu labels handed to the menu together with mItemImgs. Both arrays hold six entries, so
     * index i of one pairs with index i of the other.
     */
    private String[] mItemTexts = new String[]{
            "", "", "",
            "", "", ""};
    /**
     * Replaced by the server list after a successful tag-0 reply. It can become null if the
     * reply's content carries no list, which onResponse checks before looping.
     */
    private List<MeasureIndexEntry.ContentBean.ListBean> mList = new ArrayList<>();
    /**
     * Icons for the six menu entries, passed to the menu in this order alongside mItemTexts.
     */
    private int[] mItemImgs = new int[]{R.drawable.ziwei_btn1,
            R.drawable.ziwei_btn6,
            R.drawable.ziwei_btn3,
            R.drawable.ziwei_btn5,
            R.drawable.ziwei_btn4,
            R.drawable.ziwei_btn2};

    @Override
    protected void iniView() {
        super.iniView();
        // The layout is set first so that every findViewById call below can resolve its view.
        setContentView(R.layout.activity_measure_index_layout);
        setTitle("紫微斗数");
        mTitleHelper.getmRightIv1().setVisibility(View.VISIBLE);
        mTitleHelper.getmRightIv1().setClickable(true);
        mTitleHelper.getmRightIv1().setImageResource(R.drawable.icon_share);
        mTitleHelper.getmRightIv1().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityJumpUtil.showShareDialog(MeasureIndexActivity.this, "快来查看你的专属命盘吧！", "查运势，解玄机，帮好友排盘，掌握亲子相处之道！", "15", NetHelper.getH5Url("ziweidoushu"));
            }
        });
        mCircleMenuLayout = (CircleMenuLayout) findViewById(R.id.circleView);
        my_scrollview = (ScrollView) findViewById(R.id.my_scrollview);
        mCircleMenuLayout.setmScrollView(my_scrollview);
        mCircleMenuLayout.setMenuItemIconsAndTexts(mItemImgs, mItemTexts);
        circle_image = (ImageView) findViewById(R.id.circle_image);
        ziwei_back_image = (ImageView) findViewById(R.id.ziwei_back_image);
        mCircleMenuLayout.setOnMenuItemClickListener(new CircleMenuLayout.OnMenuItemClickListener() {

            @Override
            public void itemClick(View view, int pos) {
                // Position 5 opens MeasureXjjnActivity with no extras. Every other position opens
                // MeasureXjActivity with type set to pos + 1 as a string, so pos 0 sends "1" and
                // pos 4 sends "5".
                if (pos == 5) {
                    Intent intent = new Intent(MeasureIndexActivity.this, MeasureXjjnActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(MeasureIndexActivity.this, MeasureXjActivity.class);
                    intent.putExtra("type", "" + (pos + 1));
                    startActivity(intent);
                }
            }
        });
        mCircleMenuLayout.setCenterCircle(R.drawable.ziwei_bg1);
        circle_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Opens MeasureActivity with isOwn set to true. Unlike onClick2, no login
                    // check is made here.
                    Intent intent = new Intent(MeasureIndexActivity.this, MeasureActivity.class);
                    intent.putExtra("isOwn", true);
                    startActivity(intent);
            }
        });

        // The content request is sent before the guide check. The guide only reads a local
        // preference, so neither step depends on the other.
        postData();
        showGuide();
    }

    private void showGuide(){
        // The "Guide2" preference defaults to true, so the overlay appears the first time. Tapping
        // the overlay stores false and hides it, so it stays hidden on later visits. If it is
        // never tapped, the flag stays true and the overlay appears again next time.
        boolean isShow = AppSharedper.getInstance().getBoolean("Guide2",true);
        if (isShow){
            ImageView imageView = (ImageView) findViewById(R.id.frame_iv1);
            imageView.setBackgroundResource(R.drawable.new_lead2);
            imageView.setVisibility(View.VISIBLE);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppSharedper.getInstance().putBoolean("Guide2",false);
                    v.setVisibility(View.GONE);
                }
            });
        }
    }

    public void onClick1(View view) {
        skipActivity(MeasureChildActivity.class);
    }

    public void onClick2(View view) {
        // A logged-out user gets the login dialog. Otherwise MeasurePersionListActivity opens with
        // the extra paipan set to "2".
        if (!isLogin()) {
            showLoginDialog();
        } else {
            Intent intent = new Intent(MeasureIndexActivity.this, MeasurePersionListActivity.class);
            intent.putExtra("paipan", "2");
            startActivity(intent);
        }
    }

    public void onClick3(View view) {
        // Opens the target bound to Config.Url.UrlH5_XT through ActivityJumpUtil.jumpById.
        ActivityJumpUtil.jumpById(this, Config.Url.UrlH5_XT);
    }

    private void postData() {
        // The loading dialog shown here is hidden in onResponse. Tag 0 on the request routes its
        // reply to the card-filling branch.
        showLoadDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "1");
        mNetUtil.loadDataPost(new NetPackageParams(Config.Url.UrlBaziHome, params, 0), this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        int i = (int) mCircleMenuLayout.getPadding();
        // Backdrop side = window width minus the dip100 dimension in pixels. For example, a 1080
        // px window with dip100 resolving to 300 px gives 780 px. CENTER_IN_PARENT keeps the
        // square centred whatever its size. This runs on every focus change, whether focus is
        // gained or lost, and reapplies the same values each time.
        radius = (int) (DipUtil.getWindowWidth(this) - getResources().getDimension(R.dimen.dip100));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(radius, radius);
        //居中显示
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        ziwei_back_image.setLayoutParams(params);
        ziwei_back_image.setImageResource(R.drawable.ziwei_bg2);
    }

    @Override
    public void onResponse(String result, NetPackageParams packageParams) {
        super.onResponse(result, packageParams);
        hideLoadDialog();
        LogUtil.e(packageParams.getUrlFull());
        // Any result code other than 200 shows the server's description as a toast and leaves the
        // cards as they were.
        if (NetHelper.getResultByJson(result) != 200) {
            showShortToast(NetHelper.getDescByJson(result));
        } else {
            if (packageParams.getmTag() == 0) {
                mMeasureIndexEntry = NetHelper.fromJson(result, MeasureIndexEntry.class);
                mList = mMeasureIndexEntry.getContent().getList();

                ImageView[] imageviews = new ImageView[3];
                // The cards use titles at indexes 0 to 2 and descriptions at 3 to 5, so card k
                // uses title k and description k + 3.
                TextView[] textviews = new TextView[6];
                imageviews[0] = (ImageView) findViewById(R.id.view_content_img1);
                imageviews[1] = (ImageView) findViewById(R.id.view_content_img2);
                imageviews[2] = (ImageView) findViewById(R.id.view_content_img3);
                textviews[0] = (TextView) findViewById(R.id.view_content_tv11);
                textviews[1] = (TextView) findViewById(R.id.view_content_tv21);
                textviews[2] = (TextView) findViewById(R.id.view_content_tv31);
                textviews[3] = (TextView) findViewById(R.id.view_content_tv12);
                textviews[4] = (TextView) findViewById(R.id.view_content_tv22);
                textviews[5] = (TextView) findViewById(R.id.view_content_tv32);
                if (mList != null) {
                    for (int i = 0; i < mList.size(); i++) {
                        MeasureIndexEntry.ContentBean.ListBean bean = mList.get(i);
                        // The id picks the card. "5" fills image 0 with texts 0 and 3, "6" fills
                        // image 1 with texts 1 and 4, and "1" fills image 2 with texts 2 and 5.
                        // Other ids are skipped, and a repeated id overwrites the earlier item's
                        // card. nullToStr stops null fields from reaching equals or setText.
                        if (StrUtil.nullToStr(bean.getId()).equals("5")) {
                            ImageLoadUtil.loadImg(MeasureIndexActivity.this, StrUtil.nullToStr(bean.getImg()), imageviews[0]);
                            textviews[0].setText(StrUtil.nullToStr(bean.getTitle()));
                            textviews[3].setText(StrUtil.nullToStr(bean.getDesc()));
                        } else if (StrUtil.nullToStr(bean.getId()).equals("6")) {
                            ImageLoadUtil.loadImg(MeasureIndexActivity.this, StrUtil.nullToStr(bean.getImg()), imageviews[1]);
                            textviews[1].setText(StrUtil.nullToStr(bean.getTitle()));
                            textviews[4].setText(StrUtil.nullToStr(bean.getDesc()));
                        } else if (StrUtil.nullToStr(bean.getId()).equals("1")) {
                            ImageLoadUtil.loadImg(MeasureIndexActivity.this, StrUtil.nullToStr(bean.getImg()), imageviews[2]);
                            textviews[2].setText(StrUtil.nullToStr(bean.getTitle()));
                            textviews[5].setText(StrUtil.nullToStr(bean.getDesc()));
                        }
                    }
                }
            } else if (packageParams.getmTag() == 1) {

            }
        }
    }
}
