/*
 * Downloads AI history videos and images into one app directory, then hands each finished file
 * path to a callback chosen by the action: play, save to gallery, or share. The four save and
 * share methods call showLoading before downloading and rely on their callbacks to hide it later;
 * download for the play page shows nothing. The singleton instance and its loadingView are shared
 * by every caller and callback.
 */
package aihistory.share;

import android.app.Activity;

import androidx.core.content.TextAndListHelpers;

import app.ui.listeners.UiActionRunnable;
import app.AppLifecycleManager;

import com.tormetra.baselib.entities.aihistory.AiHistoryItemEntity;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.widgets.LoadingPopView;
import com.tormetra.deepvideoAIgenerator.ui.UiActionRunnable3;
import com.tormetra.libaihistory.ui.activitys.PlayPageDownloadListener;

public final class AiHistoryDownloader {
    // 单例实例，使用volatile关键字确保多线程环境下的安全性
    public static volatile AiHistoryDownloader instance;

    /**
     * Empty marker type; download casts it to PlayPageDownloadListener, so passing any other
     * implementation fails with a ClassCastException there.
     */
    public interface DownloadListener {}
/**
 * 获取单例实例的方法（双重检查锁定）
 */
    public static AiHistoryDownloader getInstance() {
        // The first check skips locking once the instance exists; the second check, inside the
        // lock, stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (AiHistoryDownloader.class) {
                if (instance == null) {
                    instance = new AiHistoryDownloader();
                }
            }
        }
        return instance;
    }

    // 加载提示视图
    public LoadingPopView loadingView;

    /**
     * 显示加载提示
     */
    public void showLoading() {
        // Posts to the UI thread of whichever activity is current at call time, so this method may
        // be called from any thread.
        Activity currentActivity = AppLifecycleManager.getCurrentActivity();
        currentActivity.runOnUiThread(new UiActionRunnable(this, 3, currentActivity));
    }

    /**
     * 隐藏加载提示
     */
    public void hideLoading() {
        // The null check runs on the calling thread before anything is posted, so calling this
        // with no loading view is a no-op.
        if (loadingView == null) {
            return;
        }
        AppLifecycleManager.getCurrentActivity()
                .runOnUiThread(new UiActionRunnable3(19, this));
    }

    /**
     * 历史作品的下载目录，视频和图片都下载到这里
     */
    public static String getDownloadDir() {
        // Every download method uses this same directory, and video names come from
        // buildVideoFileName, so downloading the same item again targets the same file path.
        return FileUtils.getAppFilesDir(AppLifecycleManager.getCurrentActivity(), "ai_history_video_dir");
    }

    /**
     * 下载视频到本地目录，文件名由 buildVideoFileName 决定；播放页以后优先播放这个本地文件。
     * 下载在后台进行，不显示加载提示，结果经 AiHistoryPlayCallback 交给播放页（播放或显示下载失败）。
     */
    public void download(AiHistoryItemEntity itemEntity, DownloadListener listener) {
        FileUtils.download(itemEntity.videoUrl, getDownloadDir(), buildVideoFileName(itemEntity), new AiHistoryPlayCallback((PlayPageDownloadListener) listener));
    }

    /**
     * 下载视频后保存到相册（UrlMessageCallback 接着保存并提示结果）
     */
    public void downloadAndSave(AiHistoryItemEntity itemEntity) {
        showLoading();
        FileUtils.download(itemEntity.videoUrl, getDownloadDir(), buildVideoFileName(itemEntity), new UrlMessageCallback(this));
    }

    /**
     * 下载视频后分享（VideoShareCallback 隐藏加载提示并分享文件）
     */
    public void share(AiHistoryItemEntity itemEntity) {
        showLoading();
        FileUtils.download(itemEntity.videoUrl, getDownloadDir(), buildVideoFileName(itemEntity), new VideoShareCallback(this));
    }

    /**
     * 下载图片后保存到相册（ToastMessageCallback 接着保存并提示结果）；图片地址在 videoUrl 中
     */
    public void saveImage(AiHistoryItemEntity itemEntity) {
        showLoading();
        // Image names depend only on the URL, unlike video names, which also include the item's
        // ids.
        FileUtils.download(itemEntity.videoUrl, getDownloadDir(), FileUtils.getShortPathKey(itemEntity.videoUrl), new ToastMessageCallback(this));
    }

    /**
     * 下载图片后分享（ImageShareCallback 隐藏加载提示并分享文件）
     */
    public void performShare(AiHistoryItemEntity itemEntity) {
        showLoading();
        FileUtils.download(itemEntity.videoUrl, getDownloadDir(), FileUtils.getShortPathKey(itemEntity.videoUrl), new ImageShareCallback(this));
    }

    /**
     * 构建视频文件名
     * 格式：video_{id}_{taskId}_{pageTabId}.{extension}
     */
    public static String buildVideoFileName(AiHistoryItemEntity itemEntity) {
        // Example: id 12, taskId 7, pageTabId 3 and a URL whose extension is mp4 or missing (the
        // default is "mp4") give "video_12_7_3.mp4".
        return TextAndListHelpers.newBuilder("video_").append(itemEntity.id).append("_").append(itemEntity.taskId).append("_")
                .append(itemEntity.pageTabId).append(".")
                .append(FileUtils.getExtensionOrDefault(itemEntity.videoUrl, "mp4")).toString();
    }
}
