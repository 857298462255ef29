/*
 * Observes a JSON string that holds a "response" object and a serialized "chatDialogueEntity". It
 * rebuilds the entity from that JSON, marks it with setCreateId(true) and passes it to
 * AiChatFragment2.sendDialogue with false. A null or empty string is ignored.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.tormetra.baselib.entities.ChatDialogueEntity;

import json.JsonObjectWrapper;
import json.JsonParser;

public final class ChatResponseObserver implements Observer<String> {

    public final AiChatFragment2 fragment;

    public ChatResponseObserver(AiChatFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(String s) {
        AiChatFragment2 chatFragment = fragment;
        if (!TextUtils.isEmpty(s)) {
            JsonObjectWrapper jsonObject = JsonParser.parse(s);
            JsonObjectWrapper response = jsonObject.getObject("response");
            String chatDialogueEntity = jsonObject.getString("chatDialogueEntity");
            // With any code other than 1, the entity is sent with only the create flag set. With
            // code 1, result.contextId is first stored on the fragment and on the entity.
            if (response.getNumber("code").intValue() != 1) {
                ChatDialogueEntity entity = (ChatDialogueEntity) android.support.v4.media.FormBodyHelper.parseJson(ChatDialogueEntity.class, chatDialogueEntity);
                entity.setCreateId(true);
                chatFragment.sendDialogue(entity,  false);
            } else {
                JsonObjectWrapper result = response.getObject("result");
                String contextId = result.getString("contextId");
                chatFragment.setContextId(contextId);
                ChatDialogueEntity entity = (ChatDialogueEntity) android.support.v4.media.FormBodyHelper.parseJson(ChatDialogueEntity.class, chatDialogueEntity);
                entity.setContextId(contextId);
                entity.setCreateId(true);
                chatFragment.sendDialogue(entity, false);
            }
        }
    }
}
