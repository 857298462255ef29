package com.tormetra.deepvideoAIgenerator.ui.fragments;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.ChatFileEntity;

/**
 * Subclass so Gson's TypeToken keeps the ChatFileEntity type for parsing.
 */
class ALChatFileTypeToken extends TypeToken<ChatFileEntity> {
    public ALChatFileTypeToken() {}
}
