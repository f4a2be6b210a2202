/*
 * Draws a six-axis radar chart: three nested hexagons, spokes joining their matching corners, a
 * name and score beside each outer corner, and a translucent shape through the six data points.
 * onDraw runs the steps in a fixed order. drawSexangle first fills the per-corner coordinate
 * arrays layer by layer. The spoke loop and drawArea then read those arrays, and drawArea in turn
 * fills AreaXs/AreaYs for the final shape. Callers supply data through setNameList, which
 * overwrites the six names and values and schedules a redraw.
 */
package com.app.yz.BZProject.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.tool.utils.DipUtil;

public class MyPolygonView extends View {

    /**
     * Hexagon corner coordinates, one array per corner in drawing order (1 top, 2 upper-left, 3
     * lower-left, 4 bottom, 5 lower-right, 6 upper-right), each indexed by layer 0 to 2, where
     * layer 0 is the largest.
     */
    private float X1s[] = new float[3];
    private float X2s[] = new float[3];
    private float X3s[] = new float[3];
    private float X4s[] = new float[3];
    private float X5s[] = new float[3];
    private float X6s[] = new float[3];
    private float Y1s[] = new float[3];
    private float Y2s[] = new float[3];
    private float Y3s[] = new float[3];
    private float Y4s[] = new float[3];
    private float Y5s[] = new float[3];
    private float Y6s[] = new float[3];

    /**
     * The six data points computed by drawArea, in the same corner order as the hexagon arrays.
     */
    private float[] AreaXs = new float[6];
    private float[] AreaYs = new float[6];

    /**
     * Label offsets, recomputed from the window width at the start of every onDraw.
     */
    private float namePadd = 0;
    private float valuePadd = 0;

    /**
     * Outline paint, replaced on every drawSexangle call, so the spokes drawn afterwards reuse the
     * one from the last layer.
     */
    private Paint mPaint;

    /**
     * Scores on a 0 to 10 scale; each is drawn at value/10 of the outer radius and labelled as
     * value times 10.
     */
    float[] values = {9f, 6f, 6f, 8f, 5f, 6f};

    /**
     * View width from onSizeChanged; every position in onDraw derives from it, with the chart
     * centred at (Width/2, Width/3).
     */
    private int Width = 0;

    String[] Names = {"创造力指数", "责任感指数", "团队合作指数", "团队合作指数", "行动力指数", "行动力指数"};

    Paint paint = new Paint();

    private Context context;

