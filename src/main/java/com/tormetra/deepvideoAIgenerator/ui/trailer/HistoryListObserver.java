/*
 * Turns a history-page response into list state for the trailer history fragment. It parses
 * param.code and the root is_refresh flag, stores isNext in the fragment's pending flag, and
 * decodes videoInfoList into VideoDetailEntity items. Those items drive four things in order: the
 * empty view and edit button, a selected in-progress task that is synced into the local trailer
 * table and shown on the UI thread, status sync for tasks already stored locally, and finally
 * replacing or appending the adapter's items. A failure code toasts and reports the message
 * instead.
 */
package com.tormetra.deepvideoAIgenerator.ui.trailer;

import json.JsonHelper;
import android.support.v4.media.StringJsonHelper;
import android.support.v4.media.AddOrderPresenter;
import android.support.v4.media.PhotoViewListener;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Observer;

import adapter.BaseRecyclerAdapter;
import meltefen.adapter.TrailerHistoryAdapter;
import app.ai.model.EditPageAction;

import com.tormetra.baselib.entities.VideoDetailEntity;
import com.tormetra.baselib.entities.trailer.TrailerTaskEntity;
import com.tormetra.baselib.mgr.ActivityTracker;
import com.tormetra.baselib.mgr.DaoMigrationHelper;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.libaitrailer.mgr.TrailerManage;

import java.lang.reflect.Type;
import java.util.List;

public final class HistoryListObserver implements Observer {
    public final TrailerHistoryFragment host;

    public HistoryListObserver(TrailerHistoryFragment fragment) {
        host = fragment;
    }

