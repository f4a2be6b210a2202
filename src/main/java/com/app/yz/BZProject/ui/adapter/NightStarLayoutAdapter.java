/*
 * Builds the nine-palace direction rows of the night-star screen. Each row has a title, a picture
 * chosen by position, content text, and a nested non-scrolling list of shop items driven by
 * ChildNightStarAdapter. Clicks are handed out through the two listeners given to the constructor.
 * The first gets the purchase prompt view, and the second gets a nested item view tagged
 * "row,child". setCount swaps the data and asks the list to redraw.
 */
package com.app.yz.BZProject.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.entry.NightStarEntry;
import com.app.yz.BZProject.tool.utils.CommonUtil;
import com.app.yz.BZProject.ui.views.ListViewCannotScroll;

import java.util.List;

public class NightStarLayoutAdapter extends BaseAdapter {
    Context mContext;
    List<NightStarEntry.ContentBean.FangweiinfoBean> mList;
    /**
     * Holds only the child adapter of the row built most recently, since each getView call
     * overwrites it.
     */
    private ChildNightStarAdapter mChildNightStarAdapter;
    private View.OnClickListener mOnClickListener;
    /**
     * Gets nested item clicks. The clicked view carries a tag such as "2,0", giving the outer row
     * and then the inner item.
     */
    private View.OnClickListener mOnClickListener2;

    public NightStarLayoutAdapter(Context context, List<NightStarEntry.ContentBean.FangweiinfoBean> list,View.OnClickListener onClickListener,View.OnClickListener onClickListener2) {
        this.mContext = context;
        this.mList = list;
        this.mOnClickListener=onClickListener;
        this.mOnClickListener2=onClickListener2;
    }

    public void setCount(Context context, List<NightStarEntry.ContentBean.FangweiinfoBean> data) {
        this.mContext = context;
        this.mList = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // mList must not be null here, because size is called on it directly.
        return mList.size();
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
        // A new holder and a new row are made on every call and convertView is ignored. The holder
        // only groups the views just found.
        ViewHolder mViewHolder = new ViewHolder();
        View view = View.inflate(mContext, R.layout.adapter_night_star_layout_layout, null);
        mViewHolder.night_title_image = (ImageView) view.findViewById(R.id.night_title_image);
        mViewHolder.nigth_title = (TextView) view.findViewById(R.id.nigth_title);
        mViewHolder.night_content = (TextView) view.findViewById(R.id.night_content);
        mViewHolder.night_star_adapter_listview = (ListViewCannotScroll) view.findViewById(R.id.night_star_adapter_listview);
        mViewHolder.quit_pls_buy = (TextView) view.findViewById(R.id.quit_pls_buy);
        // The child adapter gets this row's shop list as it is, which may be null.
        mChildNightStarAdapter = new ChildNightStarAdapter(mContext, mList.get(position).getShopinfo());
        mViewHolder.night_star_adapter_listview.setAdapter(mChildNightStarAdapter);

        // getShopinfo may be null here, which is treated like an empty list.
        if (mList.get(position).getShopinfo() != null && mList.get(position).getShopinfo().size() > 0) {
            mViewHolder.quit_pls_buy.setVisibility(View.VISIBLE);
            mViewHolder.night_star_adapter_listview.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.quit_pls_buy.setVisibility(View.GONE);
            mViewHolder.night_star_adapter_listview.setVisibility(View.GONE);
        }
        mViewHolder.nigth_title.setText(mList.get(position).getTitle());
        // With no shop items, the content goes through CommonUtil.getHtmlFromStrs together with an
        // added note and a colour string. With shop items, the plain content is shown.
        if (mList.get(position).getShopinfo() == null || mList.get(position).getShopinfo().size() == 0) {
            mViewHolder.night_content.setText(CommonUtil.getHtmlFromStrs(mList.get(position).getContent(), "", "\n\n*自行调整即可！", "#fd5028"));
        } else {
            mViewHolder.night_content.setText(mList.get(position).getContent());
        }
        // Passes the prompt view straight to mOnClickListener. The view carries no position tag,
        // so the listener cannot tell rows apart from it.
        mViewHolder.quit_pls_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnClickListener.onClick(v);
            }
        });
        // Positions 0 to 8 map in reverse to jiugong_title9 down to jiugong_title1. From position
        // 9 on, no image is set and the layout's default stays.
        if (position == 0) {
            mViewHolder.night_title_image.setImageResource(R.drawable.jiugong_title9);
        } else if (position == 1) {
            mViewHolder.night_title_image.setImageResource(R.drawable.jiugong_title8);
        } else if (position == 2) {
            mViewHolder.night_title_image.setImageResource(R.drawable.jiugong_title7);
        } else if (position == 3) {
            mViewHolder.night_title_image.setImageResource(R.drawable.jiugong_title6);
        } else if (position == 4) {
            mViewHolder.night_title_image.setImageResource(R.drawable.jiugong_title5);
        } else if (position == 5) {
            mViewHolder.night_title_image.setImageResource(R.drawable.jiugong_title4);
        } else if (position == 6) {
            mViewHolder.night_title_image.setImageResource(R.drawable.jiugong_title3);
        } else if (position == 7) {
            mViewHolder.night_title_image.setImageResource(R.drawable.jiugong_title2);
        } else if (position == 8) {
            mViewHolder.night_title_image.setImageResource(R.drawable.jiugong_title1);
        }

        mViewHolder.night_star_adapter_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int childposition, long id) {
                // position is the outer row captured from getView. For example, the second shop
                // item in row 3 gets the tag "3,1".
                view.setTag(position+","+childposition);
                mOnClickListener2.onClick(view);
            }
        });
        return view;
    }

    class ViewHolder {
        public ImageView night_title_image;
        public TextView nigth_title;
        public TextView night_content;
        public ListViewCannotScroll night_star_adapter_listview;
        public TextView quit_pls_buy;
    }

}
