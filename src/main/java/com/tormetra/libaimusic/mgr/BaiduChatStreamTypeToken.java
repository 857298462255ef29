/*
 * Gson type token used to parse each streamed AiBaiduChatStreamResult chunk.
 */
package com.tormetra.libaimusic.mgr;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.AiBaiduChatStreamResult;

class BaiduChatStreamTypeToken extends TypeToken<AiBaiduChatStreamResult> {
      public BaiduChatStreamTypeToken() {

      }
    }
