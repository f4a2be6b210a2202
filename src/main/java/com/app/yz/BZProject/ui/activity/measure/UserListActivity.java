/*
 * Shows the user's own record and a list of other saved records, and opens a measurement screen
 * for the one picked. Every onResume fetches the list with tag 0, so it refreshes after the user
 * returns from a detail screen. A long-press asks for confirmation and then posts a delete with
 * tag 1; when that succeeds, the same fetch runs again. onResponse routes both replies by tag,
 * keeps the parsed UserListEntry and swaps the adapter's data. The intent extra type picks the
 * target screen, and source is sent with the list request and decides whether the own-record row
 * is shown.
 */
package com.app.yz.BZProject.ui.activity.measure;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.core.BaseActivity;
import com.app.yz.BZProject.core.Config;
import com.app.yz.BZProject.entry.UserListEntry;
import com.app.yz.BZProject.tool.net.NetHelper;
import com.app.yz.BZProject.tool.net.NetPackageParams;
import com.app.yz.BZProject.ui.activity.measure.bazi.EightMeasureMainActivity;
import com.app.yz.BZProject.ui.activity.measure.ziwei.MeasureMainActivity;
import com.app.yz.BZProject.ui.adapter.UserListAdapter;
import com.app.yz.BZProject.ui.dialog.CommonDialog;
import com.app.yz.BZProject.ui.dialog.CustomDialogLisTener;
import com.app.yz.BZProject.ui.views.ListViewCannotScroll;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserListActivity extends BaseActivity {


    private CommonDialog commonDialog;
    private LinearLayout line_user_list_top;
    /**
     * Starts empty so the adapter can be built in onCreate before any data exists. onResponse
     * replaces it with the server's other_info list, which item clicks then index by position.
     */
    private List<UserListEntry.ContentBean.OtherInfoBean> mList = new ArrayList<>();
    private UserListAdapter userListAdapter;
    private RelativeLayout rela_own;
    private ImageView img_pay;
    private ListViewCannotScroll liview_user;
    /**
     * Read once from the launching intent and compared with equals, so it must be present. Item
     * clicks go to MeasureMainActivity for "1" and to EightMeasureMainActivity for "2". Only "3"
     * toggles the empty view after a load.
     */
    private String type;
    private String source;
    /**
     * Set by the tag 0 response. The own-row click and the delete confirmation both read from it,
     * so they depend on a list load having finished first.
     */
    private UserListEntry userListEntry;
    private TextView txt_birth;
    private TextView txt_sex;
    private TextView txt_name;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_list_layout);
        setTitle("选择账号");
        type = getIntent().getStringExtra("type");
        source = getIntent().getStringExtra("source");
        line_user_list_top = (LinearLayout) findViewById(R.id.line_user_list_top);
        txt_name = (TextView) findViewById(R.id.txt_name);
        txt_sex = (TextView) findViewById(R.id.txt_sex);
        txt_birth = (TextView) findViewById(R.id.txt_birth);
        liview_user = (ListViewCannotScroll) findViewById(R.id.liview_user);
        rela_own = (RelativeLayout) findViewById(R.id.rela_own);
        img_pay = (ImageView) findViewById(R.id.img_pay);
        userListAdapter = new UserListAdapter(this, mList);
        liview_user.setAdapter(userListAdapter);
        liview_user.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both branches pass the tapped record's id as list_id and other_type "2"; only
                // the target screen differs.
                if (type.equals("1")) {
                    Intent intent = new Intent(UserListActivity.this, MeasureMainActivity.class);
                    intent.putExtra("list_id", mList.get(position).getId());
                    intent.putExtra("other_type", "2");
                    startActivity(intent);
                } else if (type.equals("2")) {
                    Intent intent = new Intent(UserListActivity.this, EightMeasureMainActivity.class);
                    intent.putExtra("list_id", mList.get(position).getId());
                    intent.putExtra("other_type", "2");
                    startActivity(intent);
                } else if (type.equals("3")) {

                }
            }
        });
        rela_own.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any type other than "1", including "3", opens EightMeasureMainActivity for the
                // own record.
                if (type.equals("1")) {
                    Intent intent = new Intent(UserListActivity.this, MeasureMainActivity.class);
                    intent.putExtra("list_id", userListEntry.getContent().getUser_info().getId());
                    intent.putExtra("other_type", "2");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(UserListActivity.this, EightMeasureMainActivity.class);
                    intent.putExtra("list_id", userListEntry.getContent().getUser_info().getId());
                    intent.putExtra("other_type", "2");
                    startActivity(intent);
                }
            }
        });
        liview_user.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                commonDialog = new CommonDialog(UserListActivity.this);
                commonDialog.setContent("一旦删除，记录将永远丢失找不回\n确认一定要删除吗？");
                commonDialog.setmDialogLisTener(new CustomDialogLisTener() {
                    @Override
                    public void onClick(int type) {
                        if (type == 1) {
                            // Reads the id from the latest parsed response, which is the same list
                            // the adapter shows, so position matches the row that was pressed.
                            postDelete(userListEntry.getContent().getOther_info().get(position).getId());
                        }
                    }
                });
                commonDialog.showDialog();
                // Returning true marks the long-press as handled, so the item click listener does
                // not also open the record.
                return true;
            }
        });

    }

    private void postDelete(String id) {
        showLoadDialog();
        HashMap<String, String> param = new HashMap<>();
        param.put("id", id);
        // Tag 1 lets onResponse recognize the delete reply and reload the list after it.
        mNetUtil.loadDataPost(new NetPackageParams(Config.Url.Urluserdeletecesuan, param, 1), this);
    }

    private void postData() {
        HashMap<String, String> param = new HashMap<>();
        param.put("source", source);
        // Tag 0 marks the list reply, and the source extra from the intent is passed through
        // unchanged.
        mNetUtil.loadDataPost(new NetPackageParams(Config.Url.Urlcesuanlist, param, 0), this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        postData();
    }

    @Override
    public void onResponse(String data, NetPackageParams packageParams) {
        super.onResponse(data, packageParams);
        // Hidden before the status check so the dialog closes on both success and error replies.
        hideLoadDialog();
        if (NetHelper.getResultByJson(data) == 200) {
            if (packageParams.getmTag() == 0) {
                userListEntry = NetHelper.fromJson(data, UserListEntry.class);
                // Sources "1" and "3" show the top row with the own record and a fee icon, chosen
                // by fee "1" versus any other value. Other sources hide that row, though the name,
                // birthday and sex below are still filled.
                if (source.equals("1") || source.equals("3")) {
                    if (userListEntry.getContent().getUser_info().getFee().equals("1")) {
                        img_pay.setImageResource(R.drawable.zw_ghx);
                    } else {
                        img_pay.setImageResource(R.drawable.zw_ghw);
                    }
                    line_user_list_top.setVisibility(View.VISIBLE);

                } else {
                    line_user_list_top.setVisibility(View.GONE);
                }
                mList = userListEntry.getContent().getOther_info();
                userListAdapter.setCount(this, mList);
                // For type "3", a null or empty list hides the ListView and shows the base class's
                // empty view. Other types leave visibility unchanged.
                if (type.equals("3")) {
                    if (mList != null && mList.size() > 0) {
                        liview_user.setVisibility(View.VISIBLE);
                        hideEmptyView();
                    } else {
                        showEmptyView();
                        liview_user.setVisibility(View.GONE);
                    }
                }
                txt_name.setText(userListEntry.getContent().getUser_info().getName());

                txt_birth.setText(userListEntry.getContent().getUser_info().getBirthday_string());
                // Sex "1" shows 男 and any other value shows 女.
                if (userListEntry.getContent().getUser_info().getSex().equals("1")) {
                    txt_sex.setText("男");
                } else {
                    txt_sex.setText("女");
                }
            }
            // A successful delete (tag 1) fetches the list again so the removed row disappears.
            if (packageParams.getmTag() == 1) {
                postData();
            }

        } else {
            // A non-200 result shows the server's description as a toast, whatever the tag.
            showShortToast(NetHelper.getDescByJson(data));
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
