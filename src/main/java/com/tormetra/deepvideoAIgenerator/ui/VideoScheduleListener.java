/*
 * Receives download callbacks for a video on the schedule activity and shows them in two layouts.
 * Progress shows layoutOne with a percentage line and a loading bar. Failure and success both
 * report an event tagged with the task id and bring back layoutThree, and failure also shows a
 * toast. On success the stored task gets the downloaded path, is persisted through the shared DAO
 * session, and the file is opened with a video MIME type.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.app.Activity;
import android.support.v4.media.AddOrderPresenter;
import android.support.v4.media.PhotoViewListener;
import android.support.v4.media.FormBodyHelper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.TextAndListHelpers;
import app.AppLifecycleManager;
import com.tormetra.baselib.entities.TaskEntity;
import com.tormetra.baselib.mgr.ActivityTracker;
import com.tormetra.baselib.mgr.DaoMigrationHelper;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.FileOpener;
import download.DownloadListener;

public final class VideoScheduleListener implements DownloadListener {
    public final MivoViaScheduleActivity activity;

    public VideoScheduleListener(MivoViaScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure() {
        // The report helper returns an activity built from the event fragment, task id, foreground
        // activity and tag, and the layout swap is posted to that activity's UI thread.
        Activity currentActivity = AppLifecycleManager.getCurrentActivity();
        PhotoViewListener.reportAndGetActivity(TextAndListHelpers.newBuilder("&onDownLoadFail=1&taskId="), this.activity.taskId, currentActivity, "shareVideo").runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                VideoScheduleListener.this.activity.binding.layoutThree.setVisibility(View.VISIBLE);
                VideoScheduleListener.this.activity.binding.layoutOne.setVisibility(View.GONE);
                Toast.makeText(AppLifecycleManager.getCurrentActivity(), "视频下载失败,请重新点击分享或保存下载", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public final void onSuccess(String videoPath) {
        // The task must exist for this id, since videoPath is assigned without a null check.
        TaskEntity taskById = UserManage.getTaskById(this.activity.taskId);
        taskById.videoPath = videoPath;
        // The static session is built once from the application's writable database and then
        // shared by every later save.
        if (DaoMigrationHelper.daoSession == null) {
            DaoMigrationHelper.daoSession = PhotoViewListener.newDaoSession(AddOrderPresenter.openWritableDatabase(ActivityTracker.getInstance().application));
        }
        // The path is saved before the file is opened, so the stored task and the opened file
        // refer to the same location.
        DaoMigrationHelper.daoSession.taskEntityDao.update(taskById);
        Activity currentActivity = AppLifecycleManager.getCurrentActivity();
        PhotoViewListener.reportAndGetActivity(TextAndListHelpers.newBuilder("&onDownLoadSuccess=1&taskId="), this.activity.taskId, currentActivity, "shareVideo").runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                VideoScheduleListener.this.activity.binding.layoutThree.setVisibility(View.VISIBLE);
                VideoScheduleListener.this.activity.binding.layoutOne.setVisibility(View.GONE);
            }
        });
        // Opening happens on the callback's thread and does not wait for the posted layout change.
        FileOpener.openFile(AppLifecycleManager.getCurrentActivity(), taskById.videoPath, "video/*");
    }

    @Override
    public final void onProgress(final int progress) {
        // Each progress update is posted to the current foreground activity's UI thread and
        // toggles the layouts again, so repeated calls are harmless.
        AppLifecycleManager.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                VideoScheduleListener.this.activity.binding.layoutThree.setVisibility(View.GONE);
                VideoScheduleListener.this.activity.binding.layoutOne.setVisibility(View.VISIBLE);
                TextView textView = VideoScheduleListener.this.activity.binding.textFive;
                // textFive shows the progress value with the download hint, and loadingBar takes
                // the same number.
                FormBodyHelper.appendAndSetText(new StringBuilder(), progress, "% 下载中...\n完成后可保存/分享", textView);
                VideoScheduleListener.this.activity.binding.loadingBar.setProgress(progress);
            }
        });
    }
}