    public MyPolygonView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MyPolygonView(Context mContext) {
        super(mContext);
        context = mContext;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Width = w;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        namePadd = DipUtil.getWindowWidth(context) / 80;
        valuePadd = DipUtil.getWindowWidth(context) / 16;

        for (int i = 0; i < 3; i++) {

            // Layer i has radius Width/4 minus 20dp per step, so the three rings step inward
            // evenly; Width 900 gives an outer radius of 225 px. This loop must run first, because
            // the code below reads the coordinates it stores.
            drawSexangle(i, canvas, Width / 2, Width / 3, Width / 4 - DipUtil.dip2px(context, 20) * i, 3);

        }


        // Each path follows one corner from the outer layer through the two inner ones, giving a
        // spoke segment across the rings that stops at the innermost ring rather than the centre.
        Path numPath1 = new Path();
        Path numPath2 = new Path();
        Path numPath3 = new Path();
        Path numPath4 = new Path();
        Path numPath5 = new Path();
        Path numPath6 = new Path();
        for (int i = 0; i < 3; i++) {
            if (i == 0) {
                numPath1.moveTo(X1s[i], Y1s[i]);
                numPath2.moveTo(X2s[i], Y2s[i]);
                numPath3.moveTo(X3s[i], Y3s[i]);
                numPath4.moveTo(X4s[i], Y4s[i]);
                numPath5.moveTo(X5s[i], Y5s[i]);
                numPath6.moveTo(X6s[i], Y6s[i]);
            } else {
                numPath1.lineTo(X1s[i], Y1s[i]);
                numPath2.lineTo(X2s[i], Y2s[i]);
                numPath3.lineTo(X3s[i], Y3s[i]);
                numPath4.lineTo(X4s[i], Y4s[i]);
                numPath5.lineTo(X5s[i], Y5s[i]);
                numPath6.lineTo(X6s[i], Y6s[i]);
            }
        }
        // mPaint is whatever the last drawSexangle call created, so the spokes share the hexagon
        // style.
        canvas.drawPath(numPath1, mPaint);
        canvas.drawPath(numPath2, mPaint);
        canvas.drawPath(numPath3, mPaint);
        canvas.drawPath(numPath4, mPaint);
        canvas.drawPath(numPath5, mPaint);
        canvas.drawPath(numPath6, mPaint);

        for (int i = 0; i < values.length; i++) {
            // r is Width/4, the outer hexagon radius, so a score of 10 lands exactly on the outer
            // corner.
            drawArea(i, canvas, values, Width / 2, Width / 3, Width / 4);
        }
        // The path is never closed explicitly; valuePaint keeps the default fill style, and
        // filling treats the open outline as closed.
        Path valuePath = new Path();
        for (int i = 0; i < AreaYs.length; i++) {

            if (i == 0) {
                valuePath.moveTo(AreaXs[i], AreaYs[i]);
            } else {
                valuePath.lineTo(AreaXs[i], AreaYs[i]);
            }
        }

        Paint valuePaint = new Paint();
        valuePaint.setColor(context.getResources().getColor(R.color.measure_big_title_color_1));
        valuePaint.setStrokeWidth(DipUtil.sp2px(context, 2));
        // Alpha 180 of 255 lets the rings and spokes show through the filled data shape.
        valuePaint.setAlpha(180);
        canvas.drawPath(valuePath, valuePaint);

    }

    /**
     * @param values 每个指数(也就是在图中显示的那6个点距离中心的距离,这里我是做满分是10进行转换的)
     * @param x0     图的大多边形的中心X坐标
     * @param y0     图的大多边形的中心Y坐标
     */
    private void drawArea(int i, Canvas canvas, float[] values, float x0, float y0, float r) {
        // Same 60-degree step as drawSexangle, so each data point sits on the spoke of its corner.
        // Example: Width 900 and values[0] = 9 give a point 0.9 × 225 = 202.5 px above the centre
        // (y = 97.5), labelled "90.0".
        double angle = Math.PI * 2 / 6;
        paint.setStrokeWidth(1);
        paint.setColor(context.getResources().getColor(R.color.msg_txt_color));
        paint.setTextSize(DipUtil.sp2px(context, 11));

        // Each branch hard-codes label offsets for one corner in multiples of namePadd, placing
        // the text outside the layer-0 corner on that side; left-side corners shift further left
        // to leave room for the text.
        if (i == 0) {
            AreaXs[i] = x0;
            AreaYs[i] = y0 - (values[i] / 10f) * r;
            canvas.drawText(Names[i], X1s[0] - namePadd * 6, Y1s[0] - namePadd, paint);
            canvas.drawText(values[i] * 10 + "", X1s[0] - namePadd * 3, Y1s[0] - namePadd * 4, paint);
        } else if (i == 1) {
            // Upper-left: sin 60° ≈ 0.866 of the scaled length to the left and cos 60° = 0.5 of it
            // upward.
            AreaXs[i] = (float) (x0 - Math.sin(angle) * ((values[i] / 10f) * r));
            AreaYs[i] = (float) (y0 - Math.cos(angle) * ((values[i] / 10f) * r));
            canvas.drawText(Names[i], X2s[0] - namePadd * 15, Y2s[0] - namePadd, paint);
            canvas.drawText(values[i] * 10 + "", X2s[0] - namePadd * 10, Y2s[0] - namePadd * 4, paint);
        } else if (i == 2) {
            AreaXs[i] = (float) (x0 - Math.sin(angle) * ((values[i] / 10f) * r));
            AreaYs[i] = (float) (y0 + Math.cos(angle) * ((values[i] / 10f) * r));
            canvas.drawText(Names[i], X3s[0] - namePadd * 17, Y3s[0], paint);
            canvas.drawText(values[i] * 10 + "", X3s[0] - namePadd * 11, Y3s[0] - namePadd * 3, paint);
        } else if (i == 3) {
            AreaXs[i] = x0;
            AreaYs[i] = y0 + (values[i] / 10f) * r;
            canvas.drawText(Names[i], X4s[0] - namePadd * 6, Y4s[0] + namePadd * 7, paint);
            canvas.drawText(values[i] * 10 + "", X4s[0] - namePadd * 4, Y4s[0] + namePadd * 3, paint);
        } else if (i == 4) {
            AreaXs[i] = (float) (x0 + Math.sin(angle) * ((values[i] / 10f) * r));
            AreaYs[i] = (float) (y0 + Math.cos(angle) * ((values[i] / 10f) * r));
            canvas.drawText(Names[i], X5s[0] + namePadd / 3, Y5s[0], paint);
            canvas.drawText(values[i] * 10 + "", X5s[0] + namePadd, Y5s[0] - namePadd * 3, paint);
        } else if (i == 5) {
            AreaXs[i] = (float) (x0 + Math.sin(angle) * ((values[i] / 10f) * r));
            AreaYs[i] = (float) (y0 - Math.cos(angle) * ((values[i] / 10f) * r));
            canvas.drawText(Names[i], X6s[0], Y6s[0] - namePadd, paint);
            canvas.drawText(values[i] * 10 + "", X6s[0] + namePadd, Y6s[0] - namePadd * 4, paint);
        }

    }

