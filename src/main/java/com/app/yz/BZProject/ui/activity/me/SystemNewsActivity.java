/*
 * Shows a paged, pull-to-refresh list of one message type, taken from the "type" extra, and lets
 * the user read, delete or mark all messages read. A "type" of "1" means notifications, while "2"
 * or an empty extra means system messages. Each request carries an integer tag that onResponse
 * switches on: 0 is a list page, 1 marks one message read, 2 deletes one, 4 marks all read. Tags 2
 * and 4 reset mPageIndex and reload page 0, so the list is rebuilt from the server after each
 * change. In system mode a header row shows the newest notification, and onClick1 opens the
 * notification list.
 */
package com.app.yz.BZProject.ui.activity.me;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.core.BaseActivity;
import com.app.yz.BZProject.core.Config;
import com.app.yz.BZProject.entry.MasterListEntry;
import com.app.yz.BZProject.tool.net.NetHelper;
import com.app.yz.BZProject.tool.net.NetPackageParams;
import com.app.yz.BZProject.tool.utils.LogUtil;
import com.app.yz.BZProject.tool.utils.StrUtil;
import com.app.yz.BZProject.ui.adapter.SystemNewsAdapter;
import com.app.yz.BZProject.ui.dialog.CommonDialog;
import com.app.yz.BZProject.ui.dialog.CustomDialogLisTener;
import com.app.yz.BZProject.ui.views.OnDownUpListener;
import com.app.yz.BZProject.ui.views.PullToRefreshHelper;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 系统消息
 */

public class SystemNewsActivity extends BaseActivity {
    private ListView mListView;
    private PullToRefreshHelper mPullToRefreshHelper;
    /**
     * The next page number to request; 0 restarts the list from the top.
     */
    private int mPageIndex = 0;
    private SystemNewsAdapter mAdapter;
    private List<MasterListEntry.ContentBean.MessagelistBean> mData;
    private String mType = "2"; //1:通知类消息，2：系统类消息
    private LinearLayout mSystemView;
    private PtrClassicFrameLayout mPtrFrame;

