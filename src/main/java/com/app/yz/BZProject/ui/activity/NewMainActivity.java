/*
 * Main screen with a bottom bar of three tabs: the first two show and hide fragments declared in
 * the layout, while the third opens a web page instead of switching. On setup it posts two
 * requests, an app update check and an advert lookup, and onResponse tells their answers apart by
 * request tag 0 or 1. An update answer can open a dialog whose confirm button downloads an APK,
 * checks its package name and signatures against the installed app, and hands it to the system
 * installer. The advert answer is saved to AppSharedper, and its image is shown in AdvActivity,
 * downloaded first if it is not on disk. Back must be pressed twice within two seconds to finish.
 */
package com.app.yz.BZProject.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.core.BaseFragmentActivity;
import com.app.yz.BZProject.core.Config;
import com.app.yz.BZProject.core.TJApplication;
import com.app.yz.BZProject.entry.AdvEntry;
import com.app.yz.BZProject.entry.MainActiveEntry;
import com.app.yz.BZProject.entry.UpdateAppEntry;
import com.app.yz.BZProject.tool.common.ActivityJumpUtil;
import com.app.yz.BZProject.tool.custom.PushService;
import com.app.yz.BZProject.tool.net.NetHelper;
import com.app.yz.BZProject.tool.net.NetPackageParams;
import com.app.yz.BZProject.tool.utils.LogUtil;
import com.app.yz.BZProject.tool.utils.StrUtil;
import com.app.yz.BZProject.tool.utils.sharedata.AppSharedper;
import com.app.yz.BZProject.tool.utils.sharedata.UserSharedper;
import com.app.yz.BZProject.ui.activity.common.AdvActivity;
import com.app.yz.BZProject.ui.activity.common.NewWebViewActivity;
import com.app.yz.BZProject.ui.activity.login.LoginAvtivity;
import com.app.yz.BZProject.ui.dialog.CommonDialog;
import com.app.yz.BZProject.ui.dialog.CustomDialogLisTener;
import com.app.yz.BZProject.ui.dialog.DownFileProgressDialog;
import com.app.yz.BZProject.ui.dialog.HomeDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;

public class NewMainActivity extends BaseFragmentActivity implements View.OnClickListener, HomeDialog.HomeDialogListener{

    /**
     * Bottom tab view ids in tab order; the index into this array is the tab index used by
     * onClick, setTabBottom and setFragment.
     */
    private int[] tabId = {R.id.home_index1, R.id.home_index2, R.id.home_index3};

    private MainActiveEntry mainActiveEntry;
    /**
     * Title string for each tab index; setTabBottom sets the title from it for tabs 0 and 1.
     */
    public int[] tabTitleResids = {R.string.main_tab_txt1, R.string.main_tab_txt2, R.string.main_tab_txt3};

    /**
     * Only its length, three, is used, as the count of tabs to deselect.
     */
    private LinearLayout[] tabLines = new LinearLayout[3];
    /**
     * Rebuilt from the layout on every setFragment call, in the same order as tabId.
     */
    private Fragment[] fragments = null;

    /**
     * Last tab picked by a click; it starts at 0, so the first fragment is shown on creation.
     */
    private int defaultIndex = 0;

    private UpdateAppEntry mEntry;
    private HomeDialog homeDialog;

