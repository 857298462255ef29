/*
 * Handles one reply to a video schedule query for the given task. A code other than 1 shows the
 * reply's message as a toast on the current activity. Otherwise the result JSON becomes a
 * VideoScheduleBean, and its taskStatus decides the outcome. Above 100, the board failure is
 * recorded and bornListener learns whether a prompt text came back. Exactly 100 saves the result,
 * downloads the video when the stored task has no videoPath, records the AI video tab as the last
 * finished function, and hands the bean to bornListener. Lower statuses do nothing here.
 */
package com.tormetra.deepvideoAIgenerator.manage;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tormetra.baselib.entities.TaskEntity;
import com.tormetra.baselib.entities.VideoScheduleBean;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.baselib.utils.PlaybackStats;

import java.io.IOException;

import app.AppLifecycleManager;
import json.JsonObjectWrapper;
import json.JsonParser;
import app.ai.model.HomeTab;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import serializer.JsonSerializer;

public final class VideoScheduleCallback implements Callback {
    public final TaskEntity taskEntity;

    public VideoScheduleCallback(TaskEntity taskEntity) {
        this.taskEntity = taskEntity;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        // On a network failure, a registered bornListener gets onFinished(false).
        if (VideoManage.bornListener != null) {
            VideoManage.bornListener.onFinished(false);
        }
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) {
        try {
            JsonObjectWrapper json = JsonParser.parse(response.body().string());
            if (json.getInt("code") != 1) {
                String msg = json.getString("msg");
                if (!TextUtils.isEmpty(msg)) {
                    Activity activity = AppLifecycleManager.getCurrentActivity();
                    activity.runOnUiThread(new ToastRunnable(activity, msg, 1));
                }
                return;
            }
            String result = json.getString("result");
            VideoScheduleBean scheduleBean = new JsonSerializer().fromJson(VideoScheduleBean.class, result);
            String videoSize = scheduleBean.videoSize;
            int scheduleStatus = scheduleBean.taskStatus;
            if (scheduleStatus > 100) {
                String promptContent = scheduleBean.getPromptContent();
                VideoManage.handleBoardFailure(taskEntity.taskID, scheduleBean, promptContent);
                // A failure reply with empty prompt content gives onFinished(false); non-empty
                // content gives true.
                if (VideoManage.bornListener != null) {
                    VideoManage.bornListener.onFinished(!TextUtils.isEmpty(promptContent));
                }
            } else if (scheduleStatus == 100) {
                VideoManage.saveVideoResult(taskEntity.taskID, scheduleBean, false);
                // The task is read again by id instead of using the constructor's entity. It must
                // exist, because videoPath is read without a null check.
                TaskEntity taskEntity = UserManage.getTaskById(this.taskEntity.taskID);
                if (TextUtils.isEmpty(taskEntity.videoPath)) {
                    String videoPath = scheduleBean.getVideoUrl();
                    VideoManage.downloadVideo(taskEntity, new VideoManage.SaveFailCallback() {
                        @Override
                        public void onSaveFail(String msg) {
                            // The failure message and the video URL are URL-encoded before being
                            // reported as a saveFail action.
                            UserManage.reportAction(AppLifecycleManager.application, "saveFail", "&way=detailSaveVideo&msg=" + PlaybackStats.encodeUrl(msg) + "&url=" + PlaybackStats.encodeUrl(scheduleBean.getVideoUrl()));
                        }
                    }, videoPath);
                }
                ConfigPreferences.setHistoryTaskFinishLastFunction(HomeTab.AI_VIDEO.id);
                if (VideoManage.bornListener != null) {
                    VideoManage.bornListener.onScheduleUpdate(scheduleBean);
                }
            }
        } catch (Exception e) {
            // Parse errors and exceptions thrown by the listener end up here and are reported
            // under query_schedule; bornListener is not told.
            e.printStackTrace();
            UserManage.reportRequestError("query_schedule", e.getMessage());
        }
    }
}
