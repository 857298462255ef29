/*
 * Download listener for saving a history video to the phone. Progress ticks update the item's
 * progress and redraw its row in the fragment's adapter. Success stores the downloaded path on the
 * matching trailer task, saves it, reports the event, copies the file into the gallery with
 * SaveVideoLocationCallback and tells the adapter the download succeeded. Failure reports the
 * event and tells the adapter it failed. Adapter work is posted to the current activity's UI
 * thread.
 */
package com.tormetra.deepvideoAIgenerator.ui.trailer;

import android.app.Activity;

import meltefen.adapter.TrailerHistoryAdapter;

import app.AppLifecycleManager;

import download.DownloadListener;

import com.tormetra.baselib.entities.VideoDetailEntity;
import com.tormetra.baselib.entities.trailer.TrailerTaskEntity;
import com.tormetra.baselib.mgr.ActivityTracker;
import com.tormetra.baselib.mgr.DaoMigrationHelper;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.CommonUtils;

public final class SaveVideoCallback2 implements DownloadListener {
    public final VideoDetailEntity entity;
    public final TrailerHistoryFragment host;

    public SaveVideoCallback2(TrailerHistoryFragment trailerHistoryFragment, VideoDetailEntity videoDetailEntity) {
        this.host = trailerHistoryFragment;
        this.entity = videoDetailEntity;
    }

    @Override // listeners.DownloadListener
    public void onFailure() {
        // The failure report carries the task ID under the "saveVideoToPhone" action; the adapter
        // update then runs on the UI thread of the activity the report helper returns.
        Activity currentActivity = AppLifecycleManager.getCurrentActivity();
        android.support.v4.media.PhotoViewListener.reportAndGetActivity(androidx.core.content.TextAndListHelpers.newBuilder("&onDownLoadFail=1&taskId="), this.entity.taskId,
                currentActivity, "saveVideoToPhone").runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                SaveVideoCallback2.this.host.adapter.onDownloadResult(SaveVideoCallback2.this.entity, false);
            }
        });
    }

    @Override // listeners.DownloadListener
    public void onSuccess(String str) {
        // Assumes a stored task exists for this ID; the path is written to it before the DAO
        // update so the database row holds the local file.
        TrailerTaskEntity trailerTaskById = UserManage.getTrailerTaskById(this.entity.taskId);
        trailerTaskById.videoPath = str;
        if (DaoMigrationHelper.daoSession == null) {
            DaoMigrationHelper.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(ActivityTracker.getInstance().context));
        }
        DaoMigrationHelper.daoSession.trailerTaskDao.update(trailerTaskById);
        UserManage.reportAction(AppLifecycleManager.getCurrentActivity(), "saveVideoToPhone",
                androidx.core.content.TextAndListHelpers.newBuilder("&onDownLoadSuccess=1&taskId=").append(this.entity.taskId).toString());
        // Copy the downloaded video into the device gallery
        TrailerTaskEntity savedTask = UserManage.getTrailerTaskById(this.entity.taskId);
        CommonUtils.saveVideoToAlbum(AppLifecycleManager.getCurrentActivity(), savedTask.videoPath, new SaveVideoLocationCallback(this.host));
        AppLifecycleManager.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                SaveVideoCallback2.this.host.adapter.onDownloadResult(SaveVideoCallback2.this.entity, true);
            }
        });
    }

    @Override // listeners.DownloadListener
    public void onProgress(final int i) {
        AppLifecycleManager.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                TrailerHistoryAdapter adapter = SaveVideoCallback2.this.host.adapter;
                VideoDetailEntity videoDetailEntity = SaveVideoCallback2.this.entity;
                videoDetailEntity.setDownLoading();
                // Ticks with an unchanged percentage skip the redraw. A new value, such as 40
                // after 35, updates the field and notifies only that row, and an item no longer in
                // the list (index -1) is not notified.
                if (videoDetailEntity.downloadProgress != i) {
                    videoDetailEntity.downloadProgress = i;
                    int indexOf = adapter.items.indexOf(videoDetailEntity);
                    if (indexOf >= 0) {
                        adapter.notifyItemChanged(indexOf);
                    }
                }
            }
        });
    }
}
