/*
 * Shows one shop order per row of layout_item_shop_order, reusing recycled row views. Each row
 * displays the order number, status text, shop name, description, time, quantity and total price.
 * A layout button and a buy button are shown or hidden from the order's flags. Both buttons carry
 * the row position as their tag, so a click handler can find the order through getmData. setmData
 * swaps in a new list and redraws, and the list must not be null because getCount reads its size.
 */
package com.app.yz.BZProject.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.entry.ShopOrderEntry;
import com.app.yz.BZProject.tool.image.ImageLoadUtil;
import com.app.yz.BZProject.tool.utils.StrUtil;
import com.app.yz.BZProject.tool.utils.ViewHolderUtil;

import java.util.List;

public class ShopOrderAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<ShopOrderEntry.ContentBean.ListBean> mData = null;

    public ShopOrderAdapter(List<ShopOrderEntry.ContentBean.ListBean> data, Context context) {
        this.mData = data;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public List<ShopOrderEntry.ContentBean.ListBean> getmData() {
        return mData;
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged, so the list view re-reads
     * getCount and rebuilds the visible rows.
     */
    public void setmData(List<ShopOrderEntry.ContentBean.ListBean> mData) {
        this.mData = mData;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShopOrderEntry.ContentBean.ListBean  bean = mData.get(position);
        if (convertView == null){
            convertView = inflater.inflate(R.layout.layout_item_shop_order,null);
        }

        TextView tv_title = ViewHolderUtil.get(convertView,R.id.tv_title);
        TextView tv_buzhi = ViewHolderUtil.get(convertView,R.id.tv_buzhi);
        TextView tv_status = ViewHolderUtil.get(convertView,R.id.tv_status);
        ImageView iv_header = ViewHolderUtil.get(convertView,R.id.iv_header);
        TextView tv_name = ViewHolderUtil.get(convertView,R.id.tv_name);
        TextView tv_content = ViewHolderUtil.get(convertView,R.id.tv_content);
        TextView tv_time = ViewHolderUtil.get(convertView,R.id.tv_time);
        TextView tv_count = ViewHolderUtil.get(convertView,R.id.tv_count);
        TextView tv_shop_count = ViewHolderUtil.get(convertView,R.id.tv_order_count);
        TextView tv_price = ViewHolderUtil.get(convertView,R.id.tv_price);
        TextView tv_buy = ViewHolderUtil.get(convertView,R.id.tv_done);

        // Shows the item count followed by a total label. The amount itself goes into tv_price
        // below.
        tv_shop_count.setText("共计"+bean.getNum()+"件商品    合计：");

        // The position is stored as the tag on every bind, so a recycled button always points at
        // the row it currently shows.
        tv_buzhi.setTag(position);
        tv_buy.setTag(position);

        // Both branches set visibility because a recycled row would otherwise keep the previous
        // order's state. Only an is_layout of "2" shows the layout button.
        if (StrUtil.nullToStr(bean.getIs_layout()).equals("2")){//判断设备是否已布置
            tv_buzhi.setVisibility(View.VISIBLE);
        }else {
            tv_buzhi.setVisibility(View.GONE);
        }

        // The buy button appears only when is_open is "1". Every other value hides it.
        if (StrUtil.nullToStr(bean.getIs_open()).equals("1")){//是否可购买（设备是否接单）
            tv_buy.setVisibility(View.VISIBLE);
        }else {
            tv_buy.setVisibility(View.GONE);
        }

        tv_title.setText("订单号："+bean.getShop_order());
        tv_status.setText(bean.getStatus_desc());
        // Appending an empty string turns the value into a String for setText.
        tv_name.setText(bean.getShop_name()+"");
        tv_content.setText(bean.getDesc()+"");
        tv_time.setText(bean.getAdd_time()+"");
        tv_count.setText("X"+bean.getNum());
        tv_price.setText("¥"+StrUtil.nullToStr(bean.getTotal_price()));
        ImageLoadUtil.loadImg(context,bean.getShop_img(),iv_header);

        return convertView;
    }
}
