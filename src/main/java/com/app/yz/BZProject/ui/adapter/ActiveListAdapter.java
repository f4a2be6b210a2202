/*
 * Shows a list of entries, each a full-width image whose height follows the window width, with a
 * status badge picked from the entry's status code. Rows are inflated once per position and kept
 * in lmap, so the convertView passed in is ignored and each position always gets back its own
 * view, which getView then rebinds with the current item. setCount swaps the context and list and
 * triggers a redraw. The cache is kept, so existing row views are reused for the new data.
 */
package com.app.yz.BZProject.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.entry.ActiveEntry;
import com.app.yz.BZProject.tool.image.ImageLoadUtil;
import com.app.yz.BZProject.tool.utils.DipUtil;

import java.util.HashMap;
import java.util.List;

public class ActiveListAdapter extends BaseAdapter {
    Context mContext;
    /**
     * Inflated row views keyed by list position; entries are added here and never removed.
     */
    private HashMap<Integer, View> lmap = new HashMap<Integer, View>();
    List<ActiveEntry.ContentBean> mList;

    public ActiveListAdapter(Context mContext, List<ActiveEntry.ContentBean> list) {
        this.mContext = mContext;
        this.mList = list;
    }

    public void setCount(Context mContext, List<ActiveEntry.ContentBean> list) {
        this.mContext = mContext;
        this.mList = list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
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
    public View getView(int position, View convertView, ViewGroup arg2) {
        ViewHolder mViewHolder;
        View v = lmap.get(position);
        if (lmap.get(position) == null) {
            mViewHolder = new ViewHolder();
            v = LayoutInflater.from(mContext).inflate(R.layout.adapter_active_list_layout, null);
            mViewHolder.active_image = (ImageView) v.findViewById(R.id.active_image);
            mViewHolder.active_status = (ImageView) v.findViewById(R.id.active_status);
            lmap.put(position, v);
            v.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) v.getTag();
        }
        // The image keeps a 1125:480 ratio of the window width; for a 1080 px window, 1080 * 480 /
        // 1125 = 460 after integer division.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, DipUtil.getWindowWidth(mContext) * 480 / 1125);
        mViewHolder.active_image.setLayoutParams(params);
        // Without an image URL the view keeps whatever it last showed.
        if (mList.get(position).getActive_img() != null) {
            ImageLoadUtil.loadImg(mContext, mList.get(position).getActive_img(), mViewHolder.active_image);
        }
        // Status "1", "2" and "3" map to sign_1, sign_2 and sign_3; any other value leaves the
        // badge as it was.
        if (mList.get(position).getStatus().equals("1")) {
            mViewHolder.active_status.setImageResource(R.drawable.sign_1);
        } else if (mList.get(position).getStatus().equals("2")) {
            mViewHolder.active_status.setImageResource(R.drawable.sign_2);
        } else if (mList.get(position).getStatus().equals("3")) {
            mViewHolder.active_status.setImageResource(R.drawable.sign_3);
        }
        return v;
    }

    class ViewHolder {
        public ImageView active_image;
        public ImageView active_status;

    }
}
