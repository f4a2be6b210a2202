/*
 * Lists the signed-in user's saved birth-chart profiles and lets them add a profile or delete one.
 * The "paipan" intent extra ("2" selects the ZW flavour) sets both the title and the screen a
 * profile opens in. All three requests post to Config.Url.UrlReckonlist with "action" 1 (add), 2
 * (list) or 3 (delete), and onResponse tells them apart by NetPackageParams tag 1, 0 or 2. The
 * list is reloaded on every resume while signed in and after each successful add or delete. That
 * list response also refills the relation choices used by the picker dialog and the adapter.
 */
package com.app.yz.BZProject.ui.activity.measure;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.core.BaseActivity;
import com.app.yz.BZProject.core.Config;
import com.app.yz.BZProject.entry.MeasurePresonListEntry;
import com.app.yz.BZProject.tool.net.NetHelper;
import com.app.yz.BZProject.tool.net.NetPackageParams;
import com.app.yz.BZProject.tool.utils.DipUtil;
import com.app.yz.BZProject.tool.utils.LogUtil;
import com.app.yz.BZProject.tool.utils.StrUtil;
import com.app.yz.BZProject.ui.activity.common.DateActivity;
import com.app.yz.BZProject.ui.adapter.MeaPersionListAdapter;
import com.app.yz.BZProject.ui.dialog.CommonDialog;
import com.app.yz.BZProject.ui.dialog.CustomDialogLisTener;
import com.app.yz.BZProject.ui.dialog.ListDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 排盘
 */
public class MeasurePersionListActivity extends BaseActivity implements View.OnClickListener {

    private ListView mListView;
    private MeaPersionListAdapter mAdapter;
    private EditText mNameEt;
    private TextView mRelaTv;
    private LinearLayout mSexBoyLLY;
    private LinearLayout mSexGirlLLY;

    private View mHeaderView;
    private int mWidth;
    private TextView mTimeTv;
    /**
     * Backing list shared with mAdapter; it is refilled in place with clear/addAll, so the adapter
     * keeps seeing the same list object.
     */
    private List<MeasurePresonListEntry.ContentBean.ListBean> mData;
    /**
     * Relation options from the last list response, kept in the same order as the names given to
     * mListDialog, so a dialog position indexes straight into this list.
     */
    private List<MeasurePresonListEntry.ContentBean.RelistBean> mRelaList;
    /**
     * Stays null until a list response carries at least one relation; until then onRelaListener
     * does nothing.
     */
    private ListDialog mListDialog;
    /**
     * Replaced by the intent extra in iniData and sent as "paipan" with every request.
     */
    private String paipan="1";

    /**
     * Only the date picker callback changes yangli, runyue and birstr, and that callback also sets
     * the time tag that tv_done requires, so a submission always carries the values from the last
     * pick.
     */
    String yangli = "0";
  String birstr="";
    String runyue = "1";

