/*
 * Wraps a self-scrolling pager and a page indicator in a FrameLayout to show a looping image
 * banner. The constructor first creates both children and a looping BannerAdapter. It then reads
 * the XML attributes and forwards each one to the pager or the indicator through setters that
 * mostly just delegate. setBannerDataList copies the caller's items into the adapter, attaches it,
 * refreshes the indicator and jumps to a page near the middle of the adapter's huge virtual range.
 * On the next layout, the pager's height is fixed from the view width and the scale ratio.
 */
package com.app.yz.BZProject.ui.views.bannerview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.ui.views.bannerview.animation.AnimationType;

import java.lang.reflect.Field;
import java.util.List;

@SuppressLint("DrawAllocation")
public class BannerViewPager<T> extends FrameLayout {

    /**
     * Child that pages and auto-scrolls; the interval, direction, cycle, border and scroll setters
     * all delegate to it.
     */
    private MBaseViewPager mMBaseViewPager;
    private PageIndicatorView mPageIndicatorView;
    /**
     * Created once in initView with looping on and reused for every data set; setBannerDataList
     * replaces only the contents of its list.
     */
    private LooperPagerAdapter<T> adapter;
    /**
     * Read by BannerAdapter.getView each time a page is bound, so a new listener affects only
     * pages bound after it is set.
     */
    private OnSetBannerItemViewListener<T> onSetBannerItemViewListener;
    private OnBannerItemViewClickListener onBannerItemViewClickListener;

    //--------- 图片比例 ---------------------------------
    private static final int DEFAULT_SCALE_WIDTH = 750;
    private static final int DEFAULT_SCALE_HEIGHT = 300;
    /**
     * Width-to-height ratio for the pager. setViewPagerLayoutParams divides by scaleWidth, so
     * scaleWidth must not be zero. With the 750:300 default, a 1080 px wide banner is 432 px tall.
     */
    private int scaleWidth;
    private int scaleHeight;

    private boolean isChildLayoutParamsSet = false;//是否已设置过childview的layoutparams了

    private boolean indicatorIsShow;
    private int indicatorLayoutGravity;
    private int indicatorLayoutMarginLeft;
    private int indicatorLayoutMarginTop;
    private int indicatorLayoutMarginRight;
    private int indicatorLayoutMarginBottom;

    /**
     * Built in initIndicatorLayoutParams from the gravity and margin fields, whose setters are
     * private and are fed only from XML attributes.
     */
    private FrameLayout.LayoutParams indicatorParams;

    private FrameLayout.LayoutParams mbaseViewPagerParams;

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initView must run before initAttr, because every setter that initAttr calls forwards to
        // the child views initView creates.
        initView(context, attrs);
        initAttr(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        mMBaseViewPager = new MBaseViewPager(context);
        addView(mMBaseViewPager);

        mPageIndicatorView = new PageIndicatorView(context);
        addView(mPageIndicatorView);

        mPageIndicatorView.setViewPager(mMBaseViewPager);

        // The adapter is created here but is attached to the pager only in setBannerDataList.
        adapter = new BannerAdapter(context, true);
    }

    private void initAttr(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BannerViewPager);
        //获取bannerviewpager相关属性
        int scaleWidth = ta.getInt(R.styleable.BannerViewPager_bannerviewpager_scale_width, DEFAULT_SCALE_WIDTH);
        int scaleHeight = ta.getInt(R.styleable.BannerViewPager_bannerviewpager_scale_height, DEFAULT_SCALE_HEIGHT);

        // Attributes that are not set fall back to these defaults: interval 1500, direction 1,
        // cycling on, stop-on-touch on, border mode 0.
        int interval = ta.getInteger(R.styleable.BannerViewPager_bannerviewpager_interval, 1500);
        int direction = ta.getInt(R.styleable.BannerViewPager_bannerviewpager_direction, 1);
        boolean isCycle = ta.getBoolean(R.styleable.BannerViewPager_bannerviewpager_cycle, true);
        boolean isStopScrollWhenTouch = ta.getBoolean(R.styleable.BannerViewPager_bannerviewpager_stopscrollwhentouch, true);
        int slideBorderMode = ta.getInt(R.styleable.BannerViewPager_bannerviewpager_slide_border_mode, 0);
        // -1 means the attribute is absent; setScrollDuration is then not called at all.
        int scrollDuration = ta.getInt(R.styleable.BannerViewPager_bannerviewpager_scroll_duration, -1);
        boolean border_animation = ta.getBoolean(R.styleable.BannerViewPager_bannerviewpager_is_border_animation, true);
        boolean canScroll = ta.getBoolean(R.styleable.BannerViewPager_bannerviewpager_can_scroll, true);

