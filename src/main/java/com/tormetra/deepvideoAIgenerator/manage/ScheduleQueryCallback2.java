/*
 * Polls the generation progress of one video task and routes the server's status into VideoManage.
 * Any transport error, non-1 code, unparsable result or exception schedules another query through
 * scheduleQueryDelayed. A status that signals failure or success stores the outcome, drops all
 * pending messages on the shared scheduleHandler and notifies scheduleListener. The in-progress
 * status updates the task and queues the next query. The static VideoManage.needRefresh flag
 * decides whether an in-progress reply also posts a ScheduleProgressRunnable.
 */
package com.tormetra.deepvideoAIgenerator.manage;

import android.os.Handler;
import android.text.TextUtils;

import converter.JsonConverter;
import json.JsonObjectWrapper;
import json.JsonParser;
import app.AppLifecycleManager;
import app.ai.model.HomeTab;

import com.tormetra.baselib.entities.TaskEntity;
import com.tormetra.baselib.entities.VideoScheduleBean;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.AttributionManager;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.baselib.utils.PlaybackStats;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class ScheduleQueryCallback2 implements Callback {

    public final TaskEntity task;

    public ScheduleQueryCallback2(TaskEntity task) {
        this.task = task;
    }

    /**
     * A network failure is treated as temporary, so polling continues instead of stopping.
     */
    @Override
    public final void onFailure(Call call, IOException e) {
        VideoManage.scheduleQueryDelayed(task.taskID);
        UserManage.reportRequestError("query_schedule", e.getMessage());
    }

    @Override
    public final void onResponse(Call call, Response response) {
        String responseStr;
        try {
            responseStr = response.body().string();
            JsonObjectWrapper jb = JsonParser.parse(responseStr);
            int code = jb.getInteger("code");
            // A non-success code also keeps polling; the detail report always appends the literal
            // "&code=0".
            if (code != 1) {
                VideoManage.scheduleQueryDelayed(task.taskID);
                UserManage.reportRequestErrorDetail("query_schedule", responseStr, "&code=" + 0);
                return;
            }
            String result = jb.getString("result");
            VideoScheduleBean vsb = new JsonConverter().fromJson(VideoScheduleBean.class, result);
            // A result that cannot be mapped to a VideoScheduleBean is retried the same way as a
            // failed request.
            if (vsb == null) {
                VideoManage.scheduleQueryDelayed(task.taskID);
                return;
            }

            // taskStatus above 100 is reported as a failure, 100 as a success, anything else is still in progress
            if (vsb.taskStatus > 100) {
                UserManage.reportAction(AppLifecycleManager.application, "querySchedule", "&status=fail&taskId=" + task.taskID + "&param=" + PlaybackStats.encodeUrl(responseStr));
                String boardContent = vsb.getPromptContent();
                // The failure outcome is stored with the board's prompt text, and the listener is
                // told whether any such text was present.
                VideoManage.handleBoardFailure(task.taskID, vsb, boardContent);
                Handler handler = VideoManage.scheduleHandler;
                if (handler != null) {
                    // Passing null removes every pending message and runnable on the handler,
                    // which stops the delayed queries queued by earlier replies.
                    handler.removeCallbacksAndMessages(null);
                }
                VideoManage.ScheduleListener listener = VideoManage.scheduleListener;
                if (listener != null) {
                    listener.onFinished(!TextUtils.isEmpty(boardContent));
                }
                // needRefresh ends up false, and the progress runnable is posted 100 ms later in
                // every case.
                VideoManage.needRefresh = true;
                String taskID = task.taskID;
                VideoManage.needRefresh = false;
                VideoManage.scheduleHandler.postDelayed(new ScheduleProgressRunnable(taskID), 100L);
            } else if (vsb.taskStatus == 100) {
                UserManage.reportAction(AppLifecycleManager.application, "querySchedule", "&status=success&taskId=" + task.taskID + "&param=" + PlaybackStats.encodeUrl(vsb.videoUrl));
                // The success outcome is saved before the handler is cleared, so the stored task
                // already holds the result when the polling stops.
                VideoManage.saveVideoResult(task.taskID, vsb, true);
                Handler handler = VideoManage.scheduleHandler;
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                // The task is read again to see the saved state; a download from the reply's
                // videoUrl starts only when videoPath is still empty.
                TaskEntity newTask = UserManage.getTaskById(task.taskID);
                if(TextUtils.isEmpty(newTask.videoPath)) {
                    String videoUrl = vsb.getVideoUrl();
                    VideoManage.downloadVideo(newTask, new ScheduleVideoSaveFailCallback(vsb), videoUrl);
                }
                // A finished job records AI_VIDEO usage and stores it as the last function with a
                // finished history task.
                HomeTab tab = HomeTab.AI_VIDEO;
                AttributionManager.reportQuateTorUse(tab);
                ConfigPreferences.setHistoryTaskFinishLastFunction(tab.id);
                VideoManage.ScheduleListener listener = VideoManage.scheduleListener;
                if (listener != null) {
                    listener.onScheduleUpdate(vsb);
                }
                VideoManage.needRefresh = true;
                String taskID = task.taskID;
                VideoManage.needRefresh = false;
                VideoManage.scheduleHandler.postDelayed(new ScheduleProgressRunnable(taskID), 100L);
            } else {
                // For example, status 50 updates the stored task, queues the next query and passes
                // the bean to the listener's onScheduleFailed.
                VideoManage.updateTaskFromBean(vsb, task.taskID);
                VideoManage.scheduleQueryDelayed(task.taskID);
                VideoManage.ScheduleListener listener = VideoManage.scheduleListener;
                if (listener != null) {
                    listener.onScheduleFailed(vsb);
                }
                String taskID = task.taskID;
                // The progress runnable is posted only when another part of the code has set
                // needRefresh, and resetting the flag limits it to once per setting.
                if (VideoManage.needRefresh) {
                    VideoManage.needRefresh = false;
                    VideoManage.scheduleHandler.postDelayed(new ScheduleProgressRunnable(taskID), 100L);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            VideoManage.scheduleQueryDelayed(task.taskID);
            UserManage.reportRequestError("query_schedule", e.getMessage());
        }
    }
}
