/*
 * Applies a mix-video task status response to MivoViaMakeResultActivity. Only code 1 is handled:
 * its result becomes the activity's scheduleEntity, and taskStatus decides whether
 * MixVideoTaskManager records a failure or a finish and which view is shown. The task is then
 * reloaded from UserManage and the title and content texts are filled from the schedule text.
 * Finally the loading layout is hidden and a MakeResultTask for the stored task runs on the UI
 * thread.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;

import com.tormetra.baselib.entities.TaskEntity;
import com.tormetra.baselib.entities.aimixvideo.MixVideoScheduleEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.deepvideoAIgenerator.manage.MixVideoTaskManager;

import jsonparse.Json;
import json.JsonObject;

public final class MivoViaMakeResultStatusObserver implements Observer<String> {
    public final MivoViaMakeResultActivity activity;

    public MivoViaMakeResultStatusObserver(MivoViaMakeResultActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onChanged(String content) {
        MivoViaMakeResultActivity resultActivity = this.activity;
        JsonObject json = Json.parseObject(content);
        Integer code = json.getInteger("code");
        String msg = json.getString("msg");
        // code must be present, since it is unboxed here; any value other than 1 leaves the
        // activity unchanged.
        if (code.intValue() == 1) {
            MixVideoScheduleEntity scheduleEntity = (MixVideoScheduleEntity) android.support.v4.media.FormBodyHelper.parseJson(MixVideoScheduleEntity.class,
                    json.getString("result"));
            resultActivity.scheduleEntity = scheduleEntity;
            // A status below 100 is neither failure nor finish, so only the text and task updates
            // after this block run.
            int taskStatus = scheduleEntity.taskStatus;
            // Status above 100 means the task failed, exactly 100 means it finished
            if (taskStatus > 100) {
                // The failure is recorded together with the server's msg.
                MixVideoTaskManager.onTaskFailed(resultActivity.taskEntity.taskID, scheduleEntity, msg);
                resultActivity.showFailedView();
            } else if (taskStatus == 100) {
                MixVideoTaskManager.onTaskFinished(scheduleEntity, resultActivity.taskEntity.taskID);
                TaskEntity task = UserManage.getTask(resultActivity.taskEntity.taskID);
                // The video is saved only once. If the task already has a local videoPath, the
                // save is skipped, and save failures go to MivoViaSaveFailCallback.
                if (TextUtils.isEmpty(task.videoPath)) {
                    String videoUrl = resultActivity.scheduleEntity.videoUrl;
                    MixVideoTaskManager.downloadVideo(task, new MivoViaSaveFailCallback(resultActivity), videoUrl);
                }
                resultActivity.binding.progressLayout.setVisibility(View.GONE);
                resultActivity.showResultView();
            }
            // Reloaded after onTaskFailed or onTaskFinished so taskEntity reflects the stored
            // task; a null lookup keeps the previous entity.
            TaskEntity refreshedTask = UserManage.getTask(resultActivity.taskEntity.taskID);
            if (refreshedTask != null) {
                resultActivity.taskEntity = refreshedTask;
            }
            // The title shows at most the first 36 characters: a 50-character text shows
            // characters 0 to 35, and a 20-character text shows in full.
            resultActivity.binding.titleText.setText(resultActivity.scheduleEntity.text.length() > 36
                    ? resultActivity.scheduleEntity.text.substring(0, 36)
                    : resultActivity.scheduleEntity.text);
            // The toolbar title is set empty, and the text appears in titleText instead.
            resultActivity.binding.toolbar.setPageTitle("");
            resultActivity.binding.contentText.setText(resultActivity.scheduleEntity.text);
            String taskID = resultActivity.taskEntity.taskID;
            resultActivity.binding.loadingLayout.setVisibility(View.GONE);
            // Looked up again by id, and MakeResultTask runs only when a stored task exists.
            TaskEntity updatedTask = UserManage.getTask(taskID);
            if (updatedTask != null) {
                resultActivity.runOnUiThread(new MakeResultTask(resultActivity, updatedTask));
            }
        }
    }
}
