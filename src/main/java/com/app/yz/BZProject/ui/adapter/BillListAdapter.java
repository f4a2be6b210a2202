/*
 * Lists records from an order list, each showing a text, time, amount, a currency icon and an
 * optional marker. Rows reuse convertView, so every branch below sets both sides of each state to
 * clear what an earlier row left behind.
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
import com.app.yz.BZProject.entry.OrderlistEntry;
import com.app.yz.BZProject.tool.utils.ViewHolderUtil;

import java.util.List;

public class BillListAdapter extends BaseAdapter {
    private List<OrderlistEntry.ContentBean.OrderlistBean> mData = null;
    private LayoutInflater inflater;

    public BillListAdapter(List<OrderlistEntry.ContentBean.OrderlistBean> data, Context context) {
        this.mData = data;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // All rows report id 0.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = this.inflater.inflate(R.layout.layout_item_bill_list, null);
        }
        TextView name = (TextView) ViewHolderUtil.get(view, R.id.tv_name);
        TextView order_j = (TextView) ViewHolderUtil.get(view, R.id.order_j);
        View top = (View) ViewHolderUtil.get(view, R.id.view_top);
        TextView time = (TextView) ViewHolderUtil.get(view, R.id.tv_time);
        TextView pay = (TextView) ViewHolderUtil.get(view, R.id.tv_pay);
        ImageView yuanfen = (ImageView) ViewHolderUtil.get(view, R.id.iv_yuanfen);
        // Currency "3" shows money, "2" shows pay_icon, and any other value falls back to
        // pay_icon1.
        if (mData.get(position).getCurrency().equals("3")) {
            yuanfen.setImageResource(R.drawable.money);
        } else if (mData.get(position).getCurrency().equals("2")) {
            yuanfen.setImageResource(R.drawable.pay_icon);
        } else {
            yuanfen.setImageResource(R.drawable.pay_icon1);
        }
        name.setText(mData.get(position).getContent());
        time.setText(mData.get(position).getTime());
        pay.setText(mData.get(position).getValue());
        // order_j shows only for records whose type is "-1".
        if(mData.get(position).getType().equals("-1")){
            order_j.setVisibility(View.VISIBLE);
        }else{
            order_j.setVisibility(View.GONE);
        }
        // view_top is shown only above the first row: position 0 shows it, position 1 and later
        // hide it.
        if (position == 0) {
            top.setVisibility(View.VISIBLE);
        } else {
            top.setVisibility(View.GONE);
        }
        return view;
    }
}
