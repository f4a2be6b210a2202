/*
 * Routes the app's jump requests to screens. A type string picks one of three routes: a numeric
 * feature id mapped to an activity or an in-app web page, a link opened in NewWebViewActivity, or
 * a link handed to an external viewer. Most routes end in skipAct, which packs key/value pairs
 * into Intent extras. jumpGuide adds a login check and a per-guide preference flag before opening
 * a guide screen. showShareDialog keeps the dialog and its activity in static fields so the share
 * callbacks can reach them.
 */
package com.app.yz.BZProject.tool.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.app.yz.BZProject.R;
import com.app.yz.BZProject.core.BaseActivity;
import com.app.yz.BZProject.core.Config;
import com.app.yz.BZProject.core.TJApplication;
import com.app.yz.BZProject.tool.net.NetHelper;
import com.app.yz.BZProject.tool.utils.StrUtil;
import com.app.yz.BZProject.tool.utils.sharedata.AppSharedper;
import com.app.yz.BZProject.ui.activity.common.NewWebViewActivity;
import com.app.yz.BZProject.ui.activity.me.SetingsActivity;
import com.app.yz.BZProject.ui.activity.me.TianyuActivity;
import com.app.yz.BZProject.ui.activity.me.TodayTaskActivity;
import com.app.yz.BZProject.ui.activity.me.XuanbiActivity;
import com.app.yz.BZProject.ui.activity.measure.EightDateActivity;
import com.app.yz.BZProject.ui.activity.measure.EightIndexActivity;
import com.app.yz.BZProject.ui.activity.measure.MeasureChildActivity;
import com.app.yz.BZProject.ui.activity.measure.MeasureGuideActivity;
import com.app.yz.BZProject.ui.activity.measure.bazi.EightMeasureGuideActivity;
import com.app.yz.BZProject.ui.activity.measure.ziwei.MeasureServiceActivity;
import com.app.yz.BZProject.ui.dialog.CustomDialogLisTener;
import com.app.yz.BZProject.ui.dialog.ShareDialog;

public class ActivityJumpUtil {

    /**
     * Hold the dialog and activity from the latest showShareDialog call; each call overwrites
     * both.
     */
    public static ShareDialog shareDialog;
    public static BaseActivity context;

    /**
     * 根据type跳转相应的模块
     *
     * @param type 1.功能号 2.应用内打开链接 3.外部打开链接
     * @param url  链接
     */
    public static void jumpByType(Context context, String type, int id, String url) {
        if (type.equals("1")) {
            jumpById(context, id);
        } else if (type.equals("3")) {
            jumpByUrl(context, url);
        } else if (type.equals("2")) {
            // Type "2" goes to the String overload of jumpById, which opens the link inside
            // NewWebViewActivity rather than an external app.
            jumpById(context, url);
        }
    }

