/*
 * Shows one shop order's details, loaded from the server by an id passed in the intent, and can
 * also ask the server for a layout time for the ordered item and show it in a dialog. iniData
 * reads the "id" extra and iniView sets the layout and sends the detail request. Both requests go
 * through mNetUtil with a tag, 0 for the detail and 1 for the time, and onResponse branches on
 * that tag. The tag-0 response is stored in mEntry, which onClick1 needs before it can send the
 * tag-1 request. The tag-1 request carries the item name in its own parameter map, so the dialog
 * can read it back from the response's params.
 */
package com.app.yz.BZProject.ui.activity.me;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.core.BaseActivity;
import com.app.yz.BZProject.core.Config;
import com.app.yz.BZProject.entry.ShopOrderDetail;
import com.app.yz.BZProject.entry.ZjfaEntry;
import com.app.yz.BZProject.tool.image.ImageLoadUtil;
import com.app.yz.BZProject.tool.net.NetHelper;
import com.app.yz.BZProject.tool.net.NetPackageParams;
import com.app.yz.BZProject.tool.utils.CommonUtil;
import com.app.yz.BZProject.tool.utils.DipUtil;
import com.app.yz.BZProject.tool.utils.LogUtil;
import com.app.yz.BZProject.tool.utils.StrUtil;
import com.app.yz.BZProject.tool.utils.sharedata.UserSharedper;
import com.app.yz.BZProject.ui.activity.common.ImageShowActivity;
import com.app.yz.BZProject.ui.dialog.CommonDialog;
import com.app.yz.BZProject.ui.dialog.CustomDialogLisTener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShopOrderDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set from the "id" intent extra in iniData and sent as the only parameter of the detail
     * request; it stays "" until then.
     */
    private String mId = "";
    /**
     * Stays null until a tag-0 response parses, so clicks on onClick1 before the detail arrives
     * send nothing. The tag-1 branch of onResponse uses a local variable of the same name and does
     * not touch this field.
     */
    ShopOrderDetail mEntry = null;

    @Override
    protected void iniView() {
        super.iniView();
        setContentView(R.layout.activity_shop_order_detail);
        setTitle("订单详情");

        // The detail response fills views looked up by id in onResponse, so the content view must
        // be set before this request goes out.
        loadData();
    }

    @Override
    protected void iniData() {
        super.iniData();

        mId = getIntent().getStringExtra("id");
        // An order screen without an id cannot load anything, so the activity closes itself;
        // finish() does not stop the rest of this method, but nothing else follows here.
        if (StrUtil.isEmpty(mId)) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * Takes the order number and shop name from the loaded detail and requests the layout time for
     * that item; the result appears as a dialog in the tag-1 branch of onResponse.
     */
    public void onClick1(View v) {
        if (mEntry != null) {
            loadDataBz(mEntry.getContent().getList().getShop_order(), mEntry.getContent().getList().getShop_name());
        }
    }

    public void onClick2(View v) {
        if (mEntry == null) {
            return;
        }
    }

    /**
     * The name is stored in the request's parameter map under "temp321654987name" and read back
     * from packageParams in onResponse, so it needs no field of its own. The load dialog shown
     * here is hidden in onResponse.
     */
    private void loadDataBz(String order_num, String name) {
        showLoadDialog();
        HashMap<String, String> param = new HashMap<>();
        param.put("order_num", order_num);
        param.put("temp321654987name", name);


        mNetUtil.loadDataPost(new NetPackageParams(Config.Url.Urlgetbesttime, param, 1), this);
    }

    private void loadData() {
        showLoadDialog();
        HashMap<String, String> param = new HashMap<>();
        param.put("id", mId);

        // Tag 0 tells onResponse to treat the reply as a ShopOrderDetail and fill the screen.
        mNetUtil.loadDataPost(new NetPackageParams(Config.Url.UrlOrderdetail, param, 0), this);
    }

    @Override
    public void onResponse(String result, NetPackageParams packageParams) {
        super.onResponse(result, packageParams);
        LogUtil.e(packageParams.getUrlFull());
        hideLoadDialog();
        if (NetHelper.getResultByJson(result) != 200) {
            showShortToast(NetHelper.getDescByJson(result));
        } else {
            if (packageParams.getmTag() == 0) {
                mEntry = NetHelper.fromJson(result, ShopOrderDetail.class);
                // If content or list is missing, the screen stays unfilled and no message is
                // shown.
                if (mEntry != null && mEntry.getContent() != null && mEntry.getContent().getList() != null) {

                    ShopOrderDetail.ContentBean.ListBean listBean = mEntry.getContent().getList();
                    TextView tv_buzhi = findViewById(R.id.tv_buzhi);
                    TextView tv_done = findViewById(R.id.tv_done);
                    ImageView iv_header = findViewById(R.id.iv_header);

                    // With num 3 this shows "共计3件商品    合计：" here and "X3" in tv_count; the total
                    // price gets a "¥" prefix.
                    setTv(R.id.tv_order_count, "共计" + listBean.getNum() + "件商品    合计：");
                    setTv(R.id.tv_title, "订单号：" + listBean.getShop_order());
                    setTv(R.id.tv_status, listBean.getStatus_desc());
                    // Concatenating with "" means a null field shows as the text "null" instead of
                    // throwing.
                    setTv(R.id.tv_name, "" + listBean.getShop_name());
                    setTv(R.id.tv_content, "" + listBean.getDesc());
                    setTv(R.id.tv_time, "" + listBean.getAdd_time());
                    setTv(R.id.tv_count, "X" + listBean.getNum());
                    setTv(R.id.tv_price, "¥" + listBean.getTotal_price());
                    ImageLoadUtil.loadImg(this, listBean.getShop_img(), iv_header);

                    // Only the exact value "2" shows tv_buzhi, and only "1" shows tv_done; any
                    // other value hides them.
                    if (StrUtil.nullToStr(listBean.getIs_layout()).equals("2")) {
                        tv_buzhi.setVisibility(View.VISIBLE);
                    } else {
                        tv_buzhi.setVisibility(View.GONE);
                    }
                    if (StrUtil.nullToStr(listBean.getIs_open()).equals("1")) {
                        tv_done.setVisibility(View.VISIBLE);
                    } else {
                        tv_done.setVisibility(View.GONE);
                    }


                    // With no address object the whole address block is hidden; otherwise each
                    // field goes through nullToStr before display.
                    if (listBean.getAddress() == null) {
                        findViewById(R.id.address_lly).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.address_lly).setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.address_name)).setText("收货人：" + StrUtil.nullToStr(listBean.getAddress().getName()));
                        ((TextView) findViewById(R.id.address_phone)).setText(StrUtil.nullToStr(listBean.getAddress().getPhone()));
                        ((TextView) findViewById(R.id.address_content)).setText("收货地址：" + StrUtil.nullToStr(listBean.getAddress().getAddress()));
                    }

                    // The gf block is always shown. Both_name counts as absent when empty or equal
                    // to the literal text "(null)", and then the second line is hidden.
                    findViewById(R.id.gf_lly).setVisibility(View.VISIBLE);
                    String Both_name = StrUtil.nullToStr(listBean.getBoth_name());
                    if (StrUtil.isEmpty(Both_name) || Both_name.equals("(null)")) {
                        findViewById(R.id.gf_tv2).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.gf_tv2).setVisibility(View.VISIBLE);

                    }

                    // The same absent test picks the layout. With one person, the sex text comes
                    // from UserSharedper.getSex on the order's sex value. With two, the first line
                    // is fixed to "男" and the second to "女" with both_birth. Arguments alternate
                    // text and colour, and "占位" in #ffffff sits between the fields.
                    if (StrUtil.isEmpty(StrUtil.nullToStr(listBean.getBoth_name())) || listBean.getBoth_name().equals("(null)")) {
                        ((TextView) findViewById(R.id.gf_tv1)).setText(CommonUtil.getHtmlFromStrs(listBean.getName() + "：", "", "占位", "#ffffff", UserSharedper.getInstance().getSex(listBean.getSex()), "", "占位", "#ffffff", listBean.getBirth(), "", "占位", "#ffffff", listBean.getPhone(), ""));
                    } else {
                        ((TextView) findViewById(R.id.gf_tv1)).setText(CommonUtil.getHtmlFromStrs(listBean.getName() + "：", "", "占位", "#ffffff", "男", "", "占位", "#ffffff", listBean.getBirth(), "", "占位", "#ffffff", listBean.getPhone(), ""));

                        ((TextView) findViewById(R.id.gf_tv2)).setText(CommonUtil.getHtmlFromStrs(listBean.getBoth_name() + "：", "", "占位", "#ffffff", "女", "", "占位", "#ffffff", listBean.getBoth_birth(), ""));
                    }
                    ((TextView) findViewById(R.id.gf_tv3)).setText(CommonUtil.getHtmlFromStrs("邮箱：", "", "占位", "#ffffff", StrUtil.nullToStr(listBean.getEmail()), ""));


                    // The remark row appears only when TextUtils.isEmpty is false, so an empty
                    // string hides it like null.
                    if (!TextUtils.isEmpty(listBean.getRemark())) {
                        findViewById(R.id.remark_line).setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.tv_desc)).setText(StrUtil.nullToStr(listBean.getRemark()));
                    } else {
                        findViewById(R.id.remark_line).setVisibility(View.GONE);
                    }


                    // One progress row is inflated per logistics entry and appended here in list
                    // order, first entry on top.
                    LinearLayout mStatusLly = findViewById(R.id.jd_lly);

                    List<ShopOrderDetail.ContentBean.ListBean.LogisticsBean> mData = new ArrayList<>();
                    // The copy is the list the thumbnail click listeners read, indexing it by the
                    // row index stored as their tag.
                    mData.addAll(listBean.getLogistics());

                    for (int i = 0; i < mData.size(); i++) {
                        ShopOrderDetail.ContentBean.ListBean.LogisticsBean bean = mData.get(i);
                        View view = LayoutInflater.from(this).inflate(R.layout.layout_goods_info, null);

                        View view_line_rly = (View) view.findViewById(R.id.view_line_rly);
                        View bigRoundView = view.findViewById(R.id.round_img);
                        View grayRoundView = view.findViewById(R.id.round_gray);
                        View line_top = view.findViewById(R.id.line_top);
                        View line_bottom = view.findViewById(R.id.line_bottom);

                        TextView titleTv = (TextView) view.findViewById(R.id.item_title);
                        TextView contentTv = (TextView) view.findViewById(R.id.item_content);
                        // The first entry is styled as the current step: main colour title, large
                        // dot, no line above it. Later entries get a gray title and a small gray
                        // dot.
                        if (i == 0) {
                            titleTv.setTextColor(getResources().getColor(R.color.main_color));
                            line_top.setVisibility(View.INVISIBLE);
                            bigRoundView.setVisibility(View.VISIBLE);
                            grayRoundView.setVisibility(View.GONE);
                        } else {
                            titleTv.setTextColor(getResources().getColor(R.color.gray999));
                            grayRoundView.setVisibility(View.VISIBLE);
                            bigRoundView.setVisibility(View.GONE);
                        }
                        titleTv.setText("" + bean.getDesc());
                        // The time line is shown only when add_time is non-empty; otherwise
                        // item_content keeps whatever visibility the layout gives it.
                        if (!StrUtil.isEmpty(bean.getAdd_time())) {
                            view.findViewById(R.id.item_content).setVisibility(View.VISIBLE);
                            contentTv.setText("" + bean.getAdd_time());
                        }

                        // The last row hides its divider and the connector below its dot, so the
                        // timeline ends at the final step.
                        if (i == mData.size() - 1) {
                            view.findViewById(R.id.item_line).setVisibility(View.GONE);
                            view.findViewById(R.id.line_bottom).setVisibility(View.INVISIBLE);
                        }
                        if (i == mData.size() - 1 && i == 0) {
                            line_top.setVisibility(View.INVISIBLE);
                        }

                        // Image paths are split on ";", so "a.jpg;b.jpg" gives two thumbnails. The
                        // row grows by 60dp once per entry, however many images it has.
                        if (!StrUtil.isEmpty(bean.getSuppy_img())) {
                            // 图片解析

                            String[] imgs = bean.getSuppy_img().split(";");
                            if (StrUtil.nullToStr(bean.getSuppy_img()).equals("")) {
                                imgs = null;
                            }

                            if (imgs != null && imgs.length > 0) {
                                view_line_rly.getLayoutParams().height = view_line_rly.getLayoutParams().height + DipUtil.dip2px(this, 60);

                                LinearLayout contentView = view.findViewById(R.id.content_view);
                                for (int j = 0; j < imgs.length; j++) {
                                    LinearLayout linearLayout = new LinearLayout(this);
                                    ImageView imageView = new ImageView(this);

                                    String s = imgs[j];
                                    linearLayout.addView(imageView);
                                    contentView.addView(linearLayout);
                                    // addView must come before these lines: adding the ImageView
                                    // to a LinearLayout gives it LinearLayout.LayoutParams, which
                                    // makes getLayoutParams non-null and the cast below valid.
                                    // Each thumbnail is a square as tall as content_view.
                                    imageView.getLayoutParams().width = contentView.getLayoutParams().height;
                                    imageView.getLayoutParams().height = contentView.getLayoutParams().height;

                                    // Every thumbnail after the first gets a 10dp left gap.
                                    if (j != 0) {
                                        ((LinearLayout.LayoutParams) imageView.getLayoutParams()).leftMargin = DipUtil.dip2px(this, 10);
                                    }
                                    ImageLoadUtil.loadImg(this, imgs[j], imageView);

                                    linearLayout.setClickable(true);
                                    // The tag is the logistics index i, not the image index j, so
                                    // tapping any thumbnail opens all images of that entry.
                                    // "a.jpg;b.jpg" reaches ImageShowActivity as "a.jpg,,b.jpg"
                                    // under "mPhotoPaths".
                                    linearLayout.setTag(i);
                                    linearLayout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            int index = (int) v.getTag();
                                            ShopOrderDetail.ContentBean.ListBean.LogisticsBean bean = mData.get(index);
                                            if (!StrUtil.isEmpty(bean.getSuppy_img())) {

                                                String paths = bean.getSuppy_img().replace(";", ",,");
                                                Intent intent = new Intent(ShopOrderDetailActivity.this, ImageShowActivity.class);
                                                intent.putExtra("mPhotoPaths", paths);
                                                startActivity(intent);

                                            } else if (!StrUtil.isEmpty(bean.getSuppy_vedio())) {

                                            }

                                        }
                                    });
                                }
                            }
                        } else if (bean != null && bean.getSuppy_vedio() != null && !StrUtil.isEmpty(bean.getSuppy_vedio())) {
                            // 视频：显示播放图标
                            view_line_rly.getLayoutParams().height = view_line_rly.getLayoutParams().height + DipUtil.dip2px(this, 60);

                            LinearLayout.LayoutParams params;

                            // For a video entry only a fixed play icon is added, 100x80dp with a
                            // 40dp left and 12dp bottom margin, and content_view is switched to
                            // wrap its content.
                            LinearLayout contentView = view.findViewById(R.id.content_view);

                            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(DipUtil.dip2px(this, 100), DipUtil.dip2px(this, 80));
                            params1.gravity = Gravity.LEFT;
                            params1.bottomMargin = DipUtil.dip2px(this, 12);
                            params1.leftMargin = DipUtil.dip2px(this, 40);

                            ImageView imageview = new ImageView(this);
                            imageview.setImageResource(R.drawable.paly_black);

                            imageview.setLayoutParams(params1);
                            contentView.setLayoutParams(params);
                            contentView.addView(imageview);
                            contentView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                        }
                        // Rows are appended after any rows already in jd_lly.
                        mStatusLly.addView(view);
                    }
                }


            } else if (packageParams.getmTag() == 1) {
                // This local declaration keeps the time response from replacing the order detail
                // held in the field, so onClick1 still works afterwards.
                ZjfaEntry mEntry;
                mEntry = NetHelper.fromJson(result, ZjfaEntry.class);
                if (mEntry != null && mEntry.getContent() != null) {
                    CommonDialog dialog = new CommonDialog(this);
                    // The item name comes from the request's own parameters and the time from
                    // btime; both are drawn in #f1850d.
                    dialog.setContent(CommonUtil.getHtmlFromStrs("布置物件：", "", packageParams.getParams().get("temp321654987name"), "#f1850d", "\n最近合适的布置时间：\n", "", mEntry.getContent().getBtime(), "#f1850d"));
                    dialog.setVipDescVisible(false);
                    dialog.showDialog();
                    // The right button reads "开启罗盘".
                    dialog.setRightBtnText("开启罗盘");
                    dialog.setmDialogLisTener(new CustomDialogLisTener() {
                        @Override
                        public void onClick(int type) {
                        }
                    });
                }
            }
        }
    }

}
