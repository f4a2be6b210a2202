/*
 * Stand-in for the TakePhoto library (com.jph.takephoto.app.TakePhotoImpl): the gallery pick goes
 * through ACTION_PICK and the camera through ACTION_IMAGE_CAPTURE; the chosen image is copied into
 * the output Uri, optionally compressed, and handed to the listener. There is no crop engine: a
 * pick "with crop" keeps the image as it is.
 */
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TakePhotoImpl implements TakePhoto {

    public static final int REQUEST_PICK_FROM_GALLERY = 0x3A01;
    public static final int REQUEST_PICK_FROM_CAPTURE = 0x3A02;

    private static final String STATE_OUT_URI = "takephoto_out_uri";

    private final Activity activity;
    private final TakeResultListener listener;
    private Uri outPutUri;
    private CompressConfig compressConfig;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && outPutUri == null) {
            outPutUri = savedInstanceState.getParcelable(STATE_OUT_URI);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outPutUri != null) {
            outState.putParcelable(STATE_OUT_URI, outPutUri);
        }
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        // showCompressDialog is ignored and no dialog is shown, whereas the library can show a
        // progress dialog while it compresses.
        this.compressConfig = config;
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        start(intent, REQUEST_PICK_FROM_GALLERY);
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        Uri target = outPutUri;
        if (ContentResolver.SCHEME_FILE.equals(outPutUri.getScheme())
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // A file Uri may not be handed to another app from Android N on: the camera gets the
            // same file through the app's FileProvider ("<package>.fileProvider").
            try {
                File file = new File(outPutUri.getPath());
                File parent = file.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                target = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", file);
            } catch (IllegalArgumentException e) {
                listener.takeFail(TResult.of(null), "The camera cannot write to " + outPutUri);
                return;
            }
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, target);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(intent, REQUEST_PICK_FROM_CAPTURE);
    }

    private void start(Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            listener.takeFail(TResult.of(null), "No app can pick an image");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK_FROM_GALLERY && requestCode != REQUEST_PICK_FROM_CAPTURE) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        if (outPutUri == null) {
            listener.takeFail(TResult.of(null), "No output Uri");
            return;
        }
        try {
            if (requestCode == REQUEST_PICK_FROM_GALLERY) {
                Uri source = data == null ? null : data.getData();
                if (source == null) {
                    listener.takeFail(TResult.of(null), "No image was chosen");
                    return;
                }
                copy(source, outPutUri);
            } else if (!hasContent(outPutUri)) {
                // Some cameras ignore EXTRA_OUTPUT and only return a small bitmap.
                Object thumbnail = data == null || data.getExtras() == null ? null : data.getExtras().get("data");
                if (!(thumbnail instanceof Bitmap)) {
                    listener.takeFail(TResult.of(null), "The camera returned no image");
                    return;
                }
                OutputStream out = openOutput(outPutUri);
                try {
                    ((Bitmap) thumbnail).compress(Bitmap.CompressFormat.JPEG, 100, out);
                } finally {
                    out.close();
                }
            }
        } catch (IOException | SecurityException e) {
            listener.takeFail(TResult.of(null), "The image could not be read: " + e.getMessage());
            return;
        }

        TImage image = new TImage(pathOf(outPutUri));
        TResult result = TResult.of(image);
        if (compressConfig != null) {
            try {
                File compressed = compress(outPutUri, compressTarget(outPutUri));
                image.setCompressPath(compressed.getAbsolutePath());
                image.setCompressed(true);
            } catch (IOException e) {
                listener.takeFail(result, "The image could not be compressed: " + e.getMessage());
                return;
            }
        }
        listener.takeSuccess(result);
    }

    private void copy(Uri source, Uri target) throws IOException {
        InputStream in = activity.getContentResolver().openInputStream(source);
        if (in == null) {
            throw new IOException("cannot open " + source);
        }
        try {
            OutputStream out = openOutput(target);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    private OutputStream openOutput(Uri target) throws IOException {
        if (ContentResolver.SCHEME_FILE.equals(target.getScheme())) {
            File file = new File(target.getPath());
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            return new FileOutputStream(file);
        }
        OutputStream out = activity.getContentResolver().openOutputStream(target);
        if (out == null) {
            throw new IOException("cannot write " + target);
        }
        return out;
    }

    private boolean hasContent(Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            File file = new File(uri.getPath());
            return file.isFile() && file.length() > 0;
        }
        try {
            InputStream in = activity.getContentResolver().openInputStream(uri);
            if (in == null) {
                return false;
            }
            try {
                return in.read() != -1;
            } finally {
                in.close();
            }
        } catch (IOException | SecurityException e) {
            return false;
        }
    }

    private static String pathOf(Uri uri) {
        return ContentResolver.SCHEME_FILE.equals(uri.getScheme()) ? uri.getPath() : uri.toString();
    }

    private File compressTarget(Uri source) {
        File dir;
        String name;
        if (ContentResolver.SCHEME_FILE.equals(source.getScheme())) {
            File file = new File(source.getPath());
            dir = file.getParentFile();
            name = file.getName();
        } else {
            dir = activity.getCacheDir();
            name = String.valueOf(System.currentTimeMillis());
        }
        int dot = name.lastIndexOf('.');
        if (dot > 0) {
            name = name.substring(0, dot);
        }
        return new File(dir, name + "_compress.jpg");
    }

    /** Scales the image down to maxPixel on its longest side and lowers the JPEG quality to fit maxSize. */
    private File compress(Uri source, File target) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        decode(source, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not an image");
        }
        int maxPixel = Math.max(1, compressConfig.getMaxPixel());
        int longest = Math.max(bounds.outWidth, bounds.outHeight);
        int sample = 1;
        while (longest / (sample * 2) >= maxPixel) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = decode(source, options);
        if (bitmap == null) {
            throw new IOException("not an image");
        }
        longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest > maxPixel) {
            float scale = (float) maxPixel / longest;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                    Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (bytes.size() > compressConfig.getMaxSize() && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        bitmap.recycle();
        FileOutputStream out = new FileOutputStream(target);
        try {
            bytes.writeTo(out);
        } finally {
            out.close();
        }
        return target;
    }

    private Bitmap decode(Uri source, BitmapFactory.Options options) throws IOException {
        InputStream in = activity.getContentResolver().openInputStream(source);
        if (in == null) {
            throw new IOException("cannot open " + source);
        }
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }
}
