/*
 * Receives the outcome of one video download and writes it through to the task. On success it
 * reports the file length and url, stores the path on the task entity, updates that row through
 * the shared DAO session, and tells the callback 1 with an empty message. On failure it reports
 * the encoded message and url and passes -1 with the message. The result callback is optional and
 * skipped when null.
 */
package com.tormetra.deepvideoAIgenerator.manage;

import android.app.Application;

import androidx.fragment.app.ActivityAndReportHelpers;

import com.tormetra.baselib.entities.FileDownParam;
import com.tormetra.baselib.entities.TaskEntity;
import com.tormetra.baselib.mgr.ActivityTracker;
import com.tormetra.baselib.mgr.DaoMigrationHelper;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.utils.PlaybackStats;

import app.AppLifecycleManager;

public final class VideoFileCallback implements FileUtils.DownloadListener {

    public final String url;
    public final TaskEntity taskEntity;
    public final MixVideoTaskManager.ResultCallback callback;

    public VideoFileCallback(TaskEntity taskEntity, MixVideoTaskManager.ResultCallback callback, String url) {
        this.url = url;
        this.taskEntity = taskEntity;
        this.callback = callback;
    }

    public final void onFinished(String path) {
        long fileLength = FileUtils.getFileLength(path);
        Application application = AppLifecycleManager.application;
        StringBuilder sb = android.support.v4.media.StringAndConfigHelper.buildLongString("&fileLength=", fileLength, "&url=");
        ActivityAndReportHelpers.appendAndReport(this.url, sb, application, "saveSuccess");

        // The path is set before the update so the persisted row points at the downloaded file;
        // the file length only goes into the report and is never checked.
        this.taskEntity.videoPath = path;

        // The shared session is created on first use from a writable database of the tracked
        // application and is reused while it stays non-null.
        if (DaoMigrationHelper.daoSession == null) {
            DaoMigrationHelper.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(ActivityTracker.getInstance().application));
        }
        DaoMigrationHelper.daoSession.taskEntityDao.update(this.taskEntity);

        MixVideoTaskManager.ResultCallback callback = this.callback;
        if (callback != null) {
            callback.onResult(1, "");
        }
    }

    public final void onFailed(String msg, FileDownParam param) {
        Application application = AppLifecycleManager.application;
        StringBuilder sb = androidx.core.content.TextAndListHelpers.newBuilder("&way=queryVideoSchedule&msg=")
                .append(PlaybackStats.encodeParam(msg))
                .append("&url=");

        ActivityAndReportHelpers.appendAndReport(this.url, sb, application, "saveFail");

        MixVideoTaskManager.ResultCallback callback = this.callback;
        if (callback != null) {
            callback.onResult(-1, msg);
        }
    }
}
