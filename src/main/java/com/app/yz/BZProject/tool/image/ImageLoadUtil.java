package com.app.yz.BZProject.tool.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.app.yz.BZProject.core.Config;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * 图片加载(Glide)。不带协议的相对地址拼在资源根地址 Config.App.HttpResourceRoot 之后；
 * 本地路径(以"/"开头)与带协议的地址原样加载。
 */
public class ImageLoadUtil {

    /**
     * 加载图片
     */
    public static void loadImg(Context context, String url, ImageView imageView) {
        if (!canLoad(context, url, imageView)) {
            return;
        }
        Glide.with(context)
                .load(getFullUrl(url))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }

    /**
     * 加载圆形图片(如头像)
     */
    public static void loadCircleImg(final Context context, String url, final ImageView imageView) {
        if (!canLoad(context, url, imageView)) {
            return;
        }
        Glide.with(context)
                .load(getFullUrl(url))
                .asBitmap()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        if (resource == null) {
                            return;
                        }
                        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        drawable.setCircular(true);
                        view.setImageDrawable(drawable);
                    }
                });
    }

    /**
     * 空地址、空控件或已销毁的界面不加载(Glide 对已销毁的 Activity 会抛异常)
     */
    private static boolean canLoad(Context context, String url, ImageView imageView) {
        if (context == null || imageView == null || url == null || url.trim().length() == 0) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return false;
            }
        }
        return true;
    }

    private static String getFullUrl(String url) {
        url = url.trim();
        if (url.contains("://") || url.startsWith("/")) {
            return url;
        }
        String root = Config.App.HttpResourceRoot == null ? "" : Config.App.HttpResourceRoot;
        if (root.length() > 0 && !root.endsWith("/")) {
            root = root + "/";
        }
        return root + url;
    }
}
