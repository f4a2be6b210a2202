/*
 * Builds a title row, a text between a left and a right image, inflated from a layout and sized to
 * its content. The two-argument constructor reads text, colour, boldness, size and both images
 * from the MeasureTitle styleable before init applies them. The other constructors call init with
 * these fields at their Java defaults. setTitle replaces the text later.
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
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.tool.utils.StrUtil;

/**
 * 标题样式
 */
public class MeasureTitlelayout extends RelativeLayout {
    String mTtitles;
    int mColor;
    private boolean isBold;
    private int titleTextSize;
    int mSrcLeft, mSrcright;
    private Context mContext = null;
    private TextView measure_title;
    private View mView;
    private ImageView measure_left, measure_right;

    public MeasureTitlelayout(Context context) {
        super(context);
        mContext = context;
        init();
    }

    @SuppressLint("ResourceAsColor")
    public MeasureTitlelayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MeasureTitle);
        // Styleable indices: 0 is the title, 6 bold, 4 colour (default main_color), 2 and 3 the
        // left and right images, and 5 the text size (default 15).
        mTtitles = array.getString(0);
        isBold = array.getBoolean(6, false);
        mColor = array.getColor(4, getResources().getColor(R.color.main_color));
        mSrcLeft = array.getResourceId(2, R.drawable.study_ziwei_title1);
        mSrcright = array.getResourceId(3, R.drawable.study_ziwei_title2);
        titleTextSize = array.getInteger(5, 15);
        init();
    }

    public MeasureTitlelayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }


    void init() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.layout_custom_measure_title, null);
        measure_title = mView.findViewById(R.id.measure_title);
        measure_left = mView.findViewById(R.id.measure_img_left);
        measure_right = mView.findViewById(R.id.measure_img_right);
        measure_title.setText(StrUtil.nullToStr(mTtitles));
        measure_title.setTextColor(mColor);
        measure_left.setImageResource(mSrcLeft);
        measure_right.setImageResource(mSrcright);
        // setTextSize with a bare number uses sp, so the default gives 15sp.
        measure_title.setTextSize(titleTextSize);
        if (isBold) {
            // Bold is faked by the paint, so it works with any font; when false the paint is left
            // unchanged.
            measure_title.getPaint().setFakeBoldText(true);
        }
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(mView, layoutParams);
    }

    public void setTitle(String title) {
        this.mTtitles = title;
        // Stored first so mTtitles matches what is shown.
        measure_title.setText(StrUtil.nullToStr(mTtitles));
    }
}
