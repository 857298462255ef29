/*
 * Gson type token that lets a reply parse into AiDoubaoChatApiStreamResult.
 */
package com.tormetra.baselib.mgr;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.AiDoubaoChatApiStreamResult;

class DoubaoChatStreamTypeToken extends TypeToken<AiDoubaoChatApiStreamResult> {
}
