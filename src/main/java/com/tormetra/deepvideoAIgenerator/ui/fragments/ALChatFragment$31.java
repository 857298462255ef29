package com.tormetra.deepvideoAIgenerator.ui.fragments;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.ChatPicEntity;

import java.util.List;

/**
 * Anonymous subclass so Gson's TypeToken keeps the generic type List<ChatPicEntity> at runtime.
 */
class ALChatFragment$31 extends TypeToken<List<ChatPicEntity>> {
    public ALChatFragment$31() {}
}
