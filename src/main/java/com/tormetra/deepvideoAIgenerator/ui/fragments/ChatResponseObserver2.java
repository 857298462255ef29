/*
 * Resets ChatFragment2 to an empty chat when a new-conversation reply arrives. Only a reply whose
 * code is 1 is acted on. It records the returned context id on the catalogue, zeroes the session's
 * dialogue index, and empties the dialogue, chat and picture lists. It then puts the panels back
 * to their starting visibility, empties the input box and closes the keyboard.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.AppLifecycleManager;
import razerdp.util.KeyboardUtils;
import timeformat.TimeFormatter;
import json.JsonObjectWrapper;
import json.JsonParser;
import session.SessionState;

import java.util.ArrayList;

/**
 * 监听对话服务请求
 */
public final class ChatResponseObserver2 implements Observer {
    public final ChatFragment2 fragment;

    public ChatResponseObserver2(ChatFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        String json = (String) o;
        // Null or empty replies return before any parsing.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        JsonObjectWrapper objectWrapper = JsonParser.parse(json);
        int code = objectWrapper.getInteger("code");
        if (code == 1) {
            JsonObjectWrapper resultObj = objectWrapper.getObject("result");
            String contextId = resultObj.getString("contextId");
            // A missing or different context id replaces the stored one. The same id is kept and a
            // toast says the chat is already new, yet the reset below still runs.
            if (TextUtils.isEmpty(fragment.catalogue.contextId) || !fragment.catalogue.contextId.equals(contextId)) {
                fragment.catalogue.contextId = contextId;
            } else {
                TimeFormatter.showToast(AppLifecycleManager.getCurrentActivity(), "已经在新对话中");
            }
            SessionState.getCurrent().dialogueIndex = 0;
            fragment.dialogueList.clear();
            // The chat adapter is cleared by a ClearListTask posted to the RecyclerView, so the
            // clearing runs later on the view's message queue; the video container is disabled at
            // once.
            if (fragment.dialogueAdapter.items.size() > 0) {
                RecyclerView chatRecyclerView = (RecyclerView) fragment.binding.viewThree;
                chatRecyclerView.post(new ClearListTask(fragment));
                fragment.binding.videoContainer.setEnabled(false);
            }
            if (fragment.picAdapter.items.size() > 0) {
                // A fresh list is assigned rather than clearing the old one, then the adapter is
                // told to redraw.
                fragment.picAdapter.items = new ArrayList<>();
                fragment.picAdapter.notifyDataChanged();
            }
            fragment.binding.viewFour.setVisibility(View.GONE);
            fragment.binding.viewFive.setVisibility(View.GONE);
            fragment.binding.viewSix.setVisibility(View.GONE);
            fragment.binding.imageOne.setVisibility(View.VISIBLE);
            fragment.binding.viewOne.setVisibility(View.VISIBLE);
            fragment.binding.videoContainer.setVisibility(View.GONE);
            fragment.binding.layoutTwo.setVisibility(View.GONE);
            EditText content = fragment.inputView.getInputView();
            content.setText("");
            KeyboardUtils.close(content);
        }
    }
}
