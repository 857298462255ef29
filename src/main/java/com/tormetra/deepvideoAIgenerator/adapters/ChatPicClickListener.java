/*
 * Shows a popup preview of a chat message's picture when it is tapped. The entity's picDetail JSON
 * is parsed into a list of ChatPicEntity, and only the first item in that list is shown. The popup
 * is built on the adapter's activity.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.text.TextUtils;
import android.view.View;

import com.tormetra.baselib.entities.ChatDialogueEntity;
import com.tormetra.baselib.entities.ChatPicEntity;
import com.tormetra.deepvideoAIgenerator.pop.PopShowChatPhoto;

import json.JsonParser;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 预览图图片
 */
public final class ChatPicClickListener implements View.OnClickListener {
    public final ChatDialogueAdapter4 adapter;
    public final ChatDialogueEntity entity;

    public ChatPicClickListener(ChatDialogueAdapter4 adapter, ChatDialogueEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // An empty picDetail means there is no picture, so the tap does nothing.
        if (!TextUtils.isEmpty(entity.picDetail)) {
            Type type1 = new ChatPicEntityListTypeToken().getType();
            List<ChatPicEntity> chatPicEntities = new JsonParser().fromJson(entity.picDetail, type1);
            // A null or empty parse result also leaves the tap with no effect.
            if (chatPicEntities != null && chatPicEntities.size() > 0) {
                ChatPicEntity entity1 = chatPicEntities.get(0);
                // Any nonzero against value suppresses the preview, so no popup opens.
                if (entity1.against == 0) {
                    PopShowChatPhoto popShowSetTitleName = new PopShowChatPhoto(adapter.activity);
                    popShowSetTitleName.showPhoto(entity1.picPath);
                    popShowSetTitleName.showPopupWindow();
                }
            }

        }
    }
}
