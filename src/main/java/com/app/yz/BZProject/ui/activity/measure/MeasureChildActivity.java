/*
 * Collects a child's name, birth time and sex for the parent-child education reading, and shows a
 * server-provided list above the form. The form sits in a list footer, and the list is filled by a
 * tag 0 request started in iniView. onClick1 opens DateActivity and registers a callback that
 * builds mDateEntry from the chosen date. onClick2 checks login, the name and that date, then
 * passes all three values to MeasureChildDetailActivity.
 */
package com.app.yz.BZProject.ui.activity.measure;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.core.BaseActivity;
import com.app.yz.BZProject.core.Config;
import com.app.yz.BZProject.entry.DateCommonEntry;
import com.app.yz.BZProject.entry.MeasureChildEntry;
import com.app.yz.BZProject.tool.net.NetHelper;
import com.app.yz.BZProject.tool.net.NetPackageParams;
import com.app.yz.BZProject.tool.utils.LogUtil;
import com.app.yz.BZProject.tool.utils.StrUtil;
import com.app.yz.BZProject.ui.activity.common.DateActivity;
import com.app.yz.BZProject.ui.adapter.MeasureChildAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 亲子教育
 */
public class MeasureChildActivity extends BaseActivity {
    private ListView Listview;
    private View mFootView;
    private MeasureChildAdapter mAdapter;

    /**
     * Owned by the adapter as well; it is cleared and refilled in place so notifyDataSetChanged
     * reflects the new content.
     */
    private List<MeasureChildEntry.ContentBean> mData = null;
    private LinearLayout mSexBoyLLY, mSexGirlLLY;
    private TextView mTimeTv;

    protected void iniView() {
        super.iniView();
        setContentView(R.layout.activity_listview_common);
        setTitle("亲子教育");
        Listview = (ListView) findViewById(R.id.listview);
        mData = new ArrayList<>();
        mAdapter = new MeasureChildAdapter(mData, this);
        // The form controls live in this footer, so they are looked up through mFootView rather
        // than the activity content.
        mFootView = LayoutInflater.from(this).inflate(R.layout.layout_foot_measure_child, null);
        Listview.addFooterView(mFootView);
        Listview.setAdapter(mAdapter);
        mTimeTv = (TextView) mFootView.findViewById(R.id.tv_time);
        mSexBoyLLY = (LinearLayout) mFootView.findViewById(R.id.sex_boy);
        mSexGirlLLY = (LinearLayout) mFootView.findViewById(R.id.sex_girl);
        // Boy is preselected, so getSex returns "1" until the girl option is tapped.
        mSexBoyLLY.setSelected(true);
        mSexGirlLLY.setSelected(false);
        postData();
    }

    public void onClick1(View view) {
        Intent intent = new Intent(this, DateActivity.class);
        intent.putExtra("isShowHour", true);
        intent.putExtra("isShowChina", true);
        skipActivity(DateActivity.class, intent);
        // The callback is registered through DateActivity's static setter right after the launch
        // and runs later, when a date is confirmed or cancelled.
        DateActivity.setmChinaDateChooseListener(new DateActivity.ChinaDateChooseListener1() {
            @Override
            public void onUpdata(int mYear, int mMonth, int mDay, int mHour, boolean isYangli, boolean isRunMonth, String txt) {
                // Builds "year-month-day hour:00:00", with month, day and hour passed through
                // StrUtil.format2f; minutes and seconds are always zero.
                String birthday = mYear + "-" + StrUtil.format2f(mMonth) + "-" + StrUtil.format2f(mDay) + " " + StrUtil.format2f(mHour) + ":00:00";
                mTimeTv.setText(txt);
                mTimeTv.setTag(birthday);
                mDateEntry = new DateCommonEntry();
                // Codes sent to the server later: leap month → runyue "1" (else "0"), and isYangli
                // true → yangli "2" (false → "1").
                if (isRunMonth) {
                    mDateEntry.setRunyue("1");
                } else {
                    mDateEntry.setRunyue("0");
                }
                if (isYangli) {
                    mDateEntry.setYangli("2");
                } else {
                    mDateEntry.setYangli("1");
                }
                mDateEntry.setDate(birthday);
            }


            @Override
            public void onOnCancel() {

            }
        });
    }

    /**
     * Stays null until a date is picked; onClick2 uses null to reject the form.
     */
    private DateCommonEntry mDateEntry;

    public void onClick2(View view) {
        // Checks run in order (login, name, date); the first one that fails shows its prompt and
        // stops.
        if (!isLogin()) {
            showLoginDialog();
            return;
        }
        String name = ((EditText) findViewById(R.id.et_name)).getText().toString();
        if (StrUtil.isEmpty(name)) {
            showShortToast("请输入小孩姓名");
            return;
        }
        if (mDateEntry == null) {
            showShortToast("请输入小孩生辰");
            return;
        }
        Intent intent = new Intent(this, MeasureChildDetailActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("date", mDateEntry);
        intent.putExtra("sex", getSex());
        startActivity(intent);
    }

    /**
     * Exactly one option stays selected; any view other than the boy option selects girl.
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

    private String getSex() {
        return mSexBoyLLY.isSelected() ? "1" : "2";
    }

    private void postData() {
        showLoadDialog();
        HashMap<String, String> params = new HashMap<>();
        mNetUtil.loadDataPost(new NetPackageParams(Config.Url.Urllifehomeparentchild, params, 0), this);
    }

    private MeasureChildEntry mMeasureChildEntry;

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
            mMeasureChildEntry = NetHelper.fromJson(data, MeasureChildEntry.class);
            // Clearing first makes each reply replace the list instead of appending to it.
            mData.clear();
            mData.addAll(mMeasureChildEntry.getContent());
            mAdapter.notifyDataSetChanged();
        } else if (packageParams.getmTag() == 1) {


        }

    }
}
