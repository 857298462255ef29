/*
 * Handles a JSON reply that carries a conversation context id for the chat fragment. Once the
 * fragment is ready and resultJson.code is 1, it adopts the returned id, resets the shared round
 * counter, clears the local records and list, and switches the empty-state views by makeType. The
 * toast fires only when the returned id equals the current one and showToast is 1. A reply with
 * any other code changes nothing.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;

import app.AppLifecycleManager;
import com.tormetra.baselib.utils.PlaybackStats;
import json.JsonObjectWrapper;
import json.JsonParser;
import session.SessionState;
import toast.ToastHelper;

/**
 * AI对话结果监听类
 */
public final class ChatResultObserver implements Observer {

    public final AiChatFragment owner;

    public ChatResultObserver(AiChatFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(Object o) {
        String json = (String) o;
        if (owner.isReady()) {
            AiChatFragment chat = owner;
            if (!TextUtils.isEmpty(json)) {
                JsonObjectWrapper jsonObject = JsonParser.parse(json);
                // showToast goes through PlaybackStats.toInt, but makeType is unboxed directly
                // further down, so makeType must be present whenever code is 1.
                int showToast = PlaybackStats.toInt(jsonObject.getInteger("showToast"));
                String toastMsg = jsonObject.getString("toastMsg");
                Integer makeType = jsonObject.getInteger("makeType");
                JsonObjectWrapper resultJson = jsonObject.getObject("resultJson");
                if (resultJson.getInteger("code").intValue() == 1) {
                    String contextId = resultJson.getObject("result").getString("contextId");
                    // Same id: only the optional toast is shown, using a built-in text when
                    // toastMsg is empty. Different or unset id: the returned id replaces the
                    // current one without a toast.
                    if (!TextUtils.isEmpty(chat.selectedCatalogue.contextId) && chat.selectedCatalogue.contextId.equals(contextId)) {
                        if (showToast == 1) {
                            ToastHelper.show(AppLifecycleManager.getCurrentActivity(),
                                    TextUtils.isEmpty(toastMsg) ? "已经在新对话中" : toastMsg);
                        }
                    } else {
                        chat.selectedCatalogue.contextId = contextId;
                    }
                    // The round count lives in the SessionState singleton, so the reset is seen by
                    // every reader of that session, not only this fragment.
                    SessionState.getInstance().roundCount = 0;
                    chat.records.clear();
                    if (chat.adapter.items.size() > 0) {
                        // Clearing the adapter is posted to the history list so it runs after the
                        // current pass, and pull-to-refresh is turned off together with it.
                        chat.binding.historyList.post(new ClearListTask2(chat));
                        chat.binding.refreshLayout.setEnabled(false);
                    }
                    // makeType 0 shows both the empty layout and the message list; any other value
                    // hides both. The counter text is hidden in both cases.
                    if (makeType.intValue() == 0) {
                        chat.binding.emptyLayout.setVisibility(View.VISIBLE);
                        chat.binding.messageList.setVisibility(View.VISIBLE);
                    } else {
                        chat.binding.emptyLayout.setVisibility(View.GONE);
                        chat.binding.messageList.setVisibility(View.GONE);
                    }
                    chat.binding.counterText.setVisibility(View.GONE);
                }
            }
        }
    }

}
