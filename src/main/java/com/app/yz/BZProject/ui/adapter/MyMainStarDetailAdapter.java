/*
 * Shows each gong entry of the main-star detail screen as a row with description text and a title
 * whose keyword is drawn in a highlight colour. A new row is inflated on every getView call.
 * setCount swaps the list and context, then asks the list to redraw.
 */
package com.app.yz.BZProject.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.entry.MyMainStarDetailEntry;
import com.app.yz.BZProject.tool.utils.ViewHolderUtil;

import java.util.List;

/**
 * 我的主星
 */

public class MyMainStarDetailAdapter extends BaseAdapter {
    private List<MyMainStarDetailEntry.ContentBean.GongListBean> mList;
    private Context context;

    public MyMainStarDetailAdapter(Context context, List<MyMainStarDetailEntry.ContentBean.GongListBean> data) {
        this.context = context;
        this.mList = data;
    }

    /**
     * Replaces the list and context together. A null list gives zero rows, because getCount checks
     * for it.
     */
    public void setCount(Context context, List<MyMainStarDetailEntry.ContentBean.GongListBean> data) {
        this.context = context;
        this.mList = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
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
        // Inflated fresh each time and convertView is not used, so no state carries over between
        // rows.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_my_main_star_detail_layout, null);
        TextView txt_star_detail_title = ViewHolderUtil.get(view, R.id.txt_star_detail_title);
        ImageView img_line = ViewHolderUtil.get(view, R.id.img_line);
        TextView txt_desc = ViewHolderUtil.get(view, R.id.txt_desc);

        txt_desc.setText(mList.get(position).getDescX());

        // The divider is hidden under the last row only. Other rows keep the layout's default,
        // because every view is new.
        if (position == mList.size() - 1) {
            img_line.setVisibility(View.GONE);
        }

        SpannableString spannableString = new SpannableString(mList.get(position).getTitle());
        // Only the first occurrence of the keyword is coloured. For a title "命宫主星" with keyword
        // "主星", indexOf gives 2 and the span covers characters 2 to 4.
        int startIndex = mList.get(position).getTitle().indexOf(mList.get(position).getKeyword());
        int endIndex = startIndex + mList.get(position).getKeyword().length();
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.measure_big_title_color_1)),
                startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        txt_star_detail_title.setText(spannableString);

        return view;
    }


}
