package com.tormetra.baselib.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.wellevex.work.TaskRunnable;

/**
 * Downloads a file into a folder of the app's storage off the main thread (TaskRunnable case 6)
 * and hands the saved path, or "" on failure, to a DownloadCallback on the download thread.
 */
public final class DownloadUtils {

    private DownloadUtils() {
    }

    /** The answer of one download: the saved file's path, or "" when it failed. */
    public interface DownloadCallback {
        void onResult(String path);
    }

    /** The folder name under the app's files dir, created when missing. */
    public static String getDirPath(Context context, String name) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /** Saves url under dirPath, named after the last segment of the url. */
    public static void download(String url, String dirPath, DownloadCallback callback) {
        if (TextUtils.isEmpty(url)) {
            callback.onResult("");
            return;
        }
        String name = Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(name)) {
            name = String.valueOf(Math.abs(url.hashCode()));
        }
        String savePath = new File(dirPath, name).getAbsolutePath();
        ExecutorHolder.getInstance().getExecutor().execute(new TaskRunnable(url, savePath, callback, 6));
    }

    /** Writes the stream to path and reports the path; "" when writing failed. */
    public static void saveStreamToPath(String path, InputStream in, DownloadCallback callback) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
            callback.onResult("");
            return;
        }
        callback.onResult(path);
    }
}
