package com.tormetra.deepvideoAIgenerator.ui;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.AppLifecycleManager;

import download.DownloadListener;

import com.tormetra.baselib.entities.TaskEntity;
import com.tormetra.baselib.mgr.ActivityTracker;
import com.tormetra.baselib.mgr.DaoMigrationHelper;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.FileOpener;

public final class MivoViaPlayDownloadCallback implements DownloadListener {
    public final MivoViaPlayActivity activity;

    public MivoViaPlayDownloadCallback(MivoViaPlayActivity mivoViaPlayActivity) {
        this.activity = mivoViaPlayActivity;
    }

    @Override // callbacks.VideoDownloadListener
    public final void onSuccess(String str) {
        // getTaskById must return a task for this taskId, since its videoPath is assigned
        // immediately.
        TaskEntity taskById = UserManage.getTaskById(this.activity.taskId);
        taskById.videoPath = str;
        // The shared DAO session is created from a writable database on the tracked application
        // the first time it is needed, then reused by later calls.
        if (DaoMigrationHelper.daoSession == null) {
            DaoMigrationHelper.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(ActivityTracker.getInstance().application));
        }
        // The task is updated in the database before the UI switch and the file open, so the
        // stored path is available to anything reading the task afterwards.
        DaoMigrationHelper.daoSession.taskDao.update(taskById);
        Activity currentActivity = AppLifecycleManager.getCurrentActivity();
        // reportAndGetActivity gets the success query prefix, the task id, the current activity
        // and "shareVideo". Its return value runs the layout switch on the UI thread.
        android.support.v4.media.PhotoViewListener.reportAndGetActivity(androidx.core.content.TextAndListHelpers.newBuilder("&onDownLoadSuccess=1&taskId="), this.activity.taskId, currentActivity, "shareVideo").runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                MivoViaPlayDownloadCallback.this.activity.binding.progressLayout.setVisibility(View.VISIBLE);
                MivoViaPlayDownloadCallback.this.activity.binding.controlsLayout.setVisibility(View.GONE);
            }
        });
        // The file is opened from the path just stored, using whichever activity is current, which
        // need not be the play screen.
        FileOpener.openFile(AppLifecycleManager.getCurrentActivity(), taskById.videoPath, "video/*");
    }

    @Override // callbacks.VideoDownloadListener
    public final void onFailure() {
        Activity currentActivity = AppLifecycleManager.getCurrentActivity();
        // Same reporting call as on success, but with the failure prefix.
        android.support.v4.media.PhotoViewListener.reportAndGetActivity(androidx.core.content.TextAndListHelpers.newBuilder("&onDownLoadFail=1&taskId="), this.activity.taskId, currentActivity, "shareVideo").runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                MivoViaPlayDownloadCallback.this.activity.binding.progressLayout.setVisibility(View.VISIBLE);
                MivoViaPlayDownloadCallback.this.activity.binding.controlsLayout.setVisibility(View.GONE);
                // The toast also uses the current activity as its context.
                Toast.makeText(AppLifecycleManager.getCurrentActivity(), "视频下载失败,请重新点击分享或保存下载", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override // callbacks.VideoDownloadListener
    public final void onProgress(final int i) {
        // i is final so the posted runnable can capture the percentage.
        AppLifecycleManager.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                MivoViaPlayDownloadCallback.this.activity.binding.progressLayout.setVisibility(View.GONE);
                MivoViaPlayDownloadCallback.this.activity.binding.controlsLayout.setVisibility(View.VISIBLE);
                TextView textView = MivoViaPlayDownloadCallback.this.activity.binding.durationText;
                android.support.v4.media.FormBodyHelper.appendAndSetText(new StringBuilder(), i, "% 下载中...\n完成后可保存/分享", textView);
                // The bar gets the same integer percentage shown in the text.
                MivoViaPlayDownloadCallback.this.activity.binding.loadingBar.setProgress(i);
            }
        });
    }
}
