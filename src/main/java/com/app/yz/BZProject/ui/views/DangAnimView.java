/*
 * Draws up to three word bitmaps, one at a time: each new word first grows in place at the view
 * centre, then shrinks while sliding to its final spot. setmIndex picks the word and calls
 * startBig, and startBig's animator calls startSmall when it ends. Both animators change the same
 * Rect in mBitmapRect and call postInvalidate, and onDraw paints each bitmap up to mIndex at its
 * current Rect. Sizes come from the window size at construction, not from measurement, and iniView
 * moves every Rect back to the centre and hides all words.
 */
package com.app.yz.BZProject.ui.views;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.tool.utils.DipUtil;

/**
 * 铃铛文字动画：依次放大后缩小并移到各自位置
 */
public class DangAnimView extends View {

    private Context mContext;
    private int mWidth = 0;
    private int mHeight = 0;
    private int mCenterX;
    private int mCenterY;
    private Paint mPaint;
    private int mBitmapWidth;
    private int mBitmapHeight;
    private Bitmap[] mBitmaps;
    private Rect[] mBitmapRect;
    private int[] mBitmapIds;
    /**
     * -1 means nothing is drawn; 0 to 2 means bitmaps 0 through mIndex are drawn and the Rect at
     * mIndex is the one being animated.
     */
    private int mIndex = -1;
    /**
     * Last animated value seen by the running animator, so each frame applies only the step since
     * the previous frame; reset to 0 before each run.
     */
    int value = 0;
    /**
     * Total vertical and horizontal travel for startSmall, set when it starts and split into
     * per-frame steps.
     */
    int top = 0;
    int left = 0;

    private Paint mLsPaint; // 辅助线 画笔

    public DangAnimView(Context context) {
        super(context);
        mContext = context;
        iniData();
    }

