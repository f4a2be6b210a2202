/*
 * Shows the reading for the child described by the intent extras and handles buying its paid part.
 * iniData reads name, sex and the DateCommonEntry, and postData sends them with tag 0, so postData
 * depends on iniData having run first. A tag 0 reply fills the list and gives the adapter the
 * is_pay flag. A tag 1 reply either starts payment or reports success and reloads.
 * onActivityResult reloads after a successful result for request code 1.
 */
package com.app.yz.BZProject.ui.activity.measure;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.core.BaseActivity;
import com.app.yz.BZProject.core.Config;
import com.app.yz.BZProject.entry.DateCommonEntry;
import com.app.yz.BZProject.entry.MeasureChildDetailEntry;
import com.app.yz.BZProject.tool.common.ActivityJumpUtil;
import com.app.yz.BZProject.tool.common.MoneyUtil;
import com.app.yz.BZProject.tool.net.NetHelper;
import com.app.yz.BZProject.tool.net.NetPackageParams;
import com.app.yz.BZProject.tool.utils.LogUtil;
import com.app.yz.BZProject.tool.utils.StrUtil;
import com.app.yz.BZProject.ui.adapter.MeasureChildDetailAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 亲子教育解析
 */
public class MeasureChildDetailActivity extends BaseActivity {
    private ListView Listview;
    private MeasureChildDetailAdapter mAdapter;
    private List<MeasureChildDetailEntry.ContentBean.ListBean> mData = null;
    private MeasureChildDetailEntry mEntry;
    private String sex;
    private String name;
    private DateCommonEntry mDateEntry;

    protected void iniData() {
        super.iniData();
        sex = getIntent().getStringExtra("sex");
        name = getIntent().getStringExtra("name");
        // Set by MeasureChildActivity as a Serializable extra under "date".
        mDateEntry = (DateCommonEntry) getIntent().getSerializableExtra("date");
    }

    protected void iniView() {
        super.iniView();
        setContentView(R.layout.activity_listview_common);
        setTitle("解析");
        Listview = (ListView) findViewById(R.id.listview);
        mData = new ArrayList<>();
        mAdapter = new MeasureChildDetailAdapter(mData, this);
        Listview.setAdapter(mAdapter);
        postData();
    }

    public void onClick1(View view) {
        // Opens the target with id 1041 through ActivityJumpUtil.jumpById.
        ActivityJumpUtil.jumpById(this, 1041);
    }

    public void onClick2(View view) {

    }


    private void postData() {
        showLoadDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("username", name);
        params.put("sex", sex);
        // type and leap carry the codes chosen in MeasureChildActivity: yangli "2" or "1", runyue
        // "1" or "0".
        params.put("birthday", mDateEntry.getDate());
        params.put("type", mDateEntry.getYangli());
        params.put("leap", mDateEntry.getRunyue());
        mNetUtil.loadDataPost(new NetPackageParams(Config.Url.Urllifehomeparentchildreckon, params, 0), this);
    }

    @Override
    public void onResponse(String data, NetPackageParams packageParams) {
        super.onResponse(data, packageParams);
        hideLoadDialog();
        LogUtil.e(packageParams.getUrlFull());
        if (NetHelper.getResultByJson(data) != 200) {
            showShortToast(NetHelper.getDescByJson(data));
            return;
        }
        if (packageParams.getmTag() == 0) {
            mEntry = NetHelper.fromJson(data, MeasureChildDetailEntry.class);
            mData.clear();
            // The is_pay flag and rows are only updated when a list is present.
            if (mEntry.getContent().getList() != null) {
                mAdapter.setIs_pay(StrUtil.nullToStr(mEntry.getContent().getIs_pay()));
                mData.addAll(mEntry.getContent().getList());
                mAdapter.notifyDataSetChanged();
            }
        } else if (packageParams.getmTag() == 1) {
            // code 21000 means the order still has to be paid
            String is_Pay = StrUtil.nullToStr(NetHelper.getDataByJsonInContent(data, "code", true));
            String ordernum = StrUtil.nullToStr(NetHelper.getDataByJsonInContent(data, "ordernum", false));
            // On code 21000, payment uses the price and name taken from this request's own params
            // under the temp321654987 keys; any other code is treated as already bought, and the
            // reading is reloaded.
            if (is_Pay.equals("21000")) {
                MoneyUtil.goPay(this, packageParams.getParams("temp321654987price"), packageParams.getParams("temp321654987name"), ordernum, 1, 0);
            } else {
                showShortToast("购买成功");
                postData();
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK counts as a purchase; the reading is then fetched
        // again with the same intent data.
        if (resultCode == RESULT_OK && requestCode == 1) {
            showShortToast("购买成功");
            postData();
        }
    }
}
