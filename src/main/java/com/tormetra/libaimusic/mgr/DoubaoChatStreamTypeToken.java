/*
 * Gson type token that describes AiDoubaoChatApiStreamResult through a public no-argument
 * constructor.
 */
package com.tormetra.libaimusic.mgr;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.AiDoubaoChatApiStreamResult;

class DoubaoChatStreamTypeToken extends TypeToken<AiDoubaoChatApiStreamResult> {
      public DoubaoChatStreamTypeToken() {

      }
    }
