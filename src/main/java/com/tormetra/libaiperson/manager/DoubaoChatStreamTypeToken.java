/*
 * Captures AiDoubaoChatApiStreamResult as a Gson type token for the stream callback's
 * converter.fromJson.
 */
package com.tormetra.libaiperson.manager;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.AiDoubaoChatApiStreamResult;

class DoubaoChatStreamTypeToken extends TypeToken<AiDoubaoChatApiStreamResult> {

        public DoubaoChatStreamTypeToken() {
        }
    }
