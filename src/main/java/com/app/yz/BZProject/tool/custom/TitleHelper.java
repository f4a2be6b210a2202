/*
 * Wraps the title bar views of an Activity's layout so that screens can choose which parts of the
 * title are shown without looking up the ids themselves. The constructor finds each view by its
 * fixed id and then applies setCommom's default: left icon 1 and the title shown, everything else
 * hidden. The other setters switch groups of views between VISIBLE, INVISIBLE and GONE. The
 * getters hand out the views so callers can set text, images and click handlers. With a null
 * Activity every field stays null, and the setters that check mTitleTv then do nothing.
 */
package com.app.yz.BZProject.tool.custom;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.yz.BZProject.R;

/**
 * 封装标题栏的辅助类
 */

public class TitleHelper {
    private View mRootView;
    /**
     * txt_title_back is the mask text that setIsMaskVisible toggles; setCommom hides it by
     * default.
     */
    private TextView mTitleTv,txt_title_back;
    private TextView mLeftTv1, mLeftTv2, mRightTv1, mRightTv2;
    private ImageView mLeftIv1, mLeftIv2, mRightIv1, mRightIv2;
    private View mLineView;

    /**
     * Call this after the Activity's content view is set, because the ids are looked up in the
     * current layout.
     */
    public TitleHelper(Activity root) {
        if (root != null) {
            mRootView = root.findViewById(R.id.title_root);
            mTitleTv = (TextView) root.findViewById(R.id.tv_title_title);
            mLeftTv1 = (TextView) root.findViewById(R.id.tv_title_left1);
            mLeftTv2 = (TextView) root.findViewById(R.id.tv_title_left2);
            mRightTv1 = (TextView) root.findViewById(R.id.tv_title_right1);
            mRightTv2 = (TextView) root.findViewById(R.id.tv_title_right2);
            mLeftIv1 = (ImageView) root.findViewById(R.id.iv_title_left1);
            mLeftIv2 = (ImageView) root.findViewById(R.id.iv_title_left2);
            mRightIv1 = (ImageView) root.findViewById(R.id.iv_title_right1);
            mRightIv2 = (ImageView) root.findViewById(R.id.iv_title_right2);
            mLineView = root.findViewById(R.id.iv_title_line);
            txt_title_back = (TextView) root.findViewById(R.id.txt_title_back);

            setCommom();
        }
    }

    /**
     * 取消所有，包括文字或图片
     */
    public void setAllHide() {
        // mTitleTv serves as the check that the views were found; the other fields are then used
        // without their own checks.
        if (mTitleTv != null) {
            // INVISIBLE keeps the bar's space in the layout, whereas setAllGone makes the root
            // GONE so that space is freed.
            mRootView.setVisibility(View.INVISIBLE);
            mLeftTv1.setVisibility(View.INVISIBLE);
            mLeftTv2.setVisibility(View.INVISIBLE);
            mRightTv1.setVisibility(View.INVISIBLE);
            mRightTv2.setVisibility(View.INVISIBLE);
            mLeftIv1.setVisibility(View.INVISIBLE);
            mLeftIv2.setVisibility(View.INVISIBLE);
            mRightIv1.setVisibility(View.INVISIBLE);
            mRightIv2.setVisibility(View.INVISIBLE);
            mTitleTv.setVisibility(View.INVISIBLE);
            mLineView.setVisibility(View.GONE);
        }
    }
    /**
     * 取消所有，包括文字或图片
     */
    public void setAllGone() {
        if (mTitleTv != null) {
            // GONE removes the bar and the space it took, so the content below moves up. The
            // children are still set INVISIBLE, the same as in setAllHide.
            mRootView.setVisibility(View.GONE);
            mLeftTv1.setVisibility(View.INVISIBLE);
            mLeftTv2.setVisibility(View.INVISIBLE);
            mRightTv1.setVisibility(View.INVISIBLE);
            mRightTv2.setVisibility(View.INVISIBLE);
            mLeftIv1.setVisibility(View.INVISIBLE);
            mLeftIv2.setVisibility(View.INVISIBLE);
            mRightIv1.setVisibility(View.INVISIBLE);
            mRightIv2.setVisibility(View.INVISIBLE);
            mTitleTv.setVisibility(View.INVISIBLE);
            mLineView.setVisibility(View.GONE);
        }
    }
    /**
     * The default state, also applied by the constructor. It never touches mRootView, so after
     * setAllHide or setAllGone the bar stays hidden until the root is made visible again through
     * getmRootView.
     */
    public void setCommom() {
        if (mTitleTv != null) {
            mLeftIv1.setVisibility(View.VISIBLE);
            mTitleTv.setVisibility(View.VISIBLE);
            mLineView.setVisibility(View.GONE);

            mLeftTv1.setVisibility(View.INVISIBLE);
            mLeftTv2.setVisibility(View.INVISIBLE);
            mRightTv1.setVisibility(View.INVISIBLE);
            mRightTv2.setVisibility(View.INVISIBLE);
            mLeftIv2.setVisibility(View.INVISIBLE);
            mRightIv1.setVisibility(View.INVISIBLE);
            mRightIv2.setVisibility(View.INVISIBLE);

            // Matches setIsMaskVisible(false).
            txt_title_back.setVisibility(View.GONE);
        }
    }

    /**
     * 显示所有右控件
     */
    public void setAllRightVisible() {
        if (mTitleTv != null) {
            // Shows the icons and texts together; a caller that wants only some of them must hide
            // the others afterwards.
            mRightIv1.setVisibility(View.VISIBLE);
            mRightIv2.setVisibility(View.VISIBLE);
            mRightTv1.setVisibility(View.VISIBLE);
            mRightTv2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏所有右控件
     */
    public void setAllRightGone() {
        if (mTitleTv != null) {
            // GONE, unlike the INVISIBLE used in setCommom, lets the rest of the bar take over the
            // space on the right.
            mRightIv1.setVisibility(View.GONE);
            mRightIv2.setVisibility(View.GONE);
            mRightTv1.setVisibility(View.GONE);
            mRightTv2.setVisibility(View.GONE);
        }
    }

    /**
     * 显示或隐藏遮罩文字
     */
    public void setIsMaskVisible(boolean info) {
        // Not guarded by the mTitleTv check, so the layout must contain txt_title_back.
        if (info) {
            txt_title_back.setVisibility(View.VISIBLE);
        } else {
            txt_title_back.setVisibility(View.GONE);
        }
    }


    /**
     * The getters return the live views: changes made through them show on screen at once, and the
     * next setter call can override their visibility.
     */
    public TextView getmLeftTv1() {
        return mLeftTv1;
    }

    public TextView getmLeftTv2() {
        return mLeftTv2;
    }

    public TextView getmRightTv1() {
        return mRightTv1;
    }

    public TextView getmRightTv2() {
        return mRightTv2;
    }

    public ImageView getmLeftIv1() {
        return mLeftIv1;
    }

    public ImageView getmLeftIv2() {
        return mLeftIv2;
    }

    public ImageView getmRightIv1() {
        return mRightIv1;
    }

    public ImageView getmRightIv2() {
        return mRightIv2;
    }

    public TextView getmTitleTv() {
        return mTitleTv;
    }

    public View getmRootView() {
        return mRootView;
    }

    public View getmLineView() {
        return mLineView;
    }
}
