/*
 * Adapts a network RequestCallback into a yes/no answer for one storyboard slot. Both outcomes
 * call onQueryResult with the stored position. A failed request gives false, and a successful one
 * gives true only when the response JSON's "code" is 1.
 */
package com.tormetra.deepvideoAIgenerator.manage;

import com.tormetra.baselib.net.RequestCallback;

import com.tormetra.baselib.utils.PlaybackStats;
import json.JsonParser;

public final class StoryboardCallback extends RequestCallback {
    public final StoryboardPictureManageV2.StoryboardCallback callback;
    public final int position;

    public StoryboardCallback(StoryboardPictureManageV2.StoryboardCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override // com.tormetra.baselib.net.RequestCallback
    public final void onFailed(String errorMsg) {
        this.callback.onQueryResult(this.position, false);
    }

    @Override // com.tormetra.baselib.net.RequestCallback
    public final void onSuccess(String result) {
        Integer code = PlaybackStats.toInt(JsonParser.parseObject(result).get("code"));
        // A missing or non-numeric code, where toInt gives null, counts as 0 and so reports false.
        int codeValue = code == null ? 0 : code.intValue();
        this.callback.onQueryResult(this.position, codeValue == 1);
    }
}
