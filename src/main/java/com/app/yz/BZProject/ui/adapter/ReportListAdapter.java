/*
 * Binds a list of report entries to rows of layout_item_report_list, reusing the recycled row view
 * when the list passes one in. Each row shows a circular service icon, the entry's name, a line
 * built from user name, birthday text and the sex label from getSex, and a border on the fifth
 * title view chosen by the is_look code. The constructor stores the given list as is, and it must
 * not be null because getCount reads its size.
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
import com.app.yz.BZProject.entry.ReportListEntry;
import com.app.yz.BZProject.tool.image.ImageLoadUtil;
import com.app.yz.BZProject.tool.utils.StrUtil;
import com.app.yz.BZProject.tool.utils.ViewHolderUtil;

import java.util.List;

public class ReportListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private List<ReportListEntry.ContentBean> mData = null;
    public ReportListAdapter(List<ReportListEntry.ContentBean> data, Context context) {
        this.mData = data;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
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
        // A view is inflated only when none is recycled, so every value below must be set on each
        // call. Otherwise a reused row would keep the previous entry's values.
        if (convertView == null){
            convertView = inflater.inflate(R.layout.layout_item_report_list ,null);
        }

        ReportListEntry.ContentBean bean = mData.get(position);
        ImageView iv_header_liuyan = ViewHolderUtil.get(convertView,R.id.iv_header);
        TextView tv_title_1 = ViewHolderUtil.get(convertView,R.id.tv_title_1);
        TextView tv_title_2 = ViewHolderUtil.get(convertView,R.id.tv_title_2);
        TextView tv_title_3 = ViewHolderUtil.get(convertView,R.id.tv_title_3);
        TextView tv_title_4 = ViewHolderUtil.get(convertView,R.id.tv_title_4);
        TextView tv_title_5 = ViewHolderUtil.get(convertView,R.id.tv_title_5);
        TextView txt_content = ViewHolderUtil.get(convertView,R.id.txt_content);


        ImageLoadUtil.loadCircleImg(context,StrUtil.nullToStr(bean.getService_icon()),iv_header_liuyan);
        tv_title_1.setText(StrUtil.nullToStr(bean.getName()));
        // The line is the username, three spaces, the birthday text, three spaces, then the 男 or 女
        // label that getSex returns for the sex code.
        txt_content.setText(mData.get(position).getUsername()+ "   "+mData.get(position).getBirthday_string()+"   "+getSex(mData.get(position).getSex()) );

        // Codes "1" and "2" get the same gray border. Any other value falls through to the orange
        // border.
        if (StrUtil.nullToStr(bean.getIs_look()).equals("1")){//解锁
            tv_title_5.setBackgroundResource(R.drawable.border_login_gray_1);
        }else if (StrUtil.nullToStr(bean.getIs_look()).equals("2")){//上线中
            tv_title_5.setBackgroundResource(R.drawable.border_login_gray_1);
        }else {//未解锁
            tv_title_5.setBackgroundResource(R.drawable.border_login_orange_8);
        }

        return convertView;
    }

    /**
     * Only "1" maps to 男, and every other code, unknown ones included, becomes 女. The argument
     * must not be null because equals is called on it.
     */
    public String getSex(String sex){
        if(sex.equals("1")){
            return "男";
        }
        return "女";
    }

}
