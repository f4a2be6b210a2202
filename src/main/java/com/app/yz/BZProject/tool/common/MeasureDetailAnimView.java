/*
 * Lays out four card views in a diamond inside a RelativeLayout and rotates them one slot per
 * horizontal swipe. Sizes come from the given width scaled against a 788-unit design. mRlyParams
 * records each card's current margins. The animator adds a fixed diagonal offset toward a
 * neighbouring card's slot, then stores the new margins. mIndex follows the card in the bottom
 * slot, which is brought to the front and given the highlighted background.
 */
package com.app.yz.BZProject.tool.common;

import android.animation.Animator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.app.yz.BZProject.R;

public class MeasureDetailAnimView {
	private int mWidth = 0;
	private int mHeight = 0;
	/**
	 * Card size and the horizontal/vertical insets, all derived from mWidth in iniAnimView.
	 */
	private int mAnimWidth;
	private int mAnimHeight;
	private int mAnimXPadd;
	private int mAnimYPadd;

	/**UI控件**/
	private LinearLayout[] mAnimLlys = null;
	private RelativeLayout mAnimRly = null;

	private RlyParams[] mRlyParams = null;
	/**
	 * Index of the card currently in the bottom (front) slot; it starts at 0, the card placed at
	 * the bottom by iniAnimViewLayout.
	 */
	private int mIndex = 0;
	/**
	 * Slot order for iniAnimViewLayout: card 2 top, card 1 left, card 3 right, card 0 bottom.
	 */
	int[] mViewIds = {2, 1, 3, 0};

	float x1 = 0;
	float x2 = 0;
	float y1 = 0;
	float y2 = 0;
	private boolean mAnimRuning = false;

	class RlyParams {
		public int left = 0;
		public int top = 0;

		public RlyParams(int left, int top) {
			this.left = left;
			this.top = top;
		}
	}


	/**
	 * animLlys must hold exactly four cards whose parent is a RelativeLayout, and animRly must sit
	 * in a LinearLayout, because the layout-param casts and the modulo-4 index math assume this.
	 */
	public MeasureDetailAnimView(int width, LinearLayout[] animLlys, RelativeLayout animRly) {
		this.mWidth = width;
		this.mAnimLlys = animLlys;
		this.mAnimRly = animRly;
		if (animLlys == null || animRly == null) {
			throw new NullPointerException("View不能为空！");
		}
		iniAnimView();
		iniAnimViewLayout();
		setRlyTouchEvent();
	}


