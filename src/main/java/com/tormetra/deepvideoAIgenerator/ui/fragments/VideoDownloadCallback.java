/*
 * Receives FileDownloader events for one video requested by saveVideoToPhone, holding the fragment
 * and entity that the row runnables read. Every UI change is posted with runOnUiThread on
 * whichever activity is current when the event arrives. Success writes the file path into the
 * local task row, reports it and hands the file to the album saver; failure reports and marks the
 * row; progress updates the row's percentage.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.app.Activity;

import com.tormetra.baselib.entities.TaskEntity;
import com.tormetra.baselib.entities.VideoDetailEntity;
import com.tormetra.baselib.mgr.ActivityTracker;
import com.tormetra.baselib.mgr.DaoMigrationHelper;
import android.support.v4.media.DatabaseHelper;
import android.support.v4.media.MediaHelper;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.PlaybackStats;

import app.AppLifecycleManager;
import download.DownloadListener;

public final class VideoDownloadCallback implements DownloadListener {
    public final MivoViaHistoryFragment fragment;
    public final VideoDetailEntity entity;

    public VideoDownloadCallback(MivoViaHistoryFragment fragment, VideoDetailEntity entity) {
        this.fragment = fragment;
        this.entity = entity;
    }

    @Override
    public void onFailure() {
        // The activity current at this moment is used, which may differ from the fragment's own
        // activity.
        final Activity topActivity = AppLifecycleManager.getCurrentActivity();
        UserManage.reportAction(topActivity, "saveVideoToPhone", "&onDownLoadFail=1" + "&taskId=" + entity.taskId);
        topActivity.runOnUiThread(new ShowDownloadFailRunnable(this));
    }

    @Override
    public void onSuccess(String filePath) {
        // 下载成功 保存到本地 和 系统相册
        final TaskEntity task = UserManage.getTaskById(entity.taskId);
        if (task != null) {
            task.videoPath = filePath;

            // The DAO session is created on first use from a writable database, so the update
            // below has a session to write through.
            if (DaoMigrationHelper.daoSession == null) {
                DaoMigrationHelper.daoSession = MediaHelper.newDaoSession(DatabaseHelper.openWritableDatabase(ActivityTracker.getInstance().application));
            }
            // Writes the new videoPath to the task's stored row; a video with no local task skips
            // this.
            DaoMigrationHelper.daoSession.taskEntityDao.update(task);
        }
        UserManage.reportAction(AppLifecycleManager.getCurrentActivity(), "saveVideoToPhone", "&onDownLoadSuccess=1" + "&taskId=" + entity.taskId);
        final TaskEntity savedTask = UserManage.getTaskById(entity.taskId);
        // Prefers the re-read stored path and falls back to the downloaded filePath when no task
        // exists.
        PlaybackStats.saveToAlbum(AppLifecycleManager.getCurrentActivity(), savedTask != null ? savedTask.videoPath : filePath, new SaveVideoCallback2(fragment));
        AppLifecycleManager.getCurrentActivity().runOnUiThread(new ShowDownloadingRunnable(this));
    }

    @Override
    public void onProgress(int progress) {
        AppLifecycleManager.getCurrentActivity().runOnUiThread(new DownloadProgressRunnable(this, progress));
    }
}
