/*
 * Downloads a remote file to a local path with OkHttp and fans the result out to every listener
 * registered for the same URL. listenersByUrl maps each URL to its listener list, and a non-empty
 * list means a download for that URL is already running, so later callers only join it. Each
 * outcome notifies the list and then clears it, so the next addListener for that URL starts a
 * fresh download. Addresses not starting with "http" are not fetched; a toast is shown and the URL
 * is reported instead.
 */
package com.tormetra.baselib.mgr;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.tormetra.baselib.net.OkHttpDownloadHelper;
import com.tormetra.baselib.utils.PlaybackStats;

import download.DownloadListener;
import app.AppLifecycleManager;
import app.wellevex.work.DownloadInterceptor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public final class FileDownloader {
    public static FileDownloader instance;
    /**
     * URL to list of DownloadListener; entries are created on demand by getListeners and emptied,
     * not removed, after each download.
     */
    public final HashMap listenersByUrl = new HashMap();

    public static FileDownloader getInstance() {
        if (instance == null) {
            instance = new FileDownloader();
        }

        return instance;
    }

    public final void addListener(String url, String path, DownloadListener listener) {
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            // Listeners are compared with contains, so adding the same one twice during a download
            // has no effect; a joining caller's path is ignored and the file goes to the first
            // caller's path.
            List<DownloadListener> listeners = this.getListeners(url);
            if (listeners.size() > 0) {
                if (!listeners.contains(listener)) {
                    listeners.add(listener);
                    Log.d("wdc", "添加监听回调0");
                } else {
                    Log.d("wdc", "已在监听回调");
                }

                return;
            }

            listeners.add(listener);
            Log.d("wdc", "添加监听回调1");
            // The list now holds only the new listener, so this tells it 0 progress before the
            // request is sent.
            for (DownloadListener downloadListener : this.getListeners(url)) {
                downloadListener.onProgress(0);
            }

            Log.d("wdc", "立即回调更改UI");
            OkHttpDownloadHelper.getClient(new DownloadInterceptor(this, 4, url))
                    .newCall(new Request.Builder().url(url).build())
                    .enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.e("Download", "下载失败: " + e.getMessage());

                            for (DownloadListener downloadListener : FileDownloader.this.getListeners(url)) {
                                downloadListener.onFailure();
                            }

                            FileDownloader.this.getListeners(url).clear();
                        }

                        @Override
                        public void onResponse(Call call, Response response) {
                            if (response.isSuccessful()) {
                                // The body is copied in 1 KB chunks, creating the file if missing;
                                // the parent directory must exist, or createNewFile throws and the
                                // catch reports failure.
                                InputStream inputStream = response.body().byteStream();
                                File file = new File(path);

                                try {
                                    if (!file.exists()) {
                                        file.createNewFile();
                                    }

                                    FileOutputStream fos = new FileOutputStream(file);
                                    byte[] buffer = new byte[1024];

                                    int len;
                                    while((len = inputStream.read(buffer)) != -1) {
                                        fos.write(buffer, 0, len);
                                    }

                                    fos.close();
                                    inputStream.close();
                                } catch (Exception e) {
                                    e.getMessage();
                                    e.printStackTrace();

                                    // After a write error listeners get onFailure and the list is
                                    // cleared, so the notifyAndClear in finally finds nobody and
                                    // no onSuccess follows.
                                    for (DownloadListener downloadListener : FileDownloader.this.getListeners(url)) {
                                        downloadListener.onFailure();
                                    }

                                    FileDownloader.this.getListeners(url).clear();
                                } finally {
                                    notifyAndClear(FileDownloader.this, url, path);
                                }
                            } else {
                                // A non-2xx response counts as failure and nothing is written to
                                // path.
                                for (DownloadListener downloadListener : FileDownloader.this.getListeners(url)) {
                                    downloadListener.onFailure();
                                }

                                FileDownloader.this.getListeners(url).clear();
                            }
                        }
                    });
        } else {
            // Toast needs the UI thread, hence runOnUiThread; the listener is neither stored nor
            // called in this case.
            AppLifecycleManager.getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    UserManage.reportAction(AppLifecycleManager.getCurrentActivity(), "downLoadFile", "&fileUrl=" + PlaybackStats.encodeParam(url));
                    Toast.makeText(AppLifecycleManager.getCurrentActivity(), "视频格式有误，下载失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Never returns null: an unknown URL gets a new empty list stored in the map, so callers can
     * add to or iterate it directly.
     */
    public final List<DownloadListener> getListeners(String url) {
        List listeners = (List) this.listenersByUrl.get(url);
        if (listeners == null) {
            listeners = new ArrayList();
            this.listenersByUrl.put(url, listeners);
        }

        return listeners;
    }

    /**
     * Gives every listener of the URL the saved path, then empties the list so that URL can be
     * downloaded again.
     */
    public static void notifyAndClear(FileDownloader downloader, String url, String path) {
        for (DownloadListener listener : downloader.getListeners(url)) {
            listener.onSuccess(path);
        }

        downloader.getListeners(url).clear();
    }
}
