package com.tormetra.libaimusic.mgr;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.AiBaiduChatStreamResult;

/**
 * TypeToken subclass so that getType() carries AiBaiduChatStreamResult as the type for the parser.
 */
class AiMusicProduceManage$1$1 extends TypeToken<AiBaiduChatStreamResult> {
      public AiMusicProduceManage$1$1() {

      }
    }
