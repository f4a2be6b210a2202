/*
 * Lists the user's shop orders page by page with pull-to-refresh and opens a detail screen on tap.
 * Pulling down requests page 0, and pulling up requests the page after mPageIndex. Both replies
 * arrive as tag 0 in onResponse, which replaces or appends to mData, records the page just
 * received and decides from the page size whether more pages exist. A per-row button goes through
 * onClick1 to a tag-1 request; its reply is shown in a dialog naming the item and its next
 * suitable placement time.
 */
package com.app.yz.BZProject.ui.activity.me;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.core.BaseActivity;
import com.app.yz.BZProject.core.Config;
import com.app.yz.BZProject.entry.ShopOrderEntry;
import com.app.yz.BZProject.entry.ZjfaEntry;
import com.app.yz.BZProject.tool.net.NetHelper;
import com.app.yz.BZProject.tool.net.NetPackageParams;
import com.app.yz.BZProject.tool.utils.CommonUtil;
import com.app.yz.BZProject.tool.utils.LogUtil;
import com.app.yz.BZProject.tool.utils.StrUtil;
import com.app.yz.BZProject.ui.adapter.ShopOrderAdapter;
import com.app.yz.BZProject.ui.dialog.CommonDialog;
import com.app.yz.BZProject.ui.dialog.CustomDialogLisTener;
import com.app.yz.BZProject.ui.views.OnDownUpListener;
import com.app.yz.BZProject.ui.views.PullToRefreshHelper;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//商城订单
public class ShopOrderActivity extends BaseActivity implements View.OnClickListener{

    private PtrClassicFrameLayout mPtrFrame;
    private ListView mListView;
    /**
     * The last page received, taken from the reply's request params rather than counted.
     */
    private int mPageIndex =0;
    private PullToRefreshHelper mPullToRefreshHelper;
    /**
     * Built in iniView over mData and given the list again after each page.
     */
    private ShopOrderAdapter mAdapter =null;
    private List<ShopOrderEntry.ContentBean.ListBean> mData = null;
    /**
     * The last parsed list reply; the tag-1 branch uses a local variable of the same name instead.
     */
    ShopOrderEntry mEntry=null;
    @Override
    protected void iniView() {
        super.iniView();
        setContentView(R.layout.activity_shop_order);
        setTitle("我的订单");
        mData = new ArrayList<>();
        mAdapter = new ShopOrderAdapter(mData, this);

        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.ptr_layout);
        mListView = (ListView) findViewById(R.id.listview);

        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // This list has no header row, so the click position indexes mData directly.
                    ShopOrderEntry.ContentBean.ListBean bean = mData.get(position);
                    Intent intent = new Intent(ShopOrderActivity.this , ShopOrderDetailActivity.class);
                    intent.putExtra("id",bean.getId());
                    startActivity(intent);
            }
        });

        mPullToRefreshHelper = new PullToRefreshHelper(mPtrFrame, new OnDownUpListener() {
            @Override
            public void onDown() { //刷新
                mPageIndex =0;
                // A refresh re-enables pull-up, which a short final page may have turned off.
                mPullToRefreshHelper.setMore(true);
                loadData("0");
            }
            @Override
            public void onUp() {   //上拉加载
                // The next page is requested; the index is raised only once that page arrives.
                loadData(""+(mPageIndex + 1));
            }
        });
        mPullToRefreshHelper.showMore(false);
        mPullToRefreshHelper.autoRefresh();
      }

    @Override
    public void onClick(View v) {
        int tag =v.getId();
        switch (tag){

        }
    }

    public void onClick1(View v ){
        // Reads the row index from the tapped view's tag through nullToInt.
        int index = StrUtil.nullToInt(v.getTag());
        ShopOrderEntry.ContentBean.ListBean bean = mData.get(index);
        loadDataBz(bean.getShop_order() , bean.getShop_name());

    }

    public void onClick2(View view){

    }

    /**
     * The name is sent under temp321654987name and read back from the request in onResponse to
     * label the dialog.
     */
    private void loadDataBz(String order_num , String name){
        showLoadDialog();
        HashMap<String ,String> param = new HashMap<>();
        param.put("order_num",order_num);
        param.put("temp321654987name",name);
        mNetUtil.loadDataPost(new NetPackageParams(Config.Url.Urlgetbesttime,param,1),this);
    }

    /**
     * Shows the load dialog on every call, then sends a tag-0 POST for the given page.
     */
    private void loadData(String index){
        showLoadDialog();
        HashMap<String ,String> param = new HashMap<>();
        param.put("current",index);
        mNetUtil.loadDataPost(new NetPackageParams(Config.Url.UrlShoporder,param,0),this);
    }

    @Override
    public void onResponse(String result, NetPackageParams packageParams) {
        super.onResponse(result, packageParams);
        LogUtil.e(packageParams.getUrlFull());
        hideLoadDialog();
        // Every reply ends the pull animation and shows the footer. A failure only shows a toast
        // and leaves the more flag as it was.
        mPullToRefreshHelper.refreshComplete();
        mPullToRefreshHelper.showMore(true);
        if (NetHelper.getResultByJson(result)!= 200){
            showShortToast(NetHelper.getDescByJson(result));
        }else {
            if (packageParams.getmTag() == 0 ){
                mEntry = NetHelper.fromJson(result, ShopOrderEntry.class);
                if (mEntry == null || mEntry.getContent() == null || mEntry.getContent().getList() == null){
                    return;
                }
                // A reply for page "0" replaces the list instead of appending to it.
                if (packageParams.getParams().get("current").equals("0")){
                    mData.clear();
                }

                // Example: a reply for current=2 sets mPageIndex to 2, so the next pull-up asks
                // for 3.
                mPageIndex = Integer.parseInt(packageParams.getParams().get("current"));
               mData.addAll(mEntry.getContent().getList());
                mAdapter.setmData(mData);
                // With no rows at all, the whole pull layout is hidden and the base empty view is
                // shown.
                if (mAdapter.getmData().size() == 0) {
                    mPtrFrame.setVisibility(View.GONE);
                    showEmptyView();
                } else {
                    mPtrFrame.setVisibility(View.VISIBLE);
                    hideEmptyView();
                }
                mAdapter.notifyDataSetChanged();
                // Fewer than ten rows marks the last page. A page of 7 disables pull-up and a page
                // of 10 keeps it on, so a total that is a multiple of ten ends with one empty
                // request.
                if (mEntry.getContent().getList().size() < 10) {
                    mPullToRefreshHelper.setMore(false);
                } else {
                    mPullToRefreshHelper.setMore(true);
                }

            }else if (packageParams.getmTag() == 1 ){

                ZjfaEntry mEntry =NetHelper.fromJson(result,ZjfaEntry.class);
                if (mEntry==null || mEntry.getContent()==null){
                    return;
                }
                CommonDialog dialog = new CommonDialog(this);
                // The dialog text comes from CommonUtil.getHtmlFromStrs, with the item name and
                // btime highlighted in #f1850d.
                dialog.setContent(CommonUtil.getHtmlFromStrs("布置物件：" ,"",packageParams.getParams().get("temp321654987name"),"#f1850d",
                        "\n最近合适的布置时间：\n" ,"", mEntry.getContent().getBtime(),"#f1850d"));
                dialog.showDialog();
                dialog.setRightBtnText("开启罗盘");
                dialog.setmDialogLisTener(new CustomDialogLisTener() {
                    @Override
                    public void onClick(int type) {

                    }
                });


            }
        }
    }
}
