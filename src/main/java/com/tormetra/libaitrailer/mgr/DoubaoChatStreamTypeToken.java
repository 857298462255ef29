/*
 * Named TypeToken subclass whose getType() gives Gson the full result entity type, so a JSON reply
 * can be parsed into it.
 */
package com.tormetra.libaitrailer.mgr;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.AiDoubaoChatApiStreamResult;

class DoubaoChatStreamTypeToken extends TypeToken<AiDoubaoChatApiStreamResult> {
                          public DoubaoChatStreamTypeToken() {
                          }
                       }
