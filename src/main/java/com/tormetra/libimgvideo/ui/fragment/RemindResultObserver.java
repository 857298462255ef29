/*
 * Reads a JSON reply and, when its code is 1, stores the parsed result as the position of the
 * word-video fragment's remind popup. Empty input, other codes and a missing popup all leave the
 * popup unchanged.
 */
package com.tormetra.libimgvideo.ui.fragment;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.tormetra.baselib.utils.PlaybackStats;

import json.JsonObjectWrapper;
import jsonutil.JsonTools;

public final class RemindResultObserver implements Observer<String> {

    public final AiWordVideoFragment fragment;

    public RemindResultObserver(AiWordVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(String data) {

        AiWordVideoFragment frag = fragment;
        int resultValue;

        if (!TextUtils.isEmpty(data)) {
            JsonObjectWrapper json = JsonTools.parse(data);
            int code = json.getInteger("code");
            if (code == 1) {
                String result = json.getString("result");
                // The result string is converted by PlaybackStats.parseResult before it is stored
                // as the popup position.
                resultValue = PlaybackStats.parseResult(result);

                if (frag.funRemindPop != null) {
                    frag.funRemindPop.position = resultValue;
                }
            }
        }
    }
}
