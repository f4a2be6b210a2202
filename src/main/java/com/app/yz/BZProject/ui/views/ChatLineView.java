/*
 * Draws a bar chart of percentage values: a Y axis ticked 0 to 100, an X axis, and one coloured
 * bar per value with its number above and an optional label below. A translucent gradient
 * rectangle is then laid over the plot area. initData works out all sizes once from the screen's
 * width and height, not from the view's measured size. onMeasure claims the full screen width and
 * a third of its height. Callers hand in values with setChatLineView and labels with
 * setChatLineText, and each setter triggers a redraw.
 */
package com.app.yz.BZProject.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.tool.utils.DipUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatLineView extends View {
    private Context context;
    private Paint paint;
    int screenWidth = 0;
    int screenHeight = 0;
    int width = 0;
    int heigh = 0;
    int padd = 0;
    int rightLeftPadd= 100;
    int topBottomPadd = 40;
    int XpointPadd = 0;
    int LineWidth = 0;
    private List<Integer> mSizeList = new ArrayList<>();
    private List<String> mNameList = new ArrayList<>();
    private int[] colorList = new int[]{Color.YELLOW, Color.BLUE,Color.CYAN, Color.GRAY,Color.GREEN};

    public ChatLineView(Context context) {
        super(context);
        this.context = context;
        initData();
    }

    public ChatLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initData();
    }

    private void  initData(){
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        screenHeight = windowManager.getDefaultDisplay().getHeight();
        // Worked for a 1080 by 1920 screen: the plot is 880 px wide (100 px off each side) and
        // heigh is 480, giving tick spacing 48, bar width 88 and gap 73.
        width = screenWidth-(rightLeftPadd*2);
        heigh = screenHeight/4;
        XpointPadd =  heigh/10;
        LineWidth = width/10;
        padd = width/12;
        paint = new Paint();
        paint.setStrokeWidth(4);
        paint.setColor(Color.RED);
        paint.setTextSize(DipUtil.sp2px(context,12));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        /** 设置宽高*/
        setMeasuredDimension(screenWidth, screenHeight/3);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        /** 绘制X轴*/
        drawX(canvas);
        /** 绘制Y轴*/
        drawY(canvas);
        /** 绘制Y轴点*/
        drawYPoint(canvas);
        /** 绘制X轴点*/
        drawXPoint(canvas);
        // Drawn last, so its translucent fill lies over the axes and bars.
        drawRectBack(canvas);
    }



    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }
    /** 绘制X轴*/
    public void drawX(Canvas canvas){
        canvas.drawLine(rightLeftPadd,heigh+topBottomPadd,rightLeftPadd+width,heigh+topBottomPadd,paint);
    }

    /** 绘制Y轴*/
    public void drawY(Canvas canvas){
       canvas.drawLine(rightLeftPadd,topBottomPadd,rightLeftPadd,heigh+topBottomPadd,paint);
    }


    /** 绘制矩形背面*/
    public void  drawRectBack(Canvas canvas){
        Paint paint1 = new Paint();
        paint1.setStrokeWidth(0);
        paint1.setColor(context.getResources().getColor(R.color.login_hint_color));
        paint1.setStyle(Paint.Style.FILL);
        // Alpha 100 out of 255 leaves the bars visible through the fill.
        paint1.setAlpha(100);
        // The gradient runs from the hint colour at the plot's bottom edge to white at its top,
        // clamped outside that span.
        LinearGradient lg = new LinearGradient((rightLeftPadd+width)/2,heigh+topBottomPadd, rightLeftPadd+((rightLeftPadd+width)/2),topBottomPadd,context.getResources().getColor(R.color.login_hint_color),Color.WHITE, Shader.TileMode.CLAMP);
        paint1.setShader(lg);
        canvas.drawRect(rightLeftPadd,topBottomPadd,rightLeftPadd+width,heigh+topBottomPadd,paint1);
    }

    /** 绘制X轴点*/
    public void drawXPoint(Canvas canvas){

        List<Map<String,Integer>> mcircleList = new ArrayList<>();

        // Each bar takes its colour from colorList, repeating the table when there are more bars.
        if(mSizeList!=null&&mSizeList.size()>0){
            for (int i=0 ;i < mSizeList.size();i++){
                Paint linePaint = new Paint();
                linePaint.setColor(colorList[i % colorList.length]);
                linePaint.setTextSize(DipUtil.sp2px(context,12));
                // Bar i starts after i+1 gaps and i bar widths; with the worked sizes, bar 0 spans
                // x 173 to 261 and bar 1 starts at 334.
                int LineX1 = (padd+(padd*i)+(LineWidth*i))+rightLeftPadd;
                // Values are percentages of heigh, measured up from the X axis; 50 with heigh 480
                // puts the bar top at 240 + 40 = 280.
                int LineY1 = (heigh-((mSizeList.get(i)*heigh)/100))+topBottomPadd;
                int LineX2 =(padd+(padd*i)+(LineWidth+(LineWidth*i)))+rightLeftPadd;
                // Stops 2 px above the axis line so the bar does not cover it.
                int LineY2 = (heigh+topBottomPadd)-2;
                /** 画矩形*/
                canvas.drawRect(LineX1,LineY1,LineX2,LineY2,linePaint);
                /** 画文字百分比*/
                canvas.drawText(""+String.valueOf(mSizeList.get(i)),LineX1+(LineWidth/4),LineY1-20,linePaint);
                // When labels are given, mNameList must hold at least as many entries as
                // mSizeList, since it is read at index i.
                if(mNameList.size()>0){
                    // Set only after the value text is drawn, so the number stays left-aligned a
                    // quarter bar width in while the label is centred on the bar.
                    linePaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(mNameList.get(i),LineX1+(LineWidth/2),(heigh+topBottomPadd)+topBottomPadd,linePaint);
                }
                // Each bar-top centre is stored as an x/y map in mcircleList, which lives only for
                // this call.
                int circleX = LineX1+(LineWidth/2);
                int circleY = LineY1;
                Map<String,Integer> map = new HashMap<>();
                map.put("x",circleX);
                map.put("y",circleY);
                mcircleList.add(map);
            }
        }
    }

    /** 绘制Y轴点*/
    public void drawYPoint(Canvas canvas){
        for (int i=0 ;i <= 10 ;i++){
            // Eleven ticks, 0 to 100 in steps of 10, go up from the X axis XpointPadd apart, with
            // labels 50 px left of the axis.
            int Y = (heigh+topBottomPadd)-(XpointPadd*i);
            /*加入线*/
            canvas.drawLine(rightLeftPadd,Y,rightLeftPadd+5,Y,paint);
            canvas.drawText(""+i*10,rightLeftPadd-50,Y,paint);
        }
    }
   public void setLinePaddWidth(int width){
            // Changes only the gap between bars; the bar width stays a tenth of the plot width.
            padd = width;
         invalidate();
   }
   public void setDefault(int complexToDimensionPixelOffset){

   }

     public  void  setChatLineView(List<Integer> mSizeList){
            // When a different list is passed, the previous list is emptied and the view then
            // keeps the caller's list itself, so later edits to it show on the next draw.
            if (this.mSizeList != mSizeList) this.mSizeList.clear();
            this.mSizeList = mSizeList;
            invalidate();
     }

     public void setChatLineText(List<String> mNameList){
         // Follows the same rule as setChatLineView, for the labels.
         if (this.mNameList != mNameList) this.mNameList.clear();
         this.mNameList=mNameList;
         invalidate();
     }

     public void setColorList(int colorId){
        // Gives every bar one colour, and the axes, ticks and tick labels that colour too.
        for (int i=0 ;i < colorList.length;i++){
            colorList[i] = colorId;
        }
        paint.setColor(colorId);
        invalidate();
     }
}
