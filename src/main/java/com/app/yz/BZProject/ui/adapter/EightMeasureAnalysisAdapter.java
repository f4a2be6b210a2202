/*
 * Lists analysis report entries, each with a loaded image, a name and an optional tag icon chosen
 * by the entry's show code. Each call inflates a new row, so no state carries over from one row to
 * the next.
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
import com.app.yz.BZProject.entry.EightMeasureAnalysisEntry;
import com.app.yz.BZProject.tool.image.ImageLoadUtil;
import com.app.yz.BZProject.tool.utils.ViewHolderUtil;

import java.util.List;

public class EightMeasureAnalysisAdapter extends BaseAdapter {
    private Context context;
    private List<EightMeasureAnalysisEntry.ContentBean.ReportListBean> mList;

    public EightMeasureAnalysisAdapter(Context mContext, List<EightMeasureAnalysisEntry.ContentBean.ReportListBean> list) {
        this.context = mContext;
        this.mList = list;
    }

    public void setCount(Context mContext, List<EightMeasureAnalysisEntry.ContentBean.ReportListBean> list) {
        this.context = mContext;
        this.mList = list;
        this.notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // A null list counts as empty.
        return mList ==null ? 0 : mList.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // New view per call; convertView is not used.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_measure_analysis_layout, null);
        ImageView img_analysis =   (ImageView) ViewHolderUtil.get(view, R.id.img_analysis);
        TextView txt_analysis_name =  (TextView) ViewHolderUtil.get(view, R.id.txt_analysis_name);
        ImageView img_tag =  (ImageView) ViewHolderUtil.get(view, R.id.img_tag);
        ImageLoadUtil.loadImg(context,mList.get(position).getImg_url(),img_analysis);
        txt_analysis_name.setText(mList.get(position).getName());
        // Show "0" hides the tag, "1" shows zw_zntj, "2" shows zw_znmf; any other code leaves the
        // tag as the layout defines it.
        if(mList.get(position).getShow().equals("0")){
            img_tag.setVisibility(View.GONE);
        }else if(mList.get(position).getShow().equals("1")){
            img_tag.setVisibility(View.VISIBLE);
            img_tag.setImageResource(R.drawable.zw_zntj);
        }else if(mList.get(position).getShow().equals("2")){
            img_tag.setVisibility(View.VISIBLE);
            img_tag.setImageResource(R.drawable.zw_znmf);
        }

        return view;
    }
}
