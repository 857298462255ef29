/*
 * Static helpers for the app's file handling: they build paths under app-specific and shared
 * storage, copy streams, Base64 data and bitmaps to disk, hash and delete files, and turn content
 * URIs into filesystem paths. Most stream-saving methods hand the output path to their callback
 * from a finally block, so the caller hears back whether or not the write succeeded. The
 * asynchronous helpers submit task objects to one cached thread pool kept in a static field and
 * reached through getExecutor. Several methods take their Context from the current activity
 * reported by AppLifecycleManager.
 */
package com.tormetra.baselib.utils;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.activity.TaskRunnable;
import androidx.core.content.ExternalDirs;
import androidx.core.content.FileProvider;

import android.support.v4.media.DatabaseHelper;
import android.support.v4.media.EnumNameHelper;
import android.support.v4.media.MediaHelper;

import app.AppLifecycleManager;
import app.tasks.SwitchTask;
import app.camera.PoolTask;
import app.camera.SaveBitmapCallbackTask;
import report.ReportTask;
import tiptasks.SaveBitmapTask;

import com.tormetra.baselib.entities.FileDownParam;
import com.tormetra.baselib.mgr.BackgroundTask;
import com.tormetra.baselib.mgr.UserManage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppDirUtils {
    /**
     * Shared by every async helper here; it may be null or shut down until getExecutor replaces it
     * with a fresh pool.
     */
    public static ExecutorService executor;

    /**
     * Returns the last separator-delimited segment, so "/a/b/c.mp4" gives "c.mp4"; a path with no
     * separator comes back whole.
     */
    public static String getFileName(String filePath) {
        String[] arr = filePath.split(File.separator + "");
        return arr[arr.length - 1];
    }

    /**
     * The dot must be neither first nor last: "clip.mp4" gives "mp4", while ".hidden" and "name."
     * both fall back to defaultExt.
     */
    public static String getExtensionOrDefault(String filePath, String defaultExt) {
        int i = filePath.lastIndexOf('.');
        return (i > 0 && i < filePath.length() - 1) ? filePath.substring(i + 1) : defaultExt;
    }

    public static String getShortPathKey(String fullPath) {
        String trimmed = fullPath.contains("?") ? fullPath.split("\\?")[0] : fullPath;
        String[] arr = trimmed.split(File.separator + "");
        return arr[arr.length - 2] + "_" + arr[arr.length - 1];
    }

    /**
     * Deletes any existing file first so the copy starts from an empty file; the input stream is
     * read to its end but not closed here.
     */
    public static void saveStreamToFile(String destDir, String fileName, InputStream in, FileCallback callback) {
        File file = new File(destDir, fileName);
        try {
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            try (FileOutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[1024];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
        } catch (Exception e) {
            // A failure is reported under "downloadVideoStreamFail" with the URL-encoded exception
            // message, and the callback in finally still gets the path, which may point to a
            // partial or empty file.
            e.printStackTrace();
            UserManage.reportAction(
                    AppLifecycleManager.getCurrentActivity(),
                    "downloadVideoStreamFail",
                    "&msg=" + PlaybackStats.encodeUrl(e.getMessage())
            );
        } finally {
            if (callback != null) {
                // The callback object itself is the lock, so callers sharing one callback across
                // several saves get their onFinished calls one at a time.
                synchronized (callback) {
                    callback.onFinished(file.getPath());
                }
            }
        }
    }

    /**
     * The output name is the current time in milliseconds plus the temp file's extension, so saves
     * in the same millisecond would target the same path.
     */
    public static String saveBitmapToDir(String tempPath, String subDir) {
        String outPath = getAppFilesDir(
                AppLifecycleManager.getCurrentActivity(), subDir
        ) + "/" + System.currentTimeMillis() + "." + getFileExtension(tempPath);
        BitmapUtils.saveCompressedJpeg(
                10000,
                BitmapFactory.decodeFile(tempPath),
                outPath
        );
        return outPath;
    }

    /**
     * Only a directory's contents are removed; the target directory itself stays, and a missing
     * path or plain file gives false without deleting anything.
     */
    public static boolean deleteRecursively(File target) {
        boolean success = true;
        if (!target.exists() || !target.isDirectory()) {
            return false;
        }
        File[] children = target.listFiles();
        if (children == null) return false;
        for (File child : children) {
            if (child.isFile()) {
                // The &= keeps going after a failed delete, so every child is tried and a single
                // failure makes the whole result false.
                success &= child.delete();
            } else if (child.isDirectory()) {
                success &= deleteRecursively(child);
            }
        }
        return success;
    }

    public static String getFileMd5(String path) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            try (FileInputStream in = new FileInputStream(path)) {
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) != -1) {
                    md5.update(buf, 0, len);
                }
            }
            byte[] digest = md5.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Adding 256 forces a three-digit hex string whose first digit is then dropped,
                // giving two digits with a leading zero: byte 0x0A gives 266, "10a", then "0a".
                sb.append(Integer.toString(256 + (b & 0xFF), 16).substring(1));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // A null result covers both an unreadable file and a missing digest algorithm.
            return null;
        }
    }

    public static void deleteFile(String path) {
        File f = new File(path);
        if (f.exists()) f.delete();
    }

    /**
     * The destination path is built here, and the copy itself runs as a SwitchTask on the shared
     * pool.
     */
    public static void copyFileInBackground(String src, String destDir, String destName, FileCallback callback) {
        String destPath = destDir.concat(File.separator).concat(destName);
        getExecutor().submit(new SwitchTask(src, destPath, callback, 1));
    }

    /**
     * Reads the DATA column of the first row; a null cursor, an empty result or a query error all
     * return the empty string, not null.
     */
    public static String getDataColumnPath(Context ctx, Uri uri) {
        String result = "";
        String column = MediaStore.Video.Media.DATA;
        try {
            String[] projection = {column};
            Cursor cursor = ctx.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int idx = cursor.getColumnIndexOrThrow(column);
                    result = cursor.getString(idx);
                }
                cursor.close();
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }
    }

    /**
     * Size must be strictly greater than minSizeBytes, so with a minimum of 0 an empty file still
     * fails.
     */
    public static boolean isCachedFileValid(long minSizeBytes, String filePath) {
        if (TextUtils.isEmpty(filePath)) return false;
        return MediaHelper.fileExists(filePath) && getFileLength(filePath) > minSizeBytes;
    }

    public static boolean isCacheExpired(String path) {
        long now = System.currentTimeMillis();
        long created = PlaybackStats.parseTimeMillis(path);
        // The window is in hours; a value of 24 gives 24 × 3,600,000 = 86,400,000 ms.
        long windowMs = UserManage.recentHoursWindow * 60L * 60 * 1000;
        if (now - created >= windowMs) return true;
        // Anything stamped before this fixed cutoff counts as expired as well
        long cutoff = PlaybackStats.parseTimeMillis("2025-03-09 17:00:00");
        return created < cutoff;
    }

    /**
     * Creates the pool lazily and again after a shutdown, so the async helpers keep working even
     * if someone shut the old pool down.
     */
    public static ExecutorService getExecutor() {
        if (executor == null || executor.isShutdown() || executor.isTerminated()) {
            executor = Executors.newCachedThreadPool();
        }
        return executor;
    }

    /**
     * Same rule as getExtensionOrDefault but falls back to an empty string.
     */
    public static String getFileExtension(String filePath) {
        int dot = filePath.lastIndexOf('.');
        return (dot > 0 && dot < filePath.length() - 1) ? filePath.substring(dot + 1) : "";
    }

    public static Uri getFileUri(String path) {
        Context ctx = DatabaseHelper.getActivityRef(AppLifecycleManager.getCurrentActivity());
        File file = new File(path);
        // The authority is the package name plus ".fileprovider", and it has to match a
        // FileProvider declared with that authority or getUriForFile throws.
        return FileProvider.getUriForFile(ctx, ctx.getPackageName() + ".fileprovider", file);
    }

    /**
     * The cached copy is named from the URL's last two path segments, so different URLs that share
     * those segments land on the same file.
     */
    public static void fetchFileAsync(String downloadUrl, String cacheDir, final FileCallback callback) {
        final String fileName = getShortPathKey(downloadUrl);
        getExecutor().execute(new DownloadTask(downloadUrl, cacheDir, fileName,
                callback, 0));
    }

    public static boolean isFileReady(String path) {
        if (TextUtils.isEmpty(path)) return false;
        return MediaHelper.fileExists(path);
    }

    /**
     * File.length returns 0 for a missing file, so callers can't tell an absent file from an empty
     * one.
     */
    public static long getFileLength(String path) {
        File f = new File(path);
        return f.length();
    }

    /**
     * Each camera id maps to one fixed PNG name, so a later save for the same id overwrites the
     * earlier one.
     */
    public static String getPicPath(String cameraId, String subDir) {
        return getAppFilesDir(
                AppLifecycleManager.getCurrentActivity(), subDir
        ).concat(File.separator.concat("pic_" + cameraId + ".png"));
    }

    public static void saveBitmapAsync(Bitmap bmp, FileCallback callback, String tag) {
        getExecutor().submit(new SaveBitmapTask(100, bmp, callback, tag));
    }

    /**
     * Builds the base path under the shared external storage root's Movies folder with a trailing
     * separator, then creates the requested sub folder, parents included, when it is missing.
     */
    public static String getMoviesDir(String subFolder) {
        String base = Environment.getExternalStorageDirectory().getPath()
                .concat(File.separator)
                .concat("Movies/quatetor/")
                .concat(File.separator);
        File dir = new File(base, subFolder);
        if (!dir.exists()) dir.mkdirs();
        return dir.getPath();
    }

    public static void startDownload(FileDownParam param) {
        getExecutor().execute(new TaskRunnable(24, param));
    }

    public static void saveBitmapCallbackAsync(Bitmap bmp, FileCallback callback, String path) {
        getExecutor().submit(new SaveBitmapCallbackTask(path, bmp, callback, 6));
    }

    /**
     * Returns the second dot-separated piece of the file name, so "abc.png" gives "png" and
     * "a.b.c" gives "b"; a name without a dot has no second piece and the lookup throws.
     */
    public static String getFileNamePart(String base64FileName) {
        return getFileName(base64FileName).split("\\.")[1];
    }

    /**
     * The callback runs from finally, so it also gets the path after an IOException, when the file
     * may be empty.
     */
    public static void decodeBase64ToFile(String code_base64, String targetPath,
                                          FileCallback callback) {
        File file = new File(targetPath);
        try {
            file.createNewFile();
            byte[] decoded = Base64.decode(code_base64, Base64.DEFAULT);
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(decoded);
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            callback.onFinished(file.getPath());
        }
    }

    /**
     * Compresses at quality 100 in PNG format and closes the stream in finally, whether or not the
     * compress step failed.
     */
    public static void saveBitmapToPng(Bitmap bitmap, String savePath) {
        File file = new File(savePath);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * When external storage is unavailable, getExternalFilesDir returns null and the internal
     * files directory is used instead, and in that case subDir is ignored.
     */
    public static String getAppFilesDir(Context ctx, String subDir) {
        Context context = MediaHelper.getWeakContext(ctx);
        File dir = context.getExternalFilesDir("quatetor/" + subDir);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath();
    }

    /**
     * Same copy as saveStreamToFile but without the failure report; the callback still gets the
     * path either way.
     */
    public static void saveStreamToFileSilent(String destDir, String fileName, InputStream in,
                                              FileCallback callback) {
        File file = new File(destDir, fileName);
        try {
            if (file.exists()) file.delete();
            file.createNewFile();
            try (FileOutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[1024];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (callback != null) {
                synchronized (callback) {
                    callback.onFinished(file.getPath());
                }
            }
        }
    }

    /**
     * A missing local file starts a background download and answers at once with the path and
     * FALSE, so the path passed to the callback may not exist yet; a file that already exists is
     * handed to a BackgroundTask on a new thread.
     */
    public static void getOrDownloadFile(String parentKey, String fileName, String url, ResultCallback callback) {
        String absPath = EnumNameHelper.appendAndGet(
                ExternalDirs.newBuilder(ExternalDirs.getExternalDir(parentKey)),
                File.separator,
                fileName
        );
        if (!MediaHelper.fileExists(absPath)) {
            downloadAsync(url, parentKey, fileName, new ReportTask(11));
            callback.onResult(absPath, Boolean.FALSE);
        } else {
            new Thread(new BackgroundTask(absPath, url, callback, parentKey, fileName)).start();
        }
    }

    /**
     * Same as saveStreamToFile but takes one full path instead of a directory and file name.
     */
    public static void saveStreamToPath(String fullPath, InputStream in, FileCallback callback) {
        File file = new File(fullPath);
        try {
            if (file.exists()) file.delete();
            file.createNewFile();
            try (FileOutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[1024];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            UserManage.reportAction(
                    AppLifecycleManager.getCurrentActivity(),
                    "downloadVideoStreamFail",
                    "&msg=" + PlaybackStats.encodeUrl(e.getMessage())
            );
        } finally {
            if (callback != null) {
                synchronized (callback) {
                    callback.onFinished(file.getPath());
                }
            }
        }
    }

    /**
     * Adds "\n" after every line, the last one included; if reading fails part-way, whatever was
     * read so far is returned.
     */
    public static String readTextFile(String path) {
        StringBuilder sb = new StringBuilder();
        try {
            BufferedReader br = new BufferedReader(new FileReader(new File(path)));
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line).append("\n");
            }
            br.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Resolves a URI to a filesystem path, returning null when no branch can work one out; file
     * URIs and paths already under /storage or /external_files are returned as they are.
     */
    public static String getFilePathFromUri(Uri uri) {
        Activity owner = AppLifecycleManager.getCurrentActivity();
        String resolved = null;

        if ("file".equals(uri.getScheme())) {
            resolved = uri.getPath();
        } else if (uri.getPath() != null &&
                (uri.getPath().startsWith("/storage")
                        || uri.getPath().startsWith("/external_files"))) {
            resolved = uri.getPath();
        } else {
            if ("content".equals(uri.getScheme())) {
                // For a content URI that isn't a document URI, its last path segment is taken as a
                // MediaStore Files _ID, so ".../files/42" looks up row 42.
                if (!DocumentsContract.isDocumentUri(owner, uri)) {
                    String[] args = {uri.getPath() != null ? uri.getPath().split("/")[uri.getPath().split("/").length - 1] : ""};
                    resolved = VideoProcessor.queryColumn(
                            owner,
                            MediaStore.Files.getContentUri("external"),
                            MediaStore.Files.FileColumns._ID + "=?",
                            args
                    );
                    if (resolved == null) {
                        resolved = VideoProcessor.resolveFallbackPath(owner, uri);
                    }
                } else if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                    // A document id such as "primary:DCIM/a.jpg" maps to "<external
                    // root>/DCIM/a.jpg"; volumes other than primary leave the result null.
                    String[] segments = DocumentsContract.getDocumentId(uri).split(":");
                    String type = segments[0];
                    if ("primary".equalsIgnoreCase(type)) {
                        resolved = segments.length > 1
                                ? Environment.getExternalStorageDirectory() + "/" + segments[1]
                                : Environment.getExternalStorageDirectory() + "/";
                    }
                } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                    // The downloads provider is only queried when its package is enabled or in its
                    // default state; a disabled provider leaves the result null.
                    int state = owner.getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
                    if (state == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT || state == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                        String documentId = DocumentsContract.getDocumentId(uri);
                        // A "raw:" id already holds the path, so
                        // "raw:/storage/emulated/0/Download/x.pdf" just loses its prefix.
                        if (documentId.startsWith("raw:")) {
                            resolved = documentId.replaceFirst("raw:", "");
                        } else {
                            String pure = documentId;
                            // An id like "msf:123" is reduced to "123" so it can be appended as a
                            // numeric row id.
                            if (documentId.contains(":")) {
                                String[] parts = documentId.split(":");
                                if (parts.length > 1) {
                                    pure = parts[1];
                                }
                            }
                            Uri extDownload = Uri.parse("content://downloads/public_downloads");
                            Log.e("cxy", "测试打印Uri: " + uri);
                            try {
                                // If the id isn't numeric, the exception is swallowed and the bare
                                // public_downloads URI is queried instead.
                                extDownload = ContentUris.withAppendedId(extDownload, Long.parseLong(pure));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            resolved = VideoProcessor.queryColumn(owner,
                                    extDownload, null, null);
                            if (resolved == null) {
                                String displayName = null, sub = null;
                                // RELATIVE_PATH exists only from Android Q, so older releases
                                // build the name from DISPLAY_NAME alone.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    try (Cursor cursor = owner.getContentResolver().query(
                                            uri,
                                            new String[]{MediaStore.Downloads.RELATIVE_PATH},
                                            null, null, null)) {
                                        if (cursor != null && cursor.moveToFirst()) {
                                            sub = cursor.getString(cursor.getColumnIndexOrThrow
                                                    (MediaStore.Downloads.RELATIVE_PATH));
                                        }
                                    }
                                }
                                try (Cursor cursor2 = owner.getContentResolver().query(
                                        uri, new String[]{MediaStore.MediaColumns.DISPLAY_NAME},
                                        null, null, null)) {
                                    if (cursor2 != null && cursor2.moveToFirst()) {
                                        displayName = (sub != null ? sub : "") + cursor2.getString(cursor2.getColumnIndexOrThrow
                                                (MediaStore.MediaColumns.DISPLAY_NAME));
                                    }
                                }
                                // The guessed path under the external Download folder is used only
                                // if that file exists; otherwise the fallback resolver runs.
                                if (displayName != null) {
                                    resolved = Environment.getExternalStorageDirectory().toString()
                                            + "/Download/" + displayName;
                                    if (!MediaHelper.fileExists(resolved)) {
                                        resolved = VideoProcessor.resolveFallbackPath(owner, uri);
                                    }
                                }
                            }
                        }
                    }
                } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                    // A document id such as "image:42" picks the Images collection and queries _ID
                    // 42; unknown types use the generic Files collection.
                    String[] segments = DocumentsContract.getDocumentId(uri).split(":");
                    String type = segments[0];
                    Uri contentUri;
                    if ("image".equals(type)) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(type)) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(type)) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    } else {
                        contentUri = MediaStore.Files.getContentUri("external");
                    }
                    resolved = VideoProcessor.queryColumn(
                            owner,
                            contentUri,
                            MediaStore.Files.FileColumns._ID + "=?",
                            new String[]{segments[1]});
                    if (resolved == null) {
                        resolved = VideoProcessor.resolveFallbackPath(owner, uri);
                    }
                }
            }
            Log.e("cxy", "getFilePathByUri_API19获取到的路径为：" + resolved);
        }
        return resolved;
    }

    /**
     * An existing file is not deleted, but opening the FileOutputStream truncates it before the
     * copy.
     */
    public static void saveDownloadStream(Activity activity, FileDownParam fileDownParam,
                                          InputStream in, DownloadListener callback) {
        Context context = (Context) DatabaseHelper.getActivityRef(activity);
        File file = new File(fileDownParam.getOutPath());
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[1024];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
        } catch (Exception e) {
            e.getMessage();
            e.printStackTrace();
            if (callback != null) {
                callback.onFailed(e.getMessage(), fileDownParam);
                // Clearing the local reference keeps the finally block from also calling
                // onFinished after onFailed.
                callback = null;
            }
        } finally {
            if (callback != null) {
                callback.onFinished(file.getPath());
            }
        }
    }

    /**
     * Plain wrapper that queues a PoolTask on the shared executor; getOrDownloadFile uses it for
     * missing files.
     */
    public static void downloadAsync(String url, String dir, final String fileName, FileCallback callback) {
        getExecutor().execute(new PoolTask(url, dir, fileName,
                callback, 1));
    }

    public interface ResultCallback {
        /**
         * getOrDownloadFile passes FALSE when the file was not yet present locally and a download
         * was started.
         */
        void onResult(String filePath, Boolean existRemote);
    }

    /**
     * Lets saveDownloadStream report either the written path or the error message with the
     * original parameters.
     */
    public interface DownloadListener {
        void onFinished(String outPath);

        void onFailed(String errorMessage, FileDownParam fileDownParam);
    }

    /**
     * The stream and Base64 helpers call this with the output path whether the write succeeded or
     * failed.
     */
    public interface FileCallback {
        void onFinished(String filePath);
    }
}
