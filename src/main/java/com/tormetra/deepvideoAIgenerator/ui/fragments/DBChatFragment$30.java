package com.tormetra.deepvideoAIgenerator.ui.fragments;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.ChatPicEntity;

import java.util.List;

/**
 * Anonymous subclass so TypeToken keeps the generic type List<ChatPicEntity> at runtime.
 */
class DBChatFragment$30 extends TypeToken<List<ChatPicEntity>> {
    public DBChatFragment$30() {}
}
