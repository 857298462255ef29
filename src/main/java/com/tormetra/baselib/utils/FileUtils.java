package com.tormetra.baselib.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import app.AppLifecycleManager;

import com.tormetra.baselib.entities.FileDownParam;

import java.io.File;
import java.util.concurrent.ExecutorService;

/**
 * The name most of the app uses for the file helpers of {@link AppDirUtils}; it inherits every
 * helper and its callback interfaces from there and adds the shorter names its callers use.
 */
public class FileUtils extends AppDirUtils {

    public static ExecutorService executor() {
        return getExecutor();
    }

    // Directories under the app's external files folder ("quatetor/<subDir>"); without a context
    // the current activity is used.
    public static String getDirPath(Context ctx, String subDir) {
        return getAppFilesDir(ctx, subDir);
    }

    public static String getDirPath(String subDir) {
        return getAppFilesDir(AppLifecycleManager.getCurrentActivity(), subDir);
    }

    public static String getDir(String subDir) {
        return getDirPath(subDir);
    }

    public static String getDownloadDir(String subDir) {
        return getDirPath(subDir);
    }

    public static String getCacheDir(Context ctx, String subDir) {
        return getAppFilesDir(ctx, subDir);
    }

    public static String getDiskDir(Activity activity, String subDir) {
        return getAppFilesDir(activity, subDir);
    }

    public static String getExternalDir(Context ctx, String subDir) {
        return getAppFilesDir(ctx, subDir);
    }

    public static String getExternalFilesDirPath(Activity activity, String subDir) {
        return getAppFilesDir(activity, subDir);
    }

    public static boolean exists(String path) {
        return isFileReady(path);
    }

    public static boolean isFileExists(String path) {
        return isFileReady(path);
    }

    public static boolean fileExists(Context ctx, String path) {
        return isFileReady(path);
    }

    public static long getFileSize(String path) {
        return getFileLength(path);
    }

    public static String getExtension(String filePath) {
        return getFileExtension(filePath);
    }

    // The last path segment of a URL without its query string, e.g. ".../a/b.png?x=1" gives "b.png".
    public static String urlToName(String url) {
        return getFileName(url.split("\\?")[0]);
    }

    // A uri kept as text, e.g. "content://media/external/images/media/12".
    public static String getFilePathFromUri(String uri) {
        return getFilePathFromUri(Uri.parse(uri));
    }

    public static String getPathFromUri(Uri uri) {
        return getFilePathFromUri(uri);
    }

    public static String getPathFromUri(Context ctx, Uri uri) {
        return getFilePathFromUri(uri);
    }

    public static void saveBitmap(Bitmap bmp, FileCallback callback, String path) {
        saveBitmapCallbackAsync(bmp, callback, path);
    }

    public static void copyFile(String src, String destDir, String destName, FileCallback callback) {
        copyFileInBackground(src, destDir, destName, callback);
    }

    public static void download(String url, String dir, String fileName, FileCallback callback) {
        downloadAsync(url, dir, fileName, callback);
    }

    public static void downloadFile(String url, String dir, String fileName, FileCallback callback) {
        downloadAsync(url, dir, fileName, callback);
    }

    // Saves the file under the name taken from its URL.
    public static void downloadToDir(String url, String dir, FileCallback callback) {
        downloadAsync(url, dir, urlToName(url), callback);
    }

    // Downloads to dir/fileName and reports whether a non-empty file is there afterwards.
    public static void downloadImage(String url, String dir, String fileName, final ResultCallback callback) {
        downloadAsync(url, dir, fileName, new FileCallback() {
            @Override
            public void onFinished(String filePath) {
                callback.onResult(filePath, isCachedFileValid(0, filePath));
            }
        });
    }

    public static void downImageTask(FileDownParam param) {
        startDownload(param);
    }

    // Writes base64 data (as the TTS service returns it) to path, then reports the path.
    public static void saveToFile(String base64Data, String path, final SaveCallback callback) {
        decodeBase64ToFile(base64Data, path, new FileCallback() {
            @Override
            public void onFinished(String filePath) {
                callback.onSaved(filePath);
            }
        });
    }

    public interface SaveCallback {
        void onSaved(String path);
    }

    public interface BitmapSaveCallback extends FileCallback {
    }
}
