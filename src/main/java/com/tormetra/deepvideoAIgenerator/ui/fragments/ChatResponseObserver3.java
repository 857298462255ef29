/*
 * Handles the string result of a context-id request for ChatFragment2. The string is JSON holding
 * a "response" object and a serialized "chatDialogueEntity". The entity is rebuilt, marked
 * isCreateId, and sent again through sendMessage with false. A null or empty string is ignored.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.tormetra.baselib.entities.ChatDialogueEntity;

import json.JsonObjectWrapper;
import json.JsonParser;

/**
 * 会话 contextId 请求结果的监听器
 */
public final class ChatResponseObserver3 implements Observer {

    public final ChatFragment2 fragment;

    public ChatResponseObserver3(ChatFragment2 f) { this.fragment = f; }

    @Override
    public final void onChanged(Object obj) {
        int i = ChatFragment2.initPage;
        String str = (String) obj;
        fragment.getClass();
        if (!TextUtils.isEmpty(str)) {
            JsonObjectWrapper response = JsonParser.parseObject(str);
            JsonObjectWrapper body = response.getObject("response");
            String jSONString = response.getString("chatDialogueEntity");
            // A response code other than 1 sends the entity without a new contextId. With code 1,
            // result.contextId is stored on the fragment's catalogue and on the entity before
            // sending.
            if (body.getInteger("code").intValue() != 1) {
                ChatDialogueEntity instantiate = (ChatDialogueEntity) android.support.v4.media.FormBodyHelper.parseJson(ChatDialogueEntity.class, jSONString);
                instantiate.isCreateId = true;
                fragment.sendMessage(instantiate, false);
                return;
            }
            String string = body.getObject("result").getString("contextId");
            fragment.catalogue.contextId = string;
            ChatDialogueEntity instantiate2 = (ChatDialogueEntity) android.support.v4.media.FormBodyHelper.parseJson(ChatDialogueEntity.class, jSONString);
            instantiate2.contextId = string;
            instantiate2.isCreateId = true;
            fragment.sendMessage(instantiate2, false);
        }
    }
}
