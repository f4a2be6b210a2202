/*
 * Shows the user's order history as a pull-to-refresh list. A header row holds three account
 * totals and an empty-state view. Pulling down resets the page counter and asks for page 0, and
 * pulling up asks for the page held in mPageIndex; both send a tag-0 POST through loadData.
 * onResponse then fills the header, replaces or extends the shared mData list, advances mPageIndex
 * and tells the pull helper whether more pages can load.
 */
package com.app.yz.BZProject.ui.activity.me;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.core.BaseActivity;
import com.app.yz.BZProject.core.Config;
import com.app.yz.BZProject.entry.OrderlistEntry;
import com.app.yz.BZProject.tool.net.NetHelper;
import com.app.yz.BZProject.tool.net.NetPackageParams;
import com.app.yz.BZProject.tool.utils.LogUtil;
import com.app.yz.BZProject.tool.utils.StrUtil;
import com.app.yz.BZProject.ui.adapter.BillListAdapter;
import com.app.yz.BZProject.ui.views.OnDownUpListener;
import com.app.yz.BZProject.ui.views.PullToRefreshHelper;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//订单列表
public class OrderListActivity extends BaseActivity {

    /**
     * Header row holding the totals and the empty view; onResponse looks up its children again on
     * each reply.
     */
    private View mHeaderView;
    private BillListAdapter mAdapter;
    /**
     * Backing list shared with BillListAdapter. It is created in iniData because iniView hands it
     * to the adapter, so later clear and addAll calls on this same instance are what the adapter
     * shows.
     */
    private List<OrderlistEntry.ContentBean.OrderlistBean> mData;

    private PtrClassicFrameLayout mPtrFrame;
    private ListView mListView;
    /**
     * Number of pages appended so far, which is also the next page to request: once page 0 arrives
     * with rows it becomes 1, so the next pull-up sends current=1.
     */
    private int mPageIndex =0;
    private PullToRefreshHelper mPullToRefreshHelper;

    @Override
    protected void iniData() {
        super.iniData();
        setContentView(R.layout.activity_billlist);
        setTitle(getString(R.string.my_bill));
        mData = new ArrayList<>();
    }

    @Override
    protected void iniView() {
        super.iniView();
        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.ptr_layout);

        // Inflated without a parent because the ListView lays out its own header rows.
        mHeaderView = LayoutInflater.from(this).inflate(R.layout.layout_item_bill_list_header, null);
        mListView = (ListView) findViewById(R.id.listview);

        // Added before setAdapter, since older ListView versions reject header views added after
        // an adapter is set.
        mListView.addHeaderView(mHeaderView);
        mAdapter = new BillListAdapter(mData, getApplicationContext());

        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        mPullToRefreshHelper = new PullToRefreshHelper(mPtrFrame, new OnDownUpListener() {
            @Override
            public void onDown() { //刷新
                LogUtil.e("进入下拉刷新......");
                mPageIndex =0;
                loadData("0",false);
            }
            @Override
            public void onUp() {   //上拉加载
                LogUtil.e("进入上滑加载......");
                loadData(""+mPageIndex,false);
            }
        });

        // The footer stays hidden during the first load; every reply calls showMore(true) before
        // the branches below decide again.
        mPullToRefreshHelper.showMore(false);
        mPullToRefreshHelper.autoRefresh();

    }

    /**
     * current is the page number as text. Both pull paths pass false for isShowDialog, so only the
     * pull header signals progress.
     */
    private void loadData(String current , boolean isShowDialog) {
        if (isShowDialog){
            showLoadDialog();
        }
        HashMap<String ,String> param = new HashMap<>();
        param.put("current",current);

        mNetUtil.loadDataPost(new NetPackageParams(Config.Url.UrlOrderlist,param,0),this);

    }

    @Override
    public void onResponse(String result, NetPackageParams packageParams) {
        hideLoadDialog();
        // Ends the pull animation for every reply, errors included.
        mPullToRefreshHelper.refreshComplete();
        mPullToRefreshHelper.showMore(true);
        LogUtil.e(packageParams.getUrlFull());
        // Any status other than 200 shows the server's message and turns off further pull-up
        // loading.
        if (NetHelper.getResultByJson(result)!= 200){
            showShortToast(NetHelper.getDescByJson(result));
            mPullToRefreshHelper.setMore(false);
        }else {
            if (packageParams.getmTag() == 0){
                OrderlistEntry entry = NetHelper.fromJson(result,OrderlistEntry.class);
                // A reply missing its content or its list is treated as the end of the data.
                if (entry==null || entry.getContent()==null || entry.getContent().getOrderlist() == null){
                    mPullToRefreshHelper.setMore(false);
                    return;
                }
                List<OrderlistEntry.ContentBean.OrderlistBean> orderlist = entry.getContent().getOrderlist();
                TextView pay = (TextView) mHeaderView.findViewById(R.id.tv_pay);
                TextView yuanFen = (TextView) mHeaderView.findViewById(R.id.tv_yuanfen);
                TextView rmb = (TextView) mHeaderView.findViewById(R.id.tv_rmb);

                // The header totals are written from every successful list reply, before the
                // stale-page check below.
                pay.setText(""+entry.getContent().getLongyu());
                yuanFen.setText(""+entry.getContent().getXuanbi());
                rmb.setText(""+entry.getContent().getRmb());

                // The page number is read back from the request's own params. Example: page 0 is
                // requested twice; the first reply raises mPageIndex to 1, so the second has index
                // 0 < 1 and is dropped rather than added twice.
                int index = StrUtil.nullToInt(packageParams.getParams().get("current"));
                if (index<mPageIndex){
                    mPullToRefreshHelper.setMore(false);
                    return;
                }
                // A page-0 reply replaces the list, so a refresh starts from empty.
                if (index == 0){
                    mData.clear();
                    mAdapter.notifyDataSetChanged();
                }
                // An empty page shows the empty view only when nothing is loaded at all. Otherwise
                // the existing rows stay and mPageIndex is unchanged, so the next pull-up asks for
                // the same page again.
                if (orderlist.size()==0){
                    if (mData.size() == 0){
                        mHeaderView.findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
                        mPullToRefreshHelper.showMore(false);
                    }else {
                        mHeaderView.findViewById(R.id.empty_view).setVisibility(View.GONE);
                        mPullToRefreshHelper.showMore(true);
                    }
                }else {
                    mHeaderView.findViewById(R.id.empty_view).setVisibility(View.GONE);
                    mPullToRefreshHelper.showMore(true);
                    // Only a page with rows advances the counter.
                    mPageIndex++;
                    mData.addAll(orderlist);
                    mAdapter.notifyDataSetChanged();
                }
            }

        }
    }
}
