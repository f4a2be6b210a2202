/*
 * Draws four dashed lines from one chosen point on the view's border. onSizeChanged lays out
 * twelve border points: the four corners, plus the points a quarter and three quarters of the way
 * along each side. reSetPoint turns the selected index into four Paths, and onDraw strokes them
 * with the dashed paint. setmIndex changes the selection and redraws. Until the view first gets a
 * size there are no points and no paths, so nothing is drawn.
 */
package com.app.yz.BZProject.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.tool.utils.DipUtil;

public class ZGLineView extends View {

    private int mWidth = 0;

    /**
     * Index into mPoints of the chosen point, which must be 0 to 11; the default 5 is the top-left
     * corner.
     */
    private int mIndex = 5;

    private Paint mLinePaint;

    private Point[] mPoints = null;

    /**
     * Four segments that reSetPoint rebuilds and onDraw strokes in order; the entries stay null
     * until the view first gets a size.
     */
    private Path[] mPaths = new Path[4];

    private Context mContext;

    public ZGLineView(Context context) {
        super(context);
        mContext=context;
        iniData();
    }

    public ZGLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
        iniData();
    }

    public ZGLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext=context;
        iniData();
    }

    private void iniData() {
        mWidth = DipUtil.getWindowWidth(mContext);
        mLinePaint = new Paint();
        mLinePaint.setColor(getResources().getColor(R.color.zg_line_blue));
        mLinePaint.setStrokeWidth(2);
        mLinePaint.setAntiAlias(true);
        mLinePaint.setStyle(Paint.Style.STROKE);
        // Gives a 2 px stroke made of 15 px dashes with 5 px gaps.
        mLinePaint.setPathEffect(new DashPathEffect(new float[]{15, 5}, 0));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Paths use absolute pixel coordinates, so a new size means new points and new paths.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The quarters are truncated by integer division. With w = 403, oneLineWidth is 100, so
        // the inner top and bottom points sit at x 100 and 300 while the right edge is at 403.
        int oneLineWidth = w / 4;
        int oneLineHeight = h / 4;
        if (null == mPoints || w != oldw || h != oldh) {
            // Points run clockwise around the border, starting on the bottom edge at three
            // quarters of the width; index 11 is the bottom-right corner. Adding 4, 6 or 8 modulo
            // 12 therefore steps a third, a half or two thirds of the way round.
            mPoints = new Point[12];
            Point p1 = new Point(oneLineWidth * 3, h);
            mPoints[0] = p1;

            Point p2 = new Point(oneLineWidth, h);
            mPoints[1] = p2;

            Point p3 = new Point(0, h);
            mPoints[2] = p3;

            Point p4 = new Point(0, oneLineHeight * 3);
            mPoints[3] = p4;

            Point p5 = new Point(0, oneLineHeight);
            mPoints[4] = p5;

            Point p6 = new Point(0, 0);
            mPoints[5] = p6;

            Point p7 = new Point(oneLineWidth, 0);
            mPoints[6] = p7;

            Point p8 = new Point(oneLineWidth * 3, 0);
            mPoints[7] = p8;

            Point p9 = new Point(w, 0);
            mPoints[8] = p9;

            Point p10 = new Point(w, oneLineHeight);
            mPoints[9] = p10;

            Point p11 = new Point(w, oneLineHeight * 3);
            mPoints[10] = p11;
            Point p12 = new Point(w, h);
            mPoints[11] = p12;
        }
        // Also applies any index that setmIndex stored before the view had a size.
        reSetPoint();
    }

    /**
     * @Description 选定点发生变化
     * @return void
     */
    private void reSetPoint() {
        // 尺寸未确定前没有点可用
        if (null == mPoints) {
            return;
        }
        // Paths 0 and 1 join the chosen point to its two third-way partners, path 2 joins those
        // partners to close a triangle, and path 3 runs to the point halfway round.
        Path path = new Path();
        // mIndex is used directly as an array index, so it must lie in 0..11; the modulo only
        // wraps the offsets. With the default 5, the partners are 9 (right edge at h/4), 1 (bottom
        // edge at w/4) and 11 (bottom-right corner).
        Point indexPoint = mPoints[mIndex];
        Point oppositePoint_1 = mPoints[Math.abs(mIndex + 4) % 12];
        Point oppositePoint_2 = mPoints[Math.abs(mIndex + 8) % 12];
        Point oppositePoint_3 = mPoints[Math.abs(mIndex + 6) % 12];
        path.moveTo(indexPoint.x, indexPoint.y);// 第一点
        path.lineTo(oppositePoint_1.x, oppositePoint_1.y);
        mPaths[0] = path;

        path = new Path();
        path.moveTo(indexPoint.x, indexPoint.y);// 第一点
        path.lineTo(oppositePoint_2.x, oppositePoint_2.y);
        mPaths[1] = path;

        path = new Path();
        path.moveTo(oppositePoint_1.x, oppositePoint_1.y);// 第一点
        path.lineTo(oppositePoint_2.x, oppositePoint_2.y);
        mPaths[2] = path;

        path = new Path();
        path.moveTo(indexPoint.x, indexPoint.y);// 第一点
        path.lineTo(oppositePoint_3.x, oppositePoint_3.y);
        mPaths[3] = path;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // mPaths[0] stays null until reSetPoint has run with points, and this check is what skips
        // drawing before the first size change.
        if (null != mPaths && null != mPaths[0]) {
            for (int i = 0; i < mPaths.length; i++) {
                canvas.drawPath(mPaths[i], mLinePaint);
            }
        }
    }

    public int getmIndex() {
        return mIndex;
    }

    /**
     * @param mIndex
     * @Description 设置选中项
     * @return void
     */
    public void setmIndex(int mIndex) {
        // Before layout, reSetPoint returns early, but the stored index is still used once
        // onSizeChanged builds the points.
        this.mIndex = mIndex;
        reSetPoint();
        invalidate();
    }

}
