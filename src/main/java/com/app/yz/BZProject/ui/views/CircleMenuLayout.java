/*
 * Lays out generated menu items on a circle inside a square and lets the user rotate them by
 * dragging. setMenuItemIconsAndTexts builds the item views. onMeasure fixes the square's side, the
 * padding and the item size. onLayout places each item at its angle from mStartAngle.
 * dispatchTouchEvent changes mStartAngle during a drag and asks for a new layout. Any other child
 * is measured into the space inside the ring and centred there, where onDraw also paints the
 * centre drawable. The touch fields hold state for one gesture, from down to up or cancel.
 */
package com.app.yz.BZProject.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A square menu with its items (an icon over an optional text) spread evenly on a circle, the
 * first at the top and the rest clockwise. Dragging on the ring of items turns it; a tap on an
 * item reports the item's index. Children declared in the layout are centred in the middle,
 * and setCenterCircle draws an image in the space inside the ring.
 */
public class CircleMenuLayout extends ViewGroup {

    /**
     * An item's side as a part of the layout's side.
     */
    private static final float ITEM_SIZE_RATIO = 1 / 4f;
    /**
     * The gap between the items and the edge as a part of the layout's side.
     */
    private static final float PADDING_RATIO = 1 / 30f;

    /**
     * Side of the square, set in onMeasure; it stays 0 until the first measure, which onDraw and
     * isOnRing check before using it.
     */
    private int mSize;
    private float mPadding;
    /**
     * Angle of the first item in degrees, 0 pointing right and growing clockwise.
     */
    private double mStartAngle = -90;

    /**
     * Only the views made by setMenuItemIconsAndTexts, in angle order; every other child is
     * treated as a centre child.
     */
    private final List<View> mMenuItems = new ArrayList<>();
    private Drawable mCenterDrawable;
    private ScrollView mScrollView;
    private OnMenuItemClickListener mOnMenuItemClickListener;

    /**
     * Distance a finger must move from its down point before a press on the ring becomes a turn.
     */
    private final int mTouchSlop;
    private float mDownX, mDownY, mLastX, mLastY;
    /**
     * mTouchOnRing means the current gesture began on the band of items; mIsTurning means it has
     * passed the slop and is rotating the menu.
     */
    private boolean mTouchOnRing;
    private boolean mIsTurning;

    public CircleMenuLayout(Context context) {
        this(context, null);
    }

