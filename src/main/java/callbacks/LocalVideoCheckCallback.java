/*
 * Reacts to a finished watermark run by checking the watermarked copy of the item's video. If that
 * copy passes the check, it hands the item to a UI action on the current activity.
 */
package callbacks;

import android.app.Activity;

import com.tormetra.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.mgr.WatermarkProcessor;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.deepvideoAIgenerator.ui.fragments.UiActionRunnable;

import app.AppLifecycleManager;

/**
 * 本地视频检查回调
 */
public final class LocalVideoCheckCallback implements WatermarkProcessor.WatermarkListener {
    public final AiImgVideoManager manager;
    public final AiImgVideoHistoryEntity.ListDTO item;

    public LocalVideoCheckCallback(AiImgVideoManager manager, AiImgVideoHistoryEntity.ListDTO item) {
        this.manager = manager;
        this.item = item;
    }

    @Override
    public void onSuccess() {
        // getVideoUri is static and yields the item's local path with the watermark suffix added.
        String videoUri = manager.getVideoUri(item);
        // UI task 27 (save the watermarked file to the album) is posted only when that file passes the size check. Otherwise nothing
        // happens.
        if (FileUtils.isCachedFileValid(UserManage.kilobyte, videoUri)) {
            Activity aty = AppLifecycleManager.getCurrentActivity();
            aty.runOnUiThread(new UiActionRunnable(manager, 27, item));
        }
    }

    /**
     * A failed watermark run does nothing here, not even closing a loading popup.
     */
    @Override
    public void onFailure() {
    }
}
