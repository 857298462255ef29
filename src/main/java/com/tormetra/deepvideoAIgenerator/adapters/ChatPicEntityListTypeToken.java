/*
 * Keeps the full generic type List<ChatPicEntity> at runtime so Gson can deserialize picture
 * lists.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.ChatPicEntity;

import java.util.List;

class ChatPicEntityListTypeToken extends TypeToken<List<ChatPicEntity>> {
   public ChatPicEntityListTypeToken() {
   }
}
