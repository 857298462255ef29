/*
 * Observes the raw JSON response for a page of video history in MivoViaHistoryFragment. A response
 * with param.code 1 yields a page of VideoDetailEntity items and an isNext flag. The first item
 * with taskStatus 0 or 50 becomes the fragment's selectedVideo, and stored tasks whose status
 * differs are updated. A selectedVideo that is still being made is taken out of the page and
 * tracked by a scheduled progress query. The remaining items replace the adapter list on refresh
 * and are appended otherwise.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.content.Context;
import android.support.v4.media.DatabaseHelper;
import android.support.v4.media.EncoderHelper;
import android.support.v4.media.MediaHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Observer;

import adapter.BaseRecyclerAdapter;
import json.JsonObjectWrapper;
import json.JsonParser;
import app.ai.model.EditPageAction;

import com.tormetra.baselib.entities.TaskEntity;
import com.tormetra.baselib.entities.VideoDetailEntity;
import com.tormetra.baselib.mgr.ActivityTracker;
import com.tormetra.baselib.mgr.DaoMigrationHelper;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.deepvideoAIgenerator.adapters.VideoListAdapter2;
import com.tormetra.deepvideoAIgenerator.manage.VideoManage;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.List;

public final class VideoHistoryResponseObserver implements Observer {
    public final MivoViaHistoryFragment fragment;

    @Override
    public void onChanged(Object value) {
        String response = (String) value;
        Integer isRefresh;
        // This is cleared before any parsing, so it resets for every outcome, including error and
        // empty responses.
        fragment.loadingMore = false;
        if (!TextUtils.isEmpty(response)) {
            JsonObjectWrapper responseJson = JsonParser.parseObject(response);
            JsonObjectWrapper param = responseJson.getObject("param");
            // is_refresh sits at the top level beside param, not inside it. The value 1 means the
            // page replaces the list.
            isRefresh = responseJson.getInteger("is_refresh");
            Integer code = param.getInteger("code");
            if (code == 1) {
                JsonObjectWrapper object = param.getObject("result");
                String videoInfoList = object.getString("videoInfoList");
                fragment.hasNextPage = object.getBoolean("isNext");
                Type type = new MivoViaHistoryVideoListTypeToken().getType();
                List videoDetailList = (List) EncoderHelper.fromJson(videoInfoList, type);
                if (videoDetailList.size() == 0) {
                    // An empty page shows the action button group and sends DelAllBack only on a
                    // refresh or when the adapter already holds nothing. An empty later page
                    // leaves the existing list and buttons unchanged.
                    if (isRefresh == 1 || fragment.adapter.items.size() == 0) {
                        fragment.binding.grpActionButtons.setVisibility(View.VISIBLE);
                        fragment.dealEditCommand(EditPageAction.DelAllBack);
                    }
                } else {
                    fragment.dealEditCommand(EditPageAction.ShowEditBtn);
                    fragment.binding.grpActionButtons.setVisibility(View.GONE);

                }
                Iterator taskIterator = videoDetailList.iterator();
                VideoDetailEntity videoDetailEntity;
                int taskStatus;
                while (taskIterator.hasNext()) {
                    videoDetailEntity = (VideoDetailEntity) taskIterator.next();
                    taskStatus = videoDetailEntity.taskStatus;
                    // Only the first match is kept; for example, statuses 100, 50, 0 select the
                    // item with 50. If nothing matches, selectedVideo keeps the value from an
                    // earlier response.
                    if (taskStatus == 0 || taskStatus == 50) {
                        fragment.selectedVideo = videoDetailEntity;
                        break;
                    }
                }

                for (Object item : videoDetailList) {
                    videoDetailEntity = (VideoDetailEntity) item;
                    TaskEntity task = UserManage.getTaskById(videoDetailEntity.taskId);
                    // Only tasks already stored locally with a different taskStatus are written
                    // back. Each copies status, taskStatus, failReason and canRetry from the
                    // server item.
                    if (null != task && task.taskStatus != videoDetailEntity.taskStatus) {
                        TaskEntity taskEntity = task;
                        task.status = videoDetailEntity.status;
                        taskEntity.taskStatus = videoDetailEntity.taskStatus;
                        taskEntity.failReason = videoDetailEntity.failReason;
                        taskEntity.canRetry = videoDetailEntity.canRetry;
                        // The shared greenDAO session is created on first use from a writable
                        // database.
                        if (DaoMigrationHelper.daoSession == null) {
                            DaoMigrationHelper.daoSession = MediaHelper.newDaoSession(DatabaseHelper.openWritableDatabase(ActivityTracker.getInstance().application));
                        }
                        DaoMigrationHelper.daoSession.taskEntityDao.update(task);
                    }
                }

                //有正在转换中的视频，更新数据库信息
                if (fragment.selectedVideo != null && fragment.selectedVideo.isMaking()) {
                    // A video with no stored task is cached first. Its task is then looked up
                    // again, so the schedule query starts with the task that cacheVideo produced.
                    TaskEntity task = UserManage.getTaskById(fragment.selectedVideo.taskId);
                    if (null == task) {
                        fragment.cacheVideo(fragment.selectedVideo);
                        task = UserManage.getTaskById(fragment.selectedVideo.taskId);
                        VideoManage.startScheduleQuery(task);
                    } else {
                        VideoManage.startScheduleQuery(task);
                    }
                    VideoDetailEntity videoDetailEntity4 = fragment.selectedVideo;
                    TaskEntity taskEntity = task;
                    fragment.fragmentActivity.runOnUiThread(new ConvertProgressUpdater(fragment, videoDetailEntity4, taskEntity));
                    VideoManage.currentObserver = fragment;
                    // Removing the item being made keeps it out of the adapter list filled below;
                    // ConvertProgressUpdater shows its progress instead.
                    videoDetailList.remove(fragment.selectedVideo);
                }

                if (isRefresh == 1) {
                    BaseRecyclerAdapter baseAdapter = fragment.adapter;
                    // On refresh the adapter's list is replaced by this page's list object.
                    baseAdapter.items = videoDetailList;
                    fragment.adapter.notifyDataChanged();
                } else {
                    VideoListAdapter2 adapter2 = fragment.adapter;
                    // Later pages are appended, so the list grows by the page size, minus any item
                    // removed above.
                    adapter2.items.addAll(videoDetailList);
                    adapter2.notifyDataChanged();

                }
            } else {
                // On failure the server's msg is shown as a toast when present, and it is reported
                // with the code under the videohistory key.
                String msg = param.getString("msg");
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(fragment.fragmentActivity, msg, Toast.LENGTH_SHORT).show();
                }
                String receive = msg;
                Integer num = code;
                String reason = "&code=";
                String value2 = "videohistory";
                DatabaseHelper.reportUserValue(reason, num, value2, receive);
            }
        } else {
            Context context = fragment.fragmentActivity;
            // The toast asks the user to check their network connection.
            String str1 = "无法连接到网络，请检查网络连接";
            Toast.makeText(context, str1, Toast.LENGTH_SHORT).show();
        }

    }

    public VideoHistoryResponseObserver(MivoViaHistoryFragment fragment) {
        this.fragment = fragment;
    }
}
