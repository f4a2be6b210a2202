/*
 * Lists service entries, one row each, showing the entry's name in a title layout, its description
 * and its sign name. The "check more" text is tagged with the row index and wired to one shared
 * listener. A category index picks one of three background drawables for the name block on every
 * row. Both setCount and setCatePosition notify, so the list redraws after either call.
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
import com.app.yz.BZProject.entry.IndexTeacherServerEntry;
import com.app.yz.BZProject.tool.utils.ViewHolderUtil;
import com.app.yz.BZProject.ui.views.MeasureTitlelayout;

import java.util.List;

/**
 * 测算服务适配器
 */
public class IndexMeasureServiceAdapter extends BaseAdapter {
    private Context context;
    private List<IndexTeacherServerEntry.ContentBean.ServerListBean> mList;
    private View.OnClickListener onClickListener;
    /**
     * The selected category, shared by all rows; it starts at 0, so the first background applies
     * until it is set, and values other than 0, 1 or 2 leave the layout's own background.
     */
    private int catePosition;

    public IndexMeasureServiceAdapter(Context context, List<IndexTeacherServerEntry.ContentBean.ServerListBean> mList, View.OnClickListener onClickListener) {
        this.context = context;
        this.mList = mList;
        this.onClickListener = onClickListener;
    }

    public void setCount(Context context, List<IndexTeacherServerEntry.ContentBean.ServerListBean> mList) {
        this.context = context;
        this.mList = mList;
        notifyDataSetChanged();
    }

    /**
     * Every row's name background depends on this value, so the whole list is redrawn.
     */
    public void setCatePosition(int catePosition) {
        this.catePosition = catePosition;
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
        // Rows are inflated fresh, so a catePosition outside 0 to 2 shows whatever background the
        // layout defines, with no leftover from an earlier row.
        view = LayoutInflater.from(context).inflate(R.layout.adapter_index_measure_service_layout, null);
        MeasureTitlelayout view_measure_big_title = ViewHolderUtil.get(view, R.id.view_measure_big_title);
        TextView txt_title = ViewHolderUtil.get(view, R.id.txt_title);
        //查看详情
        TextView txt_check_more = ViewHolderUtil.get(view, R.id.txt_check_more);
        LinearLayout line_name = ViewHolderUtil.get(view, R.id.line_name);
        TextView txt_name = ViewHolderUtil.get(view, R.id.txt_name);
        view_measure_big_title.setTitle(mList.get(i).getName());
        txt_title.setText(mList.get(i).getDescX());
        txt_name.setText(mList.get(i).getSign_name());
        // The tag is the boxed Integer index, so the listener reads it back with a cast to
        // Integer.
        txt_check_more.setTag(i);
        txt_check_more.setOnClickListener(onClickListener);
        if (catePosition == 0) {
            line_name.setBackgroundResource(R.drawable.border_measure_server_1);
        } else if (catePosition == 1) {
            line_name.setBackgroundResource(R.drawable.border_measure_server_2);
        } else if (catePosition == 2) {
            line_name.setBackgroundResource(R.drawable.border_measure_server_3);
        }
        return view;
    }
}