        //获取indicator相关属性
        boolean indicatorisShow = ta.getBoolean(R.styleable.BannerViewPager_bannerviewpager_indicator_isShow, true);
        // Gravity and margins default to -1 and are copied as-is into the indicator's layout
        // params.
        int indicatorlayoutgravity = ta.getInt(R.styleable.BannerViewPager_bannerviewpager_indicator_layout_gravity, -1);
        int indicatorlayoutleftmargin = ta.getDimensionPixelOffset(R.styleable.BannerViewPager_bannerviewpager_indicator_layout_marginLeft, -1);
        int indicatorlayouttopmargin = ta.getDimensionPixelOffset(R.styleable.BannerViewPager_bannerviewpager_indicator_layout_marginTop, -1);
        int indicatorlayoutrightmargin = ta.getDimensionPixelOffset(R.styleable.BannerViewPager_bannerviewpager_indicator_layout_marginRight, -1);
        int indicatorlayoutbottommargin = ta.getDimensionPixelOffset(R.styleable.BannerViewPager_bannerviewpager_indicator_layout_marginBottom, -1);

        // Defaults are dp values converted through dpToPx; radius and padding are truncated to
        // whole pixels.
        float lineHeight = ta.getDimension(R.styleable.BannerViewPager_bannerviewpager_indicator_lineHeight, dpToPx(3));
        int radius = (int) ta.getDimension(R.styleable.BannerViewPager_bannerviewpager_indicator_radius, dpToPx(6));
        int padding = (int) ta.getDimension(R.styleable.BannerViewPager_bannerviewpager_indicator_padding, dpToPx(8));
        float scaleFactor = ta.getFloat(R.styleable.BannerViewPager_bannerviewpager_indicator_scalefactor, 0.7f);
        int unselectedColor = ta.getColor(R.styleable.BannerViewPager_bannerviewpager_indicator_unselectedColor, Color.parseColor("#33ffffff"));
        int selectedColor = ta.getColor(R.styleable.BannerViewPager_bannerviewpager_indicator_selectedColor, Color.parseColor("#ffffff"));
        int animationtype = ta.getInt(R.styleable.BannerViewPager_bannerviewpager_indicator_animation, AnimationType.NONE.ordinal());
        AnimationType animationType = mPageIndicatorView.getAnimationType(animationtype);

        // Every value is read into a local before recycle, because the TypedArray may not be used
        // once it is recycled.
        ta.recycle();

        //bannerviewpager
        setScaleWH(scaleWidth, scaleHeight);
        setInterval(interval);
        setDirection(direction);
        setCycle(isCycle);
        setStopScrollWhenTouch(isStopScrollWhenTouch);
        setSlideBorderMode(slideBorderMode);
        if (scrollDuration != -1)
            setScrollDuration(scrollDuration);
        setBorderAnimation(border_animation);
        setCanScroll(canScroll);

        //indicator
        setIndicatorIsShow(indicatorisShow);
        setIndicatorLayoutGravity(indicatorlayoutgravity);
        setIndicatorLayoutMarginLeft(indicatorlayoutleftmargin);
        setIndicatorLayoutMarginTop(indicatorlayouttopmargin);
        setIndicatorLayoutMarginRight(indicatorlayoutrightmargin);
        setIndicatorLayoutMarginBottom(indicatorlayoutbottommargin);

