package com.tormetra.deepvideoAIgenerator.adapters;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.ChatFileEntity;

/**
 * Anonymous subclass keeps the full generic type of ChatFileEntity for Gson deserialization.
 */
class ALChatListAdapter$1 extends TypeToken<ChatFileEntity> {
   public ALChatListAdapter$1() {
   }
}
