/*
 * Base screen for getting a picture from the gallery or camera. One TakePhoto helper is built
 * lazily and receives this activity's create, save-state and result callbacks, then reports back
 * through the three take methods, which subclasses may override. Every picked image is compressed
 * to at most 800 pixels on its long side and 200 KB. getPicPath and getCropOptions give a subclass
 * a fresh output file and a square crop to pass when it starts a pick.
 */
package com.app.yz.BZProject.ui.activity.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.app.yz.BZProject.core.BaseActivity;
import com.app.yz.BZProject.core.TJApplication;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;

import java.io.File;

/**
 * 选择图片的基类：相册或拍照，结果通过takeSuccess/takeFail/takeCancel返回。
 * Picked images are compressed, so TResult.getImage().getCompressPath() is the file to upload.
 */
public class BasePhotoActivity extends BaseActivity implements TakePhoto.TakeResultListener {

    /** Longest side of a compressed image, in pixels. */
    private static final int COMPRESS_MAX_PIXEL = 800;
    /** Largest size of a compressed image, in bytes. */
    private static final int COMPRESS_MAX_SIZE = 200 * 1024;

    /**
     * Created on first use by getTakePhoto and reused for the life of the activity.
     */
    private TakePhoto mTakePhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built through getTakePhoto here, so the helper that restores the saved bundle is the
        // same instance that later saves state and takes results.
        getTakePhoto().onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery, camera and crop results go to the helper, which was given this activity as its
        // listener and answers through takeSuccess, takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
    }

    public TakePhoto getTakePhoto() {
        if (mTakePhoto == null) {
            mTakePhoto = new TakePhotoImpl(this, this);
            CompressConfig config = new CompressConfig.Builder()
                    .setMaxPixel(COMPRESS_MAX_PIXEL)
                    .setMaxSize(COMPRESS_MAX_SIZE)
                    .create();
            mTakePhoto.onEnableCompress(config, false);
        }
        return mTakePhoto;
    }

    /**
     * 图片保存路径：图片目录下的新文件
     */
    public Uri getPicPath() {
        // The current millisecond names the file, so each call gives a new name, and the image
        // directory is created if it is missing.
        File file = new File(TJApplication.getImageDataPath() + System.currentTimeMillis() + ".jpg");
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return Uri.fromFile(file);
    }

    /**
     * 裁剪：正方形
     */
    public CropOptions getCropOptions() {
        return new CropOptions.Builder().setAspectX(1).setAspectY(1).create();
    }

    @Override
    public void takeSuccess(TResult result) {
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // A subclass that overrides this replaces the toast with its own handling.
        showShortToast("图片获取失败");
    }

    @Override
    public void takeCancel() {
    }
}
