/*
 * Renders cells sized to a quarter of the window width, each a name label inside a frame, with one
 * look for items whose type is "1" and another for the rest. Each call sizes both views from the
 * window width and then styles them. The type "1" style swaps backgrounds, turns the text white
 * and starts the scale animation on the frame.
 */
package com.app.yz.BZProject.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.entry.CommonEntry;
import com.app.yz.BZProject.tool.utils.DipUtil;
import com.app.yz.BZProject.tool.utils.StrUtil;
import com.app.yz.BZProject.tool.utils.ViewHolderUtil;

import java.util.List;

public class BzZeriDetailAdapter extends BaseAdapter {
    private List<CommonEntry> mList;
    private Context mContext;
    /**
     * Holds the last loaded animation; each type "1" cell loads its own, so this only keeps the
     * latest one.
     */
    private Animation animation = null;

    public BzZeriDetailAdapter(Context mContext, List<CommonEntry> list) {
        this.mContext = mContext;
        this.mList = list;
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
        View view = convertView;
        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_home_status_layout, null);
        }
        TextView status_text = (TextView) ViewHolderUtil.get(view, R.id.status_text);
        LinearLayout status_line = (LinearLayout) ViewHolderUtil.get(view, R.id.status_line);

        status_text.setText(mList.get(position).getName());



        // Frame width is a quarter of the window width less 40 dp, height 42 dp, with 5 dp on each
        // side; with a 1080 px window and dip2px giving 120 for 40 dp, each cell is (1080 - 120) /
        // 4 = 240 px wide.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                (DipUtil.getWindowWidth(mContext) - DipUtil.dip2px(mContext, 40)) / 4, DipUtil.dip2px(mContext, 42));
        params.leftMargin = DipUtil.dip2px(mContext, 5);
        params.rightMargin = DipUtil.dip2px(mContext, 5);
        status_line.setLayoutParams(params);


        // The label gets the same width but is 37 dp tall, 5 dp shorter than its frame.
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                (DipUtil.getWindowWidth(mContext) - DipUtil.dip2px(mContext, 40)) / 4, DipUtil.dip2px(mContext, 37));
        status_text.setLayoutParams(params2);





        // nullToStr lets a null type fall through to the other style.
        if(StrUtil.nullToStr(mList.get(position).getType()).equals("1")){
            status_text.setBackgroundResource(0);
            status_text.setTextColor(mContext.getResources().getColor(R.color.white));
            // Any animation left on a recycled frame is cleared before the new one is attached.
            status_line.clearAnimation();
            animation = AnimationUtils.loadAnimation(mContext,R.anim.scale);
            status_line.setBackgroundResource(R.drawable.home_tab_sel);
            status_line.setAnimation(animation);
        }else{
            // This branch resets the text background, frame background and text color set above,
            // so a recycled type "1" cell loses its highlight.
            status_text.setBackgroundResource(R.drawable.home_bg2_border);
            status_line.setBackgroundResource(0);
            status_text.setTextColor(mContext.getResources().getColor(R.color.text_gray));
        }

        return view;
    }
}
