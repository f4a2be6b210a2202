/*
 * Lays out a product list two to a row, each row having a left and a right cell with a square
 * image and a shop name. Cell size comes from the screen width minus 58dp, split in half. The two
 * cells use separate click listeners, and both carry the row index as their tag, so the click
 * handler must turn it into item i*2 or i*2+1 itself. setCount swaps the list and refreshes, and
 * getCount needs a non-null list.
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
import com.app.yz.BZProject.entry.SurveyEntry;
import com.app.yz.BZProject.tool.image.ImageLoadUtil;
import com.app.yz.BZProject.tool.utils.DipUtil;
import com.app.yz.BZProject.tool.utils.ViewHolderUtil;

import java.util.List;

/**
 * 风水勘测适配器
 */
public class FengShuiSurveyAdapter extends BaseAdapter {
    private Context context;
    private List<SurveyEntry.ContentBean.ProListBean> mList;
    /**
     * Receives clicks on the left cell of every row.
     */
    private View.OnClickListener onClickListener1;
    /**
     * Receives clicks on the right cell of every row.
     */
    private View.OnClickListener onClickListener2;

    public FengShuiSurveyAdapter(Context context, List<SurveyEntry.ContentBean.ProListBean> mList, View.OnClickListener onClickListener1, View.OnClickListener onClickListener2) {
        this.context = context;
        this.mList = mList;
        this.onClickListener1 = onClickListener1;
        this.onClickListener2 = onClickListener2;
    }

    public void setCount(Context context, List<SurveyEntry.ContentBean.ProListBean> mList) {
        this.context = context;
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Each row shows two products, so the count is half the list size rounded up. Example: 5
        // items give 3 rows; rows 0 to 2 show items 0 to 4. A null list throws here.
        return (mList.size() + 1) / 2;
    }

    @Override
    public Object getItem(int i) {
        // Returns the row index rather than a product, since one row covers two products.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Rows are recycled, so every branch below sets both cells' visibility explicitly; a right
        // cell hidden for a short last row would otherwise stay hidden when that view is reused
        // for a full row.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_fengshui_survey_layout, null);
        }
        LinearLayout feng_line1 = ViewHolderUtil.get(view, R.id.feng_line1);
        LinearLayout feng_line2 = ViewHolderUtil.get(view, R.id.feng_line2);
        ImageView feng_img1 = ViewHolderUtil.get(view, R.id.feng_img1);
        ImageView feng_img2 = ViewHolderUtil.get(view, R.id.feng_img2);
        TextView feng_title1 = ViewHolderUtil.get(view, R.id.feng_title1);
        TextView feng_title2 = ViewHolderUtil.get(view, R.id.feng_title2);
        // The left cell shows item i*2, and for every i below getCount this holds (2i ≤ n-1), so
        // the else branch runs only if getView is called past getCount.
        if (i * 2 < mList.size()) {
            /**
             *动态设置Item的长宽
             */
            final LinearLayout.LayoutParams Params = new LinearLayout.LayoutParams((DipUtil.getWindowWidth(context) - DipUtil.dip2px(context, 58)) / 2, (DipUtil.getWindowWidth(context) - DipUtil.dip2px(context, 58)) / 2);
            // Margins are 2dp on the left, top and right, with none at the bottom.
            Params.setMargins(DipUtil.dip2px(context, 2), DipUtil.dip2px(context, 2), DipUtil.dip2px(context, 2), 0);
            feng_img1.setLayoutParams(Params);
            ImageLoadUtil.loadImg(context, mList.get(i * 2).getPro_img(), feng_img1);
            feng_line1.setVisibility(View.VISIBLE);
            feng_title1.setText(mList.get(i * 2).getShop_name());
            // The right cell needs a second item; with 5 items, row 2 shows item 4 on the left and
            // hides the right cell.
            if ((i * 2 + 1) < mList.size()) {
                feng_line2.setVisibility(View.VISIBLE);
                // The same Params object sizes both images, so the two cells in a row always
                // match.
                feng_img2.setLayoutParams(Params);
                feng_title2.setText(mList.get(i * 2 + 1).getShop_name());
                ImageLoadUtil.loadImg(context, mList.get(i * 2 + 1).getPro_img(), feng_img2);
            } else {
                feng_line2.setVisibility(View.GONE);
            }
        } else {
            feng_line1.setVisibility(View.GONE);
            feng_line2.setVisibility(View.GONE);
        }
        // Both tags hold the boxed row index i, not an item index, so the left listener maps to
        // item i*2 and the right one to item i*2+1.
        feng_line1.setTag(i);
        feng_line2.setTag(i);
        feng_line1.setOnClickListener(onClickListener1);
        feng_line2.setOnClickListener(onClickListener2);
        return view;
    }
}
