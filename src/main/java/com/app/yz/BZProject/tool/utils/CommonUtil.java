/*
 * Each method checks for a null context or an empty package name first and then returns false or
 * does nothing. The three Html builders share toHtmlText, which escapes text and turns line breaks
 * into <br>, and colorText, which wraps escaped text in a font tag only when a colour is given.
 * Characters such as < in the text therefore stay literal text.
 */
package com.app.yz.BZProject.tool.utils;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.app.yz.BZProject.core.TJApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * Assorted helpers: network and foreground state, other installed apps, the clipboard, URL
 * encoding, and coloured text built as HTML for Html.fromHtml.
 */
public class CommonUtil {

    /**
     * 网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A network that exists but is still connecting counts as unavailable.
        return info != null && info.isConnected();
    }

    /**
     * 本应用是否在前台
     */
    public static boolean isRunningForeground(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        // True only when a process whose name equals the package name has foreground importance; a
        // process with any other name never matches.
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && packageName.equals(process.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 取字符串资源
     */
    public static String getStr(int resId) {
        // Reads resources through TJApplication.getInstance(), so no Context argument is needed.
        return TJApplication.getInstance().getResources().getString(resId);
    }

    /**
     * URL参数编码（UTF-8），null按""处理
     */
    public static String encodeData(String data) {
        try {
            return URLEncoder.encode(StrUtil.nullToStr(data), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // If UTF-8 is refused, the unencoded text is returned.
            return StrUtil.nullToStr(data);
        }
    }

    /**
     * 复制文字到剪切板
     */
    public static void Copy(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            // A null text is copied as ""; "text" is only the clip's label.
            cm.setPrimaryClip(ClipData.newPlainText("text", StrUtil.nullToStr(text)));
        }
    }

    /**
     * 是否安装了某应用
     */
    public static boolean isApplicationAvilible(Context context, String packageName) {
        if (context == null || StrUtil.isEmpty(packageName)) {
            return false;
        }
        try {
            // Flag 0 asks for no extra package detail. Only whether NameNotFoundException is
            // thrown matters here.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 打开已安装的应用
     */
    public static void openApplication(Context context, String packageName) {
        if (context == null || StrUtil.isEmpty(packageName)) {
            return;
        }
        // Null when the package is missing or has no launcher activity; then nothing is opened.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return;
        }
        // NEW_TASK lets the activity start from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开应用市场中某应用的详情页
     *
     * @param appPkg    应用包名
     * @param marketPkg 应用市场包名，为空时由系统选择
     */
    public static void launchAppDetail(Context context, String appPkg, String marketPkg) {
        if (context == null || StrUtil.isEmpty(appPkg)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPkg));
        if (!StrUtil.isEmpty(marketPkg)) {
            intent.setPackage(marketPkg);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If no app handles the intent, for example when the named store is missing, the exception
        // is only printed.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 多段文字各自着色：参数按 文字,颜色,文字,颜色… 成对给出，颜色为空则不着色
     * 例：getHtmlFromStrs("最旺", "#333333", "金", "#F1B30C")
     */
    public static Spanned getHtmlFromStrs(String... strs) {
        return Html.fromHtml(buildHtml(strs));
    }

    /**
     * 同 getHtmlFromStrs，参数为 文字,颜色 交替排列的数组
     */
    public static Spanned getHtmlFromStrArray(String[] strs) {
        return Html.fromHtml(buildHtml(strs));
    }

    /**
     * 把 str 中出现的关键词着色：其后参数按 关键词,颜色 成对给出
     */
    public static Spanned getHtmlFromStrReplace(String str, String... wordColors) {
        // Keywords are escaped the same way as the text so they match its escaped form: "a<b" is
        // found as "a&lt;b".
        String html = toHtmlText(str);
        if (wordColors != null) {
            // i + 1 < length drops a trailing word that has no colour. Every occurrence of a word
            // is coloured, with the words applied in the order given.
            for (int i = 0; i + 1 < wordColors.length; i += 2) {
                String word = wordColors[i];
                if (StrUtil.isEmpty(word)) {
                    continue;
                }
                String htmlWord = toHtmlText(word);
                html = html.replace(htmlWord, colorText(htmlWord, wordColors[i + 1]));
            }
        }
        return Html.fromHtml(html);
    }

    private static String buildHtml(String[] strs) {
        StringBuilder sb = new StringBuilder();
        if (strs == null) {
            return "";
        }
        // Steps through pairs. With an odd count, the last text has no colour and is appended
        // plain; null entries become "".
        for (int i = 0; i < strs.length; i += 2) {
            String color = i + 1 < strs.length ? strs[i + 1] : null;
            sb.append(colorText(toHtmlText(strs[i]), color));
        }
        return sb.toString();
    }

    /**
     * Escapes the text for HTML and keeps its line breaks.
     */
    private static String toHtmlText(String text) {
        // \r\n is replaced before \n; in the other order a stray \r would be left in front of each
        // <br>.
        return TextUtils.htmlEncode(StrUtil.nullToStr(text)).replace("\r\n", "<br>").replace("\n", "<br>");
    }

    private static String colorText(String html, String color) {
        if (StrUtil.isEmpty(color)) {
            return html;
        }
        // The colour is trimmed and inserted as given, e.g. "#F1B30C".
        return "<font color=\"" + color.trim() + "\">" + html + "</font>";
    }
}
