/*
 * Displays a list of people, each row showing name, birth text, a relation label and a man or
 * woman header image. The relation label is looked up in mRelaMap by the entry's relation value
 * when a map is set, and the raw value is shown when the map is null. Rows reuse recycled views
 * and set every field each time, so no earlier content survives.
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
import com.app.yz.BZProject.entry.MeasurePresonListEntry;
import com.app.yz.BZProject.tool.utils.DipUtil;
import com.app.yz.BZProject.tool.utils.StrUtil;
import com.app.yz.BZProject.tool.utils.ViewHolderUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 测算人列表
 */
public class MeaPersionListAdapter extends BaseAdapter {

    private List<MeasurePresonListEntry.ContentBean.ListBean> mData;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Maps a relation value to its display text; it starts empty, so until a filled map is
     * supplied, every lookup misses.
     */
    private HashMap<String, String> mRelaMap = new HashMap<>();

    public HashMap<String, String> getmRelaMap() {
        return mRelaMap;
    }

    /**
     * Does not refresh the list, so rows already drawn keep their old labels until the caller
     * notifies; passing null makes rows show the raw relation value.
     */
    public void setmRelaMap(HashMap<String, String> mRelaMap) {
        this.mRelaMap = mRelaMap;
    }

    public MeaPersionListAdapter(List<MeasurePresonListEntry.ContentBean.ListBean> mData, Context context) {
        this.mData = mData;
        this.context = context;
        inflater = LayoutInflater.from(context);
        DipUtil.getWindowWidth(context);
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
        MeasurePresonListEntry.ContentBean.ListBean bean = mData.get(position);
        // The recycled view is filled again below field by field, which overwrites whatever the
        // previous person left.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_item_measure_persion_list, null);
        }
        ImageView iv_header = ViewHolderUtil.get(convertView, R.id.iv_header);
        TextView tv_name = ViewHolderUtil.get(convertView, R.id.tv_name);
        TextView tv_rela = ViewHolderUtil.get(convertView, R.id.tv_rela);
        TextView tv_content = ViewHolderUtil.get(convertView, R.id.tv_content);
        tv_name.setText(StrUtil.nullToStr(bean.getUsername()));
        tv_content.setText(StrUtil.nullToStr(bean.getBirstr()));
        if (mRelaMap != null) {
            // When the lookup misses, the "" + concatenation turns the null result into the text
            // "null".
            tv_rela.setText("" + mRelaMap.get(StrUtil.nullToStr(bean.getRelation())));
        } else {
            tv_rela.setText(StrUtil.nullToStr(bean.getRelation()));
        }

        // The sex value "1" picks the man image and any other value picks the woman image;
        // getSex() must not be null here, since equals is called on it.
        if (bean.getSex().equals("1")) {
            iv_header.setImageResource(R.drawable.fortune_man);
        } else {
            iv_header.setImageResource(R.drawable.fortune_woman);
        }

        return convertView;
    }
}
