/*
 * Lists system messages with their text and time, and marks each one with a dot chosen from its
 * status field. The rows are recycled, and their image and two text views are cached on each row
 * through ViewHolderUtil.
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
import com.app.yz.BZProject.entry.MasterListEntry;
import com.app.yz.BZProject.tool.utils.StrUtil;
import com.app.yz.BZProject.tool.utils.ViewHolderUtil;

import java.util.List;

/**
 * 消息列表: the message text and its time, with a red dot while it is unread (status "0").
 */
public class SystemNewsAdapter extends BaseAdapter {
    private List<MasterListEntry.ContentBean.MessagelistBean> mList;
    private Context context;

    /**
     * The list is kept by reference, without a copy; a null list gives zero rows.
     */
    public SystemNewsAdapter(List<MasterListEntry.ContentBean.MessagelistBean> data, Context context) {
        this.mList = data;
        this.context = context;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_system_news, null);
        }
        ImageView iv_tab = ViewHolderUtil.get(convertView, R.id.iv_tab);
        TextView tv_name = ViewHolderUtil.get(convertView, R.id.tv_name);
        TextView tv_time = ViewHolderUtil.get(convertView, R.id.tv_time);

        MasterListEntry.ContentBean.MessagelistBean bean = mList.get(position);
        // Text and time go through nullToStr so a missing field does not reach setText directly.
        tv_name.setText(StrUtil.nullToStr(bean.getMessage()));
        tv_time.setText(StrUtil.nullToStr(bean.getAdd_time()));
        // Only a status of exactly "0" gets the red dot; any other value, such as "1" or " 0",
        // gets the grey one. Both branches set the image, which matters because a recycled row may
        // still show the previous row's dot.
        if (StrUtil.nullToStr(bean.getStatus()).equals("0")) {
            iv_tab.setImageResource(R.drawable.circle_red);
        } else {
            iv_tab.setImageResource(R.drawable.circle_grayddd);
        }
        return convertView;
    }
}
