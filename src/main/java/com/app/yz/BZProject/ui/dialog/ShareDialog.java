/*
 * Presents a bottom-anchored share sheet and hands the chosen target to the Umeng ShareAction API
 * as a web link with a title, description and thumbnail. iniData inflates the layout and wires
 * each child of the content row to goShare. It must run before showDialog, which displays the view
 * it builds; setContext calls it. Callers fill the share fields with setShareContent or the
 * setters, then call showDialog; setCommonDataShow does both with fixed text. The Umeng callbacks
 * come back to this dialog, which reports them through ShareListener and, for a logged-in user,
 * reports a completed share to the server.
 */
package com.app.yz.BZProject.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.core.BaseCustomDialog;
import com.app.yz.BZProject.tool.net.CommonLoadNet;
import com.app.yz.BZProject.tool.net.NetHelper;
import com.app.yz.BZProject.tool.utils.StrUtil;
import com.app.yz.BZProject.tool.utils.sharedata.AppSharedper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.List;

public class ShareDialog extends BaseCustomDialog implements View.OnClickListener, UMShareListener {
    /**
     * Share category passed to loadDataShareBack after a successful share; it holds whatever
     * setShareType or setCommonDataShow last stored.
     */
    private String type;
    private static final int ShareWeixin = 0;
    private static final int ShareWeixinCircle = 1;
    private static final int ShareQQ = 2;
    private static final int ShareQQCircle = 3;

    private String mShareTitle = "";
    private String mShareContent = "";
    /**
     * Local thumbnail used when mShareIconUrl is empty.
     */
    private int mShareIcon = R.mipmap.ic_launcher;
    private String mShareIconUrl = "";
    private String mShareUrl = "";

    private LinearLayout mContentView;
    private TextView mDoneTv;
    private View dialogView;
    private ShareListener mShareListener;

    public ShareDialog(Context context) {
        super(context);
    }

