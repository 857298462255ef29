/*
 * Restarts a download by passing the same FileDownParam to FileUtils.startDownload, so the retry
 * count stored in it carries over between attempts.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import com.tormetra.baselib.entities.FileDownParam;
import com.tormetra.baselib.utils.FileUtils;

public final class RetryDownloadTask implements Runnable {
    public final FileDownParam param;

    public RetryDownloadTask(FileDownParam param) {
        this.param = param;
    }

    @Override
    public void run() {
        FileUtils.startDownload(param);
    }
}
