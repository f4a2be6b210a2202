/*
 * Loads one service's detail and turns it into a page: a stack of images, a title, a description
 * with highlighted keywords, original and VIP prices, and a currency icon. initView reads the
 * "server_id", "is_type" and "list_id" extras, sizes the banner image and calls postData.
 * onResponse parses the reply into measureServiceDetailEntry and the order type, which the order
 * button later reads. The share icon, the example link, the order button and the customer-service
 * row are wired in onCreate and initListener. Of these, only the order button depends on the
 * response having arrived.
 */
package com.app.yz.BZProject.ui.activity.measure.ziwei;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.core.BaseActivity;
import com.app.yz.BZProject.core.Config;
import com.app.yz.BZProject.core.TJApplication;
import com.app.yz.BZProject.entry.MeasureServiceDetailEntry;
import com.app.yz.BZProject.tool.common.ActivityJumpUtil;
import com.app.yz.BZProject.tool.image.ImageLoadUtil;
import com.app.yz.BZProject.tool.net.NetHelper;
import com.app.yz.BZProject.tool.net.NetPackageParams;
import com.app.yz.BZProject.tool.utils.DipUtil;
import com.app.yz.BZProject.tool.utils.LogUtil;
import com.app.yz.BZProject.ui.activity.pay.OrderSureMeasureActivity;
import com.app.yz.BZProject.ui.views.MeasureTitlelayout;

import java.util.HashMap;

/**
 * 功能：测算服务详情
 */