    @Override
    public final void onChanged(Object payload) {
        String responseBody = (String) payload;

        TrailerHistoryFragment fragment = this.host;
        if (TextUtils.isEmpty(responseBody)) {
            Toast.makeText(fragment.fragmentActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        JsonHelper.JsonObjectWrapper rootObject = JsonHelper.JsonParser.parse(responseBody);
        JsonHelper.JsonObjectWrapper paramObject = rootObject.getJsonObject("param");
        // is_refresh is read from the root, not from param; 1 means the page replaces the adapter
        // list, any other value appends to it.
        Integer refreshFlag = rootObject.getInteger("is_refresh");
        Integer statusCode = paramObject.getInteger("code");
        if (statusCode == 1) {
            JsonHelper.JsonObjectWrapper resultWrapper = paramObject.getJsonObject("result");
            String videoInfoList = resultWrapper.getString("videoInfoList");
            // LoadMoreObserver reads this flag and stops requesting pages once it is false.
            fragment.pending = resultWrapper.getBoolean("isNext");
            Type listType = new VideoDetailListToken().getType();
            List<VideoDetailEntity> tempList = (List<VideoDetailEntity>) StringJsonHelper.fromJson(videoInfoList, listType);
            // Example: an empty page with is_refresh 0 while the adapter already holds items hides
            // the empty group and shows the edit button. This check runs before the selected task
            // is removed from tempList, so a page holding only that task still counts as
            // non-empty.
            if (tempList.size() == 0 && (refreshFlag.intValue() == 1
                    || ((BaseRecyclerAdapter) fragment.adapter).items.isEmpty())) {
                ((Group) fragment.binding.emptyGroup).setVisibility(View.VISIBLE);
                fragment.dealEditCommand(EditPageAction.DelAllBack);
            } else {
                ((Group) fragment.binding.emptyGroup).setVisibility(View.GONE);
                fragment.dealEditCommand(EditPageAction.ShowEditBtn);
            }
            // the first item still waiting or in progress becomes the selected one
            boolean hasTask = false;
            for (VideoDetailEntity item : tempList) {
                int taskStatus = item.taskStatus;
                // break keeps only the first match; later matching items stay in the list.
                if (taskStatus == 0 || taskStatus == 50) {
                    fragment.selectedVideo = item;
                    hasTask = true;
                    break;
                }
            }
            // sync locally stored tasks with the status reported by the server
            for (VideoDetailEntity item : tempList) {
                String taskId = item.taskId;
                TrailerTaskEntity localTask = UserManage.getTrailerTaskById(taskId);
                if (localTask != null) {
                    int serverStatus = item.status;
                    // Only status is compared, so a changed taskStatus, failReason or canRetry
                    // with an unchanged status is not written.
                    if (localTask.status != serverStatus) {
                        localTask.status = serverStatus;
                        localTask.taskStatus = item.taskStatus;
                        localTask.failReason = item.failReason;
                        localTask.canRetry = item.canRetry;
                        // The session is opened on first use and kept in the static
                        // DaoMigrationHelper field, so later writes here and in other observers
                        // reuse it.
                        if (DaoMigrationHelper.daoSession == null) {
                            DaoMigrationHelper.daoSession = PhotoViewListener.newDaoSession(AddOrderPresenter.openWritableDatabase(ActivityTracker.getInstance().application));
                        }
                        DaoMigrationHelper.daoSession.trailerTaskDao.update(localTask);
                    }
                }
            }
            if (hasTask) {
                VideoDetailEntity selectedItem = fragment.selectedVideo;
                String taskId = selectedItem.taskId;
                TrailerTaskEntity taskEntity = UserManage.getTrailerTaskById(taskId);
                // Without a local record the task is inserted with schedule "0", isOver "1", no
                // retries and the server's fields, so the schedule query has a row to work on.
                if (taskEntity == null) {
                    taskEntity = new TrailerTaskEntity();
                    taskEntity.schedule = "0";
                    taskEntity.isOver = "1";
                    taskEntity.retryNum = 0;
                    taskEntity.slowDecimalPoint = false;
                    VideoDetailEntity selectedItem2 = fragment.selectedVideo;
                    taskEntity.taskID = selectedItem2.taskId;
                    taskEntity.scheduleImgUrl = selectedItem2.videoCover;
                    taskEntity.videoUrl = selectedItem2.videoUrl;
                    taskEntity.scriptTitle = selectedItem2.title;
                    taskEntity.status = selectedItem2.status;
                    taskEntity.taskStatus = selectedItem2.taskStatus;
                    taskEntity.failReason = selectedItem2.failReason;
                    taskEntity.canRetry = selectedItem2.canRetry;
                    if (DaoMigrationHelper.daoSession == null) {
                        DaoMigrationHelper.daoSession = PhotoViewListener.newDaoSession(AddOrderPresenter.openWritableDatabase(ActivityTracker.getInstance().application));
                    }
                    DaoMigrationHelper.daoSession.trailerTaskDao.insert(taskEntity);
                    TrailerManage.restartQuerySchedule(taskEntity);
                } else {
                    TrailerManage.restartQuerySchedule(taskEntity);
                }
                VideoDetailEntity finalSelectedVideo = fragment.selectedVideo;
                // The selected task and its local record are handed to HistoryItemRunnable on the
                // UI thread.
                fragment.fragmentActivity.runOnUiThread(new HistoryItemRunnable(fragment, finalSelectedVideo, taskEntity));
                TrailerManage.detailHost = fragment;
                // Removed so the selected task is shown by HistoryItemRunnable rather than as a
                // list row.
                tempList.remove(fragment.selectedVideo);
            }
            if (refreshFlag.intValue() == 1) {
                BaseRecyclerAdapter adapter = (BaseRecyclerAdapter) fragment.adapter;
                // Replaces the list reference with tempList, so a refresh drops every earlier
                // page.
                adapter.items = tempList;
                fragment.adapter.notifyDataChanged();
                return;
            }
            BaseRecyclerAdapter adapter = (BaseRecyclerAdapter) fragment.adapter;
            adapter.items.addAll(tempList);
            adapter.notifyDataChanged();
            return;
        }
        // Any code other than 1 ends here with a toast (when msg is present) and a report tagged
        // videohistory.
        String message = paramObject.getString("msg");
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(fragment.fragmentActivity, message, Toast.LENGTH_SHORT).show();
        }
        AddOrderPresenter.reportUserValue("&code=", statusCode, "videohistory", message);
    }
}
