/*
 * Lists today's tasks in rows of layout_item_today_task, reusing recycled row views. Each row
 * shows the task icon, the description, and an action area whose text and clickability follow the
 * task status. Finished tasks get a disabled area, while the others route clicks to the single
 * listener given to the constructor. The tid string is stored as the action area's tag, which lets
 * that shared listener tell rows apart.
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
import com.app.yz.BZProject.entry.TodayTaskEntry;
import com.app.yz.BZProject.tool.image.ImageLoadUtil;
import com.app.yz.BZProject.tool.utils.StrUtil;
import com.app.yz.BZProject.tool.utils.ViewHolderUtil;

import java.util.List;

public class ToadayTaskAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private List<TodayTaskEntry.ContentBean.ListBean> mData = null;
    private View.OnClickListener onClickListener;

    public ToadayTaskAdapter(List<TodayTaskEntry.ContentBean.ListBean> data, Context context,View.OnClickListener onClickListener) {
        this.onClickListener =onClickListener;
        this.context = context;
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
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null){
            convertView = inflater.inflate(R.layout.layout_item_today_task,null);
        }

        View view = ViewHolderUtil.get(convertView,R.id.ls1);
        TextView tv_done = ViewHolderUtil.get(convertView,R.id.tv_done2);
        TextView tv_title = ViewHolderUtil.get(convertView,R.id.tv_title);
        ImageView iv_header = ViewHolderUtil.get(convertView,R.id.iv_header);

        TodayTaskEntry.ContentBean.ListBean bean = mData.get(position);
        ImageLoadUtil.loadImg(context,bean.getIcon(),iv_header);
        tv_title.setText(bean.getDescX());

        // Status "1" marks the task done: the area is disabled and its listener removed. Any other
        // value enables it and attaches the shared listener. Both branches reset text, enabled
        // state and listener, since a recycled row may come from a task in the other state. The
        // status must not be null.
        if (bean.getStatus().equals("1")){
            tv_done.setText("完成");
            view.setEnabled(false);
            view.setOnClickListener(null);
        }else {
            tv_done.setText("前往");
            view.setEnabled(true);
            view.setOnClickListener(onClickListener);
        }
        // The tag is set on every bind, whatever the status, so it always matches the row
        // currently shown even when the view is recycled.
        view.setTag(StrUtil.nullToStr(bean.getTid()));
        return convertView;
    }
}
