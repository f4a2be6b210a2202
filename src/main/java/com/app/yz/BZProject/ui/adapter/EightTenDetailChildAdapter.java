/*
 * Turns one description text into list rows, one per non-blank line, trimmed; the lines are fixed
 * when the adapter is built and never change afterwards.
 */
package com.app.yz.BZProject.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.tool.utils.ViewHolderUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 十神解说的段落: one row per non-blank line of a description text.
 */
public class EightTenDetailChildAdapter extends BaseAdapter {
    private Context context;
    private List<String> mList = new ArrayList<>();

    public EightTenDetailChildAdapter(Context context, String desc) {
        this.context = context;
        // A null text leaves the list empty, giving zero rows.
        if (desc != null) {
            // Splits on both \n and \r\n, so either line ending gives the same rows; for example
            // "a\r\n\n b " yields the rows "a" and "b", because blank lines are dropped and spaces
            // trimmed.
            for (String line : desc.split("\\r?\\n")) {
                if (line.trim().length() > 0) {
                    mList.add(line.trim());
                }
            }
        }
    }

    @Override
    public int getCount() {
        return mList.size();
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
        if (view == null) {
            // Reused rows keep their cached text view, and the text is set again on every call.
            view = LayoutInflater.from(context).inflate(R.layout.item_eight_ten_detail_child, null);
        }
        TextView txt_child_desc = ViewHolderUtil.get(view, R.id.txt_child_desc);
        txt_child_desc.setText(mList.get(i));
        return view;
    }
}