    /**
     * 以(x0, y0)为中心、r为半径画六边形，并记录第i层六个顶点的坐标
     */
    public void drawSexangle(int i, Canvas canvas, int x0, int y0, float r, float strokeWidth) {
        // angle is 60 degrees, so side corners sit 0.866 r horizontally and 0.5 r vertically from
        // the centre, and the top and bottom corners sit exactly r away.
        double angle = Math.PI * 2 / 6;

        mPaint = new Paint();
        mPaint.setAntiAlias(true);// 是否抗锯齿
        mPaint.setColor(Color.RED);//mPaint.setColor(color)方法设置画出的颜色.
        mPaint.setStyle(Paint.Style.STROKE); //空心
        mPaint.setStrokeWidth(1);

        Path path = new Path();
        float x01 = x0, y01 = y0 - r;//最上面一个点
        float x11 = (float) (x0 - Math.sin(angle) * r), y11 = (float) (y0 - Math.cos(angle) * r);//上面左边一个点
        float x12 = (float) (x0 - Math.sin(angle) * r), y12 = (float) (y0 + Math.cos(angle) * r);//下面左边一个点
        float x02 = x0, y02 = y0 + r;//最下面一个点
        float x22 = (float) (x0 + Math.sin(angle) * r), y22 = (float) (y0 + Math.cos(angle) * r);//下面右边一个点
        float x21 = (float) (x0 + Math.sin(angle) * r), y21 = (float) (y0 - Math.cos(angle) * r);//上面右边一个点
        // Stored by layer so onDraw can join matching corners across layers and drawArea can
        // anchor labels at layer 0.
        X1s[i] = x01;
        X2s[i] = x11;
        X3s[i] = x12;
        X4s[i] = x02;
        X5s[i] = x22;
        X6s[i] = x21;
        Y1s[i] = y01;
        Y2s[i] = y11;
        Y3s[i] = y12;
        Y4s[i] = y02;
        Y5s[i] = y22;
        Y6s[i] = y21;

        path.moveTo(x01, y01);//第一个坐标
        path.lineTo(x11, y11);//第二个坐标
        path.lineTo(x12, y12);
        path.lineTo(x02, y02);
        path.lineTo(x22, y22);
        path.lineTo(x21, y21);
        path.close();//闭合

        canvas.drawPath(path, mPaint);
    }

    /**
     * Both arrays need at least six entries; only the first six are copied into the existing Names
     * and values arrays, then invalidate schedules onDraw with the new data.
     */
    public void setNameList(float[] areaValue, String[] names) {
        for (int i = 0; i < 6; i++) {
            Names[i] = names[i];
            values[i] = areaValue[i];
        }
        invalidate();
    }

}
