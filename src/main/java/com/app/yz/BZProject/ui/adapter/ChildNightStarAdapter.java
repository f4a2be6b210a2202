/*
 * Binds a list of shop entries to rows, each showing the entry's picture, loaded from its pro_img
 * value, and its shop_name, both passed through nullToStr. Rows are recycled, and their two child
 * views are cached on each row through ViewHolderUtil.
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
import com.app.yz.BZProject.entry.NightStarEntry;
import com.app.yz.BZProject.tool.image.ImageLoadUtil;
import com.app.yz.BZProject.tool.utils.StrUtil;
import com.app.yz.BZProject.tool.utils.ViewHolderUtil;

import java.util.List;

/**
 * The goods suggested for one direction block: picture and name per row.
 */
public class ChildNightStarAdapter extends BaseAdapter {
    private Context mContext;
    private List<NightStarEntry.ContentBean.FangweiinfoBean.ShopinfoBean> mList;

    /**
     * The list is kept by reference, so later changes to it show after the list view refreshes; a
     * null list gives zero rows.
     */
    public ChildNightStarAdapter(Context context, List<NightStarEntry.ContentBean.FangweiinfoBean.ShopinfoBean> list) {
        this.mContext = context;
        this.mList = list;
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
            // A recycled row is reused as it is, so both the picture and the name are set again on
            // every call, and nothing from another position stays on screen.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_child_night_star, null);
        }
        ImageView img_shop = ViewHolderUtil.get(convertView, R.id.img_shop);
        TextView txt_shop_name = ViewHolderUtil.get(convertView, R.id.txt_shop_name);

        // The position comes from the list view and is below getCount, so it is inside the list.
        NightStarEntry.ContentBean.FangweiinfoBean.ShopinfoBean bean = mList.get(position);
        ImageLoadUtil.loadImg(mContext, StrUtil.nullToStr(bean.getPro_img()), img_shop);
        txt_shop_name.setText(StrUtil.nullToStr(bean.getShop_name()));
        return convertView;
    }
}
