/*
 * Applies the remind-count response to the popup that FunRemindObserver2 may have stored on the
 * single-image fragment. It sets that popup's position from the integer result. Empty payloads and
 * non-1 codes are dropped with no user feedback.
 */
package com.tormetra.libimgvideo.ui.fragment;

import android.text.TextUtils;

import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.libimgvideo.pop.PopRemindFunRemind;

import json.JsonObjectWrapper;
import json.JsonParser;

public final class RemindCountObserver implements androidx.lifecycle.Observer {
    public final AiImgVideoSingleFragment owner;

    public RemindCountObserver(AiImgVideoSingleFragment fragment) {
        this.owner = fragment;
    }

    @Override 
    public final void onChanged(Object obj) {
        String str = (String) obj;
        AiImgVideoSingleFragment fragment = this.owner;
        int i = AiImgVideoSingleFragment.DEFAULT_FLAG;

        if (TextUtils.isEmpty(str)) {
            return;
        }
        JsonObjectWrapper jsonObjectWrapper = JsonParser.parse(str);
        if (jsonObjectWrapper.getInteger("code").intValue() != 1) {
            return;
        }
        // The result arrives as a string and is converted by PlaybackStats.parseInt. If no popup
        // has been created yet, the value is discarded.
        int parseInt = PlaybackStats.parseInt(jsonObjectWrapper.getString("result"));
        PopRemindFunRemind popRemindFunRemind = fragment.remindPopup;
        if (popRemindFunRemind != null) {
            popRemindFunRemind.position = parseInt;
        }
    }
}
