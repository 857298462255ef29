/*
 * Restarts a download with an existing FileDownParam when run. Because the same object is reused,
 * its retry count carries over between attempts.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import com.tormetra.baselib.entities.FileDownParam;
import com.tormetra.baselib.utils.FileUtils;

public final class PicExampleRetryRunnable implements Runnable {
    public final FileDownParam param;

    public PicExampleRetryRunnable(FileDownParam fileDownParam) {
        this.param = fileDownParam;
    }

    @Override // java.lang.Runnable
    public final void run() {
        FileUtils.startDownload(this.param);
    }
}
