/*
 * Reads the like/dislike state for the script answer screen from an HTTP response. It stores the
 * state on AiScriptAnswerActivity and posts a UI refresh. Failed requests and unusable responses
 * are reported to UserManage under the "like_or_dislike_list" key instead of changing the screen.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import com.tormetra.baselib.entities.LikeStatusEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.deepvideoAIgenerator.manage.UiActionRunnable;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import json.JsonParser;

public final class LikeStatusCallback
        implements Callback {

    public final AiScriptAnswerActivity activity;

    public LikeStatusCallback(AiScriptAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException exception) {
        UserManage.reportRequestError("like_or_dislike_list", exception.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            // A missing body is treated as an empty string, so the parse and the error report
            // below still get a non-null value.
            String bodyString = response.body() == null ? "" : response.body().string();
            LikeStatusEntity fromJson = new JsonParser().fromJson(LikeStatusEntity.class, bodyString);
            // Three cases are rejected the same way: a parse that yields null, a code other than
            // 1, and an empty result list. Each is reported with the raw body and "&code=0".
            if (fromJson == null || fromJson.getCode() != 1 || fromJson.getResult().size() == 0) {
                UserManage.reportRequestErrorDetail("like_or_dislike_list", bodyString, "&code=0");
                return;
            }
            // Only the first result item is used, and any further items are ignored.
            LikeStatusEntity.LikeStatusItem firstItem = fromJson.getResult().get(0);
            // toolbarMode is written on the network thread, and the screen update is then posted
            // to the activity's handler. UiActionRunnable code 4 reads the new value there.
            activity.toolbarMode = firstItem.getLikeOrDislike();
            activity.handler.post(new UiActionRunnable(4, this));
        } catch (Exception e) {
            e.printStackTrace();
            UserManage.reportRequestError("like_or_dislike_list", e.getMessage());
        }
    }
}
