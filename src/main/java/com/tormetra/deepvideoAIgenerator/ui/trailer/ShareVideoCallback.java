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
import com.tormetra.baselib.utils.FileShareUtils;

public final class ShareVideoCallback implements DownloadListener {
    public final VideoDetailEntity entity;
    public final TrailerHistoryFragment host;

    public ShareVideoCallback(TrailerHistoryFragment trailerHistoryFragment, VideoDetailEntity videoDetailEntity) {
        this.host = trailerHistoryFragment;
        this.entity = videoDetailEntity;
    }

    @Override // listeners.DownloadListener
    public void onFailure() {
        Activity currentActivity = AppLifecycleManager.getCurrentActivity();
        android.support.v4.media.PhotoViewListener.reportAndGetActivity(androidx.core.content.TextAndListHelpers.newBuilder("&onDownLoadFail=1&taskId="), this.entity.taskId,
                currentActivity, "shareVideo").runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                ShareVideoCallback.this.host.adapter.onDownloadResult(ShareVideoCallback.this.entity, false);
            }
        });
    }

    @Override // listeners.DownloadListener
    public void onSuccess(String str) {
        // Assumes a stored task exists for this ID; the path is set on it before the DAO update so
        // the database row points at the local file.
        TrailerTaskEntity trailerTaskById = UserManage.getTrailerTaskById(this.entity.taskId);
        trailerTaskById.videoPath = str;
        if (DaoMigrationHelper.daoSession == null) {
            DaoMigrationHelper.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(ActivityTracker.getInstance().context));
        }
        DaoMigrationHelper.daoSession.trailerTaskDao.update(trailerTaskById);
        Activity currentActivity = AppLifecycleManager.getCurrentActivity();
        // The success report carries the task ID under the "shareVideo" action, and the adapter
        // update runs on the UI thread of the returned activity.
        android.support.v4.media.PhotoViewListener.reportAndGetActivity(androidx.core.content.TextAndListHelpers.newBuilder("&onDownLoadSuccess=1&taskId="),
                this.entity.taskId, currentActivity, "shareVideo").runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                ShareVideoCallback.this.host.adapter.onDownloadResult(ShareVideoCallback.this.entity, true);
            }
        });
        // Unlike the save flow, the share reuses the task fetched at the start of this method
        // instead of reloading it.
        FileShareUtils.shareFile(AppLifecycleManager.getCurrentActivity(), trailerTaskById.videoPath, "video/*");
    }

    @Override // listeners.DownloadListener
    public void onProgress(final int i) {
        AppLifecycleManager.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                TrailerHistoryAdapter adapter = ShareVideoCallback.this.host.adapter;
                VideoDetailEntity videoDetailEntity = ShareVideoCallback.this.entity;
                videoDetailEntity.setDownLoading();
                // Ticks with an unchanged percentage skip the redraw, so 50 followed by 50
                // notifies only once; an entity missing from the adapter list (index -1) is never
                // notified.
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
