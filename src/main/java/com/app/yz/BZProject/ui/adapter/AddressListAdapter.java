/*
 * Binds a user's shipping addresses into rows with name, phone, address, a default-address toggle,
 * an edit button and an optional selection check. Click handling stays with the caller: each
 * clickable view is tagged with its row position and given one of the listeners passed in, so a
 * listener reads the tag to find the entry. The id field switches selection mode: empty hides the
 * checks, otherwise the check of the row whose bean id equals it is shown selected. Rows reuse
 * convertView, so each state is set in both branches.
 */
package com.app.yz.BZProject.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.entry.UserAddressListEntry;
import com.app.yz.BZProject.tool.utils.StrUtil;
import com.app.yz.BZProject.tool.utils.ViewHolderUtil;

import java.util.List;

public class AddressListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<UserAddressListEntry.ContentBean> mData = null;
    private View.OnClickListener mUpdataClickListener;
    private View.OnClickListener mDefaultClickListener;
    private View.OnClickListener mSelectClickListener;

    /**
     * Id of the selected address; empty means the checks are hidden.
     */
    private String id = "";

    /**
     * Sets no select listener, for screens that leave id empty.
     */
    public AddressListAdapter(List<UserAddressListEntry.ContentBean> data, Context context, View.OnClickListener mUpdataClickListener, View.OnClickListener mDefaultClickListener) {
        this.mData = data;
        this.mUpdataClickListener = mUpdataClickListener;
        this.mDefaultClickListener = mDefaultClickListener;
        this.inflater = LayoutInflater.from(context);
    }

    public AddressListAdapter(List<UserAddressListEntry.ContentBean> data, Context context, View.OnClickListener mUpdataClickListener, View.OnClickListener mDefaultClickListener, View.OnClickListener mSelectClickListener) {
        this.mData = data;
        this.mUpdataClickListener = mUpdataClickListener;
        this.mDefaultClickListener = mDefaultClickListener;
        this.mSelectClickListener = mSelectClickListener;
        this.inflater = LayoutInflater.from(context);
    }

    public String getId() {
        return id;
    }

    /**
     * Only takes effect on the next getView; the caller has to call notifyDataSetChanged to redraw
     * visible rows.
     */
    public void setId(String id) {
        this.id = id;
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
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = this.inflater.inflate(R.layout.layout_item_address, null);
        }
        TextView name = (TextView) ViewHolderUtil.get(view, R.id.tv_name);
        TextView tv_phone = (TextView) ViewHolderUtil.get(view, R.id.tv_phone);
        TextView tv_content = (TextView) ViewHolderUtil.get(view, R.id.tv_content);
        TextView tv_done = (TextView) ViewHolderUtil.get(view, R.id.tv_done);
        View iv_done = (View) ViewHolderUtil.get(view, R.id.iv_done);
        View lly_done = (View) ViewHolderUtil.get(view, R.id.lly_done);
        View iv_check = (View) ViewHolderUtil.get(view, R.id.iv_check);

        final UserAddressListEntry.ContentBean bean = mData.get(position);
        // Both branches set visibility, because a recycled row may come from the other mode.
        if (StrUtil.isEmpty(id)) {
            iv_check.setVisibility(View.GONE);
        } else {
            iv_check.setVisibility(View.VISIBLE);
            // The position tag lets mSelectClickListener find which address was tapped.
            iv_check.setTag(position);
            iv_check.setOnClickListener(mSelectClickListener);
            iv_check.setSelected(id.equals(bean.getId()));
        }
        name.setText("收货人：" + StrUtil.nullToStr(bean.getName()));
        tv_phone.setText("" + StrUtil.nullToStr(bean.getMobile()));
        tv_content.setText("" + StrUtil.nullToStr(bean.getAddress()));
        // Choose "1" marks the current default: tv_done reads "默认地址" and is not selected; any
        // other value offers "设为默认" in the selected state.
        if (bean.getChoose().equals("1")) {
            tv_done.setSelected(false);
            tv_done.setText("默认地址");
        } else {
            tv_done.setText("设为默认");
            tv_done.setSelected(true);
        }
        // lly_done goes to the default listener and iv_done to the update listener, both tagged
        // with the position.
        lly_done.setTag(position);
        iv_done.setTag(position);
        lly_done.setOnClickListener(mDefaultClickListener);
        iv_done.setOnClickListener(mUpdataClickListener);
        return view;
    }
}
