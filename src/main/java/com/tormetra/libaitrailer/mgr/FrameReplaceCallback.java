/*
 * Handles the reply to the replace-image request, which is reported under the event
 * "generateReplaceImg". A reply whose code is 1 is parsed again with Gson into an HttpResult of
 * TrailerFrameEntity and handed to the activity with the reply's msg. A failed request, or a reply
 * with any other code, is reported through UserManage.reportRequestError and handed on with a null
 * result.
 */
package com.tormetra.libaitrailer.mgr;

import json.JsonObjectWrapper;
import json.JsonParser;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.net.HttpResult;
import com.tormetra.baselib.net.RequestCallback;
import com.tormetra.libaitrailer.ui.AiChangeTrailerBoardListActivity;

public final class FrameReplaceCallback
        extends RequestCallback {
    public final TrailerPictureManage.TrailerPictureCallback callback;

    public FrameReplaceCallback(AiChangeTrailerBoardListActivity activity) {
        super();
        // This assignment compiles because the activity implements TrailerPictureCallback. Each
        // handler casts the field back to the activity to call onMelteFenFrameResult.
        this.callback = activity;
    }

    @Override
    public final void onFailed(String msg) {
        String event = "generateReplaceImg";
        ((AiChangeTrailerBoardListActivity) this.callback).onMelteFenFrameResult(null, msg);
        UserManage.reportRequestError(event, "&msg=" + msg);
    }

    @Override
    public final void onSuccess(String result) {
        String event = "generateReplaceImg";
        JsonObjectWrapper jsonObject = JsonParser.parse(result);
        Integer code = jsonObject.getInteger("code");
        String message = jsonObject.getString("msg");
        if (code.intValue() == 1) {
            HttpResult trailerFrameResult = (HttpResult) DataService.getGson().fromJson(result, new TrailerFrameResultTypeToken().getType());
            ((AiChangeTrailerBoardListActivity) this.callback).onMelteFenFrameResult(trailerFrameResult, message);
            return;
        }
        UserManage.reportRequestError(event, "&msg=" + message);
        ((AiChangeTrailerBoardListActivity) this.callback).onMelteFenFrameResult(null, message);
    }
}
