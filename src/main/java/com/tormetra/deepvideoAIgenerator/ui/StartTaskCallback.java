/*
 * Handles the HTTP reply to starting a script video task. OkHttp calls it off the main thread, so
 * all UI work is posted with runOnUiThread. Code 1 logs a start event with the task id, then saves
 * the task and finishes the screen. Other codes pass msg to a DispatchTask and log it. Parse
 * errors and network failures both report a start_task error and re-enable the start button so the
 * user can try again.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import app.AppLifecycleManager;
import com.tormetra.baselib.mgr.UserManage;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

import app.tasks.DispatchTask;

public final class StartTaskCallback implements Callback {
    public final AiScriptAnswerActivity activity;
    public final String taskId;

    public StartTaskCallback(AiScriptAnswerActivity activity, String taskId) {
        this.activity = activity;
        this.taskId = taskId;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        try {
            // A missing body becomes "", which JSONObject rejects, so that case ends in the catch
            // below.
            String jsonString = response.body() == null ? "" : response.body().string();
            JSONObject json = new JSONObject(jsonString);
            int code = json.getInt("code");
            if (code != 1) {
                String msg = json.getString("msg");
                // The error is logged with both msg and code; the start button is not re-enabled
                // on this path.
                activity.runOnUiThread(new DispatchTask(this, 24, msg));
                UserManage.reportAction(AppLifecycleManager.application, "makeVideo", "&msg=" + msg + "&code=" + code);
                return;
            }
            UserManage.reportAction(AppLifecycleManager.application, "makeVideo", "&start=1&taskId=" + taskId);
            // The runnable is posted to the foreground activity's thread, but it saves through
            // this callback's own activity.
            AppLifecycleManager.getCurrentActivity().runOnUiThread(() -> {
                activity.saveTaskAndFinish(taskId, "");
            });
        } catch (Exception e) {
            e.printStackTrace();
            UserManage.reportRequestError("start_task", e.getMessage());
            activity.runOnUiThread(() -> activity.binding.startButton.setEnabled(true));
        }
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        e.getMessage();
        // A network failure adds a retry toast, which the parse-error path does not show.
        AppLifecycleManager.getCurrentActivity().runOnUiThread(() -> {
            androidx.appcompat.widget.AppInit.showToast("请检查网络后重试", 0);
        });
        UserManage.reportRequestError("start_task", e.getMessage());
        activity.runOnUiThread(() -> activity.binding.startButton.setEnabled(true));
    }
}
