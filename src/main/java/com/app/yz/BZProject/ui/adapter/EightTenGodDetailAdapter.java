/*
 * Shows one row per entry, each row holding a heading from getBtitle() and a nested non-scrolling
 * list driven by EightTenDetailChildAdapter over that entry's getDescX() items. A guide image
 * shows under every row except the last. Rows are rebuilt on each getView call, and setCount swaps
 * the data and refreshes.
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
import com.app.yz.BZProject.entry.EightTenGodDetailDentry;
import com.app.yz.BZProject.tool.utils.ViewHolderUtil;
import com.app.yz.BZProject.ui.views.ListViewCannotScroll;

import java.util.List;

/**
 * 十神解说列表
 */
public class EightTenGodDetailAdapter extends BaseAdapter {
    private Context context;
    private List<EightTenGodDetailDentry.ContentBean.ListBean> mList;
    /**
     * Holds only the child adapter made for the most recently built row, because each getView call
     * overwrites it.
     */
    private EightTenDetailChildAdapter eightTenDetailChildAdapter;

    public EightTenGodDetailAdapter(Context context, List<EightTenGodDetailDentry.ContentBean.ListBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    public void setCount(Context context, List<EightTenGodDetailDentry.ContentBean.ListBean> mList) {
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
        // Inflating fresh means img_guide starts in the layout's own state for every row, so only
        // the last row needs its visibility changed and no else branch is needed.
        view = LayoutInflater.from(context).inflate(R.layout.adapter_eight_ten_god_detail_layout, null);
        ListViewCannotScroll listview = ViewHolderUtil.get(view, R.id.listview);
        final TextView txt_ten_expande = ViewHolderUtil.get(view, R.id.txt_ten_expande);
        eightTenDetailChildAdapter = new EightTenDetailChildAdapter(context, mList.get(i).getDescX());
        listview.setAdapter(eightTenDetailChildAdapter);
        ImageView img_guide=ViewHolderUtil.get(view, R.id.img_guide);
        // With 4 entries only i == 3 hides the guide image.
        if(i==mList.size()-1){
            img_guide.setVisibility(View.GONE);
        }
        txt_ten_expande.setText(mList.get(i).getBtitle());
        return view;
    }
}
