/*
 * Lists feedback entries from a list given at construction; each row shows when the feedback was
 * added, its content and the reply. The three text views of each recycled row are cached on it
 * through ViewHolderUtil.
 */
package com.app.yz.BZProject.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.entry.SuggestEntry;
import com.app.yz.BZProject.tool.utils.StrUtil;
import com.app.yz.BZProject.tool.utils.ViewHolderUtil;

import java.util.List;

/**
 * 反馈回复: each row shows one piece of the user's feedback, its time and the reply to it.
 */
public class SuggestAdapter extends BaseAdapter {
    private List<SuggestEntry.ContentBean.ListBean> mList;
    private Context context;

    /**
     * The data comes first and the context second, the reverse of the other adapters'
     * constructors; a null list gives zero rows.
     */
    public SuggestAdapter(List<SuggestEntry.ContentBean.ListBean> data, Context context) {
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
        // A recycled row keeps its old texts until they are set below, so all three fields are
        // written on every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_suggest, null);
        }
        TextView txt_suggest_time = ViewHolderUtil.get(convertView, R.id.txt_suggest_time);
        TextView txt_suggest_content = ViewHolderUtil.get(convertView, R.id.txt_suggest_content);
        TextView txt_suggest_reply = ViewHolderUtil.get(convertView, R.id.txt_suggest_reply);

        SuggestEntry.ContentBean.ListBean bean = mList.get(position);
        // Time and content go through nullToStr so a missing field does not reach setText
        // directly.
        txt_suggest_time.setText(StrUtil.nullToStr(bean.getAdd_time()));
        txt_suggest_content.setText(StrUtil.nullToStr(bean.getContent()));
        // Feedback not yet answered says so instead of showing an empty reply.
        if (StrUtil.isEmpty(bean.getReply())) {
            txt_suggest_reply.setText("暂无回复");
        } else {
            // Both branches write the reply view, so a reused row never keeps an earlier row's
            // reply.
            txt_suggest_reply.setText(bean.getReply());
        }
        return convertView;
    }
}
