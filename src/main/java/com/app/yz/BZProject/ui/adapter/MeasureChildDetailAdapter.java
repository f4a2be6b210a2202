/*
 * Renders result sections, one per row, with a title, body text and either an image or a lock
 * panel. While is_pay is "1", each entry whose type is not "2" shows lock_lly in place of its
 * image. Otherwise the image shows when its URL is not empty, sized to 640:220 of a width computed
 * once in the constructor. A trailing view, view_ls1, appears only on the last row, and recycled
 * views get every visibility set explicitly.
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
import com.app.yz.BZProject.entry.MeasureChildDetailEntry;
import com.app.yz.BZProject.tool.image.ImageLoadUtil;
import com.app.yz.BZProject.tool.utils.DipUtil;
import com.app.yz.BZProject.tool.utils.StrUtil;
import com.app.yz.BZProject.tool.utils.ViewHolderUtil;

import java.util.List;

/**
 * 测算结果二级页面适配器
 */
public class MeasureChildDetailAdapter extends BaseAdapter {

    private List<MeasureChildDetailEntry.ContentBean.ListBean> mData;
    private LayoutInflater inflater;
    private Context context;
    /**
     * List width in pixels, equal to the screen width minus 48dp, used to derive each image's
     * height.
     */
    private int mWidth = 0;
    /**
     * Starts as "1", so entries whose type is not "2" show locked until the caller sets another
     * value; a null value would throw where equals is called on it.
     */
    private String is_pay = "1";

    public MeasureChildDetailAdapter(List<MeasureChildDetailEntry.ContentBean.ListBean> mData, Context context) {
        this.mData = mData;
        this.context = context;
        //ListView的宽度：手机屏幕的宽度 - ListView父布局的左右padding值
        // 图片宽高比为640:220
        mWidth = DipUtil.getWindowWidth(context) - DipUtil.dip2px(context, 48);
        inflater = LayoutInflater.from(context);
    }

    public String getIs_pay() {
        return is_pay;
    }

    /**
     * Does not refresh the list, so the caller must notify afterwards for rows already drawn to
     * switch between locked and open.
     */
    public void setIs_pay(String is_pay) {
        this.is_pay = is_pay;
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
        MeasureChildDetailEntry.ContentBean.ListBean bean = mData.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_item_measure_child_detail, null);
        }

        // This variable is bound to R.id.title_root1, so the title check below toggles that view.
        View title_root = ViewHolderUtil.get(convertView, R.id.title_root1);
        View lock_lly = ViewHolderUtil.get(convertView, R.id.lock_lly);
        View view_ls1 = ViewHolderUtil.get(convertView, R.id.view_ls1);
        ImageView imageView1 = ViewHolderUtil.get(convertView, R.id.iv_img1);
        TextView textView1 = ViewHolderUtil.get(convertView, R.id.tv_title);
        TextView textView2 = ViewHolderUtil.get(convertView, R.id.tv_content);

        // With 5 entries only position 4 shows view_ls1.
        if (position == mData.size() - 1) {
            view_ls1.setVisibility(View.VISIBLE);
        } else {
            view_ls1.setVisibility(View.GONE);
        }

        // With is_pay "1", an entry of type "2" still takes the image branch while type "1" or a
        // null type is locked; any other is_pay value sends every entry to the image branch.
        if (is_pay.equals("1") && !StrUtil.nullToStr(bean.getType()).equals("2")) {
            imageView1.setVisibility(View.GONE);
            lock_lly.setVisibility(View.VISIBLE);
        } else {
            lock_lly.setVisibility(View.GONE);
            if (StrUtil.isEmpty(StrUtil.nullToStr(bean.getImg_url()))) {
                imageView1.setVisibility(View.GONE);
            } else {
                imageView1.setVisibility(View.VISIBLE);
                // Height is mWidth * 220 / 640, multiplied first; for example a width of 936 gives
                // 321.
                DipUtil.setViewHeight(imageView1, mWidth * 220 / 640);
                ImageLoadUtil.loadImg(context, StrUtil.nullToStr(bean.getImg_url()), imageView1);
            }
        }

        // An empty title hides title_root1 entirely, so no blank header is left.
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