        setIndicatorLineHeight(lineHeight);
        setIndicatorRadius(radius);
        setIndicatorPadding(padding);
        setIndicatorScaleFactor(scaleFactor);
        setIndicatorUnselectedColor(unselectedColor);
        setIndicatorSelectedColor(selectedColor);
        setIndicatorAnimationType(animationType);
        // Must come after the gravity and margin setters above, because it copies those fields
        // into the params.
        initIndicatorLayoutParams();
    }

    private void initIndicatorLayoutParams() {
        indicatorParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        indicatorParams.gravity = indicatorLayoutGravity;
        indicatorParams.leftMargin = indicatorLayoutMarginLeft;
        indicatorParams.topMargin = indicatorLayoutMarginTop;
        indicatorParams.rightMargin = indicatorLayoutMarginRight;
        indicatorParams.bottomMargin = indicatorLayoutMarginBottom;
        mPageIndicatorView.setLayoutParams(indicatorParams);
    }

    /**
     * Only stores the ratio. The pager is resized at the next layout that finds
     * isChildLayoutParamsSet false, and only setBannerDataList clears that flag.
     */
    public void setScaleWH(int scaleWidth, int scaleHeight) {
        this.scaleWidth = scaleWidth;
        this.scaleHeight = scaleHeight;
    }
    /**
     * getter/setter
     */

    public int getInterval() {
        return mMBaseViewPager.getInterval();
    }

    public void setInterval(int interval) {
        mMBaseViewPager.setInterval(interval);
    }

    public int getDirection() {
        return mMBaseViewPager.getDirection();
    }

    public void setDirection(int direction) {
        mMBaseViewPager.setDirection(direction);
    }

    public boolean isCycle() {
        return mMBaseViewPager.isCycle();
    }

    public void setCycle(boolean cycle) {
        mMBaseViewPager.setCycle(cycle);
    }

    public boolean isStopScrollWhenTouch() {
        return mMBaseViewPager.isStopScrollWhenTouch();
    }

    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        mMBaseViewPager.setStopScrollWhenTouch(stopScrollWhenTouch);
    }

    public int getSlideBorderMode() {
        return mMBaseViewPager.getSlideBorderMode();
    }

    public void setSlideBorderMode(int slideBorderMode) {
        mMBaseViewPager.setSlideBorderMode(slideBorderMode);
    }

    public boolean isBorderAnimation() {
        return mMBaseViewPager.isBorderAnimation();
    }

    public void setBorderAnimation(boolean isBorderAnimation) {
        mMBaseViewPager.setBorderAnimation(isBorderAnimation);
    }

    public int getScrollDuration() {
        return mMBaseViewPager.getScrollDuration();
    }

    public void setScrollDuration(int scrollDuration) {
        mMBaseViewPager.setScrollDuration(scrollDuration);
    }

    public void setCanScroll(boolean canScroll) {
        mMBaseViewPager.setCanScroll(canScroll);
    }

    public boolean isCanScroll() {
        return mMBaseViewPager.isCanScroll();
    }

    public void setIndicatorIsShow(boolean indicatorIsShow) {
        this.indicatorIsShow = indicatorIsShow;
        // Uses GONE rather than INVISIBLE, so a hidden indicator takes no space in the frame.
        if (indicatorIsShow)
            mPageIndicatorView.setVisibility(View.VISIBLE);
        else
            mPageIndicatorView.setVisibility(View.GONE);
    }

    public boolean getIndicatorIsShow() {
        return indicatorIsShow;
    }

    private void setIndicatorLayoutGravity(int indicatorLayoutGravity) {
        this.indicatorLayoutGravity = indicatorLayoutGravity;
    }

    private void setIndicatorLayoutMarginLeft(int indicatorLayoutMarginLeft) {
        this.indicatorLayoutMarginLeft = indicatorLayoutMarginLeft;
    }

    private void setIndicatorLayoutMarginTop(int indicatorLayoutMarginTop) {
        this.indicatorLayoutMarginTop = indicatorLayoutMarginTop;
    }

    private void setIndicatorLayoutMarginRight(int indicatorLayoutMarginRight) {
        this.indicatorLayoutMarginRight = indicatorLayoutMarginRight;
    }

    private void setIndicatorLayoutMarginBottom(int indicatorLayoutMarginBottom) {
        this.indicatorLayoutMarginBottom = indicatorLayoutMarginBottom;
    }

    public void setIndicatorLineHeight(float lineHeight) {
        mPageIndicatorView.setLineHeight(lineHeight);
    }

    public float getIndicatorLineHeight() {
        return mPageIndicatorView.getLineHeight();
    }

    public void setIndicatorRadius(float radius) {
        mPageIndicatorView.setRadius(radius);
    }

    public int getIndicatorRadius() {
        return mPageIndicatorView.getRadius();
    }

    public void setIndicatorPadding(float padding) {
        mPageIndicatorView.setPadding(padding);
    }

    public int getIndicatorPadding() {
        return mPageIndicatorView.getPadding();
    }

    public void setIndicatorScaleFactor(float scaleFactor) {
        mPageIndicatorView.setScaleFactor(scaleFactor);
    }

    public float getIndicatorScaleFactor() {
        return mPageIndicatorView.getScaleFactor();
    }

    public void setIndicatorUnselectedColor(int unselectedColor) {
        mPageIndicatorView.setUnselectedColor(unselectedColor);
    }

    public int getIndicatorUnselectedColor() {
        return mPageIndicatorView.getUnselectedColor();
    }

    public void setIndicatorSelectedColor(int selectedColor) {
        mPageIndicatorView.setSelectedColor(selectedColor);
    }

    public int getIndicatorSelectedColor() {
        return mPageIndicatorView.getSelectedColor();
    }

    public void setIndicatorAnimationType(@Nullable AnimationType animationType) {
        mPageIndicatorView.setAnimationType(animationType);
    }

    public AnimationType getIndicatorAnimationType() {
        return mPageIndicatorView.getAnimationType();
    }

    public LooperPagerAdapter<T> getAdapter() {
        return adapter;
    }

    public ViewPager getViewPager() {
        return mMBaseViewPager;
    }

    public PageIndicatorView getIndicator() {
        return mPageIndicatorView;
    }

    /**
     * 开启自动滚动模式
     */
    public void startAutoScroll() {
        mMBaseViewPager.startAutoScroll();
    }

    /**
     * 关闭自动滚动模式
     */
    public void stopAutoScroll() {
        mMBaseViewPager.stopAutoScroll();
    }

    /**
     * @param onSetBannerItemViewListener 设置banner的数据及布局
     * @param info                        设置banner数据源集合
     */
    public void setBannerDataList(List<T> info, OnSetBannerItemViewListener<T> onSetBannerItemViewListener) {
        // info must not be null, since size() is called on it. An empty list hides the whole
        // banner but leaves the previous items in the adapter.
        if (adapter != null) {
            this.onSetBannerItemViewListener = onSetBannerItemViewListener;
            if (info.size() <= 0) {
                setVisibility(GONE);
            } else {
                setVisibility(VISIBLE);
                //1.设置Adapter
                adapter.getAdapterList().clear();
                adapter.getAdapterList().addAll(info);
                // Setting the adapter again on each call makes the pager rebuild its pages for the
                // new items.
                mMBaseViewPager.setAdapter(adapter);
                //2.设置indicator指定到viewpaper上
                mPageIndicatorView.notifyDataSetChanged();
                //3.设置当前viewpager位置
                isChildLayoutParamsSet = false;
                setCenterItem();
            }
        }
    }

    public List<T> getBannerDataList() {
        // Returns the adapter's own list, not a copy; edits made through it reach the pager only
        // after the adapter is notified.
        return adapter.getAdapterList();
    }

    /**
     * 设置当前viewpager位置
     */
    private void setCenterItem() {
        // The start page is a multiple of the item count near the middle of the Integer.MAX_VALUE
        // virtual range, so the first page shows item 0 and the user can swipe far either way.
        // With 5 items, Integer.MAX_VALUE / 2 is 1073741823; subtracting its remainder of 3 gives
        // 1073741820, and 1073741820 % 5 is 0.
        int count = adapter.getRealCount();
        int number = Integer.MAX_VALUE / 2;
        if (count > 0) {
            number = number - number % count;
        }
        try {
            // Setting ViewPager's private mFirstLayout makes setCurrentItem treat the jump like a
            // first layout. The pager then goes straight to the item instead of scrolling through
            // every page before it.
            Field mFirstLayout = ViewPager.class.getDeclaredField("mFirstLayout");
            mFirstLayout.setAccessible(true);
            mFirstLayout.set(mMBaseViewPager, true);
            adapter.notifyDataSetChanged();
            mMBaseViewPager.setCurrentItem(number);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public OnBannerItemViewClickListener getOnBannerItemViewClickListener() {
        return onBannerItemViewClickListener;
    }

    /**
     * @param onBannerItemViewClickListener 设置banner的点击事件
     */
    public void setOnBannerItemViewClickListener(OnBannerItemViewClickListener onBannerItemViewClickListener) {
        this.onBannerItemViewClickListener = onBannerItemViewClickListener;
    }

    /**
     * Called for every page bound, with the real item index rather than the virtual pager
     * position; the callback fills the image view.
     */
    public interface OnSetBannerItemViewListener<T> {
        void setBannerItemView(T bean, ImageView bannerImgeView, int position);
    }

    /**
     * position is the real item index, convertView is the clicked image view, and parent is the
     * pager container.
     */
    public interface OnBannerItemViewClickListener {
        void bannerItemViewClick(int position, View convertView, ViewGroup parent);
    }

    /**
     * adapter
     */

    class BannerAdapter extends LooperPagerAdapter<T> {
        public BannerAdapter(Context context) {
            super(context);
        }

        public BannerAdapter(Context context, boolean isLooper) {
            super(context, isLooper);
        }

        class ViewHolder {
            ImageView imageView;
        }

        /**
         * Each page is a single ImageView that FIT_XY stretches to the page, ignoring the image's
         * aspect ratio. Its holder is stored under tag R.id.tag_01, and a recycled view gets its
         * holder back from that tag.
         */
        @Override
        public View getView(int position, View convertView, final ViewGroup container) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = holder.imageView = new ImageView(mContext);
                holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                convertView.setTag(R.id.tag_01, holder);
            } else {
                holder = (ViewHolder) convertView.getTag(R.id.tag_01);
            }
            // Maps the virtual position to an item index; for example, position 1073741822 with 5
            // items gives 2. The range check skips binding when the list is empty and
            // getRealPosition returns -1.
            final int realPosition = getRealPosition(position);
            if (realPosition >= 0 && realPosition < getAdapterList().size()) {
                T bean = getAdapterList().get(realPosition);
                if (onSetBannerItemViewListener != null) {
                    onSetBannerItemViewListener.setBannerItemView(bean, holder.imageView, realPosition);
                }
                // The click handler is attached only at bind time, so pages bound before a
                // listener is set have none until they are bound again. realPosition is final so
                // that each click reports the item of its own page.
                if (onBannerItemViewClickListener != null) {
                    holder.imageView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onBannerItemViewClickListener.bannerItemViewClick(realPosition, v, container);
                        }
                    });
                }
            }
            return convertView;
        }
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        mMBaseViewPager.addOnPageChangeListener(onPageChangeListener);
    }

    private void setViewPagerLayoutParams() {
        // Usable width is the measured width minus horizontal padding; before measurement this is
        // zero or less, and the screen width is used instead.
        int mViewPagerWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        if (mViewPagerWidth <= 0) {
            mViewPagerWidth = getScreenWidth(getContext());
        }
        mbaseViewPagerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        // Multiplying before dividing keeps precision: 1080 * 300 / 750 is 432, whereas 1080 / 750
        // * 300 would give 300.
        mbaseViewPagerParams.height = mViewPagerWidth * scaleHeight / scaleWidth;
        mbaseViewPagerParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        mMBaseViewPager.setLayoutParams(mbaseViewPagerParams);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // setLayoutParams requests another layout, and the flag stops this from repeating on every
        // pass; only setBannerDataList resets it.
        if (!isChildLayoutParamsSet) {
            setViewPagerLayoutParams();
            isChildLayoutParamsSet = true;
        }
    }

    /**
     * 单位转换dp-->px
     *
     * @param dp
     * @return
     */
    public static int dpToPx(int dp) {
        // Uses the system display metrics, and the cast truncates: 3 dp at a density of 2.75 is
        // 8.25, which is returned as 8.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    public static int pxToDp(float px) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, px, Resources.getSystem().getDisplayMetrics());
    }

    public static int getScreenWidth(Context context) {
        // Full display width in pixels, used as the banner width when the view has not been
        // measured yet.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }
}
