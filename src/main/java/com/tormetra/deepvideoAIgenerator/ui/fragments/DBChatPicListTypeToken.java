package com.tormetra.deepvideoAIgenerator.ui.fragments;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.ChatPicEntity;

import java.util.List;

/**
 * Subclass so TypeToken keeps the generic type List<ChatPicEntity> at runtime.
 */
class DBChatPicListTypeToken extends TypeToken<List<ChatPicEntity>> {
    public DBChatPicListTypeToken() {}
}
