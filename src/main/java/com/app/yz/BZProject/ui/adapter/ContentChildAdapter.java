/*
 * Lists sections of a measurement result, each with an optional small title, a variable number of
 * text lines and a divider below every section but the last. getView builds each row from a fresh
 * inflation, which keeps the TextViews added for one item from piling up in a reused row.
 */
package com.app.yz.BZProject.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.entry.MeasureXjEntry;
import com.app.yz.BZProject.tool.utils.DipUtil;
import com.app.yz.BZProject.tool.utils.ViewHolderUtil;

import java.util.List;

public class ContentChildAdapter extends BaseAdapter {
    private Context context;
    private List<MeasureXjEntry.ContentBean.ContentList> mList;

    public ContentChildAdapter(Context mContext, List<MeasureXjEntry.ContentBean.ContentList> list) {
        this.context = mContext;
        this.mList = list;
    }

    public void setCount(Context mContext, List<MeasureXjEntry.ContentBean.ContentList> list) {
        this.context = mContext;
        this.mList = list;
        this.notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be set before data arrives.
        return mList ==null ? 0 : mList.size();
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
        // convertView is not used: line_content only ever gains children below, so a reused row
        // would keep the old lines.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_measure_content_child_layout, null);
        LinearLayout line_measure_title = (LinearLayout) ViewHolderUtil.get(view, R.id.line_measure_title);
        TextView txt_child_title = (TextView) ViewHolderUtil.get(view, R.id.txt_child_title);
        LinearLayout line_content =  (LinearLayout) ViewHolderUtil.get(view, R.id.line_content);
        ImageView img_line = (ImageView) ViewHolderUtil.get(view, R.id.img_line);

        // Null or empty small titles hide the title row; a fresh view starts visible, so no else
        // branch is needed.
        if(mList.get(position).getSmall_title()==null || mList.get(position).getSmall_title().equals("")){
            line_measure_title.setVisibility(View.GONE);
        }

        txt_child_title.setText(mList.get(position).getSmall_title());


        // Adds one TextView per content string, in list order.
        for(int j = 0 ; j<mList.get(position).getContent().size() ; j++){
            TextView textView = new TextView(context);
            textView.setText(mList.get(position).getContent().get(j));
            line_content.addView(textView);
            // The params exist only after addView, which gives the child default LinearLayout
            // params; read before it, getLayoutParams would return null.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
            params.topMargin = DipUtil.dip2px(context,6);
            textView.setLayoutParams(params);
            textView.setTextColor(context.getResources().getColor(R.color.measure_content_color));
        }

        // The last section has no divider under it.
        if(position == mList.size() -1){
            img_line.setVisibility(View.GONE);
        }

        return view;
    }
}
