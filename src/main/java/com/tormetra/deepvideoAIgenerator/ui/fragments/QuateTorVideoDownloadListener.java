/*
 * Handles download events for one video shown in the history fragment. Progress changes are
 * applied on the UI thread, and the item is redrawn only when the percentage changes. On success,
 * the local path is stored on the task and saved through the DAO session, the success is reported,
 * the adapter is updated, and the file is opened as video. On failure, the failure is reported and
 * the adapter is updated with false.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.app.Activity;

import com.tormetra.baselib.entities.TaskEntity;
import com.tormetra.baselib.entities.VideoDetailEntity;
import com.tormetra.baselib.mgr.ActivityTracker;
import com.tormetra.baselib.mgr.DaoHolder;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.FileOpener;
import com.tormetra.deepvideoAIgenerator.adapters.VideoListAdapter2;

import app.AppLifecycleManager;
import download.DownloadListener;

public final class QuateTorVideoDownloadListener implements DownloadListener {
    public final MivoViaHistoryFragment fragment;
    public final VideoDetailEntity entity;

    public QuateTorVideoDownloadListener(MivoViaHistoryFragment fragment, VideoDetailEntity entity) {
        this.fragment = fragment;
        this.entity = entity;
    }

    @Override
    public final void onProgress(int progress) {
        // Entity and adapter changes run through runOnUiThread on the current activity, because
        // adapter notifications belong on the main thread.
        AppLifecycleManager.getCurrentActivity().runOnUiThread(() -> {
            VideoListAdapter2 adapter = fragment.adapter;
            entity.setDownLoading();
            // Repeated equal values are skipped. For example, reports of 40 and then 40 again
            // redraw the item only once.
            if (entity.downloadProgress != progress) {
                entity.downloadProgress = progress;
                // indexOf returns -1 when the entity is no longer in the list, and in that case no
                // item is notified.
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
            DaoHolder.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(ActivityTracker.getInstance().context));
        }
        // The task is saved with its new videoPath before the success report and before the file
        // is opened.
        DaoHolder.daoSession.taskEntityDao.update(task);
        Activity activity = AppLifecycleManager.getCurrentActivity();
        // report the download success for this task
        android.support.v4.media.PhotoViewListener.reportAndGetActivity(androidx.core.content.TextAndListHelpers.newBuilder("&onDownLoadSuccess=1&taskId="),
                entity.taskId, activity, "shareVideo").runOnUiThread(() -> {
            // Runs on the activity that the report call returns, and marks the entity as
            // downloaded in the adapter.
            fragment.adapter.updateDownloadState(entity, true);
        });
        FileOpener.openFile(AppLifecycleManager.getCurrentActivity(), task.videoPath, "video/*");
    }

    @Override
    public final void onFailure() {
        Activity activity = AppLifecycleManager.getCurrentActivity();
        // report the download failure for this task
        android.support.v4.media.PhotoViewListener.reportAndGetActivity(androidx.core.content.TextAndListHelpers.newBuilder("&onDownLoadFail=1&taskId="),
                entity.taskId, activity, "shareVideo").runOnUiThread(() -> {
            fragment.adapter.updateDownloadState(entity, false);
        });
    }
}
