/*
 * Handles download events for one video in the video list fragment. Progress changes are applied
 * on the UI thread, and the item is redrawn only when the percentage changes. On success, the
 * local path is stored on the task and saved through the DAO session, the success is reported,
 * videoAdapter.setDownloadResult gets true, and the file is opened as video. On failure, the
 * failure is reported and setDownloadResult gets false.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.app.Activity;

import com.tormetra.baselib.entities.TaskEntity;
import com.tormetra.baselib.entities.VideoDetailEntity;
import com.tormetra.baselib.mgr.ActivityTracker;
import com.tormetra.baselib.mgr.DaoHolder;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.FileOpener;
import com.tormetra.deepvideoAIgenerator.adapters.VideoDetailAdapter;

import app.AppLifecycleManager;
import download.DownloadListener;

public final class VideoDownloadListener implements DownloadListener {
    public final VideoListFragment fragment;
    public final VideoDetailEntity entity;

    public VideoDownloadListener(VideoListFragment fragment, VideoDetailEntity entity) {
        this.fragment = fragment;
        this.entity = entity;
    }

    @Override
    public final void onProgress(int progress) {
        // Entity and adapter changes are posted with runOnUiThread, because adapter notifications
        // belong on the main thread.
        AppLifecycleManager.getCurrentActivity().runOnUiThread(() -> {
            VideoDetailAdapter adapter = fragment.videoAdapter;
            entity.setDownLoading();
            // Equal values are skipped, so a repeated 40 after 40 causes no second redraw.
            if (entity.downloadProgress != progress) {
                entity.downloadProgress = progress;
                // An entity that is no longer in the adapter's list gives -1, and then no item is
                // notified.
                int index = adapter.items.indexOf(entity);
                if (index >= 0) {
                    adapter.notifyItemChanged(index);
                }
            }
        });
    }

    @Override
    public final void onSuccess(String localPath) {
        TaskEntity task = UserManage.getTaskById(entity.taskId);
        task.videoPath = localPath;
        // open the DAO session lazily on first use
        if (DaoHolder.daoSession == null) {
            // The created session is kept in DaoHolder, so later calls reuse it instead of opening
            // the database again.
            DaoHolder.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(ActivityTracker.getInstance().context));
        }
        // The task's new videoPath is saved before the report and before the file is opened.
        DaoHolder.daoSession.taskEntityDao.update(task);
        Activity activity = AppLifecycleManager.getCurrentActivity();
        // report the download success for this task
        android.support.v4.media.PhotoViewListener.reportAndGetActivity(androidx.core.content.TextAndListHelpers.newBuilder("&onDownLoadSuccess=1&taskId="),
                entity.taskId, activity, "shareVideo").runOnUiThread(() -> {
            fragment.videoAdapter.setDownloadResult(entity, true);
        });
        FileOpener.openFile(AppLifecycleManager.getCurrentActivity(), task.videoPath, "video/*");
    }

    @Override
    public final void onFailure() {
        Activity activity = AppLifecycleManager.getCurrentActivity();
        // report the download failure for this task
        android.support.v4.media.PhotoViewListener.reportAndGetActivity(androidx.core.content.TextAndListHelpers.newBuilder("&onDownLoadFail=1&taskId="),
                entity.taskId, activity, "shareVideo").runOnUiThread(() -> {
            fragment.videoAdapter.setDownloadResult(entity, false);
        });
    }
}