    public CircleMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // A ViewGroup skips onDraw unless this flag is cleared, and the centre drawable is painted
        // in onDraw.
        setWillNotDraw(false);
    }

    public interface OnMenuItemClickListener {
        void itemClick(View view, int pos);
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    /**
     * The enclosing ScrollView, kept from taking over a drag that starts on the ring of items.
     */
    public void setmScrollView(ScrollView scrollView) {
        mScrollView = scrollView;
    }

    /**
     * The gap between the items and the edge, in pixels; known once the layout is measured.
     */
    public float getPadding() {
        return mPadding;
    }

    public void setCenterCircle(int resId) {
        // A resId of 0 clears the centre image.
        mCenterDrawable = resId == 0 ? null : getResources().getDrawable(resId);
        invalidate();
    }

    /**
     * Replaces the menu items with one per icon or text; a missing or empty text shows the icon
     * alone.
     */
    public void setMenuItemIconsAndTexts(int[] resIds, String[] texts) {
        // Only the items made here are removed, so children declared in the layout file stay.
        for (View item : mMenuItems) {
            removeView(item);
        }
        mMenuItems.clear();
        // The count is the length of the longer array; 6 icons and 4 texts, for example, give 6
        // items, the last 2 with icons only. An item past the end of resIds gets no image.
        int count = Math.max(resIds == null ? 0 : resIds.length, texts == null ? 0 : texts.length);
        for (int i = 0; i < count; i++) {
            LinearLayout item = new LinearLayout(getContext());
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER);

            ImageView icon = new ImageView(getContext());
            icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            if (resIds != null && i < resIds.length) {
                icon.setImageResource(resIds[i]);
            }
            // Height 0 with weight 1 gives the icon all the height the text leaves.
            item.addView(icon, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

            String text = texts != null && i < texts.length ? texts[i] : null;
            if (!TextUtils.isEmpty(text)) {
                TextView textView = new TextView(getContext());
                textView.setText(text);
                textView.setGravity(Gravity.CENTER);
                textView.setSingleLine(true);
                item.addView(textView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }

            // The index is the item's place in the arrays; it stays the same while the menu turns.
            final int index = i;
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnMenuItemClickListener != null) {
                        mOnMenuItemClickListener.itemClick(v, index);
                    }
                }
            });
            mMenuItems.add(item);
            addView(item);
        }
        // The new children must be measured and laid out before they appear.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int size;
        // Chooses the square's side. With neither direction constrained it uses the smaller screen
        // side; with one direction open it uses the other direction's size; otherwise it uses the
        // smaller of the two. For example, a width of 600 inside a ScrollView, whose height is
        // unspecified, gives 600 by 600.
        if (widthMode == MeasureSpec.UNSPECIFIED && heightMode == MeasureSpec.UNSPECIFIED) {
            size = Math.min(dm.widthPixels, dm.heightPixels);
        } else if (widthMode == MeasureSpec.UNSPECIFIED) {
            size = height;
        } else if (heightMode == MeasureSpec.UNSPECIFIED) {
            size = width;
        } else {
            size = Math.min(width, height);
        }
        mSize = size;
        mPadding = size * PADDING_RATIO;
        setMeasuredDimension(size, size);

        // Each item is a quarter of the side, and the inner space is what is left after two items
        // and two paddings; size 600, for example, gives items of 150, padding 20 and an inner
        // space of 260.
        int itemSize = (int) (size * ITEM_SIZE_RATIO);
        int itemSpec = MeasureSpec.makeMeasureSpec(itemSize, MeasureSpec.EXACTLY);
        int innerSize = Math.max(0, size - 2 * itemSize - (int) (2 * mPadding));
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Items are forced to exactly the item size; other children may be at most the inner
            // size, following their own width and height params.
            if (mMenuItems.contains(child)) {
                child.measure(itemSpec, itemSpec);
            } else {
                LayoutParams lp = child.getLayoutParams();
                int innerSpec = MeasureSpec.makeMeasureSpec(innerSize, MeasureSpec.AT_MOST);
                child.measure(getChildMeasureSpec(innerSpec, 0, lp.width), getChildMeasureSpec(innerSpec, 0, lp.height));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Item centres sit on a circle whose radius is center minus half an item minus the
        // padding, so each item's outer edge meets the padding; size 600 gives 300 - 75 - 20 =
        // 205.
        float center = mSize / 2f;
        int count = mMenuItems.size();
        if (count > 0) {
            float itemSize = mSize * ITEM_SIZE_RATIO;
            float distance = center - itemSize / 2f - mPadding;
            // Items are spaced evenly. With 4 items the step is 90, and starting from -90 they sit
            // at the top, right, bottom and left.
            double step = 360.0 / count;
            for (int i = 0; i < count; i++) {
                View item = mMenuItems.get(i);
                // A gone item keeps its angle slot, so the other items do not move in to close the
                // gap.
                if (item.getVisibility() == GONE) {
                    continue;
                }
                double angle = Math.toRadians(mStartAngle + i * step);
                int cx = (int) Math.round(center + distance * Math.cos(angle));
                int cy = (int) Math.round(center + distance * Math.sin(angle));
                int w = item.getMeasuredWidth();
                int h = item.getMeasuredHeight();
                // Centres the item on its point on the circle using its measured size, which
                // matches the item size from onMeasure.
                item.layout(cx - w / 2, cy - h / 2, cx - w / 2 + w, cy - h / 2 + h);
            }
        }
        // Children that are not items are centred in the square.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE || mMenuItems.contains(child)) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int left = (int) (center - w / 2f);
            int top = (int) (center - h / 2f);
            child.layout(left, top, left + w, top + h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Uses the same inner size as onMeasure, so the image fills the space inside the ring;
        // left also serves as top because the view is square.
        if (mCenterDrawable != null && mSize > 0) {
            int innerSize = (int) (mSize - 2 * mSize * ITEM_SIZE_RATIO - 2 * mPadding);
            if (innerSize > 0) {
                int left = (mSize - innerSize) / 2;
                mCenterDrawable.setBounds(left, left, left + innerSize, left + innerSize);
                mCenterDrawable.draw(canvas);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts fresh. A down on the ring stops the parent from intercepting
                // the rest of the gesture, so a vertical drag turns the menu instead of scrolling.
                mDownX = mLastX = x;
                mDownY = mLastY = y;
                mIsTurning = false;
                mTouchOnRing = isOnRing(x, y);
                if (mTouchOnRing) {
                    disallowParentIntercept(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTouchOnRing) {
                    // Turning begins only after the finger has moved beyond the slop from its down
                    // point; until then the events reach the children as usual, so taps still land
                    // on items.
                    if (!mIsTurning && Math.hypot(x - mDownX, y - mDownY) > mTouchSlop) {
                        mIsTurning = true;
                        // The pressed item must not take the drag as a tap.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                    if (mIsTurning) {
                        // Turns by the change in the finger's angle around the centre since the
                        // last event. Wrapping the change into -180..180 stops a crossing of the
                        // left side, where atan2 jumps between 180 and -180, from spinning the
                        // menu almost a full turn; going from 170 to -170 gives a raw change of
                        // -340, which becomes 20.
                        double delta = getAngle(x, y) - getAngle(mLastX, mLastY);
                        if (delta > 180) {
                            delta -= 360;
                        } else if (delta < -180) {
                            delta += 360;
                        }
                        // The remainder keeps the angle within -360..360, with the same sign as
                        // the sum.
                        mStartAngle = (mStartAngle + delta) % 360;
                        mLastX = x;
                        mLastY = y;
                        requestLayout();
                        // The move is consumed without reaching the children, so they never see
                        // the drag.
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mTouchOnRing) {
                    disallowParentIntercept(false);
                }
                mTouchOnRing = false;
                // An up or cancel that ends a turn is consumed as well, because the children
                // already got their cancel.
                if (mIsTurning) {
                    mIsTurning = false;
                    return true;
                }
                break;
        }
        boolean handled = super.dispatchTouchEvent(ev);
        // Claiming the gesture while it is on the ring keeps the later move events coming here,
        // even when no child handled the down.
        return handled || mTouchOnRing;
    }

    private void disallowParentIntercept(boolean disallow) {
        // The ScrollView set from outside is used first, since it may sit higher up than the
        // direct parent.
        if (mScrollView != null) {
            mScrollView.requestDisallowInterceptTouchEvent(disallow);
        } else {
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(disallow);
            }
        }
    }

    /**
     * True for a point in the band the items move along.
     */
    private boolean isOnRing(float x, float y) {
        // There is nothing to turn without items, and no ring before the first measure.
        if (mMenuItems.isEmpty() || mSize <= 0) {
            return false;
        }
        float center = mSize / 2f;
        double distance = Math.hypot(x - center, y - center);
        // The band runs from the items' inner edge to the view's edge; for size 600 that is 300 -
        // 150 - 20 = 130 out to 300.
        double inner = center - mSize * ITEM_SIZE_RATIO - mPadding;
        return distance >= inner && distance <= center;
    }

    /**
     * The angle of a point around the centre in degrees, 0 pointing right, clockwise.
     */
    private double getAngle(float x, float y) {
        float center = mSize / 2f;
        // With y growing downward, atan2 gives degrees in -180..180 that increase clockwise on
        // screen, matching the angles used in onLayout.
        return Math.toDegrees(Math.atan2(y - center, x - center));
    }
}
