/*
 * Handles a task action response for the history fragment. An empty response gives a network-error
 * toast. A code other than 1 shows the server message when there is one.
 */
package com.tormetra.libaipicmosaic.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import json.JsonObjectWrapper;
import json.JsonParser;

public final class TaskActionObserver implements Observer {

    public final com.tormetra.libaipicmosaic.fragment.AiPicMosaicHistoryFragment fragment;

    public TaskActionObserver(com.tormetra.libaipicmosaic.fragment.AiPicMosaicHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        final com.tormetra.libaipicmosaic.fragment.AiPicMosaicHistoryFragment $this = fragment;
        String response = (String) o;
        if (TextUtils.isEmpty(response)) {
            Toast.makeText($this.fragmentActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObjectWrapper json = JsonParser.parse(response);
        JsonObjectWrapper param = json.getObject("param");
        int code = param.getInteger("code");
        if (code != 1) {
            String msg = param.getString("msg");
            if (!TextUtils.isEmpty(msg)) {
                Toast.makeText($this.fragmentActivity, msg, Toast.LENGTH_SHORT).show();
            }
        } else {
            // Success reloads the first page with the refresh flag, so the list is replaced rather
            // than appended.
            $this.viewModel.loadPartRedrawList(0, 1);
        }
    }
}