    @Override
    protected void iniData() {
        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_share, null);
        mDoneTv = (TextView) dialogView.findViewById(R.id.tv_done);
        mContentView = (LinearLayout) dialogView.findViewById(R.id.content_view);
        mDoneTv.setOnClickListener(this);
        // Each child's tag picks the target. For example, a child tagged "2" becomes index 2, so
        // goShare selects SHARE_MEDIA.QQ. The dialog is dismissed after the attempt, including
        // when goShare stops because a client is missing.
        for (int i = 0; i < mContentView.getChildCount(); i++) {
            View v = mContentView.getChildAt(i);
            v.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    int index = StrUtil.nullToInt(StrUtil.nullToStr(v.getTag()));
                    goShare(index);
                    dismiss();
                }
            });
        }
    }

    private void goShare(int index) {
        SHARE_MEDIA platform = null;
        // For each known index, the matching client app must be installed; otherwise a toast asks
        // the user to install it and nothing is shared.
        if (index == ShareWeixin) {
            if (!isWeixinAvilible(context)) {
                Toast.makeText(context, "请下载安装微信", Toast.LENGTH_SHORT).show();
                return;
            }
            platform = SHARE_MEDIA.WEIXIN;
        } else if (index == ShareWeixinCircle) {
            if (!isWeixinAvilible(context)) {
                Toast.makeText(context, "请下载安装微信", Toast.LENGTH_SHORT).show();
                return;
            }
            platform = SHARE_MEDIA.WEIXIN_CIRCLE;
        } else if (index == ShareQQ) {
            if (!isQQClientAvailable(context)) {
                Toast.makeText(context, "请下载安装QQ", Toast.LENGTH_SHORT).show();
                return;
            }
            platform = SHARE_MEDIA.QQ;
        } else if (index == ShareQQCircle) {
            if (!isQQClientAvailable(context)) {
                Toast.makeText(context, "请下载安装QQ", Toast.LENGTH_SHORT).show();
                return;
            }
            platform = SHARE_MEDIA.QZONE;
        }
        UMWeb web;
        web = new UMWeb(mShareUrl);
        web.setTitle(mShareTitle);
        web.setDescription(mShareContent);
        web.setThumb(getUMImage());
        // The cast requires the dialog's context to be an Activity. Passing this as the callback
        // routes the result to onStart, onResult, onError or onCancel below.
        new ShareAction((Activity) context).setPlatform(platform)
                .withMedia(web)
                .setCallback(this)
                .share();
    }

    private UMImage getUMImage() {
        UMImage image;
        // A remote thumbnail URL takes priority; an empty one falls back to the resource id in
        // mShareIcon.
        if (StrUtil.isEmpty(mShareIconUrl)) {
            image = new UMImage(context, mShareIcon);
        } else {
            image = new UMImage(context, mShareIconUrl);
        }
        return image;
    }

    /**
     * Replaces the context and rebuilds the view and listeners, so it must come before showDialog.
     */
    public void setContext(Context context) {
        this.context = context;
        iniData();
    }

    public void setShareContent(String title, String content, int icon, String url) {
        this.mShareTitle = title;
        this.mShareContent = content;
        this.mShareIcon = icon;
        this.mShareUrl = url;
    }

    /**
     * Unlike the four-argument form, this keeps the current thumbnail resource.
     */
    public void setShareContent(String title, String content, String url) {
        this.mShareTitle = title;
        this.mShareContent = content;
        this.mShareUrl = url;
    }

    public void showDialog() {
        ViewGroup.LayoutParams v = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(dialogView, v);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        // Full-width window with zero decor padding, so the sheet spans the screen edge to edge.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Anchor the dialog to the bottom of the screen
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        // Use this to ensure the size of the dialog window (not height of the inner content)
        window.setAttributes(lp);
        // A touch outside does not close the dialog, but the back key does.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        show();
    }

    public void setCommonDataShow(String type) {
        mShareTitle = "玄机风水一切尽在你的掌握之中，让顺利始于开运，福来运转，运转乾坤";
        mShareContent = "紫微命盘、每日运程、老师在线解疑、在线修行、测算解析在线命理风水APP";
        this.type = type;
        // The shared link is the common.html page resolved by NetHelper.
        String  url=NetHelper.getH5Url("common.html");
        mShareUrl = url;
        showDialog();
    }


    @Override
    public void onClick(View v) {
        // The done button counts as a cancel: the share listener gets shareCancel, and the dialog
        // listener gets code 1. Any other view reports code 0. The dialog is dismissed in either
        // case.
        if (v.getId() == R.id.tv_done) {
            if (mShareListener != null)
                mShareListener.shareCancel();
            if (mDialogLisTener != null) {
                mDialogLisTener.onClick(1);
            }
        } else {
            if (mDialogLisTener != null) {
                mDialogLisTener.onClick(0);
            }
        }
        dismiss();
    }
    public void setShareType(String type) {
        this.type = type;
    }
    @Override
    protected void onTouchOutside() {
        super.onTouchOutside();
        if (mDialogLisTener != null) {
            mDialogLisTener.onClick(0);
        }
    }

    public void setmDialogLisTener(CustomDialogLisTener mDialogLisTener) {
        this.mDialogLisTener = mDialogLisTener;
    }

    //--------------------------------友盟回调开始--------------------------------------
    @Override
    public void onStart(SHARE_MEDIA share_media) {
        Log.d("share", "1");
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        // shareSuccess fires whether or not the user is logged in, provided AppSharedper returns
        // an instance. Only the server report depends on the stored isLogin flag.
        if (context != null) {
            AppSharedper mAppSharedper = AppSharedper.getInstance();
            if (mAppSharedper != null) {
                if (mAppSharedper.getBoolean("isLogin", false)) {
                    CommonLoadNet net = new CommonLoadNet();
                    net.loadDataShareBack(type);
                }
                if (mShareListener != null)
                    mShareListener.shareSuccess();
            }
        }
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        // Errors are only logged, and the share listener is not notified.
        Log.d("share", "3");
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        Log.d("share", "4");
        if (mShareListener != null)
            mShareListener.shareCancel();
    }
    //--------------------------------友盟回调结束--------------------------------------

    /**
     * 检测微信是否安装
     **/
    public static boolean isWeixinAvilible(Context context) {
        // Walks every installed package looking for an exact package-name match. A null list
        // returns false.
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 检测qq是否安装
     **/
    public static boolean isQQClientAvailable(Context context) {
        // Same linear scan as isWeixinAvilible, using a different package name.
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }


    public String getmShareUrl() {
        return mShareUrl;
    }

    public void setmShareUrl(String mShareUrl) {
        this.mShareUrl = mShareUrl;
    }

    public String getmShareIconUrl() {
        return mShareIconUrl;
    }

    public void setmShareIconUrl(String mShareIconUrl) {
        this.mShareIconUrl = mShareIconUrl;
    }

    public int getmShareIcon() {
        return mShareIcon;
    }

    public void setmShareIcon(int mShareIcon) {
        this.mShareIcon = mShareIcon;
    }

    public String getmShareContent() {
        return mShareContent;
    }

    public void setmShareContent(String mShareContent) {
        this.mShareContent = mShareContent;
    }

    public String getmShareTitle() {
        return mShareTitle;
    }

    public void setmShareTitle(String mShareTitle) {
        this.mShareTitle = mShareTitle;
    }

    public void setShareListener(ShareListener mShareListener) {
        this.mShareListener = mShareListener;
    }

    /**
     * Implemented by callers that want share results. shareCancel comes both from the done button
     * and from a platform cancel.
     */
    public interface ShareListener {
        void shareSuccess();

        void shareCancel();
    }
}