	private void iniAnimView() {
		mRlyParams = new RlyParams[4];
		// Example at width 788: xPadd 90, yPadd 15, card 214×290, mHeight 550, container height
		// 565.
		mAnimXPadd = mWidth * 90 / 788;
		mAnimYPadd = mWidth * 15 / 788;
		mAnimWidth = mWidth * 214 / 788;
		mAnimHeight = mAnimWidth * 290 / 214;//214 290
		mHeight = 2 * mAnimHeight - mAnimYPadd * 2;
		for(int i = 0; i < mAnimLlys.length; i ++) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mAnimLlys[i].getLayoutParams();
			params.width = mAnimWidth;
			params.height = mAnimHeight;
			mAnimLlys[i].setLayoutParams(params);
		}
		LinearLayout.LayoutParams pa = (LinearLayout.LayoutParams) mAnimRly.getLayoutParams();
		pa.height = 2 * mAnimHeight - mAnimYPadd;
		mAnimRly.setLayoutParams(pa);
	}

	private void iniAnimViewLayout() {
		// At width 788 the slots are top (287,0), left (90,130), right (484,130) and bottom
		// (287,260).
		setViewParm(mViewIds[0], mWidth / 2  - mAnimWidth / 2, 0);
		setViewParm(mViewIds[1], mWidth / 2  - mAnimXPadd - mAnimWidth, mHeight / 2 - mAnimHeight / 2);
		setViewParm(mViewIds[2], mWidth / 2 + mAnimXPadd, mHeight / 2 - mAnimHeight / 2);
		setViewParm(mViewIds[3], mWidth / 2  - mAnimWidth / 2, mHeight / 2 - mAnimYPadd);
	}

	private void setViewParm(int index, int marginLeft, int marginTop) {
		// Only the first placement is recorded here; later positions are written into mRlyParams
		// in onAnimationEnd.
		if (mRlyParams[index] == null) {
			mRlyParams[index] = new RlyParams(marginLeft, marginTop);
		}
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mAnimLlys[index].getLayoutParams();
		params.leftMargin = marginLeft;
		params.topMargin = marginTop;
		mAnimLlys[index].setLayoutParams(params);

	}

	public void setRlyTouchEvent() {
		mAnimRly.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if( event.getAction()==MotionEvent.ACTION_DOWN ){
					x1 = event.getX();
					y1= event.getY();
				}else if (event.getAction() ==MotionEvent.ACTION_MOVE) {
					// Stops the parent from intercepting, so a scrolling container cannot take
					// over the swipe.
					mAnimRly.getParent().requestDisallowInterceptTouchEvent(true);
				}else if( event.getAction()==MotionEvent.ACTION_UP ){
					x2 = event.getX();
					y2 = event.getY();
					// A swipe must move more than 50 pixels horizontally; right-to-left rotates
					// with isLeft true.
					if(x1 - x2 > 50) {
						startAnim(true);
					} else if(x2 - x1 > 50) {
						startAnim(false);
					}
				}
				return true;
			}

		});
	}

	private int compareXWithLeft(int index) {
		// Returns -1 or +1 as the x direction from card index toward card (index + 1) % 4's slot;
		// the "Right" variants use (index + 3) % 4.
		return mRlyParams[index].left - mRlyParams[(index + 1) % 4].left > 0 ? -1 : 1;
	}

	private int compareXWithRight(int index) {
		return mRlyParams[index].left - mRlyParams[(index + 3) % 4].left > 0 ? -1 : 1;
	}

	private int compareYWithLeft(int index) {
		return mRlyParams[index].top - mRlyParams[(index + 1) % 4].top > 0 ? -1 : 1;
	}

	private int compareYWithRight(int index) {
		return mRlyParams[index].top - mRlyParams[(index + 3) % 4].top > 0 ? -1 : 1;
	}

	public void startAnim(final boolean isLeft) {
		// Swipes arriving mid-animation are dropped; the flag is cleared only in onAnimationEnd.
		if (mAnimRuning) {
			return;
		}
		mAnimRuning = true;
		if (isLeft) {
			// A left swipe moves each card toward the slot of the next index, so the card that was
			// on the right reaches the bottom. Example: mIndex 0 becomes 3.
			mIndex = (mIndex + 3) % 4;
		} else {
			mIndex = (mIndex + 1) % 4;
		}

		// The offsets equal the distance between adjacent slots, e.g. 197 and 130 at width 788, so
		// each card ends exactly on its neighbour's slot.
		PropertyValuesHolder x = PropertyValuesHolder.ofInt("x", 0, mAnimWidth / 2 + mAnimXPadd);
		PropertyValuesHolder y = PropertyValuesHolder.ofInt("y", 0, mAnimHeight / 2 - mAnimYPadd);
		ValueAnimator valueAnimator = ValueAnimator.ofPropertyValuesHolder(x, y);
		valueAnimator.setDuration(600);
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animator) {
				int xChange = (Integer) animator.getAnimatedValue("x");
				int yChange = (Integer) animator.getAnimatedValue("y");
				for(int i = 0; i < mAnimLlys.length; i ++) {
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mAnimLlys[i].getLayoutParams();
					if (isLeft) {
						params.leftMargin = mRlyParams[i].left + compareXWithLeft(i) * xChange;
						params.topMargin = mRlyParams[i].top + compareYWithLeft(i) * yChange;
					} else {
						params.leftMargin = mRlyParams[i].left + compareXWithRight(i) * xChange;
						params.topMargin = mRlyParams[i].top + compareYWithRight(i) * yChange;
					}
					mAnimLlys[i].setLayoutParams(params);
				}
			}
		});
		valueAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animator) {

			}

			@Override
			public void onAnimationEnd(Animator animator) {
				for(int i = 0; i < mAnimLlys.length; i ++) {
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mAnimLlys[i].getLayoutParams();
					// Saving the final margins makes them the base for the next swipe's offsets.
					mRlyParams[i].left = params.leftMargin;
					mRlyParams[i].top = params.topMargin;
				}
				moveViewFront();
				mAnimRuning = false;
			}

			@Override
			public void onAnimationCancel(Animator animator) {

			}

			@Override
			public void onAnimationRepeat(Animator animator) {

			}
		});
		valueAnimator.start();

	}

	private void moveViewFront() {
		// Cards are raised back to front: the top slot first, then the two sides, and the bottom
		// card last so it is drawn above the others.
		mAnimRly.bringChildToFront(mAnimLlys[(mIndex + 2) % 4]);
		mAnimRly.bringChildToFront(mAnimLlys[(mIndex + 1) % 4]);
		mAnimRly.bringChildToFront(mAnimLlys[(mIndex + 3) % 4]);
		mAnimRly.bringChildToFront(mAnimLlys[mIndex]);
		changeViewStore();
	}

	private void changeViewStore() {
		for (int i = 0; i < mAnimLlys.length; i ++) {
			if (i == mIndex) {
				mAnimLlys[i].setBackgroundResource(R.drawable.jx_tra_stroke2_main);
			} else {
				mAnimLlys[i].setBackgroundResource(R.drawable.jx_tra_stroke2_grayd);
			}
		}
	}

	public int getmIndex() {
		return mIndex;
	}

	public int getmAnimHeight() {
		return mAnimHeight;
	}
}
