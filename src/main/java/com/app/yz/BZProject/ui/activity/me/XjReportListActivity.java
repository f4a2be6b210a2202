/*
 * Fetches the user's report list when the view is set up and shows it, switching to an empty
 * placeholder when the server returns no entries. iniData creates the list that the adapter
 * shares, and iniView binds it and starts the request. onResponse refills that same list in place
 * for tag 0. Tapping a row opens the report only when its is_look value is "3".
 */
package com.app.yz.BZProject.ui.activity.me;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.core.BaseActivity;
import com.app.yz.BZProject.core.Config;
import com.app.yz.BZProject.entry.ReportListEntry;
import com.app.yz.BZProject.tool.common.ActivityJumpUtil;
import com.app.yz.BZProject.tool.net.NetHelper;
import com.app.yz.BZProject.tool.net.NetPackageParams;
import com.app.yz.BZProject.tool.utils.LogUtil;
import com.app.yz.BZProject.ui.adapter.ReportListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XjReportListActivity extends BaseActivity{
    private ListView mListView;
    private ReportListAdapter mAdapter;
    private  List<ReportListEntry.ContentBean>mData;
    private View mEmptyView;
    @Override
    protected void iniData() {
        super.iniData();
        setContentView(R.layout.activity_xj_report_list);
        setTitle("玄机报告");
        mData=new ArrayList<>();
    }

    @Override
    protected void iniView() {
        super.iniView();
        mEmptyView=findViewById(R.id.empty_view);
        // The placeholder stays hidden until a successful reply shows the list is empty, so it
        // does not flash before data arrives.
        mEmptyView.setVisibility(View.GONE);
        mListView=(ListView)findViewById(R.id.listview);
        mAdapter=new ReportListAdapter(mData,this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows whose is_look is "1", or anything other than "3", ignore the tap. The
                // target is the report URL with serviceid and id appended; for example, serviceid
                // 12 and id 345 give base + "/12/345".
                if(!mData.get(position).getIs_look().equals("1")){
                    if(mData.get(position).getIs_look().equals("3")){
                        //查看报告
                        ActivityJumpUtil.jumpById(XjReportListActivity.this, Config.Url.UrlH5mysteryReport+"/"+mData.get(position).getServiceid()+"/"+mData.get(position).getId());
                    }
                }

            }
        });
        loadData();
    }

    private void  loadData(){
        HashMap<String,String>params=new HashMap<>();
        mNetUtil.loadDataPost(new NetPackageParams(Config.Url.Urluserservicereport,params,0),this);
    }

    @Override
    public void onResponse(String response, NetPackageParams packageParams) {
        hideLoadDialog();
        LogUtil.e(packageParams.getUrlFull());
        if (NetHelper.getResultByJson(response) != 200) {
            showShortToast(NetHelper.getDescByJson(response));
        }else {
            if (packageParams.getmTag() == 0) {
                ReportListEntry entry = NetHelper.fromJson(response, ReportListEntry.class);
                if (entry != null && entry.getContent() != null) {
                    mData.clear();
                    mData.addAll(entry.getContent());
                    mAdapter.notifyDataSetChanged();
                    // Visibility is decided after the refill, so a successful reply with an empty
                    // content list shows the placeholder and hides the list. A failed reply or
                    // null content leaves both as they were.
                    if(mData==null||mData.size()==0){
                        mEmptyView.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                    }else {
                        mEmptyView.setVisibility(View.GONE);
                        mListView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }
}
