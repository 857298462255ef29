/*
 * Handles the end of a share download on the UI thread. It first closes the loading popup. If a
 * path arrived and the item's own local path passes FileUtils.isCachedFileValid with
 * UserManage.kilobyte, it has WatermarkProcessor watermark that file and routes the result to
 * ShareCheckCallback. An empty path is reported as videoShareFail.
 */
package callbacks;

import android.app.Activity;
import android.text.TextUtils;

import com.tormetra.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.mgr.WatermarkProcessor;
import com.tormetra.baselib.utils.FileUtils;

import app.AppLifecycleManager;

/**
 * 下载回调
 */
public final class DownloadCallback implements FileUtils.FileCallback {
    public final AiImgVideoManager manager;
    public final AiImgVideoHistoryEntity.ListDTO item;

    public DownloadCallback(AiImgVideoManager aiImgVideoManager, AiImgVideoHistoryEntity.ListDTO item) {
        this.manager = aiImgVideoManager;
        this.item = item;
    }

    @Override
    public void onFinished(final String path) {
        Activity aty = AppLifecycleManager.getCurrentActivity();
        aty.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AiImgVideoManager.dismissLoading(manager);
                if (!TextUtils.isEmpty(path)) {
                    String videoPath = AiImgVideoManager.getVideoPath(item);
                    if (FileUtils.isCachedFileValid(UserManage.kilobyte, videoPath)) {
                        // The listener is set before addWatermark, so this run's result reaches
                        // ShareCheckCallback for this item. It replaces whatever listener the
                        // shared processor held.
                        WatermarkProcessor.getInstance().listener = new ShareCheckCallback(manager, item);
                        WatermarkProcessor.getInstance().addWatermark(AiImgVideoManager.getVideoPath(item));
                    }
                } else {
                    //分享视频失败
                    UserManage.reportLog(AppLifecycleManager.getCurrentActivity(), "videoShareFail");
                }
            }
        });
    }
}
