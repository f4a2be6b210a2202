/*
 * Builds the rows of a reading result list in which every row has a header image, titles, a nested
 * non-scrolling list of content and, only on the first row, two groups of star tags. Row content
 * is free on the first row; on other rows the is_pay value decides between showing the nested list
 * and a lock panel with the price and, when is_own is "1", a become-VIP section. setCount supplies
 * the list, currency, price string, is_pay and is_own that getView reads; the constructor leaves
 * priceStr and is_own unset. The two click listeners receive the row position through the tags of
 * the unlock and become-VIP views.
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
import com.app.yz.BZProject.entry.MeasureXjEntry;
import com.app.yz.BZProject.tool.common.MoneyUtil;
import com.app.yz.BZProject.tool.image.ImageLoadUtil;
import com.app.yz.BZProject.tool.utils.DipUtil;
import com.app.yz.BZProject.tool.utils.ViewHolderUtil;
import com.app.yz.BZProject.ui.views.FixGridLayout;
import com.app.yz.BZProject.ui.views.ListViewCannotScroll;
import com.app.yz.BZProject.ui.views.MeasureTitlelayout;

import java.util.List;

public class MeasureXjAdapter extends BaseAdapter {
    private Context context;
    private List<MeasureXjEntry.ContentBean.ListBean> mData;
    private View.OnClickListener onClickListener1, onClickListener2;
    private String mPriceTxt = "";
    private String is_pay = "1";//1：显示内容，否则加锁（第一项始终显示）
    private String currency_type;//显示的币种
    private String priceStr;//保存的金额
    /**
     * Only the value "3" matters to getView: it shows the sample image img_shili.
     */
    private String other_type;
    private String is_own;
    private int mWidth;
    private LayoutInflater inflater;
    /**
     * Holds the nested adapter built most recently by getView; a new one is made for every bound
     * row.
     */
    private ContentChildAdapter contentChildAdapter;

    public MeasureXjAdapter(Context context, List<MeasureXjEntry.ContentBean.ListBean> mData, String currency_type,
                            View.OnClickListener onClickListener1,
                            View.OnClickListener onClickListener2, String other_type) {
        this.mData = mData;
        this.context = context;
        this.onClickListener1 = onClickListener1;
        this.onClickListener2 = onClickListener2;
        this.currency_type = currency_type;
        this.other_type = other_type;
    }

    /**
     * Replaces the data and every field getView reads for pricing and locking, then asks the list
     * to redraw.
     */
    public void setCount(Context context, List<MeasureXjEntry.ContentBean.ListBean> mData, String currency_type, String priceStr, String is_pay, String is_own) {
        this.mData = mData;
        this.context = context;
        this.is_pay = is_pay;
        this.is_own = is_own;
        this.currency_type = currency_type;
        this.priceStr = priceStr;
        notifyDataSetChanged();
    }

    public String getIs_pay() {
        return is_pay;
    }

    public void setmPriceTxt(String mPriceTxt) {
        this.mPriceTxt = mPriceTxt;
    }

    public void setIs_pay(String is_pay) {
        this.is_pay = is_pay;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_measure_listview_xj, null);
        }
        // The nested list is rebound to a fresh adapter over this row's sub-items each time, since
        // the row view may be recycled from another position.
        contentChildAdapter = new ContentChildAdapter(context, mData.get(position).getList());
        ImageView img_head = ViewHolderUtil.get(convertView, R.id.img_head);
        ListViewCannotScroll ContentListView = ViewHolderUtil.get(convertView, R.id.ContentListView);
        FixGridLayout line_zhuxing = ViewHolderUtil.get(convertView, R.id.line_zhuxing);
        FixGridLayout line_fuxing = ViewHolderUtil.get(convertView, R.id.line_fuxing);
        LinearLayout line_measure_star = ViewHolderUtil.get(convertView, R.id.line_measure_star);
        LinearLayout line_lock = ViewHolderUtil.get(convertView, R.id.line_lock);
        LinearLayout line_open_lock = ViewHolderUtil.get(convertView, R.id.line_open_lock);
        TextView txt_be_vip = ViewHolderUtil.get(convertView, R.id.txt_be_vip);
        TextView txt_lock_title = ViewHolderUtil.get(convertView, R.id.txt_lock_title);
        LinearLayout line_be_vip = ViewHolderUtil.get(convertView, R.id.line_be_vip);
        TextView txt_price = ViewHolderUtil.get(convertView, R.id.txt_price);
        ImageView img_shili = ViewHolderUtil.get(convertView, R.id.img_shili);
        TextView txt_big_title = ViewHolderUtil.get(convertView, R.id.txt_big_title);
        TextView txt_big_small_title = ViewHolderUtil.get(convertView, R.id.txt_big_small_title);
        MeasureTitlelayout view_measure_big_title = ViewHolderUtil.get(convertView, R.id.view_measure_big_title);
        view_measure_big_title.setTitle(mData.get(position).getBig_title());
        ContentListView.setAdapter(contentChildAdapter);
        // The price text is rebuilt on each bind from priceStr plus the currency label for
        // currency_type, replacing any value given to setmPriceTxt.
        mPriceTxt = priceStr + MoneyUtil.getMoneyTypeByType(currency_type);
        txt_price.setText(mPriceTxt);
        ImageLoadUtil.loadCircleImg(context, mData.get(position).getImg_url(), img_head);
        if (other_type.equals("3")) {
            img_shili.setVisibility(View.VISIBLE);
        } else
            img_shili.setVisibility(View.GONE);
        txt_big_small_title.setText(mData.get(position).getXingyao_name());
        // Tag groups are cleared first because recycled rows may still hold tags from position 0.
        line_zhuxing.removeAllViews();
        line_fuxing.removeAllViews();
        if (position == 0) {
            line_measure_star.setVisibility(View.VISIBLE);
            // When is_have is "1" the main star string is split on commas into one tag each,
            // otherwise it becomes a single tag. "A,B" gives two tags in the first case and one
            // tag reading "A,B" in the second.
            if (mData.get(position).getIs_have().equals("1")) {
                if (mData.get(position).getZhuxing() != null) {
                    String zx = mData.get(position).getZhuxing();
                    String[] zhuxing = zx.split(",");
                    for (int i = 0; i < zhuxing.length; i++) {
                        TextView mTextView1 = new TextView(context);
                        mTextView1.setText(zhuxing[i]);
                        mTextView1.setTextColor(context.getResources().getColor(R.color.study_status3));
                        mTextView1.setBackgroundResource(R.drawable.border_login_orange_padd);
                        // Horizontal padding is 8dp converted to pixels, while the vertical
                        // padding of 4 is in raw pixels.
                        mTextView1.setPadding(DipUtil.dip2px(context, 8), 4, DipUtil.dip2px(context, 8), 4);
                        line_zhuxing.addView(mTextView1);

                        ViewGroup.LayoutParams params = mTextView1.getLayoutParams();
                        mTextView1.setLayoutParams(params);
                    }
                }
            } else {
                if (mData.get(position).getZhuxing() != null) {
                    String zx = mData.get(position).getZhuxing();
                    TextView mTextView1 = new TextView(context);
                    mTextView1.setText(zx);
                    mTextView1.setTextColor(context.getResources().getColor(R.color.study_status3));
                    mTextView1.setBackgroundResource(R.drawable.border_login_orange_padd);
                    mTextView1.setPadding(DipUtil.dip2px(context, 8), 4, DipUtil.dip2px(context, 8), 4);
                    line_zhuxing.addView(mTextView1);
                }
            }
            // Secondary stars are always split on commas and drawn as green tags, regardless of
            // is_have.
            if (mData.get(position).getFuxing() != null) {
                String fx = mData.get(position).getFuxing();
                String[] fuxing = fx.split(",");
                for (int i = 0; i < fuxing.length; i++) {
                    TextView mTextView1 = new TextView(context);
                    mTextView1.setText(fuxing[i]);
                    mTextView1.setTextColor(context.getResources().getColor(R.color.main_green));
                    mTextView1.setBackgroundResource(R.drawable.border_login_green_padd_small);
                    mTextView1.setPadding(DipUtil.dip2px(context, 8), 4, DipUtil.dip2px(context, 8), 4);
                    line_fuxing.addView(mTextView1);
                }
            }
        } else {
            // The star area is hidden for every item except the first.
            line_measure_star.setVisibility(View.GONE);
        }
        // Both click targets carry the row position so the shared listeners can look up the row.
        line_open_lock.setTag(position);
        txt_be_vip.setTag(position);
        // Header texts come from the first sub-item; the lock title takes that sub-item's first
        // content string, so its content list must have at least one entry.
        if (mData.get(position).getList() != null && mData.get(position).getList().size() > 0) {
            txt_big_title.setText(mData.get(position).getList().get(0).getSmall_title());
            txt_lock_title.setText(mData.get(position).getList().get(0).getContent().get(0));
        }
        line_open_lock.setOnClickListener(onClickListener1);
        txt_be_vip.setOnClickListener(onClickListener2);

        // 第一项免费显示，其余项未付款时加锁
        if (position == 0) {
            // Visibility is set in every branch because a recycled row may arrive locked or
            // unlocked.
            line_lock.setVisibility(View.GONE);
            ContentListView.setVisibility(View.VISIBLE);
        } else {
            // Here "1" unlocks the row; any other value shows the lock panel and hides the nested
            // list.
            if (is_pay.equals("1")) {
                line_lock.setVisibility(View.GONE);
                ContentListView.setVisibility(View.VISIBLE);
            } else {
                // The become-VIP section appears only when is_own is "1", and only on locked rows.
                if (is_own.equals("1")) {
                    line_be_vip.setVisibility(View.VISIBLE);
                } else
                    line_be_vip.setVisibility(View.GONE);
                line_lock.setVisibility(View.VISIBLE);
                ContentListView.setVisibility(View.GONE);
            }
        }
        return convertView;
    }
}
