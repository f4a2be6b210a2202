/*
 * Collects a feedback message, contact, email and up to four gallery images and posts them in one
 * request, while a second tab loads replies to earlier feedback. Picked image paths build up in
 * mFileList, and updateUI redraws the four image slots from that list after each pick or delete. A
 * submission runs onDoneListener, then validation, then updateImg, which posts under tag 0 and
 * arms a 10-second timeout message. The reply list is requested under tag 1 each time the second
 * tab is selected. onResponse cancels the timeout and branches on the tag: 0 saves the contact
 * fields and shows a dialog that closes the screen, 1 fills the reply adapter.
 */
package com.app.yz.BZProject.ui.activity.me;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.core.Config;
import com.app.yz.BZProject.entry.SuggestEntry;
import com.app.yz.BZProject.tool.net.NetHelper;
import com.app.yz.BZProject.tool.net.NetPackageParams;
import com.app.yz.BZProject.tool.utils.LogUtil;
import com.app.yz.BZProject.tool.utils.StrUtil;
import com.app.yz.BZProject.tool.utils.sharedata.UserSharedper;
import com.app.yz.BZProject.ui.activity.base.BasePhotoActivity;
import com.app.yz.BZProject.ui.adapter.SuggestAdapter;
import com.app.yz.BZProject.ui.dialog.CommonDialog;
import com.app.yz.BZProject.ui.dialog.CustomDialogLisTener;
import com.app.yz.BZProject.ui.views.CustomTablayout;
import com.jph.takephoto.model.TResult;
import com.lzy.okgo.OkGo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 反馈建议
 */

public class SuggestActivity extends BasePhotoActivity implements View.OnClickListener {
    /**
     * The three id arrays are parallel: index i names the image, delete button and container of
     * slot i, and their length of 4 caps how many images can be attached.
     */
    private int img_id[] = {R.id.iv1, R.id.iv2, R.id.iv3, R.id.iv4};
    private int del_id[] = {R.id.iv_del_1, R.id.iv_del_2, R.id.iv_del_3, R.id.iv_del_4};
    private int rl_id[] = {R.id.rl_1, R.id.rl_2, R.id.rl_3, R.id.rl_4};
    /**
     * Local compressed paths of the picked images in slot order; after updateUI, slot i shows
     * entry i.
     */
    private List<String> mFileList;
    private EditText mEtContent, mEtContact, mEmail;
    private CustomTablayout tablayout;
    private ListView mListview;
    private SuggestAdapter mAdapter;
    private List<SuggestEntry.ContentBean.ListBean> mData;
    /**
     * Message 1 is the submit timeout posted by updateImg; if it fires before onResponse removes
     * it, the loading dialog is hidden and a timeout toast is shown.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 1:
                    hideLoadDialog();
                    showShortToast("网络请求超时~");
                    break;
            }
        }
    };

    @Override
    protected void iniData() {
        super.iniData();
        setContentView(R.layout.activity_suggest);
        setTitle("反馈建议");
        // The list must exist before takeSuccess or updateUI touch it.
        mFileList = new ArrayList<String>();
    }

    @Override
    protected void iniView() {
        super.iniView();
        // Every image slot and delete button shares this activity as listener, and onClick tells
        // them apart by view id.
        for (int i = 0; i < img_id.length; i++) {
            findViewById(img_id[i]).setOnClickListener(this);
            findViewById(del_id[i]).setOnClickListener(this);
        }
        mEtContent = (EditText) findViewById(R.id.et_content);
        mEtContact = (EditText) findViewById(R.id.et_contact);
        mEmail = (EditText) findViewById(R.id.et_email);
        // Prefills email and contact from the values saved under "email" and "connect" after the
        // last successful submission.
        mEmail.setText(UserSharedper.getInstance().getString("email", ""));
        mEtContact.setText(UserSharedper.getInstance().getString("connect", ""));
        mListview = (ListView) findViewById(R.id.listview);
        mData = new ArrayList<>();
        mAdapter = new SuggestAdapter(mData, this);
        mListview.setAdapter(mAdapter);
        tablayout = (CustomTablayout) findViewById(R.id.tablayout);
        // Tab 0 shows the feedback form; any other tab shows the reply list and reloads it every
        // time that tab is selected.
        tablayout.setOnCusTabChangeListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    findViewById(R.id.sl_suggest).setVisibility(View.VISIBLE);
                    findViewById(R.id.reply_view).setVisibility(View.GONE);


                } else {
                    findViewById(R.id.sl_suggest).setVisibility(View.GONE);
                    findViewById(R.id.reply_view).setVisibility(View.VISIBLE);
                    loadData();
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        if (result != null) {
            mFileList.add(result.getImage().getCompressPath());
            updateUI();
        }
    }


    /**
     * Sends the form text with the session id and uid, and passes the image map alongside as
     * files.
     */
    public void updateImg(HashMap<String, File> params) {
        showLoadDialog();
        HashMap<String, String> dataParams = new HashMap<>();
        dataParams.put("sessionid", UserSharedper.getInstance().getSessionId());
        dataParams.put("uid", UserSharedper.getInstance().getUid());
        dataParams.put("content", mEtContent.getText().toString());
        dataParams.put("contact", mEtContact.getText().toString());
        dataParams.put("mail", mEmail.getText().toString());
        // Tag 0 marks this request as the submission branch in onResponse.
        NetPackageParams mPackageParams = new NetPackageParams(Config.Url.UrlUserSuggest, dataParams, 0);
        mNetUtil.loadDataPost(mPackageParams, this, params);
        // 10000 ms; because onResponse removes message 1 on any reply, the timeout only fires when
        // nothing comes back in time.
        mHandler.sendEmptyMessageDelayed(1, 10000);
    }

