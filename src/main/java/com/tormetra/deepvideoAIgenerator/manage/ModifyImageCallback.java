package com.tormetra.deepvideoAIgenerator.manage;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.deepvideoAIgenerator.ui.boardchange.AiChangeBoardHistoryActivity;

import java.io.IOException;

import json.JsonHelper;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Reply of modify_storyboard_img when a history entry is applied to its shot: the outcome goes
 * to the history screen's onQueryResult with the request's modifyType, on the UI thread (success
 * reloads and closes the screen, failure reloads and shows the failure).
 */
public final class ModifyImageCallback implements Callback {
    public final AiChangeBoardHistoryActivity activity;
    public final int modifyType;

    public ModifyImageCallback(AiChangeBoardHistoryActivity activity, int modifyType) {
        this.activity = activity;
        this.modifyType = modifyType;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        UserManage.reportRequestError("modify_storyboard_img", e.getMessage());
        activity.runOnUiThread(() -> activity.onQueryResult(modifyType, false));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        boolean success = false;
        try {
            JsonHelper.JsonObjectWrapper json = JsonHelper.JsonParser.parse(response.body().string());
            Integer code = json.getInteger("code");
            success = code != null && code == 1;
            if (!success) {
                UserManage.reportRequestErrorDetail("modify_storyboard_img", json.getString("msg"), "&code=0");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean result = success;
        activity.runOnUiThread(() -> activity.onQueryResult(modifyType, result));
    }
}
