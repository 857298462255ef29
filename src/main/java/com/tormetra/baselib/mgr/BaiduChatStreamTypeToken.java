/*
 * Gson type token that lets a reply parse into AiBaiduChatStreamResult.
 */
package com.tormetra.baselib.mgr;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.AiBaiduChatStreamResult;

class BaiduChatStreamTypeToken extends TypeToken<AiBaiduChatStreamResult> {
}
