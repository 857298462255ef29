package com.tormetra.deepvideoAIgenerator.adapters;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.ChatFileEntity;

/**
 * Anonymous subclass keeps the full generic type of ChatFileEntity for Gson deserialization.
 */
class PicChatListAdapter$2 extends TypeToken<ChatFileEntity> {
   public PicChatListAdapter$2() {
   }
}
