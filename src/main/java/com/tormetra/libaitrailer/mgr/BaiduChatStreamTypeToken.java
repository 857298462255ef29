/*
 * Captures the AiBaiduChatStreamResult type for the JSON parser that reads Baidu stream chunks.
 */
package com.tormetra.libaitrailer.mgr;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.AiBaiduChatStreamResult;

class BaiduChatStreamTypeToken extends TypeToken<AiBaiduChatStreamResult> {
                          public BaiduChatStreamTypeToken() {
                          }
                       }
