/*
 * Shows an amount next to an icon chosen by a type code, using an inflated layout. data, textView
 * and image each return the view itself so calls can be chained. They can be called in any order
 * after construction, because init creates both child views first.
 */
package com.app.yz.BZProject.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.tool.utils.DipUtil;

/**
 * 金额加标识
 */
public class MoneyTypeTextView extends LinearLayout {
    private Context mContext = null;
    private View mView;
    private TextView mTextview;
    private ImageView mImageView;

    public MoneyTypeTextView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public MoneyTypeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public MoneyTypeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    void init() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.layout_custom_money, null);
        mTextview = mView.findViewById(R.id.price_type_tv);
        mImageView = mView.findViewById(R.id.price_type_iv);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(mView, layoutParams);
    }

    public MoneyTypeTextView data(String money, String type) {
        String mTtitles = money;
        // type must not be null, since equals is called on it. "1" adds a ¥ prefix and its own
        // icon; "2" and "3" show the amount as given, each with its own icon; any other code keeps
        // the current icon and shows the plain amount. E.g. ("12", "1") shows ¥12.
        if (type.equals("1")) {
            mTtitles = "¥" + money;
            mImageView.setImageResource(R.drawable.tra);
        } else if (type.equals("2")) {
            mImageView.setImageResource(R.drawable.pay_icon);
        } else if (type.equals("3")) {
            mImageView.setImageResource(R.drawable.pay_icon1);
        }
        mTextview.setText(mTtitles);
        return this;
    }

    public MoneyTypeTextView textView(int color, int size) {
        mTextview.setTextColor(color);
        // Size is in sp, so 14 means 14sp whatever the screen density.
        mTextview.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    public MoneyTypeTextView image(int width, int height) {
        // Sizing is left to DipUtil.setViewWidthHeight.
        DipUtil.setViewWidthHeight(mImageView, width, height);
        return this;
    }
}
