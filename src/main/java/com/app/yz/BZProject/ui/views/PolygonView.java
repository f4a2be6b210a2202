/*
 * Draws a five-axis spider chart centred in the view: nested pentagons, spokes from the centre, a
 * text label at each outer corner, and a filled polygon with dots through the score points. onDraw
 * rebuilds the paints and moves the origin to the view centre. It then calls drawPolygon,
 * drawLine, drawText and drawArea in that order, all sharing r, n, angle and the scratch fields x
 * and y. setCount supplies labels and scores and triggers a redraw; until it has been called, only
 * the web is drawn.
 */
package com.app.yz.BZProject.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.tool.utils.DipUtil;
import com.app.yz.BZProject.tool.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class PolygonView extends View {
    /**
     * 布局控件的宽和高
     */
    private int mWidth;
    private int mHeight;

    /**
     * 蜘蛛网坐标
     */
    private float x;
    /**
     * Scratch coordinates overwritten by each drawing method for the corner it is computing; no
     * value carries over between methods.
     */
    private float y;

    /**
     * 顶点数量
     */
    private int n = 5;
    /**
     * 分值显示的文字信息
     */
    private List<String> text = new ArrayList<String>();
    private String[] star_name = {"财运","健康","商谈","工作","爱情"};

    /**
     * 分值信息
     */
    private List<Float> area = new ArrayList<Float>();
    /**
     * 填充数据层数
     */
    private int num = 5;
    /**
     * View 绘画的半径单位
     */
    private int r;
    /**
     * 信息显示的文字大小
     */
    private int textSize = 11;
    /**
     * 蜘蛛网每份的角度
     */
    private float angle = (float) (Math.PI * 2 / n);
    /**
     * 文本与蜘蛛网的距离△r
     */
    private int textAlign = 5;
    /**
     * 蜘蛛网颜色
     */
    private int mColor = 0xFFDDDDDD;
    /**
     * 分值文本颜色
     */
    private int textColor = 0xFF333333;
    /**
     * 数据区域颜色
     */
    private int areaColor = 0x55FFBC9E;
    /**
     * 数据区域颜色
     */
    private int areaColor2 = 0x0DFF7E4B;
    /**
     * 过点的直线
     */
    private int lineColor = 0xAAFF7E4B;
    /**
     * 点的颜色
     */
    private int pointColor = 0xFFFF7E4B;

    /**
     * 画笔
     */
    private Paint borderPaint;
    private Paint textPaint;
    private Paint areaPaint;
    private Paint areaPaint2;
    private Paint linePaint;
    private Paint pointPaint;

    private Context mContext;
    /**
     * Window width from DipUtil; r and the measured width derive from it rather than from the
     * view's own size.
     */
    private int windowWidth;

    public PolygonView(Context context) {
        super(context);

        // This constructor leaves r at 0 until the first onDraw sets it.
        windowWidth = DipUtil.getWindowWidth(context);
        mContext = context;
        float density = mContext.getResources().getDisplayMetrics().density;
        // Dimension resources are divided by density to recover plain numbers for n, textSize and
        // textAlign; angle becomes π times the dip2 count divided by n.
        n = Math.round(mContext.getResources().getDimension(R.dimen.dip5) / density);
        textSize = Math.round(mContext.getResources().getDimension(R.dimen.text_size_normal) / density);
        textAlign = Math.round(mContext.getResources().getDimension(R.dimen.dip5) / density);
        angle = (float)(Math.PI * Math.round(mContext.getResources().getDimension(R.dimen.dip2) / density) / n);
    }

    public PolygonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        windowWidth = DipUtil.getWindowWidth(context);
        mContext = context;
        // Integer steps: a 1080 px window gives 3240/14 = 231, then 231/4 = 57. onMeasure reads
        // this value until onDraw recomputes r with /5.
        r = windowWidth * 3 / 14 / 4;
    }

    public PolygonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        windowWidth = DipUtil.getWindowWidth(context);
        r = windowWidth * 3 / 14/4 ;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        mWidth = w;
        mHeight = h;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Recomputed on each draw; a 1080 px window gives 231/5 = 46, so the outer ring (num·r)
        // has radius 230.
        r = windowWidth * 3 / 14 / 5;
        /**
         * 初始化画笔
         */
        initPaint();
        /**
         * 将坐标原点放到控件中心位置
         */
        canvas.translate(mWidth / 2, mHeight / 2);
        /**
         * 保存画布的当前状态
         */
        canvas.save();

        // Order sets the layering: web first, then spokes and labels, and the data area last so it
        // sits on top.
        drawPolygon(canvas);

        drawLine(canvas);

        drawText(canvas);

        drawArea(canvas);
    }

    /**
     * 设置星座和运势
     */
    public void setCount(List<String> text,List<Float> area,String[] name){
        // Previous data is replaced; each label is name[i] followed by text[i], so name needs at
        // least text.size() entries. drawText and drawArea read the first n entries, so non-empty
        // lists need at least n items.
        this.text.clear();
        this.area.clear();
        for(int i = 0;i < text.size();i++){
            this.text.add(name[i]+text.get(i));
        }

        this.area.addAll(area);
        invalidate();
    }
    /**
     * 初始化画笔
     */
    private void initPaint() {
        /**
         * border 蜘蛛网
         */
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);//空心
        borderPaint.setColor(mColor);
        borderPaint.setStrokeWidth(1);

        /**
         * 信息显示的字体
         */
        textPaint = new Paint();
        textPaint.setTextSize(DipUtil.dip2px(mContext,textSize));
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);

        /**
         * 数据区域1
         */
        areaPaint = new Paint();
        areaPaint.setColor(areaColor);
        areaPaint.setAntiAlias(true);
        areaPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        /**
         * 数据区域2
         */
        areaPaint2 = new Paint();
        areaPaint2.setColor(areaColor2);
        areaPaint2.setAntiAlias(true);
        areaPaint2.setStyle(Paint.Style.FILL_AND_STROKE);

        /**
         * 过点的直线
         */
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);//空心
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(2);

        /**
         * 点的颜色
         */
        pointPaint = new Paint();
        pointPaint.setColor(pointColor);
        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.FILL_AND_STROKE);

    }

    /**
     * 绘制多边形
     */
    private void drawPolygon(Canvas canvas) {
        Path path = new Path();

        // Ring j has radius j·r, so the rings are evenly spaced from r out to num·r.
        for (int j = 1; j <= num; j++) {
            float r2 = r * j;
            /**
             * 清除由Path中的直线和曲线定义的内容
             */
            path.reset();
            for (int i = 1; i <= n; i++) {
                // The −9π/10 offset puts corner 1 straight up when n is 5 (2π/5 − 9π/10 = −π/2);
                // later corners follow clockwise on screen, 72° apart.
                x = (float) (r2 * Math.cos(angle * i - 9 * Math.PI / 10));
                y = (float) (r2 * Math.sin(angle * i - 9 * Math.PI / 10));
                if (i == 1) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }

            path.close();
            /**
             * 首尾链接起来画成一个封闭的多边形
             */

            canvas.drawPath(path, borderPaint);

        }

        // After the loop the path still holds the outermost ring, so only that pentagon gets the
        // faint areaPaint2 fill.
        canvas.drawPath(path, areaPaint2);
    }

    /**
     * 画线
     */
    private void drawLine(Canvas canvas) {
        Path path = new Path();

        float r2 = num* r;

        for (int i = 1; i <= n; i++) {
            // After reset the path starts at the origin, which translate moved to the view centre,
            // so lineTo draws a spoke from the centre to the outer corner.
            path.reset();

            x = (float) (r2 * Math.cos(angle * i - 9 * Math.PI / 10));
            y = (float) (r2 * Math.sin(angle * i - 9 * Math.PI / 10));

            path.lineTo(x, y);

            canvas.drawPath(path, borderPaint);

        }
    }

    /**
     * 画标注
     */
    private void drawText(Canvas canvas) {
        if (text.size() > 0) {
            //计算文本要绘制的位置

            float r2 = num* r;

            for (int i = 1; i <= n; i++) {
                Rect r = new Rect();
                // The measured text size is used below to keep each label outside the web.
                textPaint.getTextBounds(text.get(i - 1), 0, text.get(i-1).length(), r);

                float textWidth = r.width();
                float textHeight = r.height();

                x = (float) (r2 * Math.cos(angle * i - 9 * Math.PI / 10));
                y = (float) (r2 * Math.sin(angle * i - 9 * Math.PI / 10));

                //修改坐标
                if(x < 0 ){
                    // Left-side labels shift left by their width so the text ends at the corner
                    // instead of running into the web.
                    x = x - textWidth;
                }
                // Corners within 5 px of the vertical axis get their label centred horizontally.
                if(x < 5 && x > -5) x = -textWidth/2;
                // Labels well below the centre move down by their height because drawText
                // positions the baseline, not the top.
                if(y > 25) y = y + textHeight;

                // Pushes the label outward by one ring width divided by textAlign: x = 230, num 5
                // and textAlign 5 give LastX = 230 + 46/5 = 239.2.
                float LastX = x+(x/num)/textAlign;
                float LastY = y+(y/num)/textAlign;

                //绘制文本
                canvas.drawText(text.get(i - 1), LastX, LastY, textPaint);
            }

        }
    }

    /**
     * 绘制数据区域
     */
    private void drawArea(Canvas canvas) {
        if (area.size() > 0) {
            Path path = new Path();
            Path circlePath = new Path();

            for (int i = 1; i <= n; i++) {
                // Scores are in ring units: a score of 3 lands on the third ring, and a score
                // equal to num on the outer one.
                float r2 = r * area.get(i - 1);
                x = (float) (r2 * Math.cos(angle * i - 9 * Math.PI / 10));
                y = (float) (r2 * Math.sin(angle * i - 9 * Math.PI / 10));
                /**
                 * 画点
                 */
                circlePath.addCircle(x, y, 4, Path.Direction.CW);

                if (i == 1) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }

            path.close();
            /**
             * 画多边形
             */
            canvas.drawPath(path, areaPaint);
            /**
             * 画边
             */
            canvas.drawPath(path, linePaint);
            /**
             * 画点
             */
            canvas.drawPath(circlePath, pointPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Width is the window width less 50 px, and height is 8r plus text and padding allowances.
        // r is the constructor value, or the /5 value once onDraw has run.
        setMeasuredDimension(windowWidth-50,r * 8 + textSize * 4 + textAlign * 2 + DipUtil.dip2px(mContext,30));
        LogUtil.e("宽度：："+(windowWidth-50));
        LogUtil.e("长度：："+(r * 8 + textSize * 4 + textAlign * 2 + DipUtil.dip2px(mContext,30)));
    }

}
