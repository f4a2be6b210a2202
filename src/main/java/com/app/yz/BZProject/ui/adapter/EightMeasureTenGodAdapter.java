/*
 * Feeds a list view with one row per entry, showing its name, brief text, an image and a row of
 * small icons whose count comes from getNum(). The adapter keeps a context, the entry list and one
 * click listener shared by every row. setCount swaps the context and list and refreshes. getView
 * builds each row from scratch and tags the row's detail text with the row index as a String, so
 * the shared listener can tell which entry was clicked.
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
import com.app.yz.BZProject.entry.EightTenGodEntry;
import com.app.yz.BZProject.tool.image.ImageLoadUtil;
import com.app.yz.BZProject.tool.utils.DipUtil;
import com.app.yz.BZProject.tool.utils.ViewHolderUtil;

import java.util.List;

/**
 * 十神解说列表
 */
public class EightMeasureTenGodAdapter extends BaseAdapter {
    private Context context;
    private List<EightTenGodEntry.ContentBean.ShishenListBean> mList;
    private View.OnClickListener onClickListener;

    public EightMeasureTenGodAdapter(Context context, List<EightTenGodEntry.ContentBean.ShishenListBean> mList, View.OnClickListener onClickListener) {
        this.context = context;
        this.mList = mList;
        this.onClickListener = onClickListener;
    }

    /**
     * Replaces both context and list, then notifies so the list view asks getCount again and
     * redraws; a null list shows zero rows because getCount checks for null.
     */
    public void setCount(Context context, List<EightTenGodEntry.ContentBean.ShishenListBean> mList) {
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
        // A new row is inflated on every call and the recycled view is ignored, so line_heart
        // holds only what the layout defines and icons from an earlier row never add up.
        view = LayoutInflater.from(context).inflate(R.layout.adapter_eight_measure_ten_god_layout, null);
        TextView txt_title = ViewHolderUtil.get(view, R.id.txt_title);
        TextView txt_content = ViewHolderUtil.get(view, R.id.txt_content);
        LinearLayout line_heart = ViewHolderUtil.get(view, R.id.line_heart);
        TextView txt_check_detail = ViewHolderUtil.get(view, R.id.txt_check_detail);
        ImageView img_icon = ViewHolderUtil.get(view, R.id.img_icon);
        txt_title.setText(mList.get(i).getName());
        txt_content.setText(mList.get(i).getBrief());
        ImageLoadUtil.loadImg(context, mList.get(i).getImg_url(), img_icon);

        // One icon per getNum(); for example a num of 3 appends three icons, each 8dp from its
        // left neighbour, and a num of 0 or less appends none.
        for (int j = 0; j < mList.get(i).getNum(); j++) {
            //动态添加星星
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(R.drawable.bz_wdxx);
            line_heart.addView(imageView);
            //动态设置星星之间间距
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            params.leftMargin = DipUtil.dip2px(context, 8);
            imageView.setLayoutParams(params);
        }
        // The tag is a String such as "2" for the third row, so the listener must parse it rather
        // than cast it to Integer.
        txt_check_detail.setTag(i + "");
        txt_check_detail.setOnClickListener(onClickListener);
        return view;
    }
}