    /**
     * 根据功能号跳转相应的模块
     *
     * @param id 功能号
     */
    public static void jumpById(Context context, int id) {
        // Zero, negative and unlisted ids fall through without opening anything.
        if (id > 0) {//测测功能
            switch (id) {
                case 2059:
                    skipAct(context, MeasureServiceActivity.class, "index", 1);
                    break;
                case 1008:
                    // This id resolves to a web page and reuses the in-app link route, so the page
                    // opens with "canGoBack" set to true.
                    jumpById(context, Config.Url.UrlH5yuanzhentuandui);
                    break;
                case 1022:
                    // "23" is passed as a String, so skipAct stores it as a string extra, not an
                    // int.
                    skipAct(context, EightIndexActivity.class, "type", "23");
                    break;
                case 1033://成就任务
                    skipAct(context, NewWebViewActivity.class, "url", Config.Url.UrlH5activity);
                    break;
                case 1026:
                    skipAct(context, EightDateActivity.class);
                    break;
                case 1047:
                    skipAct(context, MeasureChildActivity.class);
                    // 继续打开客服
                case 1048:
                    TJApplication.getInstance().JumpKefu();
                    break;
                case 1042://签到
                    // The sign-in page URL gets the user's uid and session id added by NetHelper
                    // before loading; plain pages below skip this step.
                    skipAct(context, NewWebViewActivity.class, "url", NetHelper.AddUidSessionid(Config.Url.UrlSign));
                    break;
                case 1030://转盘
                    skipAct(context, NewWebViewActivity.class, "url", Config.Url.UrlH5LEFT);
                    break;
                case 1043://轩币
                    skipAct(context, XuanbiActivity.class);
                    break;
                case 1044://元宝
                    skipAct(context, TianyuActivity.class);
                    break;
                case 1029://生肖配对
                    skipAct(context, NewWebViewActivity.class, "url", Config.Url.UrlH5zodiacPair);
                    break;
                case 1027://签文抽签
                    // The draw page is the same URL for cases 1027 and 1028, with only the
                    // appended type parameter differing (1 here, 2 for the paid case).
                    skipAct(context, NewWebViewActivity.class, "url", NetHelper.AddUidSessionid(Config.Url.UrlH5chouqian) + "&type=1", "canGoBack", true);
                    break;
                case 1028://签文抽签（付费）
                    skipAct(context, NewWebViewActivity.class, "url", NetHelper.AddUidSessionid(Config.Url.UrlH5chouqian) + "&type=2", "canGoBack", true);
                    break;
                case 1040://设置
                    skipAct(context, SetingsActivity.class);
                    break;
                case 1041://VIP
                    skipAct(context, NewWebViewActivity.class, "url", Config.Url.UrlH5Vip);
                    break;
                case 1045://分享任务
                    skipAct(context, NewWebViewActivity.class, "url", NetHelper.AddUidSessionid(Config.Url.UrlH5_Share));
                    break;
                case 2058://种田
                    skipAct(context, NewWebViewActivity.class, "url", Config.Url.UrlH5plantingLand);
                    break;
                case 1021://老黄历
                    skipAct(context, NewWebViewActivity.class, "url", Config.Url.UrlH5_Calendar);
                    break;
                case 1046://每日任务
                    skipAct(context, TodayTaskActivity.class);
                    break;
                case 1003:
                    // Ids 1000 to 1003 map to guide types 1 to 4 in a non-sequential order:
                    // 1000→"1", 1001→"4", 1002→"3", 1003→"2".
                    jumpGuide(context, "2");
                    break;
                case 1002:
                    jumpGuide(context, "3");
                    break;
                case 1000://紫微斗数
                    jumpGuide(context, "1");
                    break;
                case 1001:
                    jumpGuide(context, "4");
                    break;
                case 1034://资讯
                    // Key/value order in skipAct does not matter; here "canGoBack" comes first and
                    // the page URL gets "?isapp=1".
                    skipAct(context, NewWebViewActivity.class, "canGoBack", true, "url", Config.Url.UrlH5_ZX + "?isapp=1");
                    break;
                case 1019://生肖运势
                    skipAct(context, NewWebViewActivity.class, "url", Config.Url.UrlH5Zodiac);
                    break;
                case 1020://星座运势
                    skipAct(context, NewWebViewActivity.class, "url", Config.Url.UrlH5Constellation);
                    break;
                case 1053://周公解梦
                    skipAct(context, NewWebViewActivity.class, "url", Config.Url.UrlH5ZhouGongdream);
                    break;
                case 1052://宝宝起名字
                    skipAct(context, NewWebViewActivity.class, "url", Config.Url.UrlH5Rename);
                    break;
                case 1054://起名改名
                    skipAct(context, MeasureServiceActivity.class);
                    break;
                case 1055:
                    jumpById(context, "http://store.example");
                    break;
                case 1058://麻将算命
                    skipAct(context, NewWebViewActivity.class, "url", Config.Url.UrlH5mahjongDivination);
                    break;
                case 1051://车牌算命
                case 1057://车牌算命
                    skipAct(context, NewWebViewActivity.class, "url", Config.Url.UrlH5licensePlate);
                    break;

                default:
                    break;
            }
        }
    }

    public static void jumpPersionById(Context context, String id) {

    }

    private static void skipAct(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        context.startActivity(intent);
    }

