package com.tormetra.libaitrailer.mgr;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.AiBaiduChatStreamResult;

/**
 * Type token so the parser can build an AiBaiduChatStreamResult from each line.
 */
class AiBornFunctionManage$1$1 extends TypeToken<AiBaiduChatStreamResult> {
                          public AiBornFunctionManage$1$1() {
                          }
                       }
