/*
 * Shows a list of person records, and each row gives a name, a sex label, birthday text and a
 * status icon chosen by the fee flag. setCount swaps the context and list, then refreshes, and a
 * null list yields zero rows. Rows are inflated fresh on every call, so nothing carries over from
 * recycled views.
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
import com.app.yz.BZProject.entry.UserListEntry;
import com.app.yz.BZProject.tool.utils.ViewHolderUtil;

import java.util.List;

public class UserListAdapter extends BaseAdapter {

    private Context context;
    private List<UserListEntry.ContentBean.OtherInfoBean> mList;

    public UserListAdapter(Context context,List<UserListEntry.ContentBean.OtherInfoBean> mList){
        this.context=context;
        this.mList = mList;
    }

    public void setCount(Context context,List<UserListEntry.ContentBean.OtherInfoBean> mList){
        this.context=context;
        this.mList = mList;
        notifyDataSetChanged();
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        view = LayoutInflater.from(context).inflate(R.layout.adapter_user_list_layout,null);
        //名称
        TextView txt_name = ViewHolderUtil.get(view ,R.id.txt_name);
        //性别
        TextView txt_sex = ViewHolderUtil.get(view ,R.id.txt_sex);
        //生日
        TextView txt_birth = ViewHolderUtil.get(view ,R.id.txt_birth);
        //是否被测量
        ImageView img_status = ViewHolderUtil.get(view ,R.id.img_status);

        txt_name.setText(mList.get(i).getName());
        // The raw sex code is set first and then replaced by the label below, so only the label is
        // visible.
        txt_sex.setText(mList.get(i).getSex());
        txt_birth.setText(mList.get(i).getBirthday_string());

        // Only "1" maps to 男, and every other code shows 女. Sex and fee must not be null because
        // equals is called on them.
        if (mList.get(i).getSex().equals("1")){
            txt_sex.setText("男");
        }else {
            txt_sex.setText("女");
        }

        // A fee of "1" shows zw_ghx, and any other value shows zw_ghw.
        if (mList.get(i).getFee().equals("1")){
            img_status.setImageResource(R.drawable.zw_ghx);
        }else {
            img_status.setImageResource(R.drawable.zw_ghw);
        }


        return view;
    }
}
