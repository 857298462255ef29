/*
 * Serves as both a delete confirmation listener and a download state listener, and reads its three
 * Object fields differently in each role. For onConfirm, kind picks the fragment type that owner
 * must be; data is the video entity and extra is the view that opened the delete. It deletes the
 * video, reports a "videoDelete" event with its title, closes the history popup and may hide the
 * header. For onDownloadState, owner is the activity, data a result callback and extra the local
 * file.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.app.Application;
import android.support.v4.media.AddOrderPresenter;
import android.support.v4.media.PhotoViewListener;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.TextAndListHelpers;
import androidx.fragment.app.ActivityAndReportHelpers;

import com.tormetra.baselib.entities.VideoDetailEntity;
import com.tormetra.baselib.entities.VideoListEntity;
import com.tormetra.baselib.mgr.ActivityTracker;
import com.tormetra.baselib.mgr.DaoMigrationHelper;
import com.tormetra.baselib.pop.PopDeleteRemind;
import com.tormetra.libaippt.ui.PowerPointImageDetailActivity;
import com.tormetra.deepvideoAIgenerator.ui.trailer.TrailerHistoryFragment;
import com.tormetra.deepvideoAIgenerator.ui.trailer.TrailerHistoryItemCallback;
import meltefen.adapter.TrailerHistoryAdapter;


import java.io.File;
import app.AppContextHolder;

public final class VideoDeleteListener implements PopDeleteRemind.OnConfirmListener, DownloadCallback.Listener {
    public final int kind;
    /**
     * Typed as Object and cast at use, so a value that does not fit the role or kind throws
     * ClassCastException.
     */
    public final Object owner;
    public final Object data;
    public final Object extra;

    /**
     * kind comes last in the constructor but picks the branch in onConfirm; it is not read by
     * onDownloadState.
     */
    public VideoDeleteListener(Object owner, Object data, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.data = data;
        this.extra = extra;
    }

    @Override
    public final void onConfirm() {
        // kind 0 expects a VideoListFragment and kind 1 an MivoViaHistoryFragment. Any other value
        // is treated as a TrailerHistoryFragment.
        switch (kind) {
            case 0:
                VideoListFragment fragment = (VideoListFragment) owner;
                VideoDetailEntity entity = (VideoDetailEntity) data;
                View view = (View) extra;
                // The task is deleted through the fragment's view model by its task ID.
                fragment.videoViewModel.deleteTask(entity.taskId);
                Application application = AppContextHolder.AppLifecycleManager.application;
                ActivityAndReportHelpers.appendAndReport(entity.title, TextAndListHelpers.newBuilder("&title="), application, "videoDelete");
                // The popup may never have been opened, so it is dismissed only when present.
                if (fragment.historyPopup != null) {
                    fragment.historyPopup.dismiss();
                }
                // When the delete came from the header image, that fragment's title area is hidden
                // along with it.
                if (view == fragment.binding.ivChinaBg) {
                    fragment.binding.clTitle.setVisibility(View.GONE);
                }
                break;
            case 1:
                MivoViaHistoryFragment fragment1 = (MivoViaHistoryFragment) owner;
                VideoDetailEntity entity1 = (VideoDetailEntity) data;
                View view1 = (View) extra;
                // This branch calls stopVideo on the history view model with the task ID; the
                // reporting and popup steps then match case 0.
                fragment1.historyViewModel.stopVideo(entity1.taskId);
                Application application1 = AppContextHolder.AppLifecycleManager.application;
                ActivityAndReportHelpers.appendAndReport(entity1.title, TextAndListHelpers.newBuilder("&title="), application1, "videoDelete");
                if (fragment1.historyPopup != null) {
                    fragment1.historyPopup.dismiss();
                }
                if (view1 == fragment1.binding.ivChinaBg) {
                    fragment1.binding.clTitle.setVisibility(View.GONE);

                }
                break;
            default:
                TrailerHistoryFragment fragment2 = (TrailerHistoryFragment) owner;
                VideoDetailEntity entity2 = (VideoDetailEntity) data;
                View view2 = (View) extra;
                TrailerHistoryAdapter.ActionCallback callback = fragment2.popupListener;
                // With no popup listener set, this branch does nothing: no deletion, no report and
                // no dismissal.
                if (callback != null) {
                    // The listener is cast to reach its host. The popup below is dismissed on that
                    // host, while the header is hidden on fragment2.
                    TrailerHistoryFragment fragment3 = ((TrailerHistoryItemCallback) callback).host;
                    // Videos marked as local are removed from the local video table; all others
                    // are deleted through the view model.
                    if (entity2.isLocation) {
                        // 本地视频删除逻辑
                        VideoListEntity resultEntity = null;
                        if (DaoMigrationHelper.daoSession == null) {
                            DaoMigrationHelper.daoSession = PhotoViewListener.newDaoSession(AddOrderPresenter.openWritableDatabase(ActivityTracker.getInstance().context));
                        }
                        // A linear scan over every stored row, stopping at the first row whose
                        // taskId equals the entity's; a stored row with a null taskId would throw
                        // here.
                        for (VideoListEntity item : DaoMigrationHelper.daoSession.videoListEntityDao.loadAll()) {
                            if (item.taskId.equals(entity2.taskId)) {
                                resultEntity = item;
                                break;
                            }
                        }
                        // When no row matches, nothing is deleted and the page is not reloaded,
                        // but the report and popup steps still run.
                        if (resultEntity != null) {
                            if (DaoMigrationHelper.daoSession == null) {
                                DaoMigrationHelper.daoSession = PhotoViewListener.newDaoSession(AddOrderPresenter.openWritableDatabase(ActivityTracker.getInstance().context));
                            }
                            DaoMigrationHelper.daoSession.videoListEntityDao.delete(resultEntity);
                            // The list reloads after the row is removed, so it no longer shows the
                            // deleted video.
                            fragment3.trailerViewModel.loadPage(0, 1);
                        }
                    } else {
                        fragment3.trailerViewModel.deleteTask(entity2.taskId);
                    }
                    Application application2 = AppContextHolder.AppLifecycleManager.application;
                    ActivityAndReportHelpers.appendAndReport(entity2.title, TextAndListHelpers.newBuilder("&title="), application2, "videoDelete");
                    if (fragment3.popupWindow != null) {
                        fragment3.popupWindow.dismiss();
                    }
                    if (view2 == fragment2.binding.thumbImage) {
                        fragment2.binding.headerLayout.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    @Override
    public final void onDownloadState(DownloadCallback.State state) {
        // In this role owner is the activity used for toasts and data receives the boolean result.
        PowerPointImageDetailActivity activity = (PowerPointImageDetailActivity) owner;
        PowerPointImageDetailActivity.DownloadCallback callback = (PowerPointImageDetailActivity.DownloadCallback) data;
        File file = (File) extra;
        // The status is the case number HeadCheckCallback posts (1 matching file, 2 different
        // file, 6 network failure).
        switch (state.status) {

            // Case 1 reports success and case 2 failure without checking the file.
            case 1:
                callback.onResult(true);
                break;
            case 2:
                callback.onResult(false);
                break;
            case 3:
            case 4:
            case 5:
                // Cases 3 to 5 succeed only if the local file still exists; a missing file also
                // shows the expired-file toast.
                if (!file.exists()) {
                    Toast.makeText(activity, "文件已过期请重新生成", Toast.LENGTH_SHORT).show();
                }
                callback.onResult(file.exists());
                break;
            case 6:
                Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
                callback.onResult(false);
                break;
            // Any status not listed, such as 0 or 7, reports false with no message.
            default:
                callback.onResult(false);
                break;
        }
    }
}