    /**
     * Posts an empty parameter map under tag 1, the reply-list branch of onResponse; no loading
     * dialog is shown for it.
     */
    private void loadData() {
        HashMap<String, String> param = new HashMap<>();
        mNetUtil.loadDataPost(new NetPackageParams(Config.Url.Urlsuggestrsp, param, 1), this);
    }


    /**
     * Files are keyed by their list index as a string, so two images give keys "0" and "1". The
     * checks run in order: content non-empty, email non-empty, email format via StrUtil.isEmail.
     * updateImg is called only when all three pass, and contact is optional.
     */
    public void onDoneListener(View view) {
        HashMap<String, File> params = new HashMap<>();
        for (int i = 0; i < mFileList.size(); i++) {
            File mfile = new File(mFileList.get(i));
            params.put("" + i, mfile);
        }
        if (mEtContent.getText().toString().isEmpty()) {
            showShortToast("反馈建议内容不能为空~");
        } else if (mEmail.getText().toString().isEmpty()) {
            showShortToast("邮箱不能为空~");
        } else if (!StrUtil.isEmail(mEmail.getText().toString())) {
            showShortToast("邮箱格式不正确~");
        } else {
            updateImg(params);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv1:
            case R.id.iv2:
            case R.id.iv3:
            case R.id.iv4:
                // While fewer than four images are picked, any image slot opens the gallery and
                // appends the result; the tapped slot does not choose the index.
                if (mFileList.size() < img_id.length) {
                    getTakePhoto().onPickFromGalleryWithCrop(getPicPath(), getCropOptions());
                }
                break;
            // Each delete button removes the path at its own slot index, and later paths shift
            // down by one. With three images, deleting slot 2 (index 1) moves the old third image
            // into slot 2 when updateUI redraws.
            case R.id.iv_del_1:
                mFileList.remove(0);
                updateUI();
                break;
            case R.id.iv_del_2:
                mFileList.remove(1);
                updateUI();
                break;
            case R.id.iv_del_3:
                mFileList.remove(2);
                updateUI();
                break;
            case R.id.iv_del_4:
                mFileList.remove(3);
                updateUI();
                break;

        }
    }

