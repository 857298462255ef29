package com.tormetra.deepvideoAIgenerator.ui.fragments;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.ChatPicEntity;

import java.util.List;

/**
 * Subclass so Gson's TypeToken keeps the generic type List<ChatPicEntity> at runtime.
 */
class ALChatPicListTypeToken extends TypeToken<List<ChatPicEntity>> {
    public ALChatPicListTypeToken() {}
}
