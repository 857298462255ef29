package com.tormetra.deepvideoAIgenerator.ui.trailer;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import app.AppContextHolder;

import com.tormetra.baselib.entities.trailer.TrailerTaskEntity;
import com.tormetra.baselib.mgr.ActivityTracker;
import com.tormetra.baselib.mgr.DaoMigrationHelper;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.FileOpener;

import download.DownloadListener;

/**
 * Download listener used when sharing a video from {@link MelteFenVideoPlayActivity}:
 * shows the progress, reports the result and opens the downloaded file.
 */
public final class TrailerVideoDownloadCallback implements DownloadListener {

    /**
     * Host screen whose taskId identifies the task record and whose binding holds the layouts that
     * every callback toggles.
     */
    public final MelteFenVideoPlayActivity activity;

    public TrailerVideoDownloadCallback(MelteFenVideoPlayActivity host) {
        this.activity = host;
    }

    @Override
    public void onFailure() {
        final MelteFenVideoPlayActivity outer = activity;
        Activity cur = AppContextHolder.getCurrentActivity();
        // The helper receives the builder, the task id, the current activity and "shareVideo", and
        // the activity it returns is the one whose UI thread runs the view changes.
        android.support.v4.media.PhotoViewListener.reportAndGetActivity(androidx.core.content.TextAndListHelpers.newBuilder("&onDownLoadFail=1&taskId="), outer.taskId,
                cur, "shareVideo").runOnUiThread(new Runnable() {
            @Override
            public void run() {
                outer.binding.secondaryLayout.setVisibility(View.VISIBLE);
                outer.binding.primaryLayout.setVisibility(View.GONE);
                Toast.makeText(AppContextHolder.getCurrentActivity(),
                        "\u89c6\u9891\u4e0b\u8f7d\u5931\u8d25,\u8bf7\u91cd\u65b0\u70b9\u51fb\u5206\u4eab\u6216\u4fdd\u5b58\u4e0b\u8f7d",
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onSuccess(String filePath) {
        final MelteFenVideoPlayActivity outer = activity;
        TrailerTaskEntity task = UserManage.getTrailerTaskById(outer.taskId);
        // The new path is set on the task read from UserManage, and the DAO update below writes it
        // back.
        task.videoPath = filePath;
        // persist the local path, creating the dao session on first use
        if (DaoMigrationHelper.daoSession == null) {
            DaoMigrationHelper.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(
                    android.support.v4.media.AddOrderPresenter.openWritableDatabase(ActivityTracker.getInstance().getApplication()));
        }
        DaoMigrationHelper.daoSession.getTrailerTaskDao().update(task);
        Activity cur = AppContextHolder.getCurrentActivity();
        android.support.v4.media.PhotoViewListener.reportAndGetActivity(androidx.core.content.TextAndListHelpers.newBuilder("&onDownLoadSuccess=1&taskId="), outer.taskId,
                cur, "shareVideo").runOnUiThread(new Runnable() {
            @Override
            public void run() {
                outer.binding.secondaryLayout.setVisibility(View.VISIBLE);
                outer.binding.primaryLayout.setVisibility(View.GONE);
            }
        });

        // Runs on the callback's own thread right after the layout swap is queued, so the file may
        // open before that swap has run.
        FileOpener.openFile(AppContextHolder.getCurrentActivity(), task.videoPath, "video/*");
    }

    @Override
    public void onProgress(final int percent) {
        final MelteFenVideoPlayActivity outer = activity;
        AppContextHolder.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                outer.binding.secondaryLayout.setVisibility(View.GONE);
                outer.binding.primaryLayout.setVisibility(View.VISIBLE);
                // The percent leads a fixed two-line message; for example 45 gives a first line
                // starting "45%", and the same value sets the bar.
                outer.binding.subtitleText.setText(percent + "% 下载中...\n完成后可保存/分享");
                ((ProgressBar) outer.binding.progressView).setProgress(percent);
            }
        });
    }
}