    public DangAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        iniData();
    }

    public DangAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        iniData();
    }

    private void iniData() {
        isInEditMode();
        mWidth = DipUtil.getWindowWidth(mContext);
        // Height leaves out 50dp, and centre and bitmap size are fixed here, so positions follow
        // the window size, not the view's laid-out size.
        mHeight = DipUtil.getWindowHeight(mContext) - DipUtil.dip2px(mContext,50);
        mCenterX = mWidth / 2;
        mCenterY = mHeight / 2;
        // Bitmap width is 140/750 of the window width and height keeps a 140:166 ratio, e.g. a
        // 1080 px window gives 201 by 238.
        mBitmapWidth = mWidth * 140 / 750;
        mBitmapHeight = mBitmapWidth * 166 / 140;
        mBitmaps = new Bitmap[3];
        mBitmapRect = new Rect[3];
        mBitmapIds = new int[3];
        mBitmapIds[0] = R.drawable.bell_word1;
        mBitmapIds[1] = R.drawable.bell_word2;
        mBitmapIds[2] = R.drawable.bell_word3;
        for (int i = 0; i < mBitmapRect.length; i++) {
            // Every word starts in the same centred Rect; each decoded bitmap is scaled into its
            // Rect when drawn.
            mBitmapRect[i] = new Rect(mCenterX - mBitmapWidth / 2, mCenterY - mBitmapHeight / 2, mCenterX + mBitmapWidth / 2, mCenterY + mBitmapHeight / 2);
            mBitmaps[i] = BitmapFactory.decodeResource(mContext.getResources(), mBitmapIds[i]);
        }
        mPaint = new Paint();
        mPaint.setAntiAlias(true);

        mLsPaint = new Paint();
        mLsPaint.setColor(Color.BLUE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawing is cumulative: words already placed stay visible while the newest one animates.
        if (mIndex != -1) {
            if (mIndex == 0) {
                canvas.drawBitmap(mBitmaps[0], null, mBitmapRect[0], mPaint);
            }else if (mIndex == 1){
                canvas.drawBitmap(mBitmaps[0], null, mBitmapRect[0], mPaint);
                canvas.drawBitmap(mBitmaps[1], null, mBitmapRect[1], mPaint);
            }else {
                canvas.drawBitmap(mBitmaps[0], null, mBitmapRect[0], mPaint);
                canvas.drawBitmap(mBitmaps[1], null, mBitmapRect[1], mPaint);
                canvas.drawBitmap(mBitmaps[2], null, mBitmapRect[2], mPaint);
            }
        }
    }

    public void startBig() {
        value = 0;
        ValueAnimator va1 = ValueAnimator.ofInt(0, 100);
        va1.setDuration(600);
        va1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Step since the last frame; marginH turns it into pixels so the full 0 to 100 run
                // adds about twice the bitmap width on each side, e.g. a step of 5 with width 201
                // gives 20 px. Integer division on each frame makes the total slightly smaller.
                int i1 = (int) animation.getAnimatedValue() - value;
                int marginH = (i1 * mBitmapWidth * 2) / 100;
                value = (int) animation.getAnimatedValue();
                if (mIndex >= 0) {
                    // All four edges move by the same amount, so the Rect stays centred and its
                    // height grows as much as its width.
                    mBitmapRect[mIndex].left = mBitmapRect[mIndex].left - marginH;
                    mBitmapRect[mIndex].right = mBitmapRect[mIndex].right + marginH;
                    mBitmapRect[mIndex].top = mBitmapRect[mIndex].top - marginH;
                    mBitmapRect[mIndex].bottom = mBitmapRect[mIndex].bottom + marginH;
                    postInvalidate();
                }
            }
        });
        va1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                value = 0;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Chains into the shrink-and-move phase for the same word; both phases share
                // value, which each onAnimationStart resets.
                startSmall(mIndex);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        va1.start();
    }

    public void startSmall(final int index) {
        if (index < 0) {
            return;
        }
        // The Rect's starting top less 50 px; added over the run it moves the word down until its
        // bottom sits about 50 px above mHeight, e.g. mHeight 1800 and height 238 give 731.
        top = (mHeight / 2 - mBitmapHeight / 2) - 50;
        // Horizontal travel of one and a half bitmap widths, e.g. 301 px for width 201.
        left = (mBitmapWidth) * 3 / 2;
        value = 0;
        ValueAnimator va1 = ValueAnimator.ofInt(0, 100);
        va1.setDuration(600);
        va1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int i1 = (int) animation.getAnimatedValue() - value;
                int marginH = (i1 * mBitmapWidth * 2) / 100;
                // These locals shadow the fields; DangAnimView.this reads the field totals, of
                // which this frame's share is taken.
                int top = ((int) animation.getAnimatedValue() - value) * DangAnimView.this.top / 100;
                int left = ((int) animation.getAnimatedValue() - value) * DangAnimView.this.left / 100;
                value = (int) animation.getAnimatedValue();
                int l = 0;
                // Word 0 slides left, word 2 right, and word 1 stays on the centre line.
                if (index == 0) {
                    l = -left;
                } else if (index == 2) {
                    l = left;
                }
                if (mIndex < 0) {
                    return;
                }
                // Undoes the growth from startBig with the same per-step formula while adding the
                // move, so the Rect returns to roughly its first size at the new place.
                mBitmapRect[mIndex].left = mBitmapRect[mIndex].left + marginH + l;
                mBitmapRect[mIndex].right = mBitmapRect[mIndex].right - marginH + l;
                mBitmapRect[mIndex].top = mBitmapRect[mIndex].top + marginH + top;
                mBitmapRect[mIndex].bottom = mBitmapRect[mIndex].bottom - marginH + top;
                postInvalidate();
            }
        });
        va1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                value = 0;
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        va1.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public int getmIndex() {
        return mIndex;
    }

    public void setmIndex(int mIndex) {
        // Values outside 0 to 2 are ignored. The chosen Rect is not reset here, so only iniView
        // puts it back before a replay.
        if (mIndex > 2 || mIndex < 0) {
            return;
        }
        this.mIndex = mIndex;
        startBig();
    }

    public void iniView() {
        for (int i = 0; i < mBitmapRect.length; i++) {
            // Rebuilds the same centred Rects as iniData, undoing all growth and moves.
            mBitmapRect[i] = new Rect(mCenterX - mBitmapWidth / 2, mCenterY - mBitmapHeight / 2, mCenterX + mBitmapWidth / 2, mCenterY + mBitmapHeight / 2);
        }
        mIndex = -1;
        invalidate();
    }
}
