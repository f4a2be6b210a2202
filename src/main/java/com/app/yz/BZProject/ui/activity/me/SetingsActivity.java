/*
 * Lets the user view and edit the avatar, sex and birthday, and opens the screens for the name,
 * password, address and push settings. The displayed values are read from UserSharedper by
 * upDataUI, which runs in iniView and again on each onResume. Each edit sends a POST with its own
 * tag: 0 for the avatar upload, 1 for the birthday, 3 for sex and 4 for user info. onResponse
 * dispatches on that tag, writes the returned values back into UserSharedper and redraws. A
 * birthday change chains a tag-4 info request after its result is stored.
 */
package com.app.yz.BZProject.ui.activity.me;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.core.Config;
import com.app.yz.BZProject.entry.ChangeBirthdayEntry;
import com.app.yz.BZProject.entry.UserInfoEntry;
import com.app.yz.BZProject.tool.image.ImageLoadUtil;
import com.app.yz.BZProject.tool.net.NetHelper;
import com.app.yz.BZProject.tool.net.NetPackageParams;
import com.app.yz.BZProject.tool.utils.DipUtil;
import com.app.yz.BZProject.tool.utils.LogUtil;
import com.app.yz.BZProject.tool.utils.StrUtil;
import com.app.yz.BZProject.tool.utils.sharedata.UserSharedper;
import com.app.yz.BZProject.ui.activity.base.BasePhotoActivity;
import com.app.yz.BZProject.ui.activity.common.DateActivity;
import com.app.yz.BZProject.ui.activity.common.NewWebViewActivity;
import com.app.yz.BZProject.ui.dialog.CommonDialog;
import com.app.yz.BZProject.ui.dialog.CustomDialogLisTener;
import com.app.yz.BZProject.ui.dialog.ListItemDialog;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.util.HashMap;

public class SetingsActivity extends BasePhotoActivity {
    private ImageView ivHeader;
    private TextView mSexTv,mBirthdayTv ,mUserNameTv;
    /**
     * Target Uri for the cropped photo; it gets a fresh value from getPicPath on each pick.
     */
    private Uri mPhotoUri;
    /**
     * Compressed image path from the last successful take; updateHeaderImg uploads this file.
     */
    private String mPhotopath;
    /**
     * The most recent list dialog. The item listeners dismiss it through this field, so it is
     * assigned before show.
     */
    private ListItemDialog mDialog;
    /**
     * The sex code picked last. It is kept here so the tag-3 reply can store it, because that
     * branch does not read the reply's content.
     */
    private String sex;
    /**
     * The order matters: position 0 starts the camera, and any other position opens the gallery.
     */
    private String[] selectPics = {"拍照上传", "相册选择"};

