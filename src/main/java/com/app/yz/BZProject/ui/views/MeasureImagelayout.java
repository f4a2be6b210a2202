/*
 * Builds a title row of three images, a left and a right decoration around a centre image, from an
 * inflated layout added at full width. Resource ids come from the MeasureTitle styleable, read
 * only in the two-argument constructor; the other constructors go straight to init with the ids at
 * their defaults. The centre image can later be swapped for a resource or loaded from a URL.
 */
package com.app.yz.BZProject.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.tool.image.ImageLoadUtil;
import com.app.yz.BZProject.tool.utils.DipUtil;

/**
 * 标题样式  图片自适应
 */
public class MeasureImagelayout extends RelativeLayout {
    String mTtitles;
    int mColor;
    int mSrcLeft;   //左边图片
    int mSrcright;  //右边图片
    private Context mContext = null;
    private View mView;
    private ImageView measure_left, measure_right, measure_img;
    private int mCenternImg;

    public MeasureImagelayout(Context context) {
        super(context);
        mContext = context;
        init();
    }

    @SuppressLint("ResourceAsColor")
    public MeasureImagelayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MeasureTitle);
        // Styleable indices 1, 2 and 3 give the centre, left and right drawables, each with its
        // own default drawable when the attribute is missing.
        mCenternImg = array.getResourceId(1, R.drawable.ziwei_icon_ch); //中间图片
        mSrcLeft = array.getResourceId(2, R.drawable.study_ziwei_title1);
        mSrcright = array.getResourceId(3, R.drawable.study_ziwei_title2);
        init();
    }

    public MeasureImagelayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }


    void init() {
        // Inflated without a parent, then added below with explicit parameters: full width and
        // content height.
        mView = LayoutInflater.from(mContext).inflate(R.layout.layout_custom_measure_image, null);
        measure_img = mView.findViewById(R.id.measure_img);
        measure_left = mView.findViewById(R.id.measure_img_left);
        measure_right = mView.findViewById(R.id.measure_img_right);
        measure_left.setImageResource(mSrcLeft);
        measure_right.setImageResource(mSrcright);
        measure_img.setImageResource(mCenternImg);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(mView, layoutParams);
    }

    public void setImageView(int img) {
        // Kept in mCenternImg as well as shown.
        mCenternImg = img;
        measure_img.setImageResource(mCenternImg);
    }
    public void setImageView(String url) {
        // URL images get 8dp side margins, which the resource overload does not set; the margins
        // stay if a resource is set afterwards.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) measure_img.getLayoutParams();
        params.leftMargin = DipUtil.dip2px(mContext, 8);
        params.rightMargin = DipUtil.dip2px(mContext, 8);
        measure_img.setLayoutParams(params);
        // Loading is left to ImageLoadUtil.
        ImageLoadUtil.loadImg(mContext,url,measure_img);
    }
}
