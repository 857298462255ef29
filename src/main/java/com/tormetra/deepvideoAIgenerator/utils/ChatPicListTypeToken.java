package com.tormetra.deepvideoAIgenerator.utils;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.ChatPicEntity;

import java.util.List;

/**
 * Gson type token for a dialogue's picDetail when it holds a JSON list of pictures (chatType 1).
 */
final class ChatPicListTypeToken extends TypeToken<List<ChatPicEntity>> {
}