    @Override
    protected void iniData() {
        super.iniData();
        // A missing or empty extra falls back to "2", the system type.
        mType = getIntent().getStringExtra("type");
        if (StrUtil.isEmpty(mType))
            mType = "2";
        setContentView(R.layout.activity_system_news);
        if (isSystem()) {
            setTitle(getString(R.string.sys_news));
        } else {
            setTitle("通知类消息");
        }
        // The right title text marks all messages read through the tag-4 request.
        mTitleHelper.getmRightTv1().setVisibility(View.VISIBLE);
        mTitleHelper.getmRightTv1().setText("标为已读");
        mTitleHelper.getmRightTv1().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData();
            }
        });
        mData = new ArrayList<>();
    }

    private boolean isSystem() {
        return mType.equals("2");
    }

    public void onClick1(View view) {
        //通知消息
        Intent intent = new Intent(SystemNewsActivity.this, SystemNewsActivity.class);
        // Starts another instance of this activity in notification mode.
        intent.putExtra("type", "1");
        startActivity(intent);
    }

    private void loadData() {
        showLoadDialog();
        HashMap<String, String> params = new HashMap<>();
        mNetUtil.loadDataPost(new NetPackageParams(Config.Url.UrlTagReadMessage, params, 4), this);
    }

    @Override
    protected void iniView() {
        super.iniView();
        mSystemView = (LinearLayout) findViewById(R.id.system_view);
        if (isSystem()) {
            mSystemView.setVisibility(View.VISIBLE);
        } else {
            mSystemView.setVisibility(View.GONE);
        }
        mListView = (ListView) findViewById(R.id.listview);
        mAdapter = new SystemNewsAdapter(mData, getApplicationContext());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Tapping a row shows its message in a dialog whose right button (type 1) deletes
                // it. An unread row (status "0") is also reported read with tag 1, and its dot and
                // status change locally at once, without waiting for the response.
                final MasterListEntry.ContentBean.MessagelistBean bean = mData.get(position);
                //标为已读
                CommonDialog dialog = new CommonDialog(SystemNewsActivity.this);
                dialog.setContent(bean.getMessage());
                dialog.setRightBtnText("删除");
                dialog.showDialog();
                dialog.setVipDescVisible(false);
                dialog.setmDialogLisTener(new CustomDialogLisTener() {
                    @Override
                    public void onClick(int type) {
                        if (type == 1) {
                            loadDataDel(bean.getId());
                        }
                    }
                });
                // The server is only told about rows that were still unread.
                if (bean.getStatus().equals("0"))
                    loadReadData(bean.getId());
                ((ImageView) view.findViewById(R.id.iv_tab)).setImageResource(R.drawable.circle_grayddd);
                mData.get(position).setStatus("1");
                mAdapter.notifyDataSetChanged();


            }
        });

        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.ptr_layout);
        // Pull-down restarts at page 0; pull-up requests mPageIndex, which already points one past
        // the last page loaded. Neither shows the loading dialog.
        mPullToRefreshHelper = new PullToRefreshHelper(mPtrFrame, new OnDownUpListener() {
            @Override
            public void onDown() {
                mPageIndex = 0;
                loadData(mPageIndex + "", false);
            }

            @Override
            public void onUp() {
                loadData(mPageIndex + "", false);
                LogUtil.e(" mPageIndex = " + mPageIndex);
            }
        });
        // Load-more stays off until the first response turns showMore on.
        mPullToRefreshHelper.showMore(false);
        mPullToRefreshHelper.autoRefresh();
    }

    /**
     * Sends the page number as "current" and mType as "system_type" under tag 0.
     */
    private void loadData(String current, boolean isShowDialog) {
        if (isShowDialog)
            showLoadDialog();
        HashMap<String, String> param = new HashMap<>();
        param.put("current", current);
        param.put("system_type", mType);
        mNetUtil.loadDataPost(new NetPackageParams(Config.Url.UrlMessagelist, param, 0), this);
        LogUtil.e(new NetPackageParams(Config.Url.UrlMessagelist, param, 0).getUrlFull());
    }

    /**
     * Tag 1: onResponse does nothing beyond its shared refresh and dialog handling.
     */
    private void loadReadData(String msgId) {
        HashMap<String, String> param = new HashMap<>();
        param.put("msg_id", msgId);
        mNetUtil.loadDataPost(new NetPackageParams(Config.Url.UrlMessageRead, param, 1), this);
    }

    /**
     * Tag 2: onResponse reloads from page 0 after the delete.
     */
    private void loadDataDel(String msgId) {
        HashMap<String, String> param = new HashMap<>();
        param.put("msg_id", msgId);
        mNetUtil.loadDataPost(new NetPackageParams(Config.Url.UrlMessageDelete, param, 2), this);
    }

    @Override
    public void onResponse(String result, NetPackageParams packageParams) {
        super.onResponse(result, packageParams);
        hideLoadDialog();
        // Every response, whatever its tag, ends the refresh animation and turns load-more display
        // back on.
        mPullToRefreshHelper.refreshComplete();
        mPullToRefreshHelper.showMore(true);
        LogUtil.e(packageParams.getUrlFull());
        if (NetHelper.getResultByJson(result) != 200) {
            showShortToast(NetHelper.getDescByJson(result));
            // A failed request of any tag stops further load-more.
            mPullToRefreshHelper.setMore(false);
        } else {
            if (packageParams.getmTag() == 0) {
                MasterListEntry entry = NetHelper.fromJson(result, MasterListEntry.class);
                if (entry != null && entry.getContent() != null && entry.getContent().getMessagelist() != null) {
                    // Only the system list has the header row; status "0" shows the red dot.
                    if (isSystem()) {
                        MasterListEntry.ContentBean.NewBean bean = entry.getContent().getNewX();
                        if (bean != null) {
                            if (StrUtil.nullToStr(bean.getStatus()).equals("0")) {
                                ((ImageView) mSystemView.findViewById(R.id.iv_tab)).setImageResource(R.drawable.circle_red);
                            } else {
                                ((ImageView) mSystemView.findViewById(R.id.iv_tab)).setImageResource(R.drawable.circle_grayddd);
                            }
                            ((TextView) mSystemView.findViewById(R.id.tv_name)).setText(bean.getMessage());
                        }
                    }
                    List<MasterListEntry.ContentBean.MessagelistBean> orderlist = entry.getContent().getMessagelist();
                    // An empty first page replaces the list with nothing; an empty page stops load-more.
                    if (orderlist.size() == 0) {
                        mPullToRefreshHelper.setMore(false);
                        if ("0".equals(packageParams.getParams().get("current")))
                            mData.clear();
                        mData.addAll(orderlist);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // For example, with mPageIndex at 2, a late response for page 1 only
                        // disables load-more. A response for page 2 appends its rows and moves
                        // mPageIndex to 3. Page 0 clears mData first, so a refresh replaces the
                        // list.
                        int index = StrUtil.nullToInt(packageParams.getParams().get("current"));
                        if (index < mPageIndex) {
                            mPullToRefreshHelper.setMore(false);
                        } else {
                            if (index == 0) {
                                mData.clear();
                            }
                            mPullToRefreshHelper.setMore(true);
                            mPageIndex++;
                            mData.addAll(orderlist);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    mPullToRefreshHelper.setMore(false);
                }
            } else if (packageParams.getmTag() == 1) {

            } else if (packageParams.getmTag() == 2) {
                // After a delete, the list restarts from page 0.
                mPageIndex = 0;
                loadData(mPageIndex + "", false);
            } else if (packageParams.getmTag() == 4) {
                // After mark-all-read, reloading from page 0 picks up the new statuses.
                mPageIndex = 0;
                loadData(mPageIndex + "", false);
            }
        }


    }
}
