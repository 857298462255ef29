/*
 * Adapts a download listener to TaskPoller.ResultCallback, so a single callback receives the saved
 * path on success and an empty string on failure.
 */
package task;

import com.tormetra.baselib.entities.FileDownParam;
import com.tormetra.baselib.utils.AppDirUtils;

/**
 * 结果文件下载完成或失败后，都交给 callback 刷新列表（失败时路径为空串）。
 */
public final class FileWriteCallback implements AppDirUtils.DownloadListener {
    public final TaskPoller.ResultCallback callback;

    public FileWriteCallback(TaskPoller.ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFinished(String outPath) {
        callback.onResult(outPath);
    }

    @Override
    public final void onFailed(String errorMessage, FileDownParam fileDownParam) {
        // The error message and FileDownParam are dropped, so the callback cannot tell why a
        // download failed.
        callback.onResult("");
    }
}
