/*
 * Stand-in for OkGo's FileCallback (com.lzy.okgo.callback): writes the body to the given folder and
 * file name and reports progress through downloadProgress on the main thread.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

public abstract class FileCallback extends AbsCallback<File> {

    /** Progress is reported at most this often, and once more at the end. */
    private static final long PROGRESS_INTERVAL_MS = 200;

    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        String name = destFileName;
        if (name == null || name.length() == 0) {
            // With no file name given, the name here comes only from the last segment of the url
            // path, or else from the current time. OkGo first looks for a name in the
            // Content-Disposition header.
            String path = response.request().url().encodedPath();
            name = path.substring(path.lastIndexOf('/') + 1);
            if (name.length() == 0) {
                name = String.valueOf(System.currentTimeMillis());
            }
        }
        // A null folder makes new File throw a NullPointerException here, while OkGo falls back to
        // its default download folder when no folder is given.
        File dir = new File(destFileDir);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create folder " + destFileDir);
        }
        File file = new File(dir, name);
        ResponseBody body = response.body();
        if (body == null) {
            throw new IOException("empty body");
        }

        final Progress progress = new Progress();
        progress.totalSize = body.contentLength();
        long start = System.currentTimeMillis();
        long lastReport = 0;
        InputStream in = body.byteStream();
        FileOutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                progress.currentSize += len;
                long now = System.currentTimeMillis();
                if (now - lastReport >= PROGRESS_INTERVAL_MS) {
                    lastReport = now;
                    postProgress(progress, start, now);
                }
            }
            out.flush();
        } catch (IOException e) {
            file.delete();
            throw e;
        } finally {
            out.close();
            in.close();
        }
        if (progress.totalSize < 0) {
            progress.totalSize = progress.currentSize;
        }
        postProgress(progress, start, System.currentTimeMillis());
        return file;
    }

    private void postProgress(Progress progress, long start, long now) {
        final Progress copy = new Progress();
        copy.currentSize = progress.currentSize;
        copy.totalSize = progress.totalSize;
        copy.fraction = progress.totalSize > 0 ? (float) progress.currentSize / progress.totalSize : 0f;
        long elapsed = now - start;
        copy.speed = elapsed > 0 ? progress.currentSize * 1000 / elapsed : 0;
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                downloadProgress(copy);
            }
        });
    }
}
