/*
 * Shows detail for the item whose name arrives in the "name" extra. onCreate uses that name as the
 * title, builds the list with a separately inflated header for image, title and brief, then posts
 * the name to Urlshishendetail with tag 0. On success the header is filled from the reply's info
 * object and its list is handed to EightTenGodDetailAdapter through setCount, so rows appear below
 * the header. A result code other than 200 shows the server description as a toast instead.
 */
package com.app.yz.BZProject.ui.activity.measure.bazi;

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
import com.app.yz.BZProject.entry.EightTenGodDetailDentry;
import com.app.yz.BZProject.tool.image.ImageLoadUtil;
import com.app.yz.BZProject.tool.net.NetHelper;
import com.app.yz.BZProject.tool.net.NetPackageParams;
import com.app.yz.BZProject.tool.utils.DipUtil;
import com.app.yz.BZProject.tool.utils.LogUtil;
import com.app.yz.BZProject.ui.adapter.EightTenGodDetailAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EightMeasureTenDetailActivity extends BaseActivity {

    private ImageView img_zhuxing;
    private TextView txt_zhuxing_name;
    private TextView txt_zhuxing_desc;
    private LinearLayout line_img;
    private EightTenGodDetailAdapter eightTenGodDetailAdapter;
    private ListView listview_main_ten_detail;
    private String name;
    private EightTenGodDetailDentry eightTenGodDetailDentry;
    /**
     * Starts empty so the adapter has rows to bind before the reply arrives.
     */
    private List<EightTenGodDetailDentry.ContentBean.ListBean> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eight_measure_ten_detial_layout);
        name = getIntent().getStringExtra("name");
        setTitle(name);
        // initView runs before postData so the header views exist by the time onResponse fills
        // them.
        initView();
        postData();
    }


    private void postData() {
        showLoadDialog();
        HashMap<String, String> param = new HashMap<>();
        param.put("name", name);
        loadData(Config.Url.Urlshishendetail, param, 0, this);
    }


    private void initView() {
        // The header is inflated without a parent and only becomes visible through addHeaderView
        // on the ListView.
        View view = LayoutInflater.from(this).inflate(R.layout.view_eight_ten_god_detail_head_layout, null);
        img_zhuxing = (ImageView) view.findViewById(R.id.img_zhuxing);
        txt_zhuxing_name = (TextView) view.findViewById(R.id.txt_zhuxing_name);
        txt_zhuxing_desc = (TextView) view.findViewById(R.id.txt_zhuxing_desc);
        line_img = (LinearLayout) view.findViewById(R.id.line_img);

        listview_main_ten_detail = (ListView) findViewById(R.id.listview_main_ten_detail);

        eightTenGodDetailAdapter = new EightTenGodDetailAdapter(this, mList);
        listview_main_ten_detail.setAdapter(eightTenGodDetailAdapter);
        listview_main_ten_detail.addHeaderView(view);

        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) line_img.getLayoutParams();
        // The image box is one third of the window width, with height scaled by 130/90. For
        // example, a 1080 window gives 360 wide and 360*130/90 = 520 high; the division by 3
        // happens first, so its remainder is dropped.
        params1.width = DipUtil.getWindowWidth(this) / 3;
        params1.height = DipUtil.getWindowWidth(this) / 3 * 130 / 90;
        line_img.setLayoutParams(params1);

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
        if (NetHelper.getResultByJson(result) == 200) {
            if (packageParams.getmTag() == 0) {

                eightTenGodDetailDentry = NetHelper.fromJson(result, EightTenGodDetailDentry.class);

                ImageLoadUtil.loadImg(this, eightTenGodDetailDentry.getContent().getInfo().getImg_url(), img_zhuxing);
                txt_zhuxing_name.setText(eightTenGodDetailDentry.getContent().getInfo().getSmall_title());
                txt_zhuxing_desc.setText(eightTenGodDetailDentry.getContent().getInfo().getBrief());

                // The field now points at the server's list, and the adapter gets the same list
                // through setCount rather than through the list it was built with.
                mList = eightTenGodDetailDentry.getContent().getList();
                eightTenGodDetailAdapter.setCount(this,mList);

            }
        } else {
            showShortToast(NetHelper.getDescByJson(result));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
