/*
 * Edits the user's name: the field is prefilled from the "userName" extra, Save posts the trimmed
 * text with uid and sessionid, and onResponse on a 200 result saves the username the server
 * returns into UserSharedper and leaves the screen. A clear icon empties the field, and a text
 * watcher shows it only while the field has text. Everything is set up in onCreate, after the base
 * class's own setup.
 */
package com.app.yz.BZProject.ui.activity.me;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.core.BaseActivity;
import com.app.yz.BZProject.core.Config;
import com.app.yz.BZProject.tool.net.NetHelper;
import com.app.yz.BZProject.tool.net.NetPackageParams;
import com.app.yz.BZProject.tool.utils.LogUtil;
import com.app.yz.BZProject.tool.utils.sharedata.UserSharedper;

import java.util.HashMap;

public class ChangeNameActivity extends BaseActivity{
    private EditText nameEdit;
    private ImageView clear_image;
    private int location,leng;
    private String userName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_name_layout);
        nameEdit = (EditText) findViewById(R.id.nameEdit);
        clear_image = (ImageView) findViewById(R.id.clear_image);
        //显示传入的原名字
        userName = getIntent().getStringExtra("userName");
            nameEdit.setText(userName);
        setTitle("姓名");
        mTitleHelper.getmRightTv1().setVisibility(View.VISIBLE);
        mTitleHelper.getmRightTv1().setText("保存");
        mTitleHelper.getmRightTv1().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               //判断输入框里是否为空，然后处理，再进行请求
                if(nameEdit.getText().toString().trim().equals("")){
                    showShortToast("请输入内容");
                }else{
                    loadDataChangeName(nameEdit.getText().toString().trim());
                }
            }
        });
        clear_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameEdit.setText("");
            }
        });
        // Registered after the prefill, so the initial setText does not change the icon; its first
        // state comes from the layout, and later edits, including the clear button's setText(""),
        // update it.
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.length() <= 0){
                    clear_image.setVisibility(View.GONE);
                }else {
                    clear_image.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onResponse(String result, NetPackageParams packageParams) {
        super.onResponse(result, packageParams);
        hideLoadDialog();
        LogUtil.e(packageParams.getUrlFull());
        if(NetHelper.getResultByJson(result)!=200){
            showShortToast(NetHelper.getDescByJson(result));
        }else{
           // What gets stored is the "username" value from the response content, not the text the
           // user typed.
           String  name = NetHelper.getDataByJsonInContent(result,"username",false).toString();
            UserSharedper.getInstance().putString("username", name);
            showShortToast("修改成功");
            // Leaves the screen without setting a result.
            onBackPressed();
        }
    }

    /**
     * 修改呢称
     */
    private void loadDataChangeName(String username) {
        HashMap<String, String> dataParams = new HashMap<>();
        dataParams.put("sessionid", UserSharedper.getInstance().getSessionId());
        dataParams.put("uid", UserSharedper.getInstance().getUid());
        dataParams.put("username", username);
        // onResponse does not check the tag, so any 200 response to this screen is treated as a
        // successful rename.
        NetPackageParams mPackageParams = new NetPackageParams(Config.Url.UrlUserName, dataParams, 2);
        mNetUtil.loadDataPost(mPackageParams, this);
    }
}
