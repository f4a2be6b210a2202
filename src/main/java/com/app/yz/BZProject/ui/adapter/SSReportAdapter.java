/*
 * Renders report sections, and each row shows either its unlocked content or a lock panel,
 * depending on a pay flag that all rows share. The section list and the price, currency, pay and
 * ownership flags arrive through setCount. That call must run before any row is drawn, because
 * getView calls equals on is_pay. Each row builds a fresh SSreportChildAdapter for its nested
 * non-scrolling list. Its click handlers open a shop page, jump to target 1041, or call the
 * caller's listener for the unlock area.
 */
package com.app.yz.BZProject.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.core.Config;
import com.app.yz.BZProject.entry.SSReportEntry;
import com.app.yz.BZProject.tool.common.ActivityJumpUtil;
import com.app.yz.BZProject.tool.common.MoneyUtil;
import com.app.yz.BZProject.tool.utils.ViewHolderUtil;
import com.app.yz.BZProject.ui.views.ListViewCannotScroll;

import java.util.List;

public class SSReportAdapter extends BaseAdapter {

    private Context context;
    private List<SSReportEntry.ContentBean.ListBeanX> mList;

    private View.OnClickListener onClickListener;

    /**
     * This field is overwritten on every getView call, so it only holds the child adapter of the
     * most recently drawn row.
     */
    private SSreportChildAdapter sSreportChildAdapter;
    private String price;
    private String currency;
    private String is_pay;
    private String is_own;


    public SSReportAdapter(Context context,List<SSReportEntry.ContentBean.ListBeanX> mList,View.OnClickListener onClickListener){
        this.context=context;
        this.mList = mList;
        this.onClickListener = onClickListener;
    }

    /**
     * Replaces the section list, the page-wide price and the flags in one step, then refreshes the
     * list. The constructor leaves price, currency, is_pay and is_own null, so rows can only be
     * drawn after this call.
     */
    public void setCount(Context context,List<SSReportEntry.ContentBean.ListBeanX> mList,String price,String currency,String is_pay,String is_own){
        this.context=context;
        this.mList = mList;
        this.price = price;
        this.currency = currency;
        this.is_pay = is_pay;
        this.is_own = is_own;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and the passed-in view is ignored, so no state from
        // an earlier row can carry over.
        view = LayoutInflater.from(context).inflate(R.layout.adapter_ss_report_layout,null);
        //上锁的线性布局
        LinearLayout line_lock = ViewHolderUtil.get(view ,R.id.line_lock);
        //不上锁的线性布局
        LinearLayout line_ss_report = ViewHolderUtil.get(view ,R.id.line_ss_report);
        //标题
        TextView txt_title = ViewHolderUtil.get(view ,R.id.txt_title);
        //内容的listview
        ListViewCannotScroll listview_child = ViewHolderUtil.get(view ,R.id.listview_child);
        //去店铺的按钮
        TextView txt_go = ViewHolderUtil.get(view ,R.id.txt_go);
        //上锁情况下的标题
        TextView txt_big_title = ViewHolderUtil.get(view ,R.id.txt_big_title);
        //上锁情况下的锁标题
        TextView txt_lock_title = ViewHolderUtil.get(view ,R.id.txt_lock_title);
        TextView txt_price = ViewHolderUtil.get(view ,R.id.txt_price);
        //没有解锁状态
        LinearLayout line_open_lock = ViewHolderUtil.get(view ,R.id.line_open_lock);
        //如果不是vip，去开通vip的布局
        LinearLayout line_be_vip = ViewHolderUtil.get(view ,R.id.line_be_vip);



        // Both lock-panel texts come from the first child item, so each section's child list must
        // hold at least one item.
        txt_lock_title.setText(mList.get(position).getList().get(0).getContent());//标题
        txt_big_title.setText(mList.get(position).getList().get(0).getTitle());//小标题
        // Price and currency are the same for every row. MoneyUtil turns the currency code into
        // its label, which is appended after the price.
        txt_price.setText(price + MoneyUtil.getMoneyTypeByType(currency));//钱数

        // The child adapter receives the section's items plus its image URL, big image and
        // keyword, which it uses to build the section's final card.
        sSreportChildAdapter = new SSreportChildAdapter(context,mList.get(position).getList(),mList.get(position).getImg_url(),mList.get(position).getBig_img(),mList.get(position).getKeyword());
        listview_child.setAdapter(sSreportChildAdapter);
        txt_title.setText(mList.get(position).getBig_title());

        txt_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shop address is Config.Url.UrlH5Shop, a slash and the section's shopid.
                // Because position is final, each listener reads the row it was created for.
                ActivityJumpUtil.jumpById(context, Config.Url.UrlH5Shop+"/"+mList.get(position).getShopid());

            }
        });

        line_be_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityJumpUtil.jumpById(context, 1041);
            }
        });

        // The unlock area calls back into the caller-supplied listener, and all rows share that
        // one listener.
        line_open_lock.setOnClickListener(onClickListener);


        // Only "1" counts as paid. Any other value shows the lock panel, and inside it the VIP
        // prompt appears only when is_own is "1".
        if (is_pay.equals("1")){//已解锁
            line_lock.setVisibility(View.GONE);
            line_ss_report.setVisibility(View.VISIBLE);
        }else {//未解锁
            line_lock.setVisibility(View.VISIBLE);
            line_ss_report.setVisibility(View.GONE);
            if (is_own.equals("1")){
                line_be_vip.setVisibility(View.VISIBLE);
            }else {
                line_be_vip.setVisibility(View.GONE);
            }

        }

        return view;
    }
}
