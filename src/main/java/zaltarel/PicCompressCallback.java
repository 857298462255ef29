/*
 * Receives the result of an asynchronous bitmap save and, on the current activity's UI thread,
 * uploads an image for the stored task id.
 */
package zaltarel;

import app.AppLifecycleManager;

import com.tormetra.baselib.utils.FileUtils;

/**
 * 图片压缩完成后的回调，压缩成功则上传压缩图，失败则上传原图
 */
public final class PicCompressCallback implements FileUtils.BitmapSaveCallback {
    public final String originalPath;
    public final String taskId;

    public PicCompressCallback(String taskId, String originalPath) {
        this.taskId = taskId;
        this.originalPath = originalPath;
    }

    @Override
    public final void onFinished(final String compressedPath) {
        AppLifecycleManager.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // An empty path means the compressed save produced no file, so the original file
                // at originalPath is uploaded instead.
                if (!compressedPath.isEmpty()) {
                    ZaltaRelManager.uploadOriginalPic(compressedPath, taskId);
                } else {
                    ZaltaRelManager.uploadOriginalPic(originalPath, taskId);
                }
            }
        });
    }
}
