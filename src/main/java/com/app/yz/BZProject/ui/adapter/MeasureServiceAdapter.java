/*
 * Builds one view per service entry, showing a big title, a description line and info text with
 * keywords coloured, plus a check-more control. Keywords come from the entry's keyword string
 * separated by '|', and each is coloured only where it first occurs in the info text. Every row's
 * check-more control reports to the one listener passed to the constructor, and the row's position
 * is stored as that view's tag so the listener can tell rows apart. setCount replaces the context
 * and list and asks the list to redraw.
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
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.entry.MeasureServiceEntry;
import com.app.yz.BZProject.tool.utils.ViewHolderUtil;
import com.app.yz.BZProject.ui.views.MeasureTitlelayout;

import java.util.List;

public class MeasureServiceAdapter extends BaseAdapter {
    private Context context;
    private List<MeasureServiceEntry.ContentBean> mList;
    private View.OnClickListener onClickListener;

    public MeasureServiceAdapter(Context context, List<MeasureServiceEntry.ContentBean> mList, View.OnClickListener onClickListener) {
        this.context = context;
        this.mList = mList;
        this.onClickListener = onClickListener;
    }

    public void setCount(Context context, List<MeasureServiceEntry.ContentBean> mList) {
        this.context = context;
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view draws no rows before data arrives.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row view is inflated on each call rather than reusing convertView, so nothing from
        // an earlier row carries over.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_measure_service_layout, null);
        MeasureTitlelayout view_measure_big_title = ViewHolderUtil.get(view, R.id.view_measure_big_title);
        TextView txt_title = ViewHolderUtil.get(view, R.id.txt_title);
        TextView txt_desc = ViewHolderUtil.get(view, R.id.txt_desc);
        TextView txt_check_more = ViewHolderUtil.get(view, R.id.txt_check_more);
        view_measure_big_title.setTitle(mList.get(position).getName());
        txt_title.setText(mList.get(position).getDescX());
        // The bar is escaped because split takes a regular expression, where an unescaped '|'
        // means alternation.
        String[] keywords = mList.get(position).getKeyword().split("\\|");
        SpannableString spannableString = new SpannableString(mList.get(position).getShowinfo());
        if (keywords.length > 0) {
            for (int i = 0; i < keywords.length; i++) {
                // Only the first match of each keyword is found. For info text "love and money"
                // with keywords "love|money", spans cover [0,4) and [9,14).
                int pre = mList.get(position).getShowinfo().indexOf(keywords[i]);
                // keyword not present in the text, nothing to highlight
                if (pre < 0) continue;
                int next = pre + keywords[i].length();
                // The span runs from the match start up to, but not including, next, and uses the
                // colour resource from the current context.
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.measure_big_title_color_1)), pre, next, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        txt_desc.setText(spannableString);
        // The tag carries the row position to the shared click listener.
        txt_check_more.setTag(position);
        txt_check_more.setOnClickListener(onClickListener);
        return view;
    }
}
