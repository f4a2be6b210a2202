/*
 * Renders a list of titled answer sections, each row filling one container with a child view per
 * description entry of that answer. The constructor caches the VIP flag, an inflater and an image
 * width, and getView sizes pictures from that width. The payment state from setIs_pay decides, for
 * each entry of type "1", whether it is shown as a lock panel carrying the price text from
 * setmPriceTxt or cut off along with every entry after it. Both setters only store values, so rows
 * reflect them the next time getView runs.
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
import com.app.yz.BZProject.entry.MeasureMasterTeachEntry;
import com.app.yz.BZProject.tool.image.ImageLoadUtil;
import com.app.yz.BZProject.tool.utils.DipUtil;
import com.app.yz.BZProject.tool.utils.StrUtil;
import com.app.yz.BZProject.tool.utils.ViewHolderUtil;
import com.app.yz.BZProject.tool.utils.sharedata.UserSharedper;
import com.app.yz.BZProject.ui.views.MeasureTitlelayout;

import java.util.List;

public class MeasureMasterTeachAdapter extends BaseAdapter {

    private Context context;
    private List<MeasureMasterTeachEntry.ContentBean.AnswerinfoBean> mData;

    private String is_pay = "1";//默认未付款状态 0 已付款可见，1：未付款
    private boolean isVip = false;//是否是vip
    /**
     * Width in pixels available for entry images: the window width minus 48dp, fixed once in the
     * constructor.
     */
    private int mWidth;
    private String mPriceTxt = "";
    private LayoutInflater inflater;

    public MeasureMasterTeachAdapter(List<MeasureMasterTeachEntry.ContentBean.AnswerinfoBean> mData, Context context) {
        this.mData = mData;
        this.context = context;
        isVip = UserSharedper.getInstance().isVipApp();
        mWidth = DipUtil.getWindowWidth(context) - DipUtil.dip2px(context, 48);
        inflater = LayoutInflater.from(context);
    }

    public String getIs_pay() {
        return is_pay;
    }

    public void setIs_pay(String is_pay) {
        this.is_pay = is_pay;
    }

    public void setmPriceTxt(String mPriceTxt) {
        this.mPriceTxt = mPriceTxt;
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
        MeasureMasterTeachEntry.ContentBean.AnswerinfoBean bean = mData.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_item_measure_listview_master_teach, null);
        }
        LinearLayout title_root1 = ViewHolderUtil.get(convertView, R.id.xjjn_view1);
        MeasureTitlelayout title1 = ViewHolderUtil.get(convertView, R.id.title1);
        View view_ls1 = ViewHolderUtil.get(convertView, R.id.view_ls1);
        // Only the last row shows view_ls1, so it appears once at the end of the list.
        if (position == mData.size() - 1) {
            view_ls1.setVisibility(View.VISIBLE);
        } else {
            view_ls1.setVisibility(View.GONE);
        }
        title1.setTitle(StrUtil.nullToStr(bean.getTitle()));
        List<MeasureMasterTeachEntry.ContentBean.AnswerinfoBean.ListBean> descBeanList = bean.getList();
        // Rows are recycled through convertView, so child views from a previously bound answer
        // must be dropped before new ones are added.
        title_root1.removeAllViews();
        // An answer with no entry list shows just its title and an empty container.
        if (descBeanList == null) return convertView;
        for (int i = 0; i < descBeanList.size(); i++) {
            MeasureMasterTeachEntry.ContentBean.AnswerinfoBean.ListBean descBean = descBeanList.get(i);
            // While unpaid, an entry of type "1" at index 0 is still drawn (as a locked panel
            // below), but one at a later index ends the row. Types ["0","1","0"] draw only the
            // first entry, while ["1","0"] draw a locked entry followed by a normal one.
            if (is_pay.equals("1") && descBean.getType().equals("1") && i > 0) {
                return convertView;
            }
            // Each entry gets a freshly inflated child view added to the container before its
            // fields are filled.
            View view = LayoutInflater.from(context).inflate(R.layout.layout_item_measure_listview_xjjn_desc, null);
            title_root1.addView(view);

            View title_root = view.findViewById(R.id.title_root1);
            View lock_lly = view.findViewById(R.id.lock_lly);
            ImageView imageView1 = (ImageView) view.findViewById(R.id.iv_img1);

            TextView textView1 = (TextView) view.findViewById(R.id.tv_title);
            TextView textView2 = (TextView) view.findViewById(R.id.tv_content);


            // Locked entries hide the picture and show the lock panel, whose button text is the
            // stored price text followed by the view-now label.
            if (is_pay.equals("1") && descBean.getType().equals("1")) {
                imageView1.setVisibility(View.GONE);
                lock_lly.setVisibility(View.VISIBLE);
                TextView tv_done = (TextView) lock_lly.findViewById(R.id.tv_done1);
                tv_done.setText(mPriceTxt + "   立即查看");
            } else {
                lock_lly.setVisibility(View.GONE);
                // A null image URL is turned into an empty string first, so both null and empty
                // hide the picture.
                if (!StrUtil.isEmpty(StrUtil.nullToStr(descBean.getImg_url()))) {
                    imageView1.setVisibility(View.VISIBLE);
                    // The picture keeps a 640:220 shape with integer division, so a 1032px width
                    // gives 1032 * 220 / 640 = 354px height.
                    DipUtil.setViewHeight(imageView1, mWidth * 220 / 640);
                    ImageLoadUtil.loadImg(context, StrUtil.nullToStr(descBean.getImg_url()), imageView1);
                } else {
                    imageView1.setVisibility(View.GONE);
                }
            }
            // The title block is hidden when the entry title is null or empty; the content text is
            // always set.
            if (StrUtil.isEmpty(StrUtil.nullToStr(descBean.getTitle()))) {
                title_root.setVisibility(View.GONE);
            } else {
                title_root.setVisibility(View.VISIBLE);
                textView1.setText(StrUtil.nullToStr(descBean.getTitle()));
            }
            textView2.setText(StrUtil.nullToStr(descBean.getContent()));
        }

        return convertView;
    }
}
