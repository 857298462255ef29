/*
 * Handles the end of a video download by posting UI work to the current activity: first a task
 * built from the loading holder if it has a view, then a task carrying this callback and the
 * returned path.
 */
package zaltarel;

import app.AppLifecycleManager;

import app.guide.SwitchRunnable;

import com.tormetra.libpicdance.entities.ZaltaRelHistoryEntity;

import belvolin.make.UiTaskRunnable;

/**
 * 视频下载回调
 */
public final class DownloadResultCallback implements ZaltaRelManager.DownloadCallback {
    public final LoadingViewHolder holder;
    public final ZaltaRelHistoryEntity history;

    public DownloadResultCallback(LoadingViewHolder loadingViewHolder, ZaltaRelHistoryEntity zaltaRelHistoryEntity) {
        this.holder = loadingViewHolder;
        this.history = zaltaRelHistoryEntity;
    }

    @Override
    public final void onDownloaded(String localPath) {
        // downloadVideo passes the remote video URL back when a download fails, so a path equal to
        // it means no local file exists and nothing is posted.
        if (!this.history.videoUrl.equals(localPath)) {
            LoadingViewHolder holder = this.holder;
            if (holder.loadingView != null) {
                AppLifecycleManager.getCurrentActivity().runOnUiThread(new UiTaskRunnable(6, holder));
            }
            AppLifecycleManager.getCurrentActivity().runOnUiThread(new SwitchRunnable(this, 17, localPath));
        }
    }
}
