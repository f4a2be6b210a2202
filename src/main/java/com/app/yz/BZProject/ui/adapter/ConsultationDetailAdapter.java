/*
 * Lists articles, each with title, text and an image scaled to the window width. Rows reuse
 * convertView, and every field, including the image size, is set again on each call.
 */
package com.app.yz.BZProject.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.entry.CliffordMedDetailEntry;
import com.app.yz.BZProject.tool.image.ImageLoadUtil;
import com.app.yz.BZProject.tool.utils.DipUtil;
import com.app.yz.BZProject.tool.utils.ViewHolderUtil;

import java.util.List;

public class ConsultationDetailAdapter extends BaseAdapter {
    private Context context;
    private List<CliffordMedDetailEntry.ContentBean.DetailBean.ArticleListBean> mList;

    public ConsultationDetailAdapter(Context mContext, List<CliffordMedDetailEntry.ContentBean.DetailBean.ArticleListBean> list) {
        this.context = mContext;
        this.mList = list;
    }

    public void setCount(Context mContext, List<CliffordMedDetailEntry.ContentBean.DetailBean.ArticleListBean> list) {
        this.context = mContext;
        this.mList = list;
        this.notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the article; callers need the list for the data.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_consultation_detail_layout, null);
        }
        TextView art_title = (TextView) ViewHolderUtil.get(view, R.id.art_title);
        TextView art_desc = (TextView) ViewHolderUtil.get(view, R.id.art_desc);
        ImageView art_img = (ImageView) ViewHolderUtil.get(view, R.id.art_img);
        art_title.setText(mList.get(position).getTitle());
        art_desc.setText(mList.get(position).getContent());
        ImageLoadUtil.loadImg(context, mList.get(position).getImg(), art_img);
        // The image spans the window less 24 dp and keeps a 702:240 ratio; with a 1080 px window
        // and dip2px giving 72 for 24 dp, it is 1008 wide and 1008 * 240 / 702 = 344 tall after
        // integer division.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DipUtil.getWindowWidth(context) - DipUtil.dip2px(context, 24),
                (DipUtil.getWindowWidth(context) - DipUtil.dip2px(context, 24)) * 240 / 702);
        // Leaves a 4 dp gap above the image.
        params.topMargin = DipUtil.dip2px(context, 4);
        art_img.setLayoutParams(params);
        return view;
    }
}
