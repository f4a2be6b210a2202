/*
 * Fills the nested list inside one report section using two row layouts. The final item becomes a
 * full-width card with background and head images, a title and content text. Every earlier item is
 * a plain title-and-content row with an optional down arrow. The image URLs and keyword are fixed
 * per adapter by the constructor, and in the card the first occurrence of the keyword in the
 * content is colored.
 */
package com.app.yz.BZProject.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.entry.SSReportEntry;
import com.app.yz.BZProject.tool.image.ImageLoadUtil;
import com.app.yz.BZProject.tool.utils.DipUtil;
import com.app.yz.BZProject.tool.utils.ViewHolderUtil;
import com.app.yz.BZProject.ui.views.MeasureTitlelayout;

import java.util.List;

public class SSreportChildAdapter extends BaseAdapter {
    private Context context;
    private List<SSReportEntry.ContentBean.ListBeanX.ListBean> mList;
    private String imgBg;
    private String imgHead;
    private final String keyword;

    public SSreportChildAdapter(Context context, List<SSReportEntry.ContentBean.ListBeanX.ListBean> mList, String imgBg, String img_head,String keyword){
        this.context=context;
        this.mList = mList;
        this.imgBg = imgBg;
        this.imgHead = img_head;
        this.keyword = keyword;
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
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // Each call inflates a fresh view for the chosen layout. The last row and the others use
        // different layouts, so a passed-in view could be of the wrong kind.
        if (i == mList.size()-1){
            view = LayoutInflater.from(context).inflate(R.layout.adapter_ss_child_layout,null);
            //图片布局
            RelativeLayout rela_ss = ViewHolderUtil.get(view,R.id.rela_ss);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)rela_ss.getLayoutParams();
            params.width = DipUtil.getWindowWidth(context);
            // Keeps a 750:240 aspect ratio at full window width. Multiplying before dividing
            // limits integer truncation; for example, a width of 1080 gives 1080*240/750 = 345.
            params.height = DipUtil.getWindowWidth(context) * 240/750;
            //背景图
            ImageView img_bg = ViewHolderUtil.get(view,R.id.img_bg);
            //头像
            ImageView img_head = ViewHolderUtil.get(view,R.id.img_head);
            //大标题
            MeasureTitlelayout view_report_big_title = ViewHolderUtil.get(view,R.id.view_report_big_title);
            //内容
            TextView txt_content = ViewHolderUtil.get(view,R.id.txt_content);

            ImageLoadUtil.loadImg(context, imgBg,img_bg);
            ImageLoadUtil.loadImg(context,imgHead,img_head);

            view_report_big_title.setTitle(mList.get(i).getTitle());
            // Plain text is set first so the content still shows when there is no keyword or it
            // never occurs. The span version replaces it only on a match.
            txt_content.setText(mList.get(i).getContent());

            SpannableString spannableString = new SpannableString(mList.get(i).getContent());
            if (keyword != null && !keyword.equals("")){
                // indexOf finds only the first occurrence, so later repeats stay uncolored. For
                // example, content "abKEYcdKEY" with keyword "KEY" gives pre 2 and next 5, so only
                // characters 2 to 4 are colored.
                int pre = mList.get(i).getContent().indexOf(keyword);
                int next = pre + keyword.length();
                // only highlight when the keyword occurs in the content
                if (pre >= 0){
                    spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.measure_big_title_color_1)),pre,next, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    txt_content.setText(spannableString);
                }
            }


        }else {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_ss_report_other_layout,null);
            //标题
            TextView txt_title = ViewHolderUtil.get(view,R.id.txt_title);
            //内容
            TextView txt_other_content = ViewHolderUtil.get(view,R.id.txt_other_content);
            //向下箭头
            ImageView img_guide = ViewHolderUtil.get(view,R.id.img_guide);

            txt_title.setText(mList.get(i).getTitle());
            txt_other_content.setText(mList.get(i).getContent());

            // With fewer than three items there is at most one plain row, so no arrow is shown.
            if (mList.size() < 3){
                img_guide.setVisibility(View.GONE);
            }else {
                // The plain row directly above the final card, at index size-2, hides its arrow.
                // With four items, rows 0 and 1 show the arrow, row 2 hides it, and row 3 is the
                // card.
                if (i == mList.size()-2){
                    img_guide.setVisibility(View.GONE);
                }else {
                    img_guide.setVisibility(View.VISIBLE);
                }
            }

        }


        return view;
    }


}