    private DownFileProgressDialog progressDialog = null;
    /**
     * File name of the APK being downloaded, built from the current time in milliseconds.
     */
    private String pathName = "";
    /**
     * Download address taken from the update answer before the dialog's confirm button can start
     * showProDialog.
     */
    public String APK_URL = "";

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_main);
        // Shows tab 0 as soon as the layout is set.
        setTabBottom(defaultIndex);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void iniView() {
        super.iniView();
        // Both requests go out together; their answers may arrive in either order and are told
        // apart by tag in onResponse.
        loadData();
        loadAdvData();
        // The push service is started only when isLogin() is true at this point.
        if (isLogin()){
            Intent startIntent = new Intent(this, PushService.class);
            startService(startIntent);
        }
    }

    /**
     * 加载广告信息
     */
    private void loadAdvData() {
        HashMap<String, String> params = new HashMap<>();
        // Tag 1 marks the advert request, so onResponse takes the advert branch.
        mNetUtil.loadDataPost(new NetPackageParams(Config.Url.UrlGuanggaoimg, params, 1), this);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An "index" extra of -1, or none, keeps the current fragment; this path calls setFragment
        // directly, so the title and the selected tab are not changed.
        int index = intent.getIntExtra("index", -1);
        if (index != -1) setFragment(index);
    }

    @Override
    public void onClick(View v) {
        String Tag = (String) v.getTag();
        // Each tab view's tag must be a numeric string such as "1"; anything else makes
        // Integer.valueOf throw NumberFormatException.
        int index = Integer.valueOf(Tag);
        defaultIndex = index;
        setTabBottom(index);
    }

    /**
     * 设置底部切换
     */


    public void setTabBottom(int index) {

        // Tab 2 only launches the shop web page; the visible fragment, the title and the selected
        // tab stay as they were.
        if (index == 2) {

            Intent intent = new Intent(this, NewWebViewActivity.class);
            intent.putExtra("url", Config.App.HttpH5ShopStore);
            startActivity(intent);

        } else {
            setFragment(index);
            // The title bar's side buttons are hidden for every fragment tab.
            mTitleHelper.getmRightTv1().setVisibility(View.GONE);
            mTitleHelper.getmRightIv1().setVisibility(View.GONE);
            mTitleHelper.getmLeftIv1().setVisibility(View.GONE);
            mTitleHelper.getmLeftTv1().setVisibility(View.GONE);
            setTitle(getString(tabTitleResids[index]));

            // All tabs are cleared first, so exactly one ends up selected by the switch below.
            for (int i = 0; i < tabLines.length; i++) {
                findViewById(tabId[i]).setSelected(false);
            }

            switch (index) {
                case 0:

                    mTitleHelper.getmRootView().setVisibility(View.VISIBLE);

                    findViewById(tabId[index]).setSelected(true);

                    break;
                case 1:

                    // Tab 1 hides the whole title bar, while tab 0 shows it.
                    mTitleHelper.getmRootView().setVisibility(View.GONE);

                    findViewById(tabId[index]).setSelected(true);
                    break;
                case 2:

                    mTitleHelper.getmRootView().setVisibility(View.VISIBLE);

                    findViewById(tabId[index]).setSelected(true);
                    break;
                default:
                    break;
            }
        }
    }

    public void setFragment(int id) {
        // Looked up by their layout ids on each call rather than cached; the array order must
        // match tabId.
        fragments = new Fragment[tabId.length];
        fragments[0] = (Fragment) getSupportFragmentManager().findFragmentById(R.id.fragment_home);

        fragments[1] = (Fragment) getSupportFragmentManager().findFragmentById(R.id.fragment_me);

        fragments[2] = (Fragment) getSupportFragmentManager().findFragmentById(R.id.fragment_webview);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int j = 0; j < fragments.length; j++) {
            // Only the fragment at id is shown and the rest are hidden; an id of 3 or more hides
            // all three.
            if (j == id) {
                transaction.show(fragments[j]);
            } else {
                transaction.hide(fragments[j]);
            }
        }
        // Allows a commit after the activity state is saved, as can happen when onNewIntent
        // arrives; the change may then be lost when the state is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        showLoadDialog();
        HashMap<String, String> param = new HashMap<>();
        mNetUtil.loadDataPost(new NetPackageParams(Config.Url.UrlUpdateapp, param, 0), this);
    }

    @Override
    public void onResponse(String result, final NetPackageParams packageParams) {
        super.onResponse(result, packageParams);
        LogUtil.e(packageParams.getUrlFull());
        // The loading dialog opened by loadData is hidden for either request's answer.
        hideLoadDialog();
        // Any result code other than 200 drops the answer for both tags.
        if (NetHelper.getResultByJson(result) != 200)
            return;
        if (packageParams.getmTag() == 0) {
            mEntry = NetHelper.fromJson(result, UpdateAppEntry.class);
            // No dialog appears when the entry or its content is missing or the reported version
            // is "3.0"; a null version becomes "" and so does lead to the dialog.
            if (mEntry == null || mEntry.getContent() == null || StrUtil.nullToStr(mEntry.getContent().getVersion()).equals("3.0")) {
                return;
            }
            final CommonDialog dialog = new CommonDialog(this);
            dialog.setContent(StrUtil.nullToStr(mEntry.getContent().getInfo()));
            dialog.setVipDescVisible(false);
            dialog.setContentGravity(Gravity.LEFT);
            dialog.showDialog();
            // Stored before any button can be pressed, since showProDialog reads APK_URL.
            APK_URL = StrUtil.nullToStr(mEntry.getContent().getUrl());
            final String Forced = StrUtil.nullToStr(mEntry.getContent().getForced());
            // A forced update, "1", removes every way to dismiss: outside taps, the close view,
            // and all keys including Back, which the listener consumes by returning true.
            if (Forced.equals("1")) {
                dialog.setCanceledOnTouchOutside(false);
                dialog.getmCloseV().setVisibility(View.GONE);
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        return true;
                    }
                });
            }
            dialog.setmDialogLisTener(new CustomDialogLisTener() {
                @Override
                public void onClick(int type) {
                    // Type 1 is the button that starts the download; other types do nothing here.
                    if (type == 1) showProDialog(Forced);
                }
            });
        }
        // Checked with a separate if rather than else, but tags 0 and 1 cannot both match.
        if(packageParams.getmTag() == 1){
            final AdvEntry advEntry = NetHelper.fromJson(result, AdvEntry.class);
            if(advEntry == null || advEntry.getContent() == null){
                return;
            }
            // Advert fields are saved in the app store under the plain keys "h5url", "h5title",
            // "url" and "msg".
            AppSharedper.getInstance().putString("h5url",advEntry.getContent().getGuanggao().getH5url());
            AppSharedper.getInstance().putString("h5title",advEntry.getContent().getGuanggao().getH5title());
            AppSharedper.getInstance().putString("url",advEntry.getContent().getGuanggao().getUrl());
            AppSharedper.getInstance().putString("msg",advEntry.getContent().getGuanggao().getMsg());
            // 设置资源的地址
            Config.App.ZwtjdownloadUrl = advEntry.getContent().getGuanggao().getUrl();

            // The file name is the last path segment, so "ad/img/banner.png" gives "banner.png",
            // and the image is cached under that name.
            String[] imgarray = advEntry.getContent().getGuanggao().getImg().split("/");
            String imageName = imgarray[imgarray.length -1];
            if (StrUtil.isEmpty(imageName)) {
                // 如果图片使用空
                return;
            }else{
                final File imageFile = new File(TJApplication.getImageDataPath() + imageName);
                // A cached image skips the download; otherwise it is fetched from HttpResourceRoot
                // plus the relative path and shown once saved.
                if(!imageFile.exists()){
                    String imageUrl = Config.App.HttpResourceRoot + advEntry.getContent().getGuanggao().getImg();
                    GetRequest<File> request = OkGo.get(imageUrl);
                    request.tag(this)
                            .execute(new FileCallback(TJApplication.getImageDataPath(),imageName) {
                                @Override
                                public void onStart(Request<File, ? extends Request> request) {
                                    super.onStart(request);
                                }
                                @Override
                                public void downloadProgress(Progress progress) {
                                    super.downloadProgress(progress);
                                }
                                @Override
                                public void onSuccess(Response<File> response) {
                                    // Started from the activity held in TJApplication.TopActivity,
                                    // with the saved file path passed as text.
                                    Intent intent = new Intent(TJApplication.TopActivity, AdvActivity.class);
                                    intent.putExtra("file", "" + String.valueOf(response.body()));
                                    intent.putExtra("h5title", advEntry.getContent().getGuanggao().getH5title());
                                    intent.putExtra("url", advEntry.getContent().getGuanggao().getUrl());
                                    startActivity(intent);

                                }
                            });
                }else{
                    // The 1000 ms delay applies only when the image is already cached.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            Intent intent = new Intent(TJApplication.TopActivity, AdvActivity.class);
                            intent.putExtra("file", "" + String.valueOf(imageFile));
                            intent.putExtra("h5title", advEntry.getContent().getGuanggao().getH5title());
                            intent.putExtra("url", advEntry.getContent().getGuanggao().getUrl());
                            startActivity(intent);
                        }
                    }, 1000);
                }
            }
        }
    }

    private void showProDialog(final String forced) {
        // While a download runs, progressDialog is non-null, so further confirm taps start
        // nothing; success and error set it back to null.
        if (progressDialog == null) {
            progressDialog = new DownFileProgressDialog(this);
            if (forced.equals("1")) {
                progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        return true;
                    }
                });
            }
            progressDialog.showDialog();
            // A fresh name for each attempt, so a new download never overwrites an earlier file.
            pathName = System.currentTimeMillis() + ".apk";
            GetRequest<File> request = OkGo.get(APK_URL);
            request.tag(this)
                    .execute(new FileCallback(TJApplication.getTempDataPath(), pathName) {
                        @Override
                        public void onStart(Request<File, ? extends Request> request) {
                            super.onStart(request);
                        }

                        @Override
                        public void onCacheSuccess(Response<File> response) {
                            super.onCacheSuccess(response);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                        }

                        @Override
                        public void onSuccess(Response<File> response) {
                            progressDialog.dismiss();
                            progressDialog = null;
                            // A file that fails the check is deleted and no installer opens; the
                            // progress dialog is already gone.
                            if (!isSignedAsThisApp(response.body())) {
                                response.body().delete();
                                return;
                            }
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            // From Android N a file Uri cannot be handed to another app, so a
                            // FileProvider content Uri with a read grant is used; the authority
                            // string must match the one declared for the provider.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                Uri contentUri = FileProvider.getUriForFile(NewMainActivity.this,
                                        "com.app.yz.BZProject.fileProvider", response.body());
                                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                            } else {
                                intent.setDataAndType(Uri.fromFile(
                                        response.body()), "application/vnd.android.package-archive");
                                // Older versions pass the file Uri directly and start the
                                // installer in a new task.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            }
                            startActivity(intent);
                            if (forced.equals("1")) {
                                // After a forced update, onTerminate is called once the installer
                                // has been launched.
                                TJApplication.getInstance().onTerminate();
                            }
                        }

                        @Override
                        public void downloadProgress(Progress progress) {
                            super.downloadProgress(progress);
                            LogUtil.e("下载进度:" + progress.currentSize + "%");
                            // fraction runs from 0 to 1, so 0.42 shows as "42%".
                            progressDialog.setProgress((int) (progress.fraction * 100), "下载进度:" + (int) (progress.fraction * 100) + "%", progress.speed);
                        }

                        @Override
                        public void onError(Response<File> response) {
                            super.onError(response);
                            // Clearing the dialog lets a later confirm tap start the download
                            // again.
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                        }
                    });

        }
    }

    private boolean isSignedAsThisApp(File apk) {
        // Returns false for any missing piece instead of throwing, so the caller deletes the file.
        if (apk == null) return false;
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            // The archive must parse, carry signatures and declare this app's own package name.
            if (archive == null || archive.signatures == null || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the signature arrays element by element and in order, so both
            // sets must match exactly.
            return installed.signatures != null && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            // Reached if this app's own package info cannot be found, which is treated as no
            // match.
            return false;
        }
    }

    @Override
    public void homeSure() {
        homeDialog.dismiss();
        // An open value of "1" goes to login, and "2" opens an H5 page with the user's ids
        // appended, such as root + page + "?uid=42&sessionid=abc"; other values only close the
        // dialog.
        if (mainActiveEntry.getContent().getActive().getOpen().equals("1")) {
            Intent intent = new Intent(this, LoginAvtivity.class);
            startActivity(intent);
        } else if (mainActiveEntry.getContent().getActive().getOpen().equals("2")) {
            ActivityJumpUtil.jumpById(this, Config.App.HttpH5Root + mainActiveEntry.getContent().getActive().getH5()
                    + "?uid=" + UserSharedper.getInstance().getUid() + "&sessionid=" + UserSharedper.getInstance().getSessionId());
        }
    }

    @Override
    public void homeClosr() {
        homeDialog.dismiss();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and routed to exit, so the default finish does not run on the
        // first press.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Static, so the flag is shared by every instance of this activity.
     */
    private static boolean isExit = false;

    /**
     * Any message clears isExit; exit sends one 2000 ms after the first Back press.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };

    /**
     * 退出程序
     */
    private void exit() {
        // The first press sets the flag and shows a toast, and a second press within 2000 ms
        // finishes; after that time the handler clears the flag and the cycle starts over.
        if (!isExit) {
            isExit = true;
            showShortToast("再次点击退出程序");
            handler.sendEmptyMessageDelayed(0, 2000);
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