    /**
     * Resets slot 0 to the add-picture drawable and hides containers 1 to 3. Each picked image
     * then gets its slot and delete button shown. If fewer than four are picked, the next slot
     * becomes the add button with no delete button. With two paths, slots 0 and 1 show images,
     * slot 2 is the add button and slot 3 stays hidden.
     */
    private void updateUI() {
        if (mFileList != null) {
            ImageView iv = (ImageView) findViewById(img_id[0]);
            iv.setImageResource(R.drawable.btn_picture);
            for (int i = 1; i < rl_id.length; i++) {
                findViewById(rl_id[i]).setVisibility(View.INVISIBLE);
            }
            for (int i = 0; i < mFileList.size(); i++) {
                ImageView iv1 = (ImageView) findViewById(img_id[i]);
                iv1.setVisibility(View.VISIBLE);
                Bitmap bm = BitmapFactory.decodeFile(mFileList.get(i));
                iv1.setImageBitmap(bm);
                // Setting the height to the current width makes the thumbnail square at whatever
                // width the view has at this moment.
                iv1.getLayoutParams().height = iv1.getWidth();
                findViewById(rl_id[i]).setVisibility(View.VISIBLE);
                findViewById(del_id[i]).setVisibility(View.VISIBLE);
            }
            // With four images no add slot remains, and index 4 would be past the end of the id
            // arrays.
            if (mFileList.size() < 4) {
                ImageView iv1 = (ImageView) findViewById(img_id[mFileList.size()]);
                iv1.setImageResource(R.drawable.btn_picture);
                findViewById(rl_id[mFileList.size()]).setVisibility(View.VISIBLE);
                findViewById(del_id[mFileList.size()]).setVisibility(View.INVISIBLE);
            }

        }


    }

    @Override
    public void onResponse(String result, NetPackageParams packageParams) {
        super.onResponse(result, packageParams);
        // Any response, success or error, cancels the pending timeout.
        mHandler.removeMessages(1);
        hideLoadDialog();
        LogUtil.e(packageParams.getUrlFull());
        if (NetHelper.getResultByJson(result) != 200) {
            showShortToast(NetHelper.getDescByJson(result));
        } else {
            // Tag 0 means the feedback submission succeeded.
            if (packageParams.getmTag() == 0) {
                UserSharedper.getInstance().putString("email", mEmail.getText().toString());
                try {
                    final CommonDialog dialog = new CommonDialog(this);
                    dialog.setContent("反馈建议提交成功，我们将尽快处理，谢谢!");
                    dialog.showDialog();
                    // Whichever dialog button is pressed, the activity finishes unless it is
                    // already finishing.
                    dialog.setmDialogLisTener(new CustomDialogLisTener() {
                        @Override
                        public void onClick(int type) {
                            if (!isFinishing()) {
                                finish();
                            }
                        }
                    });
                    // The trimmed values saved here prefill the fields the next time iniView runs.
                    UserSharedper.getInstance().putString("connect", mEtContact.getText().toString().trim());
                    UserSharedper.getInstance().putString("email", mEmail.getText().toString().trim());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Tag 1 carries the replies; a null entry or content leaves the list and its views
                // as they were.
                SuggestEntry entry = NetHelper.fromJson(result, SuggestEntry.class);
                if (entry != null && entry.getContent() != null) {
                    findViewById(R.id.point_suggest).setVisibility(View.GONE);
                    mData.clear();
                    mData.addAll(entry.getContent().getList());
                    // An empty reply list swaps the ListView for the base class's empty view.
                    if (mData.size() == 0) {
                        showEmptyView();
                        mListview.setVisibility(View.GONE);
                    }  else{
                        hideEmptyView();
                        mListview.setVisibility(View.VISIBLE);
                    }
                    // The adapter holds mData itself, so clearing and refilling it and then
                    // notifying is enough to redraw.
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeMessages(1);
        // Clears every pending message, the timeout included, so none reaches the activity after
        // it is destroyed; OkGo requests registered under this activity as tag are cancelled.
        mHandler.removeCallbacksAndMessages(null);
        OkGo.getInstance().cancelTag(this);
    }
}
