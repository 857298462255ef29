/*
 * Turns the storyboard list request's outcome into one AiFrameListResult call: a transport failure
 * gives code -1, no list and the raw body, while a success body is parsed with the shared Gson
 * into code, list and message.
 */
package com.tormetra.deepvideoAIgenerator.manage;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.AiStoryBoardEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.net.HttpResult;
import com.tormetra.baselib.net.RequestCallback;

import java.lang.reflect.Type;
import java.util.List;

public final class StoryboardListCallback extends RequestCallback {
    public final Contact.AiFrameListCallback callback;

    public StoryboardListCallback(Contact.AiFrameListCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailed(String body) {
        this.callback.onAiFrameListResult(-1, null, body);
        UserManage.reportRequestError("storyboard_list", body);
    }

    @Override
    public final void onSuccess(String body) {
        // The anonymous TypeToken subclass keeps the nested generic type, so Gson builds the list
        // elements as AiStoryBoardEntity.
        Type tToken = new TypeToken<HttpResult<List<AiStoryBoardEntity>>>() {
        }.getType();
        HttpResult<List<AiStoryBoardEntity>> result = DataService.getGson().fromJson(body, tToken);
        List<AiStoryBoardEntity> list = result.result;
        int code = result.code;
        this.callback.onAiFrameListResult(code, list, result.msg);
        // The listener gets every parsed code, and code 0 is also reported as a request error with
        // the server message.
        if (code == 0) {
            UserManage.reportRequestErrorDetail("storyboard_list", result.msg, "&code=0");
        }
    }
}
