package com.tormetra.baselib.entities;

import com.tormetra.baselib.utils.AppDirUtils;

/**
 * One file download: the remote url, the local path the file is written to, how many times it
 * has been retried, and the listener told when the file is written or the download fails.
 */
public class FileDownParam {
    public String url;
    public String outPath;
    public int retryNum;
    public AppDirUtils.DownloadListener onFileWriteCallback;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getOutPath() {
        return outPath;
    }

    public void setOutPath(String outPath) {
        this.outPath = outPath;
    }

    public int getRetryNum() {
        return retryNum;
    }

    public void setRetryNum(int retryNum) {
        this.retryNum = retryNum;
    }

    public AppDirUtils.DownloadListener getOnFileWriteCallback() {
        return onFileWriteCallback;
    }

    public void setOnFileWriteCallback(AppDirUtils.DownloadListener onFileWriteCallback) {
        this.onFileWriteCallback = onFileWriteCallback;
    }
}
