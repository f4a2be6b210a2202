/*
 * Draws a ring chart. onDraw moves the origin to the view centre, paints a backing disc, then five
 * pie sectors sized from the values array, then a white disc over the middle so only a ring shows.
 * onSizeChanged supplies the width and height that onDraw centres on and sizes from. setValues
 * copies new percentages in and asks for a redraw.
 */
package com.app.yz.BZProject.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.tool.utils.DipUtil;

public class ArcCircleView extends View {

    /**
     * Five percentages of the full circle, one per sector and colour; the defaults sum to 100,
     * which closes the ring.
     */
    private  float values[];
    private Paint paint;
    private RectF rectF;
    public  ArcCircleView(Context context){
        super(context);
        this.context = context;
        initData();
    }
    private int  width;
    private int height;
    private Context context;
    public ArcCircleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initData();
    }

    private void initData(){
          paint = new Paint();
        paint.setColor(context.getResources().getColor(R.color.my_star_card_name_color));
        paint.setStrokeWidth(1);
        rectF = new RectF();
        values = new float[]{20,10,40,10,20};
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Centring the origin lets rectF and both circles be given as plus or minus r around zero.
        canvas.translate(width/2,height/2);

        // Android measures angles clockwise from three o'clock, so 270 puts the first sector's
        // start at twelve o'clock.
        float temp = 270;
        float currentStartAngle = 270;
        int[] colorInt = new int[]{context.getResources().getColor(R.color.five_1),context.getResources().getColor(R.color.five_2),
            context.getResources().getColor(R.color.five_3),context.getResources().getColor(R.color.five_4),
            context.getResources().getColor(R.color.five_5)};

        // The radius comes from the width only; with a width of 300 px and 3 sp taken as 9 px, r
        // is 141.
        float r = (width/2)-DipUtil.sp2px(context,3);
        rectF.set(-r,-r,r,r);

        paint.setColor(context.getResources().getColor(R.color.my_star_card_name_color));
        // The backing disc is 2 sp wider than the sectors, leaving a rim of this colour around
        // them.
        canvas.drawCircle(0,0,r+DipUtil.sp2px(context,2),paint);

        for (int i = 0; i < this.values.length; i++) {
              currentStartAngle = temp;
              // A value of 20 sweeps 72 degrees, and temp then carries the end angle on as the
              // next sector's start.
              float sweepAngle = (360 * values[i]/100);
              paint.setColor(colorInt[i]);
              canvas.drawArc(rectF,currentStartAngle,sweepAngle,true,paint);
              temp=temp+sweepAngle;
        }
        paint.setColor(Color.WHITE);
        // The hole radius is width/6, about a third of r, so the coloured ring covers the outer
        // two thirds.
        canvas.drawCircle(0,0,width/6,paint);
    }


    public void  setValues(float[] values){
        // Copies into the existing five-slot array rather than keeping the caller's array.
        for (int i=0;i<values.length;i++){
              this.values[i] = values[i];
        }
        invalidate();
    }

}
