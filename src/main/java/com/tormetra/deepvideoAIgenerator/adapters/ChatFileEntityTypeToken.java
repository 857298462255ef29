package com.tormetra.deepvideoAIgenerator.adapters;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.ChatFileEntity;

/**
 * Subclass keeps the full generic type of ChatFileEntity for Gson deserialization.
 */
class ChatFileEntityTypeToken extends TypeToken<ChatFileEntity> {
   public ChatFileEntityTypeToken() {
   }
}
