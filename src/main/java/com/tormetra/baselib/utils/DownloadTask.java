/*
 * A Runnable that downloads url with a blocking OkHttp GET and saves the body to fileName under
 * dirPath through FileUtils. Because execute blocks, it must run off the main thread. Mode 0
 * rejects non-2xx replies, saves with the silent FileUtils variant and only prints errors. Any
 * other mode saves with saveStreamToFile, and on failure reports "downloadVideoFail" and hands the
 * callback an empty string.
 */
package com.tormetra.baselib.utils;

import android.app.Activity;

import app.AppContextHolder.AcsConfig;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.DataService;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载任务
 */
public final class DownloadTask implements Runnable {

    /**
     * 0 selects the status-checked silent path. Every other value falls to the default branch.
     */
    public final int mode;
    public final String url;
    public final String dirPath;
    public final String fileName;
    public final FileUtils.FileCallback callback;

    public DownloadTask(String url,
                        String dirPath,
                        String fileName,
                        FileUtils.FileCallback callback,
                        int mode) {
        this.mode = mode;
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
        this.callback = callback;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                try {
                    Request request = new Request.Builder().url(url).get().build();
                    Response response = DataService.getOkHttpClient().newCall(request).execute();
                    // The finally block closes the response on every path, including the thrown
                    // status error, so the connection is released.
                    try {
                        // isSuccessful covers 200 to 299. A 404, for example, throws "HTTP 404",
                        // which the catch below only prints, and the callback is not called on
                        // that path.
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code());
                        }
                        InputStream is = response.body().byteStream();
                        FileUtils.saveStreamToFileSilent(dirPath, fileName, is, callback);
                    } finally {
                        response.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            default: {
                try {
                    Request request = new Request.Builder().url(url).get().build();
                    Response response = DataService.getOkHttpClient().newCall(request).execute();
                    InputStream is = response.body().byteStream();
                    FileUtils.saveStreamToFile(dirPath, fileName, is, callback);
                    response.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    Activity curActivity = AcsConfig.getCurrentActivity();
                    // The url and error message are encoded and joined as "&url=…&msg=…" so they
                    // can ride along with the reported action.
                    String sb = "&url=" + PlaybackStats.encodeParam(url) + "&msg=" + PlaybackStats.encodeParam(e.getMessage());
                    UserManage.reportAction(curActivity, "downloadVideoFail", sb);
                    // An empty path tells the callback that no file was saved.
                    callback.onFinished("");
                }
            }
            break;
        }
    }
}
