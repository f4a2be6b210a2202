/*
 * Shows a pull-to-refresh list of activity entries fetched from the server, and sends a tap on an
 * entry to the matching screen. onCreate binds the list to an adapter over mList and starts the
 * first loadData; each pull-down starts another. Every reply lands in onResponse. It stops the
 * refresh header, shows a toast for any result code other than 200, and for tag 0 swaps the parsed
 * content into mList and the adapter. The click handler reads the same mList field, so taps
 * resolve against the latest loaded list.
 */
package com.app.yz.BZProject.ui.activity.common;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.core.BaseActivity;
import com.app.yz.BZProject.core.Config;
import com.app.yz.BZProject.entry.ActiveEntry;
import com.app.yz.BZProject.tool.common.ActivityJumpUtil;
import com.app.yz.BZProject.tool.net.NetHelper;
import com.app.yz.BZProject.tool.net.NetPackageParams;
import com.app.yz.BZProject.tool.utils.CommonUtil;
import com.app.yz.BZProject.tool.utils.LogUtil;
import com.app.yz.BZProject.tool.utils.StrUtil;
import com.app.yz.BZProject.ui.activity.me.XuanbiActivity;
import com.app.yz.BZProject.ui.adapter.ActiveListAdapter;
import com.app.yz.BZProject.ui.views.OnDownUpListener;
import com.app.yz.BZProject.ui.views.PullToRefreshHelper;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActiveListActivity extends BaseActivity {

    private PtrClassicFrameLayout mPtrFrame;
    private PullToRefreshHelper mPullToRefreshHelper;
    /**
     * Starts empty so the adapter has a list before the first reply; onResponse replaces this
     * reference rather than filling it.
     */
    private List<ActiveEntry.ContentBean> mList = new ArrayList<>();
    private ActiveListAdapter mActiveListAdapter;
    private ListView active_listview;
    private ActiveEntry mActiveEntry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_list_layout);

        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.ptr_layout);
        active_listview = (ListView) findViewById(R.id.active_listview);
        mActiveListAdapter = new ActiveListAdapter(this, mList);
        active_listview.setAdapter(mActiveListAdapter);

        mPullToRefreshHelper = new PullToRefreshHelper(mPtrFrame, new OnDownUpListener() {
            @Override
            public void onDown() {
                loadData();
            }

            // Left empty, so pulling up does nothing; the whole list arrives in one request with
            // no paging parameters.
            @Override
            public void onUp() {

            }
        });
        mPullToRefreshHelper.setMore(false);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPullToRefreshHelper.showMore(false);

        // First load when the screen opens; later loads come only from pull-down.
        loadData();

        active_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every entry needs a logged-in user; otherwise a login dialog appears and the tap
                // goes nowhere.
                if (!isLogin()) {
                    showLoginDialog();
                    return;
                }

                // Type "1" is an in-app target: id "3" opens XuanbiActivity, id "4" opens the VIP
                // H5 page, and any other id opens HttpH5Root plus target_url with the encoded id
                // as the id query parameter. nullToStr turns a missing type into an empty string,
                // which matches neither branch.
                if (StrUtil.nullToStr(mList.get(position).getType()).equals("1")) {
                    if (mList.get(position).getId().equals("3")) {
                        Intent intent = new Intent(ActiveListActivity.this, XuanbiActivity.class);
                        startActivity(intent);
                    } else if (mList.get(position).getId().equals("4")) {
                        ActivityJumpUtil.jumpById(ActiveListActivity.this, Config.Url.UrlH5Vip);
                    } else {
                        ActivityJumpUtil.jumpById(ActiveListActivity.this, Config.App.HttpH5Root + mList.get(position).getTarget_url() + "?id=" + CommonUtil.encodeData(mList.get(position).getId()));
                    }
                } else if (StrUtil.nullToStr(mList.get(position).getType()).equals("2")) {
                    // Type "2" hands target_url to the system as a VIEW intent, so it opens
                    // outside the app. An entry of any other type does nothing when tapped.
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(StrUtil.nullToStr(mList.get(position).getTarget_url()));
                    intent.setData(content_url);
                    startActivity(intent);
                }

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Posts with no parameters under tag 0, the only tag onResponse handles; the load dialog shown
     * here is hidden in onResponse.
     */
    private void loadData() {
        showLoadDialog();
        HashMap<String, String> params = new HashMap<>();
        mNetUtil.loadDataPost(new NetPackageParams(Config.Url.UrlActive, params, 0), this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setTitle("活动");
    }

    @Override
    public void onResponse(String result, NetPackageParams packageParams) {
        super.onResponse(result, packageParams);
        // The dialog and the refresh header are both cleared before the result check, so they stop
        // even when the request fails.
        hideLoadDialog();
        mPullToRefreshHelper.refreshComplete();
        LogUtil.e(packageParams.getUrlFull());
        //网络请求错误或者参数异常
        if (NetHelper.getResultByJson(result) != 200) {
            //请求失败
            showShortToast(NetHelper.getDescByJson(result));
            return;
        }
        switch (packageParams.getmTag()) {
            case 0:
                mActiveEntry = NetHelper.fromJson(result, ActiveEntry.class);
                // The field is reassigned, so later taps index into the new entries rather than
                // the empty starting list.
                mList = mActiveEntry.getContent();
                mActiveListAdapter.setCount(this, mList);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
