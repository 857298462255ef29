/*
 * Receives the progress, success and failure of one video download that
 * VideoListFragment.saveVideoToPhone starts when the file is not already on the device. On success
 * it writes the downloaded path into the local task row, reports the event and passes the file to
 * PlaybackStats.recordPlayback with a SaveVideoCallback, the same hand-off used for a file that is
 * already present. Each outcome then reaches the fragment's adapter on the UI thread:
 * SaveSuccessRunnable or SaveFailRunnable marks the entity, and DownloadProgressRunnable2 carries
 * the progress value.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import com.tormetra.baselib.entities.TaskEntity;
import com.tormetra.baselib.entities.VideoDetailEntity;
import android.support.v4.media.DatabaseHelper;
import com.tormetra.baselib.mgr.DbManager;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.PlaybackStats;

import app.AppLifecycleManager;
import download.DownloadListener;

public final class DownloadCallback implements DownloadListener {
    public final VideoListFragment fragment;
    public final VideoDetailEntity entity;

    public DownloadCallback(VideoListFragment fragment, VideoDetailEntity videoDetailEntity) {
        this.fragment = fragment;
        this.entity = videoDetailEntity;
    }

    @Override
    public final void onFailure() {
        // The object returned by the reporting helper is used as the activity whose runOnUiThread
        // queues SaveFailRunnable, so the adapter is changed on the UI thread.
        android.support.v4.media.PhotoViewListener.reportAndGetActivity(new StringBuilder("&onDownLoadFail=1&taskId="), this.entity.taskId, AppLifecycleManager.getCurrentActivity(), "saveVideoToPhone").runOnUiThread(new SaveFailRunnable(this));
    }

    @Override
    public final void onSuccess(String videoPath) {
        // The row is expected to exist, since saveVideoToPhone calls saveTaskLocally for this
        // taskId before it starts the download.
        TaskEntity taskById = UserManage.getTaskById(this.entity.taskId);
        taskById.videoPath = videoPath;
        // The DAO session is created lazily from the writable database, the same way
        // saveTaskLocally does it, and is then shared through the static field.
        if (DatabaseHelper.daoSession == null) {
            DatabaseHelper.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(DbManager.getInstance().openHelper));
        }
        DatabaseHelper.daoSession.taskEntityDao.update(taskById);
        UserManage.reportAction(AppLifecycleManager.getCurrentActivity(), "saveVideoToPhone", "&onDownLoadSuccess=1&taskId=" + this.entity.taskId);
        VideoListFragment videoListFragment = this.fragment;
        VideoDetailEntity videoDetailEntity = this.entity;
        // The task is read again by id so that recordPlayback gets the videoPath just stored from
        // the download.
        TaskEntity taskById2 = UserManage.getTaskById(videoDetailEntity.taskId);
        PlaybackStats.recordPlayback(AppLifecycleManager.getCurrentActivity(), taskById2.videoPath, new SaveVideoCallback(videoListFragment));
        AppLifecycleManager.getCurrentActivity().runOnUiThread(new SaveSuccessRunnable(this));
    }

    @Override
    public final void onProgress(int progress) {
        // Download callbacks may arrive off the UI thread, so the progress value is posted to the
        // current activity's UI thread.
        AppLifecycleManager.getCurrentActivity().runOnUiThread(new DownloadProgressRunnable2(this, progress));
    }

    /** Receives the state a file check or download ended in. */
    public interface Listener {
        void onDownloadState(State state);
    }

    /** The state a file check or download ended in, by its status code. */
    public static final class State {
        public final int status;

        public State(int status) {
            this.status = status;
        }
    }
}
