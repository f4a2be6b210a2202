/*
 * Shows a detailed report for one saved profile, fetched in onCreate with the intent extras
 * report_id (sent as "type"), other_type and list_id. A tag 0 response fills the name, birthday
 * and sex views and passes the list, price, currency and pay flags to SSReportAdapter. The
 * adapter's click callback asks the user to confirm spending mPriceTxt and then calls
 * CommonLoadNet.loadDataLock. Tag 1 responses are read as unlock results: code "21000" leads to
 * MoneyUtil.goPay, and any other code counts as bought and refetches the report. An activity
 * result with request code 1 and RESULT_OK also refetches it.
 */
package com.app.yz.BZProject.ui.activity.measure;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.core.BaseActivity;
import com.app.yz.BZProject.core.Config;
import com.app.yz.BZProject.entry.SSReportEntry;
import com.app.yz.BZProject.tool.common.MoneyUtil;
import com.app.yz.BZProject.tool.net.CommonLoadNet;
import com.app.yz.BZProject.tool.net.NetHelper;
import com.app.yz.BZProject.tool.net.NetPackageParams;
import com.app.yz.BZProject.tool.utils.LogUtil;
import com.app.yz.BZProject.tool.utils.StrUtil;
import com.app.yz.BZProject.ui.adapter.SSReportAdapter;
import com.app.yz.BZProject.ui.dialog.CustomDialogLisTener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SSReportActivity extends BaseActivity {
    private String report_id;
    private String other_type;
    private String list_id;
    /**
     * Null until the first tag 0 response; the unlock callback reads its price, so unlocking
     * depends on the report having loaded.
     */
    private SSReportEntry ssReportEntry;
    private TextView txt_name;
    private TextView txt_birth;
    private ImageView img_sex;
    private TextView txt_ss_gaiyun;
    private ListView listview_ss_report;
    private SSReportAdapter ssReportAdapter;
    private LinearLayout line_live_pan;
    private String title;
    /**
     * Price followed by the currency label; it stays empty until the report loads and is shown in
     * the confirmation text.
     */
    private String mPriceTxt= "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ss_report_layout);
        report_id = getIntent().getStringExtra("report_id");
        other_type = getIntent().getStringExtra("other_type");
        list_id = getIntent().getStringExtra("list_id");
        title = getIntent().getStringExtra("title");
        setTitle(title);
        initView();
        postData();
    }

    private void initView() {
        txt_name = (TextView) findViewById(R.id.txt_name);
        txt_birth = (TextView) findViewById(R.id.txt_birth);
        img_sex = (ImageView) findViewById(R.id.img_sex);

        line_live_pan = (LinearLayout) findViewById(R.id.line_live_pan);

        // Inflated without a parent and added as a header before the adapter is set.
        View head = LayoutInflater.from(this).inflate(R.layout.head_ss_report_layout, null);
        listview_ss_report = (ListView) findViewById(R.id.listview_ss_report);
        listview_ss_report.addHeaderView(head);
        // The adapter starts with the still-empty mList; the real data arrives later through
        // setCount.
        ssReportAdapter = new SSReportAdapter(this, mList, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MoneyUtil.showBuyDialog(SSReportActivity.this, new CustomDialogLisTener() {
                    @Override
                    public void onClick(int type) {
                        // Type 1 is the confirm choice; the unlock request carries report_id, the
                        // label built from getCusTitle(), the report price and list_id.
                        if(type == 1){
                            CommonLoadNet commonLoadNet=new CommonLoadNet();
                            commonLoadNet.loadDataLock(SSReportActivity.this,report_id,1,getCusTitle()+"解锁",ssReportEntry.getContent().getPrice(),list_id);
                        }
                    }
                },"是否花费"+mPriceTxt+"解锁？");
            }
        });
        listview_ss_report.setAdapter(ssReportAdapter);
        line_live_pan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the chart screen for the same profile, passing only list_id.
                Intent intent = new Intent(SSReportActivity.this, MeasureActivity.class);
                intent.putExtra("list_id", list_id);
                startActivity(intent);
            }
        });
    }

    /**
     * Initialised at declaration so initView can hand it to the adapter; the tag 0 response later
     * replaces it with a new list and passes that one on through setCount.
     */
    private List<SSReportEntry.ContentBean.ListBeanX> mList = new ArrayList<SSReportEntry.ContentBean.ListBeanX>();
    private void postData() {
        showLoadDialog();
        HashMap<String, String> params = new HashMap<>();

        // The report kind is sent under the key "type".
        params.put("type" , report_id);
        params.put("other_type" , other_type);
        params.put("list_id" , list_id);
        mNetUtil.loadDataPost(new NetPackageParams(Config.Url.Urlziweiziweixiangjie, params, 0), this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK counts as a completed purchase and triggers a
        // refetch.
        if (resultCode == RESULT_OK && requestCode == 1) {
            showShortToast("购买成功");
            postData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResponse(final String result, NetPackageParams packageParams) {
        super.onResponse(result, packageParams);
        hideLoadDialog();
        LogUtil.e(packageParams.getUrlFull());
        if (NetHelper.getResultByJson(result) != 200) {
            showShortToast(NetHelper.getDescByJson(result));
        } else {
            if (packageParams.getmTag() == 0) {
                ssReportEntry = NetHelper.fromJson(result, SSReportEntry.class);
                // A response that cannot be parsed leaves the screen as it was; getContent() and
                // getUserinfo() are then used without null checks.
                if(ssReportEntry == null){
                    return;
                }
                mPriceTxt = ssReportEntry.getContent().getPrice() + MoneyUtil.getMoneyTypeByType(ssReportEntry.getContent().getCurrency_type());
                txt_name.setText(ssReportEntry.getContent().getUserinfo().getName());
                txt_birth.setText(ssReportEntry.getContent().getUserinfo().getBirthday_string());
                // Sex "1" gets the first icon; any other value gets the second.
                if (ssReportEntry.getContent().getUserinfo().getSex().equals("1")) {
                    img_sex.setImageResource(R.drawable.denglu_tianxie23);
                } else {
                    img_sex.setImageResource(R.drawable.denglu_tianxie24);
                }
                mList = ssReportEntry.getContent().getList();
                ssReportAdapter.setCount(this, mList,ssReportEntry.getContent().getPrice(),ssReportEntry.getContent().getCurrency_type(),ssReportEntry.getContent().getIs_pay()
                ,ssReportEntry.getContent().getUserinfo().getIs_own());
            }
            if (packageParams.getmTag() == 1) {
                // Reads code and ordernum from the response content; the code is compared as a
                // string.
                String code = StrUtil.nullToStr(NetHelper.getDataByJsonInContent(result, "code", true));
                String ordernum = StrUtil.nullToStr(NetHelper.getDataByJsonInContent(result, "ordernum", false));
                if(code.equals("21000")){
                    // Passes the price and name values stored in the request params under the
                    // temp321654987 keys to the payment flow, together with the returned order
                    // number.
                    MoneyUtil.goPay(this,packageParams.getParams("temp321654987price"),
                            packageParams.getParams("temp321654987name"),
                            ordernum,
                            1,
                            0);
                }else{
                    // Any other code is treated as unlocked, so the report is fetched again to
                    // show the unlocked content.
                    showShortToast("购买成功");
                    //刷新界面
                    postData();
                }
            }
        }
    }

}
