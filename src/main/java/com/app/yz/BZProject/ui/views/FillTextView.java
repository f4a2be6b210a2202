/*
 * Shows one number in a large TextView and trims the font's padding above and below it. At
 * construction the text is shifted up by the font's bottom metric. On attach, the container's
 * height is set from the measured text height less twice the descent, so the shifted text is not
 * clipped. setText and setData change the inner TextView.
 */
package com.app.yz.BZProject.ui.views;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 包裹一个 TextView，让 text内容居中
 */
public class FillTextView extends FrameLayout {
    private Context mContext = null;
    private TextView mTextView;
    Paint.FontMetrics mFontMetrics;

    public FillTextView(Context context) {
        super(context);
        this.mContext = context;
        iniData();
    }

    public FillTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        iniData();
    }

    public FillTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        iniData();
    }


    private void iniData() {
        mTextView = new TextView(mContext);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP ,70);
        mTextView.setText("0");
        this.addView(mTextView);
        // 让 text居中的相关测量
        Paint paint = mTextView.getPaint();
        // Metrics are read once, for the 70sp size; later size changes through setData do not
        // update the margin or the height.
        mFontMetrics = paint.getFontMetrics();
        int marginTop = (int) ( mFontMetrics.bottom);
        FrameLayout.LayoutParams marginParams = (FrameLayout.LayoutParams) mTextView.getLayoutParams();
        // The negative margin pulls the text up by the font bottom, e.g. a bottom of 20 px gives a
        // margin of -20.
        marginParams.topMargin = -marginTop;
    }

    public void setText(String txt){
        if (mTextView != null && txt != null){
            mTextView.setText(txt);
        }
    }

    public void setData(String txt,int size ,int color){
        if (mTextView != null){
            if (txt != null){
                mTextView.setText(txt);
            }
            // Zero for size or color means keep the current value, so colour 0 (fully transparent)
            // cannot be set this way.
            if (size != 0){
                mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP ,size);
            }
            if (color != 0){
                mTextView.setTextColor(color);
            }
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 设置高度，避免被marginTop裁剪掉
        int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mTextView.measure(widthSpec, heightSpec);
        int textHeight = mTextView.getMeasuredHeight();
        ViewGroup.LayoutParams params = getLayoutParams();
        // E.g. a measured height of 200 px with a descent of 18 gives 164 px.
        params.height = (int) (textHeight - 2 * mFontMetrics.descent);
    }
}
