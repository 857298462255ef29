/*
 * Receives download callbacks for a video on the mix-video schedule activity and shows them in its
 * two panels. Progress shows the top panel with a percentage line and a progress bar. Failure and
 * success both report an event tagged with the task id and bring back the bottom panel, and
 * failure also shows a toast. On success the stored task gets the downloaded path, is written back
 * through the shared DAO session, and the file is opened as a video.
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

public final class MixVideoScheduleListener implements DownloadListener {
    public final AiMixVideoScheduleActivity activity;

    public MixVideoScheduleListener(AiMixVideoScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure() {
        // The report helper takes a query fragment, the task id, the current foreground activity
        // and a tag, and returns an activity that is used to post the panel changes onto the UI
        // thread.
        Activity currentActivity = AppLifecycleManager.getCurrentActivity();
        PhotoViewListener.reportAndGetActivity(TextAndListHelpers.newBuilder("&onDownLoadFail=1&taskId="), this.activity.taskId, currentActivity, "shareVideo").runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                MixVideoScheduleListener.this.activity.viewBinding.bottomPanel.setVisibility(View.VISIBLE);
                MixVideoScheduleListener.this.activity.viewBinding.topPanel.setVisibility(View.GONE);
                Toast.makeText(AppLifecycleManager.getCurrentActivity(), "视频下载失败,请重新点击分享或保存下载", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public final void onSuccess(String videoPath) {
        // A task with this id must exist, because the result is dereferenced without a null check.
        TaskEntity taskById = UserManage.getTaskById(this.activity.taskId);
        taskById.videoPath = videoPath;
        // The DAO session is a shared static field. It is created lazily on first use from a
        // writable database of the tracked application, so later saves reuse it.
        if (DaoMigrationHelper.daoSession == null) {
            DaoMigrationHelper.daoSession = PhotoViewListener.newDaoSession(AddOrderPresenter.openWritableDatabase(ActivityTracker.getInstance().application));
        }
        // The update persists the new videoPath before the file is opened below.
        DaoMigrationHelper.daoSession.taskEntityDao.update(taskById);
        Activity currentActivity = AppLifecycleManager.getCurrentActivity();
        PhotoViewListener.reportAndGetActivity(TextAndListHelpers.newBuilder("&onDownLoadSuccess=1&taskId="), this.activity.taskId, currentActivity, "shareVideo").runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                MixVideoScheduleListener.this.activity.viewBinding.bottomPanel.setVisibility(View.VISIBLE);
                MixVideoScheduleListener.this.activity.viewBinding.topPanel.setVisibility(View.GONE);
            }
        });
        // The file is opened on the calling thread right after the UI change is posted, using the
        // path just saved to the task.
        FileOpener.openFile(AppLifecycleManager.getCurrentActivity(), taskById.videoPath, "video/*");
    }

    @Override
    public final void onProgress(final int progress) {
        // View changes are posted through the current foreground activity's runOnUiThread rather
        // than through the schedule activity itself.
        AppLifecycleManager.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                MixVideoScheduleListener.this.activity.viewBinding.bottomPanel.setVisibility(View.GONE);
                MixVideoScheduleListener.this.activity.viewBinding.topPanel.setVisibility(View.VISIBLE);
                TextView textView = MixVideoScheduleListener.this.activity.viewBinding.countText;
                // countText receives the progress value followed by the download hint, and the bar
                // below is set to the same value.
                FormBodyHelper.appendAndSetText(new StringBuilder(), progress, "% 下载中...\n完成后可保存/分享", textView);
                MixVideoScheduleListener.this.activity.viewBinding.progressBar.setProgress(progress);
            }
        });
    }
}
