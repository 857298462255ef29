/*
 * Drives a download progress popup for the schedule screen. Progress and failure updates are
 * applied on the UI thread of whichever activity is current. On success, the downloaded path is
 * stored on the task record in the database and the video is saved to the album. A follow-up popup
 * then replaces the progress popup.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import com.tormetra.baselib.entities.TaskEntity;
import com.tormetra.baselib.mgr.ActivityTracker;
import com.tormetra.baselib.mgr.DaoManager;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.pop.PopNovelVideoLoadProgress;
import com.tormetra.baselib.pop.PopVideoGuideSendDy;

import app.AppLifecycleManager;
import download.DownloadListener;

public final class MivoViaProgressCallback implements DownloadListener {
    public final MivoViaScheduleActivity activity;
    public final PopNovelVideoLoadProgress progressPopup;

    public MivoViaProgressCallback(MivoViaScheduleActivity mivoViaScheduleActivity, PopNovelVideoLoadProgress popNovelVideoLoadProgress) {
        this.activity = mivoViaScheduleActivity;
        this.progressPopup = popNovelVideoLoadProgress;
    }

    @Override
    public final void onFailure() {
        // Popup changes go through runOnUiThread of the activity tracked by AppLifecycleManager,
        // which need not be the activity held here.
        AppLifecycleManager.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                MivoViaProgressCallback.this.progressPopup.dismiss();
            }
        });
    }

    @Override
    public final void onSuccess(String str) {
        final TaskEntity taskById = UserManage.getTaskById(this.activity.taskId);
        taskById.videoPath = str;
        // If no earlier code has opened the DAO session, one is created here from a writable
        // database on the tracked context, so the update below has a session to use.
        if (DaoManager.daoSession == null) {
            DaoManager.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(ActivityTracker.getInstance().context));
        }
        DaoManager.daoSession.taskEntityDao.update(taskById);
        // saveToAlbum runs on the calling thread, before the UI work is posted.
        this.activity.saveToAlbum(taskById.videoPath);
        AppLifecycleManager.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // Progress is set to 100 before dismissal, so the bar is shown full even if the
                // last progress report was lower.
                MivoViaProgressCallback.this.progressPopup.setProgress(100);
                MivoViaProgressCallback.this.progressPopup.dismiss();
                new PopVideoGuideSendDy(AppLifecycleManager.getCurrentActivity()).showPopupWindow();
            }
        });
    }

    @Override
    public final void onProgress(final int i) {
        AppLifecycleManager.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                MivoViaProgressCallback.this.progressPopup.setProgress(i);
            }
        });
    }
}
