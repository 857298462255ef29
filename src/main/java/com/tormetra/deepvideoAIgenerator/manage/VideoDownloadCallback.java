/*
 * Listens for the download of a task's video and records the outcome. On success it measures the
 * file, reports "saveSuccess" under the tag, stores the path on the task and updates the task's
 * database row. On failure it reports "saveFail" with the escaped message. In both cases the
 * optional SaveFailCallback is notified afterwards; a null callback is skipped.
 */
package com.tormetra.deepvideoAIgenerator.manage;

import android.app.Application;
import android.support.v4.media.StringAndConfigHelper;
import android.support.v4.media.AddOrderPresenter;
import android.support.v4.media.PhotoViewListener;

import androidx.core.content.TextAndListHelpers;
import androidx.fragment.app.ActivityAndReportHelpers;

import com.tormetra.baselib.entities.FileDownParam;
import com.tormetra.baselib.entities.TaskEntity;
import com.tormetra.baselib.mgr.ActivityTracker;
import com.tormetra.baselib.mgr.DaoMigrationHelper;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.utils.PlaybackStats;

import app.AppLifecycleManager;

public final class VideoDownloadCallback implements FileUtils.DownloadListener {

   public final String tag;
   public final TaskEntity task;
   public final VideoManage.SaveFailCallback callback;


   public VideoDownloadCallback(final TaskEntity task, final VideoManage.SaveFailCallback callback, final String tag) {
      this.tag = tag;
      this.task = task;
      this.callback = callback;
   }

   @Override
   public final void onFinished(final String videoPath) {
      long fileLength = FileUtils.getFileLength(videoPath);
      Application application = AppLifecycleManager.application;
      StringBuilder builder = StringAndConfigHelper.buildLongString("&fileLength=", fileLength, "&url=");
      // The report starts from "&fileLength=<bytes>&url=" and is finished and sent by
      // appendAndReport under this tag.
      ActivityAndReportHelpers.appendAndReport(this.tag, builder, application, "saveSuccess");
      // The path is set before the update below, so the saved row holds the downloaded file's
      // location.
      this.task.videoPath = videoPath;
      // The shared static DAO session is built lazily from the writable database of
      // ActivityTracker's application. Later calls reuse it.
      if(DaoMigrationHelper.daoSession == null) {
         DaoMigrationHelper.daoSession = PhotoViewListener.newDaoSession(AddOrderPresenter.openWritableDatabase(ActivityTracker.getInstance().application));
      }

      DaoMigrationHelper.daoSession.taskDao.update(this.task);
      VideoManage.SaveFailCallback saveCallback = this.callback;
      if(saveCallback != null) {
         saveCallback.onSaveFail("");
      }

   }

   @Override
   public final void onFailed(final String message, final FileDownParam param) {
      Application application = AppLifecycleManager.application;
      // The failure message is passed through PlaybackStats.escape before it joins the &-separated
      // report string that appendAndReport completes.
      StringBuilder builder = TextAndListHelpers.newBuilder("&way=queryVideoSchedule&msg=")
            .append(PlaybackStats.escape(message)).append("&url=");
      ActivityAndReportHelpers.appendAndReport(this.tag, builder, application, "saveFail");
      VideoManage.SaveFailCallback saveCallback = this.callback;
      if(saveCallback != null) {
         saveCallback.onSaveFail(message);
      }

   }
}