    /**
     * Positions map to codes by adding one, so 男 sends "1" and 女 sends "2".
     */
    private String[] selectSexs = {"男", "女"};
    @Override
    protected void iniData() {
        super.iniData();
        setContentView(R.layout.activity_strings);
        setTitle("我的信息");

    }
    @Override
    protected void iniView() {
        super.iniView();
        ivHeader = (ImageView) findViewById(R.id.iv_header);

        mSexTv=(TextView)findViewById(R.id.tv_sex);
        mBirthdayTv=(TextView)findViewById(R.id.tv_birthday);
        mUserNameTv =(TextView)findViewById(R.id.tv_name);
        mUserNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the cached name under "userName". This screen shows any new name when
                // onResume redraws from UserSharedper.
                Intent intent =new Intent(SetingsActivity.this, ChangeNameActivity.class);
                intent.putExtra("userName",UserSharedper.getInstance().getString("username", ""));
                startActivity(intent);
            }
        });

        upDataUI();
    }


    /**
     * Reads every displayed value from the cache; birthdayText shows 未填写 when nothing is stored.
     */
    private void upDataUI(){
        ImageLoadUtil.loadCircleImg(this,UserSharedper.getInstance().getString("headicon", ""), ivHeader);
        mUserNameTv.setText(UserSharedper.getInstance().getString("username", ""));
        mSexTv.setText(UserSharedper.getInstance().getSex());
        mBirthdayTv.setText(StrUtil.nullToStr(UserSharedper.getInstance().getString("birthdayText", "未填写")));

    }


    /**
     * Opens the avatar source picker. The chosen source crops into a new Uri, and on success
     * takeSuccess starts the upload.
     */
    public void onClickItem1(View view) {
        AdapterView.OnItemClickListener thListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {

                if (arg2 == 0) {
                    mPhotoUri=getPicPath();
                    getTakePhoto().onPickFromCaptureWithCrop(mPhotoUri, getCropOptions());
                } else {
                    mPhotoUri=getPicPath();
                    getTakePhoto().onPickFromGalleryWithCrop(mPhotoUri, getCropOptions());
                }
                mDialog.dismiss();
            }
        };
        mDialog = new ListItemDialog(this, "", selectPics, thListener);
        mDialog.show();
        // The dialog window is widened to the full screen width after show.
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        lp.width = DipUtil.getWindowWidth(this);
        mDialog.getWindow().setAttributes(lp);
    }


    public void onClickItem7(View view) {
        Intent intent = new Intent(this,NewWebViewActivity.class);
        // The H5 push-settings URL is passed through NetHelper.AddUidSessionid before the web view
        // loads it.
        intent.putExtra("url", NetHelper.AddUidSessionid(Config.Url.UrlH5_PushSetting));

        startActivity(intent);
    }


    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // The compressed copy of the image is the one uploaded.
        mPhotopath = result.getImage().getCompressPath();
        updateHeaderImg();
    }


    /**
     * Multipart upload under tag 0: the image goes under "file", with sessionid and uid as form
     * fields. If the file is missing, a toast is shown instead.
     */
    public void updateHeaderImg(){
        showLoadDialog();
        File file = new File(mPhotopath);
        if(file.exists()) {
            HashMap<String,File> params=new HashMap<>();
            params.put("file",file);
            HashMap<String, String> dataParams = new HashMap<>();
            dataParams.put("sessionid", UserSharedper.getInstance().getSessionId());
            dataParams.put("uid", UserSharedper.getInstance().getUid());
            NetPackageParams mPackageParams = new NetPackageParams(Config.Url.UrlUserHeader, dataParams, 0);
            mNetUtil.loadDataPost(mPackageParams, this, params);
        }
        else {
            showShortToast( "图片选择出错，请重新添加");
        }
    }




    public void onClickItem3(View view) {
        AdapterView.OnItemClickListener thListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {

              // For example, tapping 女 at position 1 stores "2" in sex and sends it at once.
              sex= StrUtil.nullToStr(arg2+1);
              loadDataSex(sex);

                mDialog.dismiss();
            }
        };
        mDialog = new ListItemDialog(this, "", selectSexs, thListener);
        mDialog.show();
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        lp.width = DipUtil.getWindowWidth(this);
        mDialog.getWindow().setAttributes(lp);
    }
    /**
     * The birthday cannot be edited here; the dialog only shows a notice, and its listener does
     * nothing.
     */
    public void onClickItem4(View view) {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setContent("暂不能修改生日，如需修改，请联系客服！客服电话：13000000000");
        dialog.setVipDescVisible(false);
        dialog.showDialog();
        dialog.setmDialogLisTener(new CustomDialogLisTener() {
            @Override
            public void onClick(int type) {
            }
        });
        dialog.showDialog();
    }

    /**
     * Opens DateActivity with the hour and lunar options enabled, preset from the stored
     * birthdayType ("1" means solar) and birthdayTime. The listener is registered statically on
     * DateActivity, and its callback builds the birthday text and calls loadDataBirthday.
     */
    private void showDateDialog(){
        Intent intent =new Intent(SetingsActivity.this , DateActivity.class);
        intent.putExtra("isShowHour",true);
        intent.putExtra("isShowChina",true);
        if (UserSharedper.getInstance().getString("birthdayType", "1").equals("1")) {
            intent.putExtra("mTimeYangli",true);
        }else{
            intent.putExtra("mTimeYangli",false);
        }
        intent.putExtra("mBirthdayTime",StrUtil.nullToStr(UserSharedper.getInstance().getString("birthdayTime", "0")));
        skipActivity(DateActivity.class,intent);
        DateActivity.setmChinaDateChooseListener(new DateActivity.ChinaDateChooseListener() {
            @Override
            public void onUpdata(int mYear, int mMonth, int mDay, int mHour, boolean isYangli, boolean isRunMonth) {
                // The text has the form year-month-day hour:00:00, with minutes and seconds fixed
                // at zero.
                String  birthday =""+mYear+"-"+StrUtil.format2f(mMonth)+"-"+StrUtil.format2f(mDay)+" "+StrUtil.format2f(mHour)+":00:00";
                // type "1" means solar and "2" lunar; isleap is "1" only for a lunar date in a
                // leap month.
                if (!isYangli) { // 选的是农历
                    if (isRunMonth) {
                        loadDataBirthday(birthday, "2", "1");
                    }else{
                        loadDataBirthday(birthday, "2", "0");
                    }
                }else {
                    loadDataBirthday(birthday, "1", "0");
                }

            }

            @Override
            public void onOnCancel() {
            }
        });
    }

    /**
     * Tag-1 POST; onResponse caches the normalised birthday fields the server returns.
     */
    private void loadDataBirthday(String birthday , String type , String run){

        showLoadDialog();
        HashMap<String ,String> dataParams=new HashMap<>();
        dataParams.put("sessionid", UserSharedper.getInstance().getSessionId());
        dataParams.put("uid", UserSharedper.getInstance().getUid());
        dataParams.put("type",type);
        dataParams.put("isleap",run);
        dataParams.put("birthday",birthday);
        mNetUtil.loadDataPost(new NetPackageParams(Config.Url.UrlUserBirthday,dataParams,1),this);
    }
    /**
     * Tag 4 with an empty parameter map; its reply only refreshes the cached cprice.
     */
    private void loadDataInfo(){
        HashMap<String,String> param = new HashMap<>();
        mNetUtil.loadDataPost(new NetPackageParams(Config.Url.UrlUserInfo,param,4),this);

    }
    private void loadDataSex(String  sex) {
        HashMap<String ,String> dataParams=new HashMap<>();
        dataParams.put("sessionid", UserSharedper.getInstance().getSessionId());
        dataParams.put("uid", UserSharedper.getInstance().getUid());
        dataParams.put("sex",sex);
        mNetUtil.loadDataPost(new NetPackageParams(Config.Url.UrlUserSex,dataParams,3),this);
    }


    public void onClickItem5(View view) {
        skipActivity(ModifyPwAvtivity.class);
    }

    public void onClickItem6(View view) {
        skipActivity(ChangeAddressAvtivity.class);
    }

    @Override
    public void onResponse(String result, NetPackageParams packageParams) {
        // super runs first, then the load dialog is hidden for every reply.
        super.onResponse(result, packageParams);
        hideLoadDialog();
        LogUtil.e(packageParams.getUrlFull());
        // On any status other than 200, only the server's message is shown and nothing in the
        // cache changes.
        if (NetHelper.getResultByJson(result)!= 200){
            showShortToast(NetHelper.getDescByJson(result));
        }else {
            if (packageParams.getmTag() == 0){
               // Tag 0: the new avatar URL is read from the reply content, cached and redrawn.
               String headicon=NetHelper.getDataByJsonInContent(result,"headicon",false).toString();
                UserSharedper.getInstance().putString("headicon", headicon);
                upDataUI();
                showShortToast("修改成功");
            }else if (packageParams.getmTag() == 1) {
                // Tag 1 stores the solar and lunar birthdays, the display text, the type and the
                // leap flag, then requests user info again.
                ChangeBirthdayEntry entry = NetHelper.fromJson(result, ChangeBirthdayEntry.class);
                if (entry == null || entry.getContent() == null) {
                    return;
                }

                UserSharedper.getInstance().putString("birthday", StrUtil.nullToStr(entry.getContent().getSolar_birthday()));
                UserSharedper.getInstance().putString("lunar_birthday", StrUtil.nullToStr(entry.getContent().getLunar_birthday()));
                UserSharedper.getInstance().putString("birthdayText", StrUtil.nullToStr(entry.getContent().getBirthday_string()));
                UserSharedper.getInstance().putString("birthdayType", StrUtil.nullToStr(entry.getContent().getBirtyday_type()));
                UserSharedper.getInstance().putString("isleap", StrUtil.nullToStr(entry.getContent().getIsleap()));

                loadDataInfo();
                upDataUI();
                showShortToast("修改成功");
            } else if (packageParams.getmTag() == 3) {
                // Tag 3 stores the value kept in the sex field, not anything from the reply.
                UserSharedper.getInstance().putString("sex", StrUtil.nullToStr( sex));
                upDataUI();
                showShortToast("修改成功");
            } else if (packageParams.getmTag() == 4) {
                UserInfoEntry entry = NetHelper.fromJson(result, UserInfoEntry.class);
                if ((entry == null) || (entry.getContent() == null)) {
                    return;
                }
                UserSharedper.getInstance().putString("cprice", StrUtil.nullToStr(entry.getContent().getCprice()));

            }
        }
    }

    /**
     * Redrawing on resume lets values changed in other screens, such as ChangeNameActivity, appear
     * on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        upDataUI();
    }
}
