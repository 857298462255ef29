/*
 * Captures AiBaiduChatStreamResult as a Gson type token, so getType() returns that class as a
 * Type.
 */
package com.tormetra.libaiperson.manager;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.AiBaiduChatStreamResult;

class BaiduChatStreamTypeToken extends TypeToken<AiBaiduChatStreamResult> {

        public BaiduChatStreamTypeToken() {
        }
    }
