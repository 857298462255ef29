package com.tormetra.deepvideoAIgenerator.ui.fragments;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.ChatFileEntity;

/**
 * Subclass so TypeToken keeps the ChatFileEntity type for parsing.
 */
class DBChatFileTypeToken extends TypeToken<ChatFileEntity> {
    public DBChatFileTypeToken() {}
}
