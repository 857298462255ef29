/*
 * Opens the watermarked video of an item once WatermarkProcessor reports success, provided that
 * file passes FileUtils.isCachedFileValid with UserManage.kilobyte. DownloadCallback installs this
 * class as the processor's listener.
 */
package callbacks;

import com.tormetra.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.mgr.WatermarkProcessor;
import com.tormetra.baselib.utils.FileOpener;
import com.tormetra.baselib.utils.FileUtils;

import app.AppLifecycleManager;

/**
 * 分享检查回调
 */
public final class ShareCheckCallback implements WatermarkProcessor.WatermarkListener {
    public final AiImgVideoManager manager;
    public final AiImgVideoHistoryEntity.ListDTO item;

    public ShareCheckCallback(AiImgVideoManager aiImgVideoManager, AiImgVideoHistoryEntity.ListDTO item) {
        this.manager = aiImgVideoManager;
        this.item = item;
    }

    @Override
    public void onSuccess() {
        String videoUri = manager.getVideoUri(item);
        if (FileUtils.isCachedFileValid(UserManage.kilobyte, videoUri)) {
            String watermarkedUri = manager.getVideoUri(item);
            // Opening happens on whatever thread calls onSuccess, since nothing here posts to the
            // UI thread.
            FileOpener.openFile(AppLifecycleManager.getCurrentActivity(), watermarkedUri, "video/*");
        }
    }

    /**
     * Failure is ignored.
     */
    @Override
    public void onFailure() {
    }
}
