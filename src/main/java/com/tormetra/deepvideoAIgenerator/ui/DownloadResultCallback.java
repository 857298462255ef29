/*
 * Mirrors the progress and outcome of a video download on the result screen's binding. Progress
 * ticks hide the action layout and show the progress layout; success or failure swaps them back.
 * Every view change runs inside runOnUiThread, so the listener can be invoked from a worker
 * thread. On success, the task row for the screen's taskId gets the downloaded path written back
 * through the shared DAO session, then the file goes to the opener. Both outcomes pass a marker
 * prefix, the taskId, the current activity and "shareVideo" to a reporting helper, and the
 * helper's return value posts the UI update.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.tormetra.baselib.entities.TaskEntity;
import com.tormetra.baselib.mgr.ActivityTracker;
import com.tormetra.baselib.mgr.DaoMigrationHelper;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.FileOpener;

import app.AppLifecycleManager;
import download.DownloadListener;

public final class DownloadResultCallback implements DownloadListener {
   /**
    * Screen whose taskId and binding every callback reads; it is held strongly for as long as the
    * listener lives.
    */
   public final MivoViaMakeResultActivity activity;

   public DownloadResultCallback(MivoViaMakeResultActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onFailure() {
      Activity current = AppLifecycleManager.getCurrentActivity();
      // The UI runnable is posted on the object the reporting helper returns after it receives the
      // failure marker and the taskId.
      android.support.v4.media.PhotoViewListener.reportAndGetActivity(androidx.core.content.TextAndListHelpers.newBuilder("&onDownLoadFail=1&taskId="), this.activity.taskId,
            current, "shareVideo").runOnUiThread(new Runnable() {
         @Override
         public final void run() {
            DownloadResultCallback.this.activity.binding.actionLayout.setVisibility(View.VISIBLE);
            DownloadResultCallback.this.activity.binding.progressLayout.setVisibility(View.GONE);
            // The toast context is looked up again when the runnable runs, rather than reusing the
            // activity fetched above.
            Toast.makeText(AppLifecycleManager.getCurrentActivity(), "视频下载失败,请重新点击分享或保存下载", Toast.LENGTH_SHORT).show();
         }
      });
   }

   @Override
   public final void onSuccess(String videoPath) {
      TaskEntity task = UserManage.getTaskById(this.activity.taskId);
      task.videoPath = videoPath;
      // Opens the writable database and builds the shared session lazily, so the update below
      // still works if no session was created earlier.
      if (DaoMigrationHelper.daoSession == null) {
         DaoMigrationHelper.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(
               android.support.v4.media.AddOrderPresenter.openWritableDatabase(ActivityTracker.getInstance().application));
      }

      // Persists the new videoPath so the stored task points at the downloaded file.
      DaoMigrationHelper.daoSession.taskEntityDao.update(task);
      Activity current = AppLifecycleManager.getCurrentActivity();
      android.support.v4.media.PhotoViewListener.reportAndGetActivity(androidx.core.content.TextAndListHelpers.newBuilder("&onDownLoadSuccess=1&taskId="), this.activity.taskId,
            current, "shareVideo").runOnUiThread(new Runnable() {
         @Override
         public final void run() {
            DownloadResultCallback.this.activity.binding.actionLayout.setVisibility(View.VISIBLE);
            DownloadResultCallback.this.activity.binding.progressLayout.setVisibility(View.GONE);
         }
      });
      // Runs on the calling thread right after posting, so the opener may start before the layouts
      // are swapped back.
      FileOpener.openFile(AppLifecycleManager.getCurrentActivity(), task.videoPath, "video/*");
   }

   @Override
   public final void onProgress(final int progress) {
      AppLifecycleManager.getCurrentActivity().runOnUiThread(new Runnable() {
         @Override
         public final void run() {
            DownloadResultCallback.this.activity.binding.actionLayout.setVisibility(View.GONE);
            DownloadResultCallback.this.activity.binding.progressLayout.setVisibility(View.VISIBLE);
            android.support.v4.media.FormBodyHelper.appendAndSetText(new StringBuilder(), progress,
                  "% 下载中...\n完成后可保存/分享", DownloadResultCallback.this.activity.binding.progressText);
            // Called on every tick, and each tick re-applies the progress layout. The bar measures
            // progress against its own maximum: 42 fills 42 of the default 100.
            DownloadResultCallback.this.activity.binding.progressBar.setProgress(progress);
         }
      });
   }
}
