package com.tormetra.deepvideoAIgenerator.ui.fragments;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.ChatFileEntity;

/**
 * Anonymous subclass so Gson's TypeToken keeps the ChatFileEntity type for parsing.
 */
class ALChatFragment$32 extends TypeToken<ChatFileEntity> {
    public ALChatFragment$32() {}
}
