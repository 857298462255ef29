/*
 * Handles the reply to a video stop request for one task. Code 1 looks the task up by id, restarts
 * schedule querying, sets VideoManage.polling and reports success with the task id. Any other code
 * reports ResultCode.Failure to the optional callback.
 */
package com.tormetra.deepvideoAIgenerator.manage;

import androidx.annotation.NonNull;

import com.tormetra.baselib.entities.TaskEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.Contact;

import java.io.IOException;

import json.JsonObjectWrapper;
import json.JsonParser;
import app.ai.model.ResultCode;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class VideoStopCallback implements Callback {

    public final Contact.CompositeVideoCallBack back;
    public final String taskId;

    public VideoStopCallback(Contact.CompositeVideoCallBack back, String taskId) {
        this.back = back;
        this.taskId = taskId;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        // 网络请求失败
        UserManage.reportRequestError("video_stop", e.getMessage());
        // A network failure is logged as a request error first, and the callback, if any, gets the
        // network error code.
        if (back != null) {
            back.onFailure(ResultCode.NetworkError.code);
        }
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
        // 获取响应内容
        JsonObjectWrapper json = JsonParser.parse(response.body().string());
        if (json.getInt("code") == 1) {
            TaskEntity task = UserManage.getTaskById(taskId);
            // Schedule querying starts before polling is flagged and before the caller hears of
            // success.
            VideoManage.startScheduleQuery(task);
            VideoManage.polling = true;
            if (back != null) {
                back.onSuccess(taskId);
            }
        } else {
            if (back != null) {
                back.onFailure(ResultCode.Failure.code);
            }
        }
    }
}
