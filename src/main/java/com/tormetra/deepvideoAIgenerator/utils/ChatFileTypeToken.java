package com.tormetra.deepvideoAIgenerator.utils;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.ChatFileEntity;

/**
 * Gson type token for a dialogue's picDetail when it holds one uploaded file.
 */
final class ChatFileTypeToken extends TypeToken<ChatFileEntity> {
}