public class MeasureServiceDetailActivity extends BaseActivity {
    private MeasureTitlelayout view_measure_big_title;
    private TextView txt_title, txt_desc, txt_check_shili;
    private LinearLayout line_img;
    /**
     * server_id, is_type and list_id come from the starting intent; type is filled only by
     * onResponse.
     */
    private String server_id, is_type, type, list_id;
    private MeasureServiceDetailEntry measureServiceDetailEntry;
    private TextView txt_create;
    private LinearLayout line_kefu;
    private TextView txt_vip_prive, txt_price;
    private ImageView img_currency, img_xiangjie;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_measure_service_detail_layout);
        // The right icon of the title bar becomes a share button whose link comes from
        // NetHelper.getWebViewUrl for "TeacherService".
        mTitleHelper.getmRightIv1().setVisibility(View.VISIBLE);
        mTitleHelper.getmRightIv1().setImageResource(R.drawable.icon_share);
        mTitleHelper.getmRightIv1().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityJumpUtil.showShareDialog(MeasureServiceDetailActivity.this,
                        "盯！您有一份老师报告未查收",
                        "算运势，择吉日，大师亲自为你服务！",
                        "", NetHelper.getWebViewUrl("TeacherService"));
            }
        });
        initView();
        initListener();
    }

    private void initView() {
        server_id = getIntent().getStringExtra("server_id");
        is_type = getIntent().getStringExtra("is_type");
        list_id = getIntent().getStringExtra("list_id");
        view_measure_big_title = (MeasureTitlelayout) findViewById(R.id.view_measure_big_title);
        txt_title = (TextView) findViewById(R.id.txt_title);
        txt_desc = (TextView) findViewById(R.id.txt_desc);
        txt_check_shili = (TextView) findViewById(R.id.txt_check_shili);
        txt_create = (TextView) findViewById(R.id.txt_create);
        line_img = (LinearLayout) findViewById(R.id.line_img);
        line_kefu = (LinearLayout) findViewById(R.id.line_kefu);
        txt_vip_prive = (TextView) findViewById(R.id.txt_vip_prive);
        txt_price = (TextView) findViewById(R.id.txt_price);
        img_currency = (ImageView) findViewById(R.id.img_currency);
        img_xiangjie = (ImageView) findViewById(R.id.img_xiangjie);
        LinearLayout.LayoutParams imgLP = (LinearLayout.LayoutParams) img_xiangjie.getLayoutParams();
        // The banner spans the window width less 30dp and keeps a 750:182 ratio. On a 1080px-wide
        // window where 30dp converts to 90px, the width is 990 and the height is 990*182/750 = 240
        // after integer division.
        imgLP.width = DipUtil.getWindowWidth(this) - DipUtil.dip2px(this, 30);
        imgLP.height = (DipUtil.getWindowWidth(this) - DipUtil.dip2px(this, 30)) * 182 / 750;

        // The request is issued only after the extras it sends have been read into their fields
        // above.
        postData();
    }

    private void postData() {
        showLoadDialog();
        HashMap<String, String> param = new HashMap<>();
        param.put("server_id", server_id);
        // A missing "is_type" extra falls back to type "1", the same value MeasureServiceActivity
        // passes.
        if (is_type == null) {
            param.put("type", "1");
        } else {
            param.put("type", is_type);
        }
        // list_id is sent only when the caller supplied it; otherwise the parameter is left out
        // entirely.
        if (list_id != null) {
            param.put("list_id", list_id);
        }
        loadData(Config.Url.Urlliuniandetail, param, 0, this);
    }

    private void initListener() {
        txt_check_shili.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The example URL appends the server id and a trailing 0 to the base address. For
                // example, server_id "15" yields base + "/15/0".
                ActivityJumpUtil.jumpById(MeasureServiceDetailActivity.this, Config.Url.UrlH5mysteryReport + "/" + server_id + "/0");
            }
        });
        txt_create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Also stops when a parsed response carried no detail block, since the order
                // page's title is read from that detail.
                if (measureServiceDetailEntry == null || measureServiceDetailEntry.getContent().getDetail() == null) {
                    return;
                }
                Intent intent = new Intent(MeasureServiceDetailActivity.this, OrderSureMeasureActivity.class);
                intent.putExtra("title", measureServiceDetailEntry.getContent().getDetail().getName());
                intent.putExtra("server_id", server_id);
                // list_id is passed as it is, including null when the starting intent never had
                // it.
                intent.putExtra("list_id", list_id);
                // type comes from the detail response, so ordering does nothing until that
                // response has arrived.
                intent.putExtra("type", type);
                startActivity(intent);
            }
        });
        line_kefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Customer service needs a signed-in user; without one, the login dialog is shown
                // instead.
                if (!isLogin()) {
                    showLoginDialog();
                } else {
                    TJApplication.getInstance().JumpKefu();
                }
            }
        });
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
        // A non-200 result only shows the server's description; the entry and type fields keep
        // their earlier values.
        if (NetHelper.getResultByJson(result) != 200) {
            showShortToast(NetHelper.getDescByJson(result));
        } else {
            measureServiceDetailEntry = NetHelper.fromJson(result, MeasureServiceDetailEntry.class);
            if (measureServiceDetailEntry != null) {
                // type is stored before the detail check, so it is set even when the detail block
                // is missing, though the order button still refuses without detail.
                type = measureServiceDetailEntry.getContent().getType();
                if (measureServiceDetailEntry.getContent().getDetail() != null) {
                    // list_imgs holds image addresses separated by ";", and each piece becomes a
                    // full-width view in that order. For example, "a.jpg;b.jpg" gives two views,
                    // and because Java's split drops trailing empty pieces, a final ";" adds
                    // nothing.
                    String[] detailImgs = measureServiceDetailEntry.getContent().getDetail().getList_imgs().split(";");
                    for (int i = 0; i < detailImgs.length; i++) {
                        ImageView img = new ImageView(this);
                        img.setAdjustViewBounds(true);
                        img.setScaleType(ImageView.ScaleType.FIT_XY);
                        LinearLayout.LayoutParams lpRelImg = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        img.setLayoutParams(lpRelImg);
                        ImageLoadUtil.loadImg(this, detailImgs[i], img);
                        // Views are appended to line_img, which is never cleared. postData runs
                        // once per activity, so the images are added once.
                        line_img.addView(img);
                    }
                    setTitle(measureServiceDetailEntry.getContent().getDetail().getName());
                    view_measure_big_title.setTitle(measureServiceDetailEntry.getContent().getDetail().getName());
                    txt_title.setText(measureServiceDetailEntry.getContent().getDetail().getDescX());
                    // Both prices are read from the content block, not from the detail block, and
                    // are shown as labelled plain text.
                    txt_price.setText("原价--" + measureServiceDetailEntry.getContent().getPrice());
                    txt_vip_prive.setText("vip--" + measureServiceDetailEntry.getContent().getVip_price());
                    //设置关键字颜色
                    String[] keywords = measureServiceDetailEntry.getContent().getDetail().getKeyword().split("\\|");
                    SpannableString builder = new SpannableString(measureServiceDetailEntry.getContent().getDetail().getShowinfo());
                    if (keywords.length > 0) {
                        for (int i = 0; i < keywords.length; i++) {
                            // Only the first occurrence of each keyword is coloured; a keyword
                            // missing from the text is skipped.
                            int start = measureServiceDetailEntry.getContent().getDetail().getShowinfo().indexOf(keywords[i]);//查询到关键字的下标
                            if (start < 0) {
                                continue;
                            }
                            // For example, with showinfo "your work" and keyword "work", start is
                            // 5 and end is 9, covering exactly the keyword.
                            int end = start + keywords[i].length();
                            // 0x21 equals Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at
                            // either edge of the span does not take the colour.
                            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.measure_big_title_color_1)), start, end, 0x21);
                        }
                    }
                    txt_desc.setText(builder);
                    //设置货币种类
                    if (measureServiceDetailEntry.getContent().getCurrency_type().equals("1")) {
                        img_currency.setImageResource(R.drawable.rmb);
                    } else if (measureServiceDetailEntry.getContent().getCurrency_type().equals("2")) {
                        img_currency.setImageResource(R.drawable.xy);
                    } else if (measureServiceDetailEntry.getContent().getCurrency_type().equals("3")) {
                        img_currency.setImageResource(R.drawable.xb);
                    }
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
