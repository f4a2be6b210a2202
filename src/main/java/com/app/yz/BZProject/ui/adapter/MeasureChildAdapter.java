/*
 * Renders content sections, one per row, each with an optional image, an optional title and body
 * text. A header block (title_root1) appears only above the first row. Image height is derived
 * from a list width worked out once in the constructor, keeping a 640:220 ratio. Rows are
 * recycled, so each visibility is set in both branches.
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
import com.app.yz.BZProject.entry.MeasureChildEntry;
import com.app.yz.BZProject.tool.image.ImageLoadUtil;
import com.app.yz.BZProject.tool.utils.DipUtil;
import com.app.yz.BZProject.tool.utils.StrUtil;
import com.app.yz.BZProject.tool.utils.ViewHolderUtil;

import java.util.List;

/**
 * 断语结构二级页面适配器
 */
public class MeasureChildAdapter extends BaseAdapter {

    private List<MeasureChildEntry.ContentBean> mData;
    private LayoutInflater inflater;
    private Context context;
    /**
     * List width in pixels, equal to the screen width minus 48dp; it is computed once at
     * construction and reused for every row.
     */
    private int mWidth = 0;

    public MeasureChildAdapter(List<MeasureChildEntry.ContentBean> mData, Context context) {
        this.mData = mData;
        this.context = context;
        //ListView的宽度：手机屏幕的宽度 - ListView父布局的左右padding值
        // 图片宽高比为640:220
        mWidth = DipUtil.getWindowWidth(context) - DipUtil.dip2px(context, 48);
        inflater = LayoutInflater.from(context);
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
        MeasureChildEntry.ContentBean bean = mData.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_item_measure_child, null);
        }
        View title_root = ViewHolderUtil.get(convertView, R.id.title_root);
        View title_root1 = ViewHolderUtil.get(convertView, R.id.title_root1);
        ImageView imageView1 = ViewHolderUtil.get(convertView, R.id.iv_img1);
        TextView textView1 = ViewHolderUtil.get(convertView, R.id.tv_title);
        TextView textView2 = ViewHolderUtil.get(convertView, R.id.tv_content);
        // Only position 0 shows title_root1, and the else branch matters because a recycled view
        // may have been row 0.
        if (position == 0) {
            title_root1.setVisibility(View.VISIBLE);
        } else {
            title_root1.setVisibility(View.GONE);
        }

        // A blank image URL hides the image, so the row collapses instead of leaving an empty
        // 640:220 box.
        if (StrUtil.isEmpty(StrUtil.nullToStr(bean.getImg_url()))) {
            imageView1.setVisibility(View.GONE);
        } else {
            imageView1.setVisibility(View.VISIBLE);
            // Multiplying before dividing keeps precision; for example mWidth 936 gives 936 * 220
            // / 640 = 321 after integer division drops .75.
            DipUtil.setViewHeight(imageView1, mWidth * 220 / 640);
            ImageLoadUtil.loadImg(context, StrUtil.nullToStr(bean.getImg_url()), imageView1);
        }

        // A missing title hides the whole title block, not just its text.
        if (StrUtil.isEmpty(StrUtil.nullToStr(bean.getTitle()))) {
            title_root.setVisibility(View.GONE);
        } else {
            title_root.setVisibility(View.VISIBLE);
            textView1.setText(StrUtil.nullToStr(bean.getTitle()));
        }
        textView2.setText(StrUtil.nullToStr(bean.getContent()));
        return convertView;
    }
}
