/*
 * Listens to the download of a finished task's video and records the outcome. A failure reports
 * saveFail with the encoded schedule video URL. A success reports saveSuccess, then stores the
 * downloaded file path on the task's row. Progress events are ignored.
 */
package com.tormetra.libaitrailer.mgr;

import android.app.Application;
import android.support.v4.media.AddOrderPresenter;
import android.support.v4.media.PhotoViewListener;

import androidx.fragment.app.ActivityAndReportHelpers;

import com.tormetra.baselib.entities.VideoScheduleBean;
import com.tormetra.baselib.entities.trailer.TrailerTaskEntity;
import com.tormetra.baselib.mgr.ActivityTracker;
import com.tormetra.baselib.mgr.DaoMigrationHelper;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.CommonUtils;

import app.AppLifecycleManager;

import download.DownloadListener;

public  final class VideoDownloadCallback implements DownloadListener {
    public final VideoScheduleBean schedule;
    public final TrailerTaskEntity taskEntity;
    public final String taskId;

    public VideoDownloadCallback(TrailerTaskEntity taskEntity, String taskId, VideoScheduleBean schedule) {
        this.taskEntity = taskEntity;
        this.taskId = taskId;
        this.schedule = schedule;
    }

    @Override
    public final void onFailure() {

        // The msg parameter is sent empty, and only the encoded URL identifies the download.
        UserManage.reportAction(AppLifecycleManager.application,"saveFail", "&way=queryVideoSchedule" + "&msg=" + "&url=" + CommonUtils.encodeUrl(schedule.getVideoUrl()));

    }

    @Override
    public final void onProgress(int i) {
    }

    @Override
    public final void onSuccess(String filepath) {
        Application application = AppLifecycleManager.application;
        StringBuilder builder = new StringBuilder("&fileLength=&url=");
        // The success report uses the entity's videoUrl, while the failure report uses the
        // schedule's URL.
        ActivityAndReportHelpers.appendAndReport(taskEntity.videoUrl, builder, application, "saveSuccess");
        // The row is read again by id instead of using the taskEntity field, so the update writes
        // onto the latest stored state. A null result would throw at the next line.
        TrailerTaskEntity taskEntityById = UserManage.getTrailerTaskById(taskId);
        taskEntityById.videoPath = filepath;
        // The shared session is opened lazily if no other caller has created it yet.
        if (DaoMigrationHelper.daoSession == null) {
            DaoMigrationHelper.daoSession = PhotoViewListener.newDaoSession(AddOrderPresenter.openWritableDatabase(ActivityTracker.getInstance().application));
        }
        DaoMigrationHelper.daoSession.trailerTaskEntityDao.update(taskEntityById);
    }
}
