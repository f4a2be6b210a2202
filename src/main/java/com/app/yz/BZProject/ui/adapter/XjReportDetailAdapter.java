/*
 * Renders the rows of a report detail list, each row an optional banner image, a title on a
 * rotating background and body text. The string set through setmType picks both the row layout and
 * which of three entry bean classes the list items are cast to, so mData must hold only the class
 * matching that type. getView inflates a layout only when convertView is null, then fills it
 * through ViewHolderUtil lookups. setImageSrc either hides the image or sizes it and loads it.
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
import com.app.yz.BZProject.core.Config;
import com.app.yz.BZProject.entry.XjReportDetailEntry;
import com.app.yz.BZProject.entry.XjReportDetailGuaxiangEntry;
import com.app.yz.BZProject.entry.XjReportDetailZrzjEntry;
import com.app.yz.BZProject.tool.image.ImageLoadUtil;
import com.app.yz.BZProject.tool.utils.DipUtil;
import com.app.yz.BZProject.tool.utils.StrUtil;
import com.app.yz.BZProject.tool.utils.ViewHolderUtil;

import java.util.List;

public class XjReportDetailAdapter extends BaseAdapter {

    /**
     * Untyped item list; getView casts its elements to the bean class that mType selects, so an
     * item of any other class throws ClassCastException there.
     */
    private List mData;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Type code: "6" selects the two-entry layout and beans, "7", "10", "11", "12" and "13" select
     * the Guaxiang beans, and any other value selects the default ones.
     */
    private String mType = "";
    /**
     * Image width in pixels, the window width less 48dp; setImageSrc derives the banner height
     * from it.
     */
    private int mWidth;

    public XjReportDetailAdapter(List mData, Context context) {
        this.mData = mData;
        this.context = context;
        mWidth =DipUtil.getWindowWidth(context) - DipUtil.dip2px(context,48);
        inflater = LayoutInflater.from(context);
    }

    public String getmType() {
        return mType;
    }

    /**
     * Call this before the list first asks for views, because a recycled convertView keeps the
     * layout it was inflated with under the earlier type.
     */
    public void setmType(String mType) {
        this.mType = mType;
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
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            if(mType.equals("6")){
                convertView = inflater.inflate(R.layout.layout_item_report_detail_two, null);
            }else {
                convertView = inflater.inflate(R.layout.layout_item_report_detail, null);
            }
        }
        View view_ls= ViewHolderUtil.get(convertView,R.id.view_ls1);
        ImageView imageView=ViewHolderUtil.get(convertView,R.id.iv_img1);
        TextView textView=ViewHolderUtil.get(convertView,R.id.tv_title);
        // Cycles through four backgrounds by position: row 5 gets ServerImgs[1] and row 8 gets
        // ServerImgs[0].
        textView.setBackgroundResource(Config.Common.ServerImgs[position%4]);
        // The separator view shows only under the last row; resetting it to GONE on other rows
        // matters because a recycled view may still carry the last row's state.
        if (position == mData.size() - 1) {
            view_ls.setVisibility(View.VISIBLE);
        } else {
            view_ls.setVisibility(View.GONE);
        }

        if(mType.equals("6")){
            XjReportDetailZrzjEntry.ContentBean.DataBean bean=(XjReportDetailZrzjEntry.ContentBean.DataBean) mData.get(position);
            setImageSrc(imageView, StrUtil.nullToStr(bean.getImg_url()));
            textView.setText(StrUtil.nullToStr(bean.getBtitle()));
            List<XjReportDetailZrzjEntry.ContentBean.DataBean.ListBean> beans=bean.getList();
            TextView textView1=ViewHolderUtil.get(convertView,R.id.tv_title1);
            // Assumes the list holds at least one entry, since get(0) is read without a size
            // check.
            textView1.setText(StrUtil.nullToStr(beans.get(0).getTitle()));
            TextView textView2=ViewHolderUtil.get(convertView,R.id.tv_content1);
            textView2.setText(StrUtil.nullToStr(beans.get(0).getContent()));
            // The second title, the second content and view_xu show only when there are exactly
            // two entries; any other count hides them, so a third entry never appears.
            if(beans.size()==2){
                TextView textView3=ViewHolderUtil.get(convertView,R.id.tv_title2);
                textView3.setVisibility(View.VISIBLE);
                textView3.setText(StrUtil.nullToStr(beans.get(1).getTitle()));
                TextView textView4=ViewHolderUtil.get(convertView,R.id.tv_content2);
                textView4.setVisibility(View.VISIBLE);
                textView4.setText(StrUtil.nullToStr(beans.get(1).getContent()));
                ViewHolderUtil.get(convertView,R.id.view_xu).setVisibility(View.VISIBLE);
            }else {
                ((TextView)ViewHolderUtil.get(convertView,R.id.tv_title2)).setVisibility(View.GONE);
                ((TextView)ViewHolderUtil.get(convertView,R.id.tv_content2)).setVisibility(View.GONE);
                ViewHolderUtil.get(convertView,R.id.view_xu).setVisibility(View.GONE);
            }
        }else if(mType.equals("7")||mType.equals("10")||mType.equals("13")||mType.equals("11")||mType.equals("12")){
            XjReportDetailGuaxiangEntry.ContentBean.DataBean.ListBean listBean=(XjReportDetailGuaxiangEntry.ContentBean.DataBean.ListBean) mData.get(position);
            textView.setText(StrUtil.nullToStr(listBean.getTitle()));
            setImageSrc(imageView,StrUtil.nullToStr(listBean.getImg_url()));
            TextView textView2=ViewHolderUtil.get(convertView,R.id.tv_content);
            textView2.setText(StrUtil.nullToStr(listBean.getContent()));
        }else {
            XjReportDetailEntry.ContentBean.DataBean beans = (XjReportDetailEntry.ContentBean.DataBean) mData.get(position);
            setImageSrc(imageView, StrUtil.nullToStr(beans.getImg_url()));
            textView.setText(StrUtil.nullToStr(beans.getTitle()));
            TextView textView2 = ViewHolderUtil.get(convertView, R.id.tv_content);
            textView2.setText(StrUtil.nullToStr(beans.getContent()));
        }
        return convertView;
    }

    private void setImageSrc(ImageView imageView, String url) {
        // An empty URL hides the image entirely instead of leaving a blank slot.
        if(StrUtil.isEmpty(url)){
            imageView.setVisibility(View.GONE);
        }else {
            imageView.setVisibility(View.VISIBLE);
            // The height keeps a 640:220 ratio to mWidth; for an mWidth of 1000 it is 1000*220/640
            // = 343 after integer division.
            DipUtil.setViewHeight(imageView,mWidth*220/640);
            ImageLoadUtil.loadImg(context,url,imageView);
        }
    }
}
