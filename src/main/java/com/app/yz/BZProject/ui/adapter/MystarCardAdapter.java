/*
 * Shows the user's star cards. Each row loads a card image, shows the gong name, the main-star
 * name with "星" added, and the gongtiangan text, then sizes the card box from the screen width.
 * setCount swaps data and context and asks the list to redraw.
 */
package com.app.yz.BZProject.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.entry.MyStarCardEntry;
import com.app.yz.BZProject.tool.image.ImageLoadUtil;
import com.app.yz.BZProject.tool.utils.DipUtil;
import com.app.yz.BZProject.tool.utils.ViewHolderUtil;

import java.util.List;

/**
 * 我的星卡
 */

public class MystarCardAdapter extends BaseAdapter {
    private List<MyStarCardEntry.ContentBean.MystarListBean> mList;
    private Context context;

    public MystarCardAdapter(Context context, List<MyStarCardEntry.ContentBean.MystarListBean> data) {
        this.context = context;
        this.mList = data;
    }

    public void setCount(Context context, List<MyStarCardEntry.ContentBean.MystarListBean> data) {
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
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not used.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_my_star_card_layout, null);

        RelativeLayout rela_my_star = ViewHolderUtil.get(view, R.id.rela_my_star);
        ImageView img_my_star = ViewHolderUtil.get(view, R.id.img_my_star);
        TextView txt_gongqi = ViewHolderUtil.get(view, R.id.txt_gongqi);
        TextView txt_gong_name = ViewHolderUtil.get(view, R.id.txt_gong_name);
        TextView txt_star_name = ViewHolderUtil.get(view, R.id.txt_star_name);

        ImageLoadUtil.loadImg(context, mList.get(position).getImg_url(),img_my_star);
        txt_gong_name.setText(mList.get(position).getGongname());
        txt_star_name.setText(mList.get(position).getZhuxing_name()+"星");
        txt_gongqi.setText(mList.get(position).getGongtiangan());

        // The cast needs rela_my_star to sit inside a LinearLayout in the row layout, or it throws
        // ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rela_my_star.getLayoutParams();
        // Two cards share the width left after 48dp of margins. On a 1080px screen at density 3
        // that is (1080-144)/2 = 468px.
        layoutParams.width = (DipUtil.getWindowWidth(context) - DipUtil.dip2px(context, 48))/2;
        // The height keeps a 466:596 ratio and is worked out left to right with integer division.
        // 468*596/466 = 598px.
        layoutParams.height = (DipUtil.getWindowWidth(context) - DipUtil.dip2px(context, 48))/2*596/466;
        rela_my_star.setLayoutParams(layoutParams);
        return view;
    }


}
