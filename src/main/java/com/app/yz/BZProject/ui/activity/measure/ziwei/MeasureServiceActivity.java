/*
 * Shows the services of one category, with category tabs built from the first server response, and
 * opens a service's detail page when an item is tapped. onCreate wires the views, reads an
 * optional "cate_id" extra and calls postData. Every request goes out with tag 0 and lands in
 * onResponse, which stores the parsed entry, builds the tabs once and hands the server list to the
 * adapter. Selecting a tab stores that category's id in cate_id and posts again, so cate_id and
 * indexTeacherServerEntry are the state shared by the tab listener, the item click handler and the
 * response handler. A guide overlay covers the screen until its image is tapped.
 */
package com.app.yz.BZProject.ui.activity.measure.ziwei;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.core.BaseActivity;
import com.app.yz.BZProject.core.Config;
import com.app.yz.BZProject.entry.IndexTeacherServerEntry;
import com.app.yz.BZProject.tool.common.ActivityJumpUtil;
import com.app.yz.BZProject.tool.net.NetHelper;
import com.app.yz.BZProject.tool.net.NetPackageParams;
import com.app.yz.BZProject.tool.utils.LogUtil;
import com.app.yz.BZProject.tool.utils.sharedata.AppSharedper;
import com.app.yz.BZProject.ui.activity.me.XjReportListActivity;
import com.app.yz.BZProject.ui.adapter.IndexMeasureServiceAdapter;
import com.app.yz.BZProject.ui.views.CustomTablayout;
import com.app.yz.BZProject.ui.views.ListViewCannotScroll;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MeasureServiceActivity extends BaseActivity {
    private ListViewCannotScroll listview_service;
    private ImageView img_server_guide;
    private LinearLayout line_my_report;
    /**
     * Starts empty so the adapter can be built in initView before any data arrives; onResponse
     * later swaps in the server list.
     */
    private List<IndexTeacherServerEntry.ContentBean.ServerListBean> mList = new ArrayList<>();
    private IndexMeasureServiceAdapter measureServiceAdapter;  //服务adpter
    private CustomTablayout mTablayout;
    private IndexTeacherServerEntry indexTeacherServerEntry;
    /**
     * Category id sent with every list request. Empty means no category was asked for, which
     * onResponse takes as the cue to build the tabs.
     */
    private String cate_id = "";
    private String TabTitle = "";
    private ScrollView scrollview, scrollview_zhezhao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index_measure_service_layout);
        setTitle("老师服务");
        mTitleHelper.getmRightTv1().setVisibility(View.VISIBLE);
        mTitleHelper.getmRightTv1().setText("团队介绍");
        mTitleHelper.getmRightTv1().setTextColor(Color.WHITE);
        mTitleHelper.getmRightTv1().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityJumpUtil.jumpById(MeasureServiceActivity.this, Config.Url.UrlH5yuanzhentuandui);
            }
        });
        initView();
        initlistener();
        cate_id = getIntent().getStringExtra("cate_id");
        // A missing extra becomes empty rather than null, so the equals("") check in onResponse
        // and the request parameter never see null.
        if (cate_id == null) {
            cate_id = "";
        }
        postData();
    }

    private void postData() {
        showLoadDialog();
        HashMap<String, String> param = new HashMap<>();
        param.put("cate_id", cate_id);
        // Tag 0 is the only tag used here, and onResponse handles a success only when the tag is
        // 0.
        loadData(Config.Url.Urlserverlist, param, 0, this);
    }

    private void initView() {
        scrollview = (ScrollView) findViewById(R.id.scrollview);
        scrollview_zhezhao = (ScrollView) this.findViewById(R.id.scrollview_zhezhao);
        img_server_guide = (ImageView) this.findViewById(R.id.img_server_guide);
        // Returning true consumes every touch on the overlay, so nothing underneath can be
        // scrolled or tapped while it is visible.
        scrollview_zhezhao.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // The overlay shows on each visit until the "TeachServer" flag is stored as true, which
        // happens only when the guide image is tapped.
        boolean isGuide = AppSharedper.getInstance().getBoolean("TeachServer", false);
        if (isGuide) {
            scrollview_zhezhao.setVisibility(View.GONE);
        } else {
            scrollview_zhezhao.setVisibility(View.VISIBLE);
        }

        line_my_report = (LinearLayout) findViewById(R.id.line_my_report);
        mTablayout = (CustomTablayout) findViewById(R.id.tablayout);
        mTablayout.setVisibility(View.VISIBLE);
        mTablayout.isUnLine(false);
        listview_service = (ListViewCannotScroll) findViewById(R.id.listview_service);
        measureServiceAdapter = new IndexMeasureServiceAdapter(MeasureServiceActivity.this, mList, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter puts the row position on the clicked view as its tag, and it is read
                // back through String.valueOf and parsed. For example, a tag of 3 picks the fourth
                // entry of the current server list.
                int index = Integer.valueOf(String.valueOf(v.getTag()));
                Intent intent = new Intent(MeasureServiceActivity.this, MeasureServiceDetailActivity.class);
                // Reads from indexTeacherServerEntry rather than mList; after a load both point at
                // the same list, because onResponse assigns mList from it.
                intent.putExtra("server_id", indexTeacherServerEntry.getContent().getServer_list().get(index).getId());
                intent.putExtra("is_type", "1");
                startActivity(intent);
            }
        });
        listview_service.setAdapter(measureServiceAdapter);
        mTablayout.setOnCusTabChangeListener(new CusTabSelectedListener());
        line_my_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipActivity(XjReportListActivity.class);
            }
        });
    }

    private void initlistener() {
        img_server_guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollview_zhezhao.setVisibility(View.GONE);
                // Persisting the flag is what keeps the overlay hidden on later launches, through
                // the check in initView.
                AppSharedper.getInstance().putBoolean("TeachServer", true);
            }
        });
    }

    class CusTabSelectedListener implements TabLayout.OnTabSelectedListener {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            int selectPosition = tab.getPosition();
            // Tab positions match cate_info order because the tabs were built from the cate_info
            // names in that order.
            cate_id = indexTeacherServerEntry.getContent().getCate_info().get(selectPosition).getCate_id();
            postData();
            // The adapter is told the new position right away, while the list it shows is replaced
            // only when the new response arrives.
            measureServiceAdapter.setCatePosition(selectPosition);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onResponse(String result, NetPackageParams packageParams) {
        super.onResponse(result, packageParams);
        LogUtil.e(packageParams.getUrlFull());
        hideLoadDialog();
        // Any result code other than 200 shows the server's description as a toast and leaves the
        // current list and tabs untouched.
        if (NetHelper.getResultByJson(result) != 200) {
            showShortToast(NetHelper.getDescByJson(result));
        } else if (packageParams.getmTag() == 0) {
            indexTeacherServerEntry = NetHelper.fromJson(result, IndexTeacherServerEntry.class);
            // Joins all category names with ",," and no trailing separator, which is the string
            // IniTab takes. For example, names A, B and C give "A,,B,,C".
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < indexTeacherServerEntry.getContent().getCate_info().size(); i++) {
                if (i == (indexTeacherServerEntry.getContent().getCate_info().size() - 1)) {
                    buffer.append(indexTeacherServerEntry.getContent().getCate_info().get(i).getCate_name());
                } else {
                    buffer.append(indexTeacherServerEntry.getContent().getCate_info().get(i).getCate_name()).append(",,");
                }
            }
            // Tabs are built only when no category was requested; a tab click sets cate_id first,
            // so a reload does not rebuild the tabs and reset the selection. They are built without
            // a reload; then the tab that "index" names (id 2059) is selected, which loads its
            // category.
            if (cate_id.equals("")) {
                mTablayout.setOnCusTabChangeListener(null);
                mTablayout.IniTab(buffer.toString().trim());
                mTablayout.setOnCusTabChangeListener(new CusTabSelectedListener());
                mTablayout.setSelect(getIntent().getIntExtra("index", 0));
            }
            // After every successful load cate_id is set to the first category's id. Unless that
            // id is empty, later responses therefore never rebuild the tabs.
            cate_id = indexTeacherServerEntry.getContent().getCate_info().get(0).getCate_id();
            // mList is reassigned to the new list and passed to the adapter through setCount, so
            // it keeps pointing at what the adapter shows.
            mList = indexTeacherServerEntry.getContent().getServer_list();
            measureServiceAdapter.setCount(MeasureServiceActivity.this, mList);
            scrollview.smoothScrollBy(0, 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        
    }
}
