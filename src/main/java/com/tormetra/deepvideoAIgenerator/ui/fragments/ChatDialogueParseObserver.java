/*
 * Turns a JSON string delivered through LiveData into a chat dialogue entity and sends it through
 * the AI chat fragment. The JSON holds a "response" object and a serialized "chatDialogueEntity"
 * string. When the response code is 1, the id in "result.contextId" is stored on both the selected
 * catalogue and the entity before sending; for any other code the entity is sent as parsed. Both
 * branches set isCreateId on the entity.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.tormetra.baselib.entities.ChatDialogueEntity;

import json.JsonObjectWrapper;
import jsonlib.JsonObjects;

public final class ChatDialogueParseObserver implements Observer {
    public final AiChatFragment enclosing;

    @Override
    public final void onChanged(Object obj) {
        String chatDialogueJson = (String) obj;
        AiChatFragment aiChatFragment = this.enclosing;
        int i = AiChatFragment.FIRST_INDEX;
        // A null or empty string sends nothing.
        if (TextUtils.isEmpty(chatDialogueJson)) {
            return;
        }

        ChatDialogueEntity entity;
        JsonObjectWrapper root = JsonObjects.parse(chatDialogueJson);
        JsonObjectWrapper response = root.getObject("response");
        String chatDialogue = root.getString("chatDialogueEntity");
        int code = response.getInt("code").intValue();
        // Example: {"response":{"code":1,"result":{"contextId":"c7"}},"chatDialogueEntity":"..."}
        // puts "c7" on the catalogue and the entity, while code 0 sends the entity with whatever
        // contextId it was parsed with.
        if (code != 1) {
            entity = (ChatDialogueEntity) android.support.v4.media.FormBodyHelper.parseJson(ChatDialogueEntity.class, chatDialogue);
            entity.isCreateId = true;
            aiChatFragment.sendMessage(entity);
        } else {
            JsonObjectWrapper result = response.getObject("result");
            String contextId = result.getString("contextId");
            // The catalogue gets the new id before sendMessage runs.
            aiChatFragment.selectedCatalogue.contextId = contextId;
            entity = (ChatDialogueEntity) android.support.v4.media.FormBodyHelper.parseJson(ChatDialogueEntity.class, chatDialogue);
            entity.contextId = contextId;
            entity.isCreateId = true;
            aiChatFragment.sendMessage(entity);
        }

    }

    public ChatDialogueParseObserver(AiChatFragment aiChatFragment) {
        this.enclosing = aiChatFragment;
    }
}
