/*
 * Shows the user's shipping addresses and lets them add, edit or mark one as chosen, and, when the
 * starting intent carries an "id" extra, pick one and return it to the caller. All four requests
 * go through mNetUtil.loadDataPost with this activity as the callback, and onResponse tells them
 * apart by the tag passed to NetPackageParams: 0 fetches the list, 1 adds, 2 updates, 3 posts to
 * the choose-address endpoint. Every successful write is followed by a new list fetch, so mData is
 * only ever filled from the server. iniView relies on iniData having already created mData and
 * read id.
 */
package com.app.yz.BZProject.ui.activity.me;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.core.BaseActivity;
import com.app.yz.BZProject.core.Config;
import com.app.yz.BZProject.entry.UserAddressListEntry;
import com.app.yz.BZProject.tool.net.NetHelper;
import com.app.yz.BZProject.tool.net.NetPackageParams;
import com.app.yz.BZProject.tool.utils.LogUtil;
import com.app.yz.BZProject.tool.utils.StrUtil;
import com.app.yz.BZProject.tool.utils.sharedata.UserSharedper;
import com.app.yz.BZProject.ui.adapter.AddressListAdapter;
import com.app.yz.BZProject.ui.dialog.CustomAddressEditDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChangeAddressAvtivity extends BaseActivity implements View.OnClickListener {

    private ListView mListView;
    private AddressListAdapter mAdapter;
    /**
     * Shared by reference with the adapter, so it is cleared and refilled in place rather than
     * replaced; handlers read entries by the position stored in each view's tag.
     */
    private List<UserAddressListEntry.ContentBean> mData;
    /**
     * Last parsed list response; the add button reads its size to enforce the two-address cap.
     */
    private UserAddressListEntry mEntry;
    /**
     * Stays null unless an id extra was supplied, in which case the adapter gets a handler that
     * returns the tapped address.
     */
    private SelectClickListener mClickListener;

    private CustomAddressEditDialog mAddDialog;
    /**
     * Besides showing the form, this dialog carries the edited address's id from setData until the
     * confirm callback reads it back with getData.
     */
    private CustomAddressEditDialog mUpdataDialog;

    private String id = "";

    @Override
    protected void iniData() {
        super.iniData();
        mData = new ArrayList<>();
        // getStringExtra gives null when the extra is absent; iniView turns that null into an
        // empty string.
        id = getIntent().getStringExtra("id");
    }

    @Override
    protected void iniView() {
        super.iniView();
        setContentView(R.layout.activity_address);

        setTitle("收货地址");
        mAddDialog = new CustomAddressEditDialog(this);
        mUpdataDialog = new CustomAddressEditDialog(this);
        mTitleHelper.getmRightTv1().setVisibility(View.VISIBLE);
        mTitleHelper.getmRightTv1().setTextColor(Color.WHITE);
        mTitleHelper.getmRightTv1().setText("新增地址");
        mTitleHelper.getmRightTv1().setOnClickListener(this);

        // 传入 id 时点击条目返回所选地址
        if (!StrUtil.isEmpty(id)) {
            mClickListener = new SelectClickListener();
        } else {
            id = "";
        }
        // The first listener opens the edit dialog and the second posts the tapped address to the
        // choose-address endpoint; both assume the view tag holds the row position as an Integer.
        mAdapter = new AddressListAdapter(mData, this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = (int) v.getTag();
                UserAddressListEntry.ContentBean bean = mData.get(index);
                // Stores the address id in the dialog so the confirm callback can send it with the
                // edited fields.
                mUpdataDialog.setData(bean.getId());
                mUpdataDialog.setContent(bean.getName(), bean.getMobile(), bean.getAddress());
                mUpdataDialog.showDialog();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = (int) v.getTag();
                UserAddressListEntry.ContentBean bean = mData.get(index);
                loadDataDefault(bean.getId());
            }
        }, mClickListener);
        mAdapter.setId(id);
        mListView = (ListView) findViewById(R.id.listView);
        mListView.setAdapter(mAdapter);

        mAddDialog.setmDialogLisTener(new CustomAddressEditDialog.CustomDialogLisTener() {
            @Override
            public void onClick(int type, String content1, String content2, String content3) {
                mAddDialog.dismiss();
                // Only type 1 submits; any other type just closes the dialog.
                if (type == 1) {
                    loadDataAdd(content1, content2, content3);
                }
            }
        });
        mUpdataDialog.setmDialogLisTener(new CustomAddressEditDialog.CustomDialogLisTener() {
            @Override
            public void onClick(int type, String content1, String content2, String content3) {
                mUpdataDialog.dismiss();
                if (type == 1) {
                    // The three contents arrive in the same order setContent took them: name,
                    // mobile, address.
                    loadDataChangeAddress(content1, content2, content3, mUpdataDialog.getData());
                }
            }
        });
        // First list fetch; its response decides between the list and the empty view.
        loadDataGetddress();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_right1://新增地址
                // Before the first list response arrives, or when it had no content, no cap is
                // checked and the form opens.
                if (mEntry == null || mEntry.getContent() == null) {
                    mAddDialog.setContent("", "", "");
                    mAddDialog.showDialog();
                } else {
                    // With two addresses already saved the form is not opened, for example size 2
                    // shows the toast and returns.
                    if (mEntry.getContent().size() >= 2) {
                        showShortToast("最多添加两个地址");
                        return;
                    }
                    mAddDialog.setContent("", "", "");
                    mAddDialog.showDialog();
                }
                break;
        }
    }

    private void loadDataDefault(String id) {
        showLoadDialog();
        HashMap<String, String> param = new HashMap<>();
        param.put("id", "" + id);
        NetPackageParams mNetPackageParams = new NetPackageParams(Config.Url.UrlUserSetchooseaddress, param, 3);
        mNetUtil.loadDataPost(mNetPackageParams, this);
    }

    private void loadDataChangeAddress(String name, String phone, String address, String id) {
        showLoadDialog();
        HashMap<String, String> param = new HashMap<>();
        param.put("name", "" + name);
        param.put("id", "" + id);
        param.put("phone", "" + phone);
        param.put("address", "" + address);
        NetPackageParams mNetPackageParams = new NetPackageParams(Config.Url.UrlUserUpdateaddress, param, 2);
        mNetUtil.loadDataPost(mNetPackageParams, this);
    }

    private void loadDataAdd(String name, String phone, String address) {
        showLoadDialog();
        HashMap<String, String> param = new HashMap<>();
        param.put("name", "" + name);
        param.put("phone", "" + phone);
        param.put("address", "" + address);
        NetPackageParams mNetPackageParams = new NetPackageParams(Config.Url.UrlUserAddaddress, param, 1);
        mNetUtil.loadDataPost(mNetPackageParams, this);
    }

    private void loadDataGetddress() {
        showLoadDialog();
        String url = Config.Url.UrlUserAddresslist;
        HashMap<String, String> param = new HashMap<>();
        param.put("uid", UserSharedper.getInstance().getUid());
        param.put("sessionid", UserSharedper.getInstance().getSessionId());

        // Tag 0 routes the response to the list branch of onResponse.
        mNetUtil.loadDataPost(new NetPackageParams(url, param, 0), this);
    }

    @Override
    public void onResponse(String result, NetPackageParams packageParams) {
        super.onResponse(result, packageParams);
        LogUtil.e(packageParams.getUrlFull());
        hideLoadDialog();
        // Any result code other than 200 only shows the server's message; the list and mEntry stay
        // as they were.
        if (NetHelper.getResultByJson(result) != 200) {
            showShortToast(NetHelper.getDescByJson(result));
        } else {
            if (packageParams.getmTag() == 0) {
                mEntry = NetHelper.fromJson(result, UserAddressListEntry.class);
                // A failed parse or a missing content array leaves the shown list untouched.
                if (mEntry != null && mEntry.getContent() != null) {

                    mData.clear();
                    mData.addAll(mEntry.getContent());
                    mAdapter.notifyDataSetChanged();

                    // An empty but valid list hides the ListView and shows the base activity's
                    // empty view instead.
                    if (mData.size() == 0) {
                        showEmptyView();
                        mListView.setVisibility(View.GONE);
                    } else {
                        hideEmptyView();
                        mListView.setVisibility(View.VISIBLE);
                    }
                }
            } else if (packageParams.getmTag() == 1) {
                // Add, update and choose share the same handling: show the server's message, then
                // reload the list, which shows the loading dialog again.
                showShortToast(NetHelper.getDescByJson(result));
                loadDataGetddress();
            } else if (packageParams.getmTag() == 2) {
                showShortToast(NetHelper.getDescByJson(result));
                loadDataGetddress();
            } else if (packageParams.getmTag() == 3) {
                showShortToast(NetHelper.getDescByJson(result));
                loadDataGetddress();
            }
        }
    }

    /**
     * Returns the tapped address under "bean" with RESULT_OK in the intent that started this
     * screen, then closes it.
     */
    class SelectClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int index = (int) v.getTag();
            UserAddressListEntry.ContentBean bean = mData.get(index);
            Intent intent = getIntent();
            intent.putExtra("bean", bean);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
