/*
 * Shows the daily task list, counts finished tasks and lets the user claim a reward once all are
 * done. iniData creates the shared list, iniView binds it to the adapter, and each onResume posts
 * the task request with tag 0. onResponse routes by tag: tag 0 refills the list, updates the
 * progress text and decides whether the claim button is active, and tag 1 handles the claim that
 * loadDataDone sends from that button. iniView's view lookups need the layout that iniData sets.
 */
package com.app.yz.BZProject.ui.activity.me;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.core.BaseActivity;
import com.app.yz.BZProject.core.Config;
import com.app.yz.BZProject.entry.TodayTaskEntry;
import com.app.yz.BZProject.tool.common.ActivityJumpUtil;
import com.app.yz.BZProject.tool.net.NetHelper;
import com.app.yz.BZProject.tool.net.NetPackageParams;
import com.app.yz.BZProject.tool.utils.LogUtil;
import com.app.yz.BZProject.tool.utils.StrUtil;
import com.app.yz.BZProject.ui.activity.common.NewWebViewActivity;
import com.app.yz.BZProject.ui.adapter.ToadayTaskAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TodayTaskActivity extends BaseActivity implements View.OnClickListener{

    private ListView mListView;
    private ToadayTaskAdapter mAdapter;
    /**
     * The adapter holds this same list, so it is cleared and refilled in place and then followed
     * by notifyDataSetChanged.
     */
    private List<TodayTaskEntry.ContentBean.ListBean>mData;

    @Override
    protected void iniData() {
        super.iniData();
        setContentView(R.layout.activity_today_task);
        setTitle("每日任务");
        mData= new ArrayList<>();
    }

    @Override
    protected void iniView() {
        super.iniView();
        mListView=(ListView)findViewById(R.id.listview);

        // Row clicks carry the target id in the clicked view's tag, and a tag that throws while
        // being read leaves the id at -1, so no jump happens.
        mAdapter=new ToadayTaskAdapter(mData,getApplicationContext(),new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                int activityId=-1;
                try{
                    activityId=StrUtil.nullToInt( v.getTag().toString());
                }catch (Exception e){
                    e.printStackTrace();
                }
                if(activityId!=-1) {
                    ActivityJumpUtil.jumpById(TodayTaskActivity.this, activityId);
                }
            }
        });
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

    }

    private void loadData(){
        showLoadDialog();
        HashMap<String,String>param=new HashMap<>();
        // Tag 0 lets onResponse tell the task-list reply apart from the claim reply, which uses
        // tag 1.
        mNetUtil.loadDataPost(new NetPackageParams(Config.Url.UrlDailyquest,param,0),this);

    }


    private void loadDataDone(){
        showLoadDialog();
        HashMap<String,String>param=new HashMap<>();
        mNetUtil.loadDataPost(new NetPackageParams(Config.Url.UrlDailyreward,param,1),this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume keeps the counts current each time the screen comes back to
        // the foreground.
        loadData();
    }

    @Override
    public void onResponse(String response, NetPackageParams packageParams) {
        hideLoadDialog();
        LogUtil.e(packageParams.getUrlFull());
        // Any result other than 200 only shows the server's description and leaves the list and
        // button unchanged.
        if(NetHelper.getResultByJson(response)!=200){
            showShortToast(NetHelper.getDescByJson(response));
        }else {
            if(packageParams.getmTag()==0) {
                TodayTaskEntry taskEntry = NetHelper.fromJson(response, TodayTaskEntry.class);
                if (taskEntry != null && taskEntry.getContent() != null && taskEntry.getContent().getList() != null) {
                    mData.clear();
                    mData.addAll(taskEntry.getContent().getList());
                    mAdapter.notifyDataSetChanged();
                    int totalNum=0;
                    int doneNum =0;
                    int cellSize=taskEntry.getContent().getList().size();
                    // A task counts as done when its status is "1". For example, statuses 1, 0, 1
                    // give 2/3 and keep the claim button disabled.
                    for(int i=0;i<cellSize;i++){
                        if(taskEntry.getContent().getList().get(i).getStatus().equals("1")){
                            doneNum++;
                        }
                        totalNum++;
                    }
                    ((TextView)findViewById(R.id.tv_title_press)).setText("今天完成修行："+doneNum+"/" +totalNum);
                    // An empty list gives 0/0, which the totalNum check keeps disabled. The click
                    // listener is set again on each qualifying reply, replacing the earlier one.
                    if(doneNum==totalNum&&totalNum!=0){
                        findViewById(R.id.tv_done).setEnabled(true);
                        findViewById(R.id.tv_done).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadDataDone();
                            }
                        });
                    }else {
                        findViewById(R.id.tv_done).setEnabled(false);
                    }

                    // This runs after the completion rule, so a reward already marked "1" keeps
                    // the button disabled even when every task is done.
                    if(taskEntry.getContent().getReward().equals("1")) {
                        findViewById(R.id.tv_done).setEnabled(false);
                    }
                }
            }else if(packageParams.getmTag()==1){
                showShortToast("领取成功");
                // Disabling right after a successful claim stops a second tap until the next
                // reload.
                findViewById(R.id.tv_done).setEnabled(false);
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){


            case  R.id.tv_title_right1:
                Intent intent=new Intent(this,NewWebViewActivity.class);
                intent.putExtra("url", Config.Url.UrlH5Desxiuxing);
                startActivity(intent);
                break;
        }


    }
}
