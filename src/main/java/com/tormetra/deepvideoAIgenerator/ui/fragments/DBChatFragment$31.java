package com.tormetra.deepvideoAIgenerator.ui.fragments;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.ChatFileEntity;

/**
 * Anonymous subclass so TypeToken keeps the ChatFileEntity type for parsing.
 */
class DBChatFragment$31 extends TypeToken<ChatFileEntity> {
    public DBChatFragment$31() {}
}
