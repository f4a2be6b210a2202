/*
 * Lists meal packages on the order confirmation screen as selectable rows. The row whose index
 * equals the stored position is drawn selected. Each row's tag is its own index and its click goes
 * to the listener from the constructor. That listener can call setCount with a new position to
 * move the selection.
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
import com.app.yz.BZProject.entry.OrderMealEntry;
import com.app.yz.BZProject.tool.utils.ViewHolderUtil;

import java.util.List;

/**
 * 套餐
 */

public class OrderSureMealAdapter extends BaseAdapter {
    private List<OrderMealEntry.ContentBean.ListBean> mList;
    private Context context;
    private View.OnClickListener onClickListener;
    /**
     * Index of the selected package. A value outside the list, such as -1, leaves every row
     * unselected.
     */
    private int position;

    public OrderSureMealAdapter(Context context, List<OrderMealEntry.ContentBean.ListBean> data, View.OnClickListener onClickListener, int position) {
        this.context = context;
        this.mList = data;
        this.onClickListener = onClickListener;
        this.position = position;
    }

    /**
     * The listener is not replaced here, only the context, data and selected index.
     */
    public void setCount(Context context, List<OrderMealEntry.ContentBean.ListBean> data, int position) {
        this.context = context;
        this.mList = data;
        this.position = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_order_meal_layout, null);
        LinearLayout line_meal = ViewHolderUtil.get(view, R.id.line_meal);
        TextView txt_meal_name = ViewHolderUtil.get(view, R.id.txt_meal_name);
        txt_meal_name.setText(mList.get(position).getName());

        // The parameter position shadows the field, so this compares the row index with the stored
        // selection.
        if (position == this.position) {
            line_meal.setSelected(true);
        } else {
            line_meal.setSelected(false);
        }

        // The shared listener reads this tag to learn which package was tapped.
        line_meal.setTag(position);
        line_meal.setOnClickListener(onClickListener);

        return view;
    }
}
