/*
 * Pages through a set of images whose paths arrive joined by a double comma in the "mPhotoPaths"
 * extra. iniView splits that string and builds one ImageView per path up front. The pager adapter
 * then hands out those prebuilt views by position. A row of dots is built with one dot per path,
 * and every page change repaints the dots and sets the title to "n/total". mPhotoPaths,
 * mPagerViewList and the dot row's children share one index, so they must stay the same length.
 */
package com.app.yz.BZProject.ui.activity.common;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.core.BaseActivity;
import com.app.yz.BZProject.tool.image.ImageLoadUtil;
import com.app.yz.BZProject.tool.utils.DipUtil;

import java.util.ArrayList;

public class ImageShowActivity extends BaseActivity {

    //页面指示点的组装
    private LinearLayout mCirclelly;
    //图片源
    private String[] mPhotoPaths;
    private ViewPager mViewPager;
    /**
     * Prebuilt views where index i shows mPhotoPaths[i]; the adapter returns these instead of
     * creating new ones.
     */
    private ArrayList<ImageView> mPagerViewList;

    @Override
    protected void iniData() {
        super.iniData();
    }

    @Override
    protected void iniView() {
        super.iniView();
        setContentView(R.layout.activity_image_show);
        setTitle("图片详情");
        mCirclelly = (LinearLayout) findViewById(R.id.content_view);
        String s = getIntent().getStringExtra("mPhotoPaths");
        if (s.equals("")) {
            finish();
        }
        // Paths are separated by ",," so a single comma inside a path is kept; for example
        // "a.jpg,,b.jpg" gives two pages.
        mPhotoPaths = s.split(",,");
        if (mPhotoPaths.length == 0) {
            finish();
        }
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        // The adapter is set before mPagerViewList is filled; the notifyDataSetChanged after the
        // loop makes the pager read the finished list.
        mPagerAdapter = new CustomPagerAdapter();
        mViewPager.setAdapter(mPagerAdapter);
        mPagerViewList = new ArrayList<ImageView>();
        ImageView default_pic = null;
        for (int i = 0; i < mPhotoPaths.length; i++) {
            default_pic = new ImageView(this);
            // A load starts for every image at once, not only for the visible page.
            ImageLoadUtil.loadImg(this, mPhotoPaths[i], default_pic);
            mPagerViewList.add(default_pic);
        }
        //设置viewpager滑动事件监听，切换到指定界面，并且设置刷新页面状态位置序列
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updataIndexCirleViews(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mPagerAdapter.notifyDataSetChanged();
        iniPageViewCircles();
    }

    private void iniPageViewCircles() {
        if (mPhotoPaths != null) {
            mCirclelly.removeAllViews();
            View view = null;
            for (int i = 0; i < mPhotoPaths.length; i++) {
                view = new View(this);
                mCirclelly.addView(view);
                // Layout params are read only after addView, because the LinearLayout supplies
                // them at that point; each dot is 8dp square with an 8dp gap on its right.
                view.getLayoutParams().width = DipUtil.dip2px(this, 8);
                view.getLayoutParams().height = DipUtil.dip2px(this, 8);
                ((LinearLayout.LayoutParams) view.getLayoutParams()).rightMargin = DipUtil.dip2px(this, 8);
            }
            // Marks the first dot and sets the title to "1/n" for the opening page.
            updataIndexCirleViews(0);
        }
    }

    private void updataIndexCirleViews(int position) {
        // position is zero-based, so index 2 of 5 images shows "3/5".
        setTitle((position + 1) + "/" + mPhotoPaths.length);
        for (int i = 0; i < mPhotoPaths.length; i++) {
            View view = mCirclelly.getChildAt(i);
            // Every dot is reset to the plain drawable, then only the current one is switched to
            // the selected drawable.
            view.setBackgroundResource(R.drawable.temple_dot);
            if (i == position) {
                view.setBackgroundResource(R.drawable.temple_dot_sel);
            }
        }
    }

    /**
     * Assigned in iniView before the pager receives it.
     */
    private CustomPagerAdapter mPagerAdapter = null;

    class CustomPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mPhotoPaths.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Adds the prebuilt view for this position and returns that same view as the page key,
         * which is why isViewFromObject can compare by identity.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ((ViewPager) container).addView(mPagerViewList.get(position), 0);
            return mPagerViewList.get(position);
        }

        /**
         * Removes the view from the pager but keeps it in mPagerViewList, so it can be added again
         * when the user swipes back.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView(mPagerViewList.get(position));
        }
    }

}
