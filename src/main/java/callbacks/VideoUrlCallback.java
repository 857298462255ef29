/*
 * Posts the finished path and the history item to the current activity's UI thread as a
 * UiTaskRunnable tagged 11. The runnable receives this callback, which holds the manager. The path
 * is not checked here.
 */
package callbacks;

import android.app.Activity;

import app.ai.tasks.UiTaskRunnable;

import com.tormetra.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.tormetra.baselib.utils.FileUtils;

import app.AppLifecycleManager;

/**
 * 视频Url回调
 */
public final class VideoUrlCallback implements FileUtils.FileCallback {
    public final AiImgVideoManager manager;
    public final AiImgVideoHistoryEntity.ListDTO item;

    public VideoUrlCallback(AiImgVideoManager aiImgVideoManager, AiImgVideoHistoryEntity.ListDTO item) {
        this.manager = aiImgVideoManager;
        this.item = item;
    }

    @Override
    public void onFinished(String path) {
        Activity aty=AppLifecycleManager.getCurrentActivity();
        aty.runOnUiThread(new UiTaskRunnable(VideoUrlCallback.this, path, item, 11));
    }
}
