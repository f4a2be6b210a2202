/*
 * Shows each special-analysis entry's name in one cell of a grid or list. The list can be swapped
 * later through setCount, and the cells' text views are cached through ViewHolderUtil.
 */
package com.app.yz.BZProject.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.entry.MeasureAnalysisEntry;
import com.app.yz.BZProject.tool.utils.StrUtil;
import com.app.yz.BZProject.tool.utils.ViewHolderUtil;

import java.util.List;

/**
 * Grid of special analyses, one named cell each.
 */
public class MeasureSpecialAdapter extends BaseAdapter {
    private Context context;
    private List<MeasureAnalysisEntry.ContentBean.SpecialListBean> mList;

    public MeasureSpecialAdapter(Context context, List<MeasureAnalysisEntry.ContentBean.SpecialListBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    /**
     * Replaces both the context and the list, then notifyDataSetChanged makes the attached view
     * call getCount and getView again for the new data.
     */
    public void setCount(Context context, List<MeasureAnalysisEntry.ContentBean.SpecialListBean> mList) {
        this.context = context;
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list, whether from the constructor or from setCount, counts as zero cells.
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
        // A recycled cell is reused as it is, so its name is set again every time, and no name
        // from an earlier position stays in it.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_measure_special, null);
        }
        TextView txt_special_name = ViewHolderUtil.get(view, R.id.txt_special_name);
        // nullToStr keeps a missing name from reaching setText directly.
        txt_special_name.setText(StrUtil.nullToStr(mList.get(i).getName()));
        return view;
    }
}
