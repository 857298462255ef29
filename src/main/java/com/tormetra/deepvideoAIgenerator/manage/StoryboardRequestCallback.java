/*
 * Forwards the result of a storyboard picture modify request to the static
 * StoryboardPictureManageV2.callback, which must be set before a reply arrives.
 */
package com.tormetra.deepvideoAIgenerator.manage;

import json.JsonHelper;
import com.tormetra.baselib.net.RequestCallback;

public final class StoryboardRequestCallback extends RequestCallback {

    @Override
    public final void onFailed(String error) {
        StoryboardPictureManageV2.callback.onModifyResult(error, false);
    }

    @Override
    public final void onSuccess(String result) {
        JsonHelper.JsonObjectWrapper json = JsonHelper.JsonParser.parse(result);
        Integer code = json.getInteger("code");
        String msg = json.getString("msg");

        // Success means code 1, and the server message is passed on either way.
        StoryboardPictureManageV2.callback.onModifyResult(msg, code == 1);
    }
}