    /**
     * values is read as key/value pairs, so its length must be even; an odd length makes values[i
     * + 1] throw ArrayIndexOutOfBoundsException. Integer values become int extras and Boolean
     * values become boolean extras. Anything else is stored as a string. Example: ("index", 1,
     * "canGoBack", true) puts int extra index=1 and boolean extra canGoBack=true.
     */
    public static void skipAct(Context context, Class<?> cls, Object... values) {
        Intent intent = new Intent(context, cls);
        for (int i = 0; i < values.length; i += 2) {
            if (values[i + 1] instanceof Integer) {
                intent.putExtra(StrUtil.nullToStr(values[i]), StrUtil.nullToInt(values[i + 1]));
            } else if (values[i + 1] instanceof Boolean) {
                intent.putExtra(StrUtil.nullToStr(values[i]), StrUtil.nullToBoolean(values[i + 1]));
            } else {
                intent.putExtra(StrUtil.nullToStr(values[i]), StrUtil.nullToStr(values[i + 1]));
            }
        }
        context.startActivity(intent);
    }

    /**
     * Opens any link in NewWebViewActivity with back navigation enabled; used by jumpByType type
     * "2" and by feature ids that point to pages.
     */
    public static void jumpById(Context context, String url) {
        skipAct(context, NewWebViewActivity.class, "canGoBack", true, "url", url);
    }

    /**
     * Hands the link to whatever app handles ACTION_VIEW for that URI; startActivity throws if no
     * app can handle it.
     */
    public static void jumpByUrl(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    /**
     * Preference keys for the guide-done flags, in guide-type order: type "1" reads the first key,
     * type "2" the second, and so on.
     */
    static String guide = "guideZw,guideBz,guidePw,guideCry";

    public static void jumpGuide(Context context, String mType) {
        int index = StrUtil.nullToInt(mType);
        // The flag is read before the login check, and mType must parse to 1 to 4 to index the
        // four keys.
        boolean isdone = AppSharedper.getInstance().getBoolean(guide.split(",")[index - 1], false);
        if (mType.equals("1")) {
            if (!AppSharedper.getInstance().isLogin()) {
                TJApplication.showCommLoginDialog();
                return;
            } else if (isdone) {
                skipAct(context, MeasureGuideActivity.class);
            } else {
                skipAct(context, MeasureGuideActivity.class, "mType", mType);
            }
        } else if (mType.equals("2")) {//八字指导
            if (!AppSharedper.getInstance().isLogin()) {
                TJApplication.showCommLoginDialog();
                return;
            } else if (isdone) {
                skipAct(context, EightMeasureGuideActivity.class);
            } else {
                skipAct(context, EightMeasureGuideActivity.class, "mType", mType);
            }
        } else if (mType.equals("3")) {
        } else if (mType.equals("4")) {
            if (!AppSharedper.getInstance().isLogin()) {
                TJApplication.showCommLoginDialog();
                return;
            }
        }
    }


    public static void showShareDialog(Context context, String shareTitle, String shareContent, String shareType, String shareUrl) {
        // The cast requires an activity extending BaseActivity; any other Context throws
        // ClassCastException here.
        ActivityJumpUtil.context = (BaseActivity) context;
        shareDialog = new ShareDialog(ActivityJumpUtil.context);
        shareDialog.setmShareTitle(shareTitle);
        shareDialog.setmShareContent(shareContent);
        shareDialog.setmShareIcon(R.mipmap.ic_launcher);
        shareDialog.setmShareUrl(shareUrl);
        shareDialog.setShareType(shareType);
        shareDialog.setShareListener(new ShareDialog.ShareListener() {
            @Override
            public void shareSuccess() {
                shareDialog.dismiss();
                ActivityJumpUtil.context.showShortToast("分享成功");
            }

            @Override
            public void shareCancel() {
                shareDialog.dismiss();
                ActivityJumpUtil.context.showShortToast("分享取消");
            }
        });
        shareDialog.showDialog();
    }

    static class MyCustomDialogLisTener implements CustomDialogLisTener {

        @Override
        public void onClick(int type) {
        }
    }
}