    @Override
    protected void iniView() {
        setContentView(R.layout.activity_measure_person_list);
        if (mWidth == 0) {
            mWidth = DipUtil.getWindowWidth(this);
        }
        // Reads paipan and attaches mAdapter, both assigned in iniData, so this relies on iniData
        // having run first.
        if(isZW()) {
            setTitle("紫微斗数-好友排盘");
        }else{
            setTitle("八字排盘-好友排盘");
        }
        // The form is a list header, so every row position is shifted by the header count.
        mHeaderView = LayoutInflater.from(this).inflate(R.layout.layout_mea_person_header, null);
        mNameEt = (EditText) mHeaderView.findViewById(R.id.et_name);
        mRelaTv = (TextView) mHeaderView.findViewById(R.id.tv_rela);
        mTimeTv = (TextView) mHeaderView.findViewById(R.id.tv_content);
        mTimeTv.setOnClickListener(this);
        mHeaderView.findViewById(R.id.tv_done).setOnClickListener(this);

        mSexBoyLLY = (LinearLayout) mHeaderView.findViewById(R.id.sex_boy);
        mSexGirlLLY = (LinearLayout) mHeaderView.findViewById(R.id.sex_girl);

        mListView = (ListView) findViewById(R.id.listview);
        mListView.addHeaderView(mHeaderView);
        mListView.setAdapter(mAdapter);

        // Male is preselected, so getSex returns "1" until the user taps the other option.
        mSexBoyLLY.setSelected(true);
        mSexGirlLLY.setSelected(false);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header; with one header, tapping row position 1 opens mData
                // index 0.
                if (position - mListView.getHeaderViewsCount() >= 0) {
                    if(isZW()) {
                        MeasurePresonListEntry.ContentBean.ListBean mBean = mData.get(position - mListView.getHeaderViewsCount());
                        Intent intent = new Intent(MeasurePersionListActivity.this, MeasureActivity.class);
                        intent.putExtra("bean", mBean);
                        startActivity(intent);
                    }else{
                        MeasurePresonListEntry.ContentBean.ListBean mBean = mData.get(position - mListView.getHeaderViewsCount());
                        Intent intent = new Intent(MeasurePersionListActivity.this, EightCharactersActivity.class);
                        intent.putExtra("bean", mBean);
                        startActivity(intent);
                    }
                }
            }
        });
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (position - mListView.getHeaderViewsCount() >= 0) {
                    final MeasurePresonListEntry.ContentBean.ListBean mBean = mData.get(position - mListView.getHeaderViewsCount());
                    if (mBean != null) {
                        CommonDialog dialog = new CommonDialog(MeasurePersionListActivity.this);
                        dialog.setContent("删除后将不再显示该用户的记录，包括已付费的用户，请谨慎操作！是否确认删除当前用户信息？");
                        dialog.setRightBtnText("确定");
                        dialog.setVipDescVisible(false);
                        dialog.setmDialogLisTener(new CustomDialogLisTener() {
                            @Override
                            public void onClick(int type) {
                                // Type 1 is the confirm button; any other type leaves the profile
                                // untouched.
                                if (type == 1) {
                                    loadDataDel(mBean.getId());
                                }
                            }
                        });
                        dialog.showDialog();
                    }
                }
                // Returning true consumes the long press so the normal item click does not also
                // open the profile.
                return true;//屏蔽点击事件
            }
        });
        // 输入框焦点变化时收起关系列表弹窗
        mNameEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (mListDialog != null) {
                    mListDialog.showDialog();
                    mListDialog.dismiss();
                }

            }
        });
    }

    /**
     * Any paipan other than "2" selects the eight-characters flavour.
     */
    private boolean isZW(){
        return paipan.equals("2");
    }
    @Override
    protected void iniData() {
        super.iniData();
        paipan = getIntent().getStringExtra("paipan");
        mData = new ArrayList<>();
        mRelaList = new ArrayList<>();
        mAdapter = new MeaPersionListAdapter(mData, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume also refreshes the list after returning from the chart or date
        // screens.
        if(isLogin()){
            loadDataList();
        }
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tv_done:
                if(!isLogin()){
                    showLoginDialog();
                    return;
                }
                if (StrUtil.isEmpty(mNameEt.getText().toString())) {
                    //名字未填
                    showShortToast("请输入名字");
                    return;
                }
                // mRelaId stays empty until a relation is picked from mListDialog.
                if (StrUtil.isEmpty(mRelaId)) {
                    //关系未选择
                    showShortToast("请选择关系");
                    return;
                }
                // The tag holds the machine-readable birthday and the text holds the display
                // string, so the tag is what gets validated and sent.
                if (mTimeTv.getTag() == null || StrUtil.isEmpty(mTimeTv.getTag().toString())) {
                    //时间未选择
                    showShortToast("请选择生日");
                    return;
                }
                loadDataAdd(mNameEt.getText().toString(), mTimeTv.getTag().toString(), getSex()
                ,yangli,runyue,birstr);
                //加载加入
                break;

            case R.id.tv_content:
                Intent intent = new Intent(this, DateActivity.class);
                intent.putExtra("isShowHour",true);
                intent.putExtra("isShowChina",true);
                // The callback is registered as a static listener on DateActivity and fires later,
                // when the user confirms a date there.
                skipActivity(DateActivity.class, intent);
                DateActivity.setmChinaDateChooseListener(new DateActivity.ChinaDateChooseListener1() {
                    @Override
                    public void onUpdata(int mYear, int mMonth, int mDay, int mHour,boolean isYangli,boolean isRunMonth,String txt) {
                        // Builds the birthday as year-month-day hour:00, with StrUtil.format2f
                        // applied to month, day and hour; minutes are always "00".
                        String birthday = mYear + "-" + StrUtil.format2f(mMonth) + "-" + StrUtil.format2f(mDay) + " " + StrUtil.format2f(mHour) + ":00";
                        birstr = txt;
                        mTimeTv.setText(txt);
                        mTimeTv.setTag(birthday);
                        if(isRunMonth){
                            runyue = "1";
                        }else{
                            runyue = "0";
                        }
                        // Solar dates are sent as type "2" and lunar dates as "1", matching the
                        // loadDataAdd parameter notes.
                        if(isYangli){
                            yangli = "2";
                        }else{
                            yangli = "1";
                        }
                    }

                    @Override
                    public void onOnCancel() {

                    }
                });
                break;
        }
    }

    private String getSex() {
        return mSexBoyLLY.isSelected() ? "1" : "2";
    }

    /**
     * Keeps exactly one of the two sex options selected.
     */
    public void onSexListener(View v) {
        if (v.getId() == mSexBoyLLY.getId()) {
            mSexBoyLLY.setSelected(true);
            mSexGirlLLY.setSelected(false);
        } else {
            mSexBoyLLY.setSelected(false);
            mSexGirlLLY.setSelected(true);
        }
    }

    String mRelaId ="";

    /**
     * Only opens when the dialog exists and is not already showing; the click listener is set
     * again on each open.
     */
    public void onRelaListener(View v) {
        if (mListDialog != null && !mListDialog.isShowing()) {
            mListDialog.showDialog();
            mListDialog.setListDialogLisTener(new ListDialog.ListDialogLisTener() {
                @Override
                public void onListClick(int position) {
                    mRelaId = mRelaList.get(position).getId();
                    mRelaTv.setText(mRelaList.get(position).getName());
                    mListDialog.dismiss();
                }
            });
        }
    }

    /**
     *
     * @param name 名字
     * @param time 生日
     * @param sex 性别
     * @param yangli 阳历 2，阴历 1
     * @param runyue 闰月 1，普通 0
     * @param birstr 生日描述文字
     */
    private void loadDataAdd(String name, String time, String sex,
                             String yangli,String runyue,String birstr) {
        // Tag 1 marks this as the add request in onResponse.
        showLoadDialog();
        HashMap<String, String> param = new HashMap<>();
        param.put("action", "1");
        param.put("username", name);
        param.put("birstr", birstr);
        param.put("birthday", time);
        param.put("sex", sex);
        param.put("leap", runyue);
        param.put("type", yangli);
        param.put("paipan", paipan);
        param.put("relation", mRelaId);
        mNetUtil.loadDataPost(new NetPackageParams(Config.Url.UrlReckonlist, param, 1), this);

    }

    /**
     * Tag 0 marks the list request; unlike add and delete it shows no loading dialog.
     */
    private void loadDataList() {
        HashMap<String, String> param = new HashMap<>();
        param.put("action", "2");
        param.put("paipan", paipan);
        mNetUtil.loadDataPost(new NetPackageParams(Config.Url.UrlReckonlist, param, 0), this);
    }

    private void loadDataDel(String id) {
        showLoadDialog();
        HashMap<String, String> param = new HashMap<>();
        param.put("action", "3");
        param.put("id", id);
        param.put("paipan", paipan);
        // Tag 2 marks the delete request.
        mNetUtil.loadDataPost(new NetPackageParams(Config.Url.UrlReckonlist, param, 2), this);
    }


    @Override
    public void onResponse(String result, NetPackageParams packageParams) {
        super.onResponse(result, packageParams);
        // Called for every response, including list loads that opened no loading dialog.
        hideLoadDialog();
        LogUtil.e(packageParams.getUrlFull());
        // Any result code other than 200 shows the server's message and skips all tag handling.
        if (NetHelper.getResultByJson(result) != 200) {
            showShortToast(NetHelper.getDescByJson(result));
        } else {

            if (packageParams.getmTag() == 0) {
                MeasurePresonListEntry entry = NetHelper.fromJson(result, MeasurePresonListEntry.class);
                if (entry != null && entry.getContent() != null) {
                    //刷新列表
                    mData.clear();
                    mData.addAll(entry.getContent().getList());
                    mAdapter.notifyDataSetChanged();
                    if (entry.getContent().getRelist() != null) {
                        mRelaList.clear();
                        mRelaList.addAll(entry.getContent().getRelist());

                        // Maps relation id to name so the adapter can show each profile's relation
                        // by name.
                        HashMap<String, String> mRelaMap = new HashMap<>();
                        List<String> list = new ArrayList<>();
                        for (int i = 0; i < mRelaList.size(); i++) {
                            list.add(mRelaList.get(i).getName());
                            mRelaMap.put(mRelaList.get(i).getId(), mRelaList.get(i).getName());
                        }
                        mAdapter.setmRelaMap(mRelaMap);
                        // The dialog is rebuilt on each list load, but only when there are
                        // relations; otherwise the previous dialog is kept.
                        if (list.size() > 0) {
                            mListDialog = new ListDialog(this, list);
                        }
                    }
                    // With no profiles, the divider and the lly1 view are hidden.
                    if (mData.size() == 0) {
                        mListView.setDividerHeight(0);
                        findViewById(R.id.lly1).setVisibility(View.GONE);
                    } else {
                        mListView.setDividerHeight(2);
                        findViewById(R.id.lly1).setVisibility(View.VISIBLE);
                    }
                }
            } else if (packageParams.getmTag() == 1) {

                // The new profile is built from the stored request params, not from the response;
                // it has no id. Appending ":00" adds seconds, so "1990-03-07 09:00" becomes
                // "1990-03-07 09:00:00".
                MeasurePresonListEntry.ContentBean.ListBean mBean = new MeasurePresonListEntry.ContentBean.ListBean();
                mBean.setBirthday(packageParams.getParams().get("birthday") + ":00");
                mBean.setUsername(packageParams.getParams().get("username"));
                mBean.setSex(packageParams.getParams().get("sex"));
                mBean.setLeap(packageParams.getParams().get("leap"));
                mBean.setType(packageParams.getParams().get("type"));
                Intent intent;
                if(isZW()) {
                    intent = new Intent(this, MeasureActivity.class);
                }else{
                    intent = new Intent(this, EightCharactersActivity.class);
                }
                intent.putExtra("bean", mBean);
                startActivity(intent);

                //加入成功，刷新数据
                loadDataList();
            } else {
                //删除成功，刷新界面
                loadDataList();
            }
        }
    }
}
