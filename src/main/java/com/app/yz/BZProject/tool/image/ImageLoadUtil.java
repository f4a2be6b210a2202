/*
 * Loads an image from a URL or local path into an ImageView through Glide, either as-is or cropped
 * to a circle. Both entry points ask canLoad first, so nothing is requested for a missing context,
 * view or address, or for a finishing Activity. Both cache the source data on disk.
 */
package com.app.yz.BZProject.tool.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * 图片加载(Glide)：网络地址或本地路径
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
                .load(url)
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
        // asBitmap makes the target receive a Bitmap that can be wrapped in a
        // RoundedBitmapDrawable, and centerCrop fills the view before setCircular rounds it.
        Glide.with(context)
                .load(url)
                .asBitmap()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // A null bitmap leaves whatever the view already shows.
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
        // An address made only of spaces counts as empty; any context that is not an Activity
        // passes the rest of the check.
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
}
