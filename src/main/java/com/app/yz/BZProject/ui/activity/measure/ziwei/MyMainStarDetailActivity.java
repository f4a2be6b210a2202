/*
 * Shows a detail page driven by five values passed as intent extras, all of which are sent
 * unchanged as request parameters. onCreate runs initView and then postData. initView reads the
 * extras, sets the title from "gongname", sizes two containers from the window width and attaches
 * the list adapter to an empty list. onResponse fills the star image, title and description, and
 * gives the adapter the returned gong_list.
 */
package com.app.yz.BZProject.ui.activity.measure.ziwei;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.core.BaseActivity;
import com.app.yz.BZProject.core.Config;
import com.app.yz.BZProject.entry.MyMainStarDetailEntry;
import com.app.yz.BZProject.tool.image.ImageLoadUtil;
import com.app.yz.BZProject.tool.net.NetHelper;
import com.app.yz.BZProject.tool.net.NetPackageParams;
import com.app.yz.BZProject.tool.utils.DipUtil;
import com.app.yz.BZProject.tool.utils.LogUtil;
import com.app.yz.BZProject.ui.adapter.MyMainStarDetailAdapter;
import com.app.yz.BZProject.ui.views.ListViewCannotScroll;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyMainStarDetailActivity extends BaseActivity {
    private String ziwei_pos, minggong_pos, zhuxing_name, gongname, gongtiangan;
    private MyMainStarDetailEntry myMainStarDetailEntry;
    private TextView txt_zhuxing_name, txt_zhuxing_desc;
    private ImageView img_zhuxing;
    private ListViewCannotScroll listview_main_star_detail;
    /**
     * Starts empty so the adapter can be attached before data arrives; onResponse replaces it.
     */
    private List<MyMainStarDetailEntry.ContentBean.GongListBean> mList = new ArrayList<>();
    private MyMainStarDetailAdapter myMainStarDetailAdapter;
    private LinearLayout line_img,rela_zhuxing;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_star_detail_layout);
        initView();
        postData();

    }

    private void initView() {
        ziwei_pos = getIntent().getStringExtra("ziwei_pos");
        minggong_pos = getIntent().getStringExtra("minggong_pos");
        zhuxing_name = getIntent().getStringExtra("zhuxing_name");
        gongname = getIntent().getStringExtra("gongname");
        gongtiangan = getIntent().getStringExtra("gongtiangan");
        setTitle(gongname);

        img_zhuxing = (ImageView) findViewById(R.id.img_zhuxing);
        txt_zhuxing_name = (TextView) findViewById(R.id.txt_zhuxing_name);
        txt_zhuxing_desc = (TextView) findViewById(R.id.txt_zhuxing_desc);
        listview_main_star_detail = (ListViewCannotScroll) findViewById(R.id.listview_main_star_detail);
        line_img = (LinearLayout) findViewById(R.id.line_img);
        rela_zhuxing= (LinearLayout) findViewById(R.id.rela_zhuxing);
        // rela_zhuxing spans the full window width at a 1126:827 ratio. On a 1080px-wide window
        // the height is 1080*827/1126 = 793 after integer division.
        LinearLayout.LayoutParams lpLin = (LinearLayout.LayoutParams) rela_zhuxing.getLayoutParams();
        lpLin.width = DipUtil.getWindowWidth(MyMainStarDetailActivity.this);
        lpLin.height = DipUtil.getWindowWidth(MyMainStarDetailActivity.this) * 827 / 1126;
        rela_zhuxing.setLayoutParams(lpLin);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) line_img.getLayoutParams();
        // line_img takes four ninths of the width and keeps a 90:130 ratio. The integer expression
        // is evaluated left to right, so a 1080px window gives a width of 480 and a height of
        // 480*130/90 = 693.
        lp.width = DipUtil.getWindowWidth(MyMainStarDetailActivity.this) * 4 / 9;
        lp.height = DipUtil.getWindowWidth(MyMainStarDetailActivity.this) * 4 / 9 * 130 / 90;
        line_img.setLayoutParams(lp);
        myMainStarDetailAdapter = new MyMainStarDetailAdapter(MyMainStarDetailActivity.this, mList);
        listview_main_star_detail.setAdapter(myMainStarDetailAdapter);
    }

    private void postData() {
        showLoadDialog();
        HashMap<String, String> param = new HashMap<>();
        // Each of the five extras is put in as read, including null for any the caller left out.
        param.put("ziwei_pos", ziwei_pos);
        param.put("minggong_pos", minggong_pos);
        param.put("zhuxing_name", zhuxing_name);
        param.put("gongname", gongname);
        param.put("gongtiangan", gongtiangan);
        loadData(Config.Url.Urlstardetailt, param, 0, this);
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
        // A non-200 result only shows a toast; the header and list keep what they held.
        if (NetHelper.getResultByJson(result) != 200) {
            showShortToast(NetHelper.getDescByJson(result));
        } else if (packageParams.getmTag() == 0) {
            myMainStarDetailEntry = NetHelper.fromJson(result, MyMainStarDetailEntry.class);
            // mList is reassigned to the returned list and handed to the adapter through setCount,
            // so both refer to the same data.
            mList = myMainStarDetailEntry.getContent().getGong_list();
            myMainStarDetailAdapter.setCount(MyMainStarDetailActivity.this, mList);
            ImageLoadUtil.loadImg(this, myMainStarDetailEntry.getContent().getStar_info().getImg_url(), img_zhuxing);
            txt_zhuxing_name.setText(myMainStarDetailEntry.getContent().getStar_info().getTitle());
            txt_zhuxing_desc.setText(myMainStarDetailEntry.getContent().getStar_info().getDescX());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
