/*
 * Couples a pull-to-refresh frame with a tap-or-scroll "load more" footer on a ListView, and
 * reports both through OnDownUpListener. mStatue keeps refresh and load-more from overlapping. A
 * pull starts only when idle and ends itself at once during a load, and loading starts only when
 * idle and more data is expected. After the caller's refresh or load finishes, it must call
 * refreshComplete to return to idle. setMore and showMore change the footer text and visibility.
 */
package com.app.yz.BZProject.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.yz.BZProject.tool.utils.DipUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class PullToRefreshHelper {
    private PtrClassicFrameLayout mPtrFrame;
    private View mContentView;

    private OnDownUpListener onDownUpListener;
    private LoadMoreHelper mLoadMoreHelper;

    /**
     * 0 idle, 1 refreshing, 2 loading more; set by onRefreshBegin and autoLoadMore, and returned
     * to 0 only by refreshComplete.
     */
    private int mStatue = 0; //0=正常，1=刷新，2=加载
    /**
     * Whether another page may exist; a finished refresh resets it to true, and setMore(false)
     * blocks further loads.
     */
    private boolean mHasMore= true;

    public PullToRefreshHelper(PtrClassicFrameLayout ptrFrame, OnDownUpListener listener) {
        mPtrFrame = ptrFrame;
        onDownUpListener = listener;
        ini();
    }

    private void ini() {
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A second pull while a refresh is running is ignored.
                if (mStatue == 1)
                    return;
                // During a load the pull is ended at once, so a refresh and a load never run
                // together.
                if (mStatue == 2) {
                    mPtrFrame.refreshComplete();
                    return;
                }

                mStatue = 1;
                onDownUpListener.onDown();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View view, View view2) {
                // A pull is allowed only when the content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, view, view2);
            }
        });

        // The footer and scroll hooks exist only if the first child is a ListView; the public
        // methods that use mLoadMoreHelper expect that.
        if (mPtrFrame.getChildCount() > 0) {
            mContentView = mPtrFrame.getChildAt(0);
            if (mContentView instanceof ListView) {
                ListView listView = (ListView) mContentView;
                setOnScrollBottomListener(listView);
                mLoadMoreHelper = new LoadMoreHelper();
                mLoadMoreHelper.init(listView, new onClickLoadMoreListener());
            }
        }
    }

    public void setOnScrollBottomListener(ListView lv) {
        lv.setOnScrollListener(new ListViewOnScrollListener());
        lv.setOnItemSelectedListener(new ListViewOnItemSelectedListener());
    }

    private class ListViewOnScrollListener implements AbsListView.OnScrollListener {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            int lastItemeId = view.getLastVisiblePosition();
            // getCount includes the footer, so this fires once scrolling has stopped with the
            // footer row visible.
            if (scrollState == SCROLL_STATE_IDLE && (view.getLastVisiblePosition() + 1 == view.getCount())) {
                if (onDownUpListener != null) {
                    autoLoadMore();
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    }

    private class ListViewOnItemSelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Applies the same last-row test when the list moves by item selection rather than
            // touch scrolling.
            if (parent.getLastVisiblePosition() + 1 == parent.getCount()) {
                if (onDownUpListener != null) {
                    autoLoadMore();
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    private class onClickLoadMoreListener implements  View.OnClickListener{
        @Override
        public void onClick(View v) {
            if (onDownUpListener != null) {
                autoLoadMore();
            }
        }
    }

    public void autoRefresh() {
        // The frame's autoRefresh runs 100 ms later from the frame's message queue rather than
        // immediately.
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrFrame.autoRefresh();
            }
        }, 100);
    }

    public void autoLoadMore() {
        // No load starts during a refresh or another load, or after setMore(false).
        if (mStatue == 0 && mHasMore) {
            mStatue = 2;
            onDownUpListener.onUp();
            // The footer shows the loading text and drops its click listener, so taps do nothing
            // until refreshComplete.
            mLoadMoreHelper.showLoading();
        }
    }

    public void refreshComplete() {
        // Only a finished refresh re-enables paging; after a load mHasMore keeps the value from
        // setMore, and the footer text is reset only when more is expected.
        if(mStatue==1) {
            mHasMore=true;
        }
        mStatue = 0;
        mPtrFrame.refreshComplete();
        if(mHasMore){
            mLoadMoreHelper.showNormal();
        }
    }

    /**
     * 是否有更多数据
     * @param hasMore
     */
    public void setMore(boolean hasMore) {
        mHasMore=hasMore;
        if(hasMore){
            mLoadMoreHelper.showNormal();
        }else{
            mLoadMoreHelper.showNomore();
        }
    }

    /**
     * 是否显示脚布局
     * @param hasMore
     */
    public void showMore(boolean hasMore) {
        mLoadMoreHelper.showOrHide(hasMore);
    }

    /**加载更多的辅助类*/
    private class LoadMoreHelper {
        protected TextView footView;
        protected View.OnClickListener onClickRefreshListener;

        /**
         * Wraps one centred TextView with 16dp vertical padding in a vertical LinearLayout, adds
         * it below the list items, and starts in the clickable "load more" state.
         */
        public void init(ListView listView, View.OnClickListener onClickRefreshListener) {
            Context context = listView.getContext();
            LinearLayout footerLinearLayout = new LinearLayout(context);
            footerLinearLayout.setOrientation(LinearLayout.VERTICAL);
            footerLinearLayout.setGravity(Gravity.CENTER_HORIZONTAL);

            TextView footView = new TextView(context);
            footView.setTextColor(Color.GRAY);
            footView.setPadding(0, DipUtil.dip2px(context, 16), 0, DipUtil.dip2px(context, 16));
            footView.setGravity(Gravity.CENTER);
            footerLinearLayout.addView(footView);

            listView.addFooterView(footerLinearLayout);

            this.footView = footView;

            this.onClickRefreshListener = onClickRefreshListener;
            showNormal();
        }

        /**
         * The normal and failure states attach the click listener, so tapping the footer calls
         * autoLoadMore; the loading and no-more states clear it.
         */
        public void showNormal() {
            footView.setText("点击加载更多");
            footView.setOnClickListener(onClickRefreshListener);
        }

        /**加载更多*/
        public void showLoading() {
            footView.setText("正在加载中..");
            footView.setOnClickListener(null);
        }

        /**加载失败*/
        public void showFail(Exception e) {
            footView.setText("加载失败，点击重新加载");
            footView.setOnClickListener(onClickRefreshListener);
        }

        /**加载完毕*/
        public void showNomore() {
            footView.setText("已经加载完毕");
            footView.setOnClickListener(null);
        }

        /**显示或隐藏脚布局*/
        public void showOrHide(boolean isShow) {
            // Only the TextView is hidden; its wrapping layout stays in the list as a footer.
            if (isShow) {
                footView.setVisibility(View.VISIBLE);
            } else {
                footView.setVisibility(View.GONE);
            }
        }
    }
}
