/*
 * Lists the shops of a combined order with name, description, round image and a price whose form
 * depends on one currency type shared by all rows. Views are cached per position in lmap: the
 * first call for a position inflates a row and tags it with a ViewHolder, and later calls return
 * that same view, so the convertView passed in is replaced in both branches. getView rebinds every
 * field each time, so data swapped in through setCount still shows the current items while the
 * cached views stay.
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
import com.app.yz.BZProject.entry.ReComOrderEntry;
import com.app.yz.BZProject.tool.image.ImageLoadUtil;

import java.util.HashMap;
import java.util.List;

public class CombinationOrderAdapter extends BaseAdapter {
    private Context mContext;
    private List<ReComOrderEntry.ContentBean.ShopinfoBean> mList;
    /**
     * Row views by position; nothing removes entries, so it holds one view for every position ever
     * shown.
     */
    private HashMap<Integer, View> lmap = new HashMap<Integer, View>();
    /**
     * Currency code applied to every row, checked against "1", "2" and "3" in getView.
     */
    private String currency_type = "";

    public CombinationOrderAdapter(Context mContext, List<ReComOrderEntry.ContentBean.ShopinfoBean> list, String currency_type) {
        this.mContext = mContext;
        this.mList = list;
        this.currency_type = currency_type;
    }

    public void setCount(Context mContext, List<ReComOrderEntry.ContentBean.ShopinfoBean> list, String currency_type) {
        this.mContext = mContext;
        this.mList = list;
        this.currency_type = currency_type;
        this.notifyDataSetChanged();
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    public List<ReComOrderEntry.ContentBean.ShopinfoBean> getList() {
        return mList;
    }

    /**
     * Unlike setCount, this does not notify; the caller has to call notifyDataSetChanged.
     */
    public void setList(List<ReComOrderEntry.ContentBean.ShopinfoBean> list) {
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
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
    public View getView(int position, View convertView, ViewGroup arg2) {
        View v = convertView;
        ViewHolder mViewHolder;
        if (lmap.get(position) == null) {
            mViewHolder = new ViewHolder();
            v = LayoutInflater.from(mContext).inflate(R.layout.adapter_combination_order_layout, null);
            mViewHolder.shop_name = (TextView) v.findViewById(R.id.shop_name);
            mViewHolder.shop_image = (ImageView) v.findViewById(R.id.shop_image);
            mViewHolder.shop_price = (TextView) v.findViewById(R.id.shop_price);
            mViewHolder.shop_content = (TextView) v.findViewById(R.id.shop_content);
            mViewHolder.tianyu_icon = (ImageView) v.findViewById(R.id.tianyu_icon);
            lmap.put(position, v);
            v.setTag(mViewHolder);
        } else {
            // Cached row for this position, with its holder taken from the tag set at inflation.
            v = lmap.get(position);
            mViewHolder = (ViewHolder) v.getTag();
        }
        mViewHolder.shop_name.setText(mList.get(position).getShop_name());
        mViewHolder.shop_content.setText(mList.get(position).getDesc());
        ImageLoadUtil.loadCircleImg(mContext, mList.get(position).getYuan_img(), mViewHolder.shop_image);
        // "1" prints the price with a "¥" prefix and hides the icon; "2" and "3" show pay_icon or
        // pay_icon1 beside the bare price. Any other code leaves the price and icon as the layout
        // or an earlier bind left them.
        if (currency_type.equals("1")) {
            mViewHolder.tianyu_icon.setVisibility(View.GONE);
            mViewHolder.shop_price.setText("¥" + mList.get(position).getPrice());
        } else if (currency_type.equals("2")) {
            mViewHolder.tianyu_icon.setVisibility(View.VISIBLE);
            mViewHolder.tianyu_icon.setImageResource(R.drawable.pay_icon);
            mViewHolder.shop_price.setText(mList.get(position).getPrice());
        } else if (currency_type.equals("3")) {
            mViewHolder.tianyu_icon.setVisibility(View.VISIBLE);
            mViewHolder.tianyu_icon.setImageResource(R.drawable.pay_icon1);
            mViewHolder.shop_price.setText(mList.get(position).getPrice());
        }
        return v;
    }

    /**
     * Holds the lookups done once at inflation, so rebinding needs no findViewById.
     */
    class ViewHolder {
        public TextView shop_name;
        public ImageView shop_image;
        public TextView shop_price;
        public TextView shop_content;
        public ImageView tianyu_icon;

    }
}
