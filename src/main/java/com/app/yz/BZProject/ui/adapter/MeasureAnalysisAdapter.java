/*
 * Shows report entries, one row each, with an image, a name and a tag image chosen by getShow().
 * The value "0" hides the tag, while "1" and "2" show it with two different drawables. Rows are
 * inflated fresh on each call, and setCount swaps the list and refreshes.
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
import com.app.yz.BZProject.entry.MeasureAnalysisEntry;
import com.app.yz.BZProject.tool.image.ImageLoadUtil;
import com.app.yz.BZProject.tool.utils.ViewHolderUtil;

import java.util.List;

public class MeasureAnalysisAdapter extends BaseAdapter {
    private Context context;
    private List<MeasureAnalysisEntry.ContentBean.ReportListBean> mList;

    public MeasureAnalysisAdapter(Context context, List<MeasureAnalysisEntry.ContentBean.ReportListBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    /**
     * Replaces context and list and notifies; a null list then shows no rows because getCount
     * checks for null.
     */
    public void setCount(Context context, List<MeasureAnalysisEntry.ContentBean.ReportListBean> mList) {
        this.context = context;
        this.mList = mList;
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Fresh inflation means a getShow value other than "0", "1" or "2" leaves img_tag as the
        // layout defines it.
        view = LayoutInflater.from(context).inflate(R.layout.adapter_measure_analysis_layout, null);
        ImageView img_analysis = ViewHolderUtil.get(view, R.id.img_analysis);
        TextView txt_analysis_name = ViewHolderUtil.get(view, R.id.txt_analysis_name);
        ImageView img_tag = ViewHolderUtil.get(view, R.id.img_tag);
        ImageLoadUtil.loadImg(context, mList.get(i).getImg_url(), img_analysis);
        txt_analysis_name.setText(mList.get(i).getName());
        // getShow() must be non-null, since equals is called on it in each branch.
        if (mList.get(i).getShow().equals("0")) {
            img_tag.setVisibility(View.GONE);
        } else if (mList.get(i).getShow().equals("1")) {
            img_tag.setVisibility(View.VISIBLE);
            img_tag.setImageResource(R.drawable.zw_zntj);
        } else if (mList.get(i).getShow().equals("2")) {
            img_tag.setVisibility(View.VISIBLE);
            img_tag.setImageResource(R.drawable.zw_znmf);
        }
        return view;
    }
}
