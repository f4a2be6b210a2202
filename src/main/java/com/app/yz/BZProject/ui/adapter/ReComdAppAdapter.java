/*
 * Shows recommended apps as rows with an icon, a name and a description. Rows reuse convertView
 * and find their children through ViewHolderUtil. setCount replaces the list and context and asks
 * the list to redraw.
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
import com.app.yz.BZProject.entry.ReComdAppEntry;
import com.app.yz.BZProject.tool.image.ImageLoadUtil;
import com.app.yz.BZProject.tool.utils.ViewHolderUtil;

import java.util.List;

/**
 * 推荐应用
 */

public class ReComdAppAdapter extends BaseAdapter {
    private List<ReComdAppEntry.ContentBean.ListBean> mList;
    private Context context;

    public ReComdAppAdapter(Context context,List<ReComdAppEntry.ContentBean.ListBean> data) {
        this.context = context;
        this.mList = data;
    }

    public void setCount(Context context,List<ReComdAppEntry.ContentBean.ListBean> data) {
        this.context = context;
        this.mList = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the list entry, so callers that need the
        // bean must read mList themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when there is none to reuse.
        if (convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_recomd_app_layout, null);
        }
        ImageView app_img = ViewHolderUtil.get(convertView, R.id.app_img);
        TextView app_name = ViewHolderUtil.get(convertView, R.id.app_name);
        TextView app_desc = ViewHolderUtil.get(convertView, R.id.app_desc);

        // Because rows are reused, the icon, name and description are set on every call so that
        // values from an earlier app are overwritten.
        ImageLoadUtil.loadImg(context,mList.get(position).getApp_icon(),app_img);

        app_name.setText(mList.get(position).getAppname());
        app_desc.setText(mList.get(position).getAppdesc());

        return convertView;
    }
}
