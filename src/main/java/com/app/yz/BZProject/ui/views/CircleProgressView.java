/*
 * Draws a score from 0 to 100 as a full grey ring, a coloured arc over it covering that share of
 * the circle, and the number in the centre, all sized from the smaller side of the content area.
 * setProgress clamps the value and redraws; the paints are made once, and only their stroke widths
 * and text size change on each draw.
 */
package com.app.yz.BZProject.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.app.yz.BZProject.R;

/**
 * A ring with an arc for a progress of 0 to 100 (a score), starting at the top and running
 * clockwise, and the number in its middle.
 */
public class CircleProgressView extends View {

    private static final int MAX_PROGRESS = 100;

    private int mProgress = 0;
    private Paint mRingPaint;
    private Paint mArcPaint;
    private Paint mTextPaint;
    private final RectF mArcRect = new RectF();

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setColor(getResources().getColor(R.color.gray_common));

        mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mArcPaint.setColor(getResources().getColor(R.color.main_color));

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(getResources().getColor(R.color.main_color));
    }

    public int getProgress() {
        return mProgress;
    }

    /**
     * Values outside 0..100 are clamped.
     */
    public void setProgress(int progress) {
        // For example, 130 becomes 100 and -5 becomes 0, so the arc never sweeps past a full
        // circle.
        mProgress = Math.max(0, Math.min(MAX_PROGRESS, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 60 dp on each side and takes whatever an exact or at-most spec allows instead.
        int defaultSize = (int) (60 * getResources().getDisplayMetrics().density);
        int width = resolveSize(defaultSize, widthMeasureSpec);
        int height = resolveSize(defaultSize, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(contentWidth, contentHeight);
        // Nothing is drawn when the padding leaves no room.
        if (size <= 0) {
            return;
        }
        // The stroke is a twelfth of the side, and the radius is pulled in by half a stroke so the
        // ring stays inside the view; size 120, for example, gives a stroke of 10 and a radius of
        // 55.
        float stroke = size / 12f;
        mRingPaint.setStrokeWidth(stroke);
        mArcPaint.setStrokeWidth(stroke);
        float cx = getPaddingLeft() + contentWidth / 2f;
        float cy = getPaddingTop() + contentHeight / 2f;
        float radius = (size - stroke) / 2f;
        mArcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);

        canvas.drawCircle(cx, cy, radius, mRingPaint);
        // The arc starts at -90, the top, and sweeps clockwise; a progress of 25 sweeps 90
        // degrees.
        canvas.drawArc(mArcRect, -90, 360f * mProgress / MAX_PROGRESS, false, mArcPaint);

        mTextPaint.setTextSize(size / 3.5f);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Centres the digits vertically: ascent is negative, so subtracting the mean of ascent and
        // descent moves the baseline below cy by half the text's height.
        float baseline = cy - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(String.valueOf(mProgress), cx, baseline, mTextPaint);
    }
}
