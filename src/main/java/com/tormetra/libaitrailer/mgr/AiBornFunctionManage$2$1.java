package com.tormetra.libaitrailer.mgr;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.AiDoubaoChatApiStreamResult;

/**
 * Type token so the parser can build an AiDoubaoChatApiStreamResult from each data payload.
 */
class AiBornFunctionManage$2$1 extends TypeToken<AiDoubaoChatApiStreamResult> {
                          public AiBornFunctionManage$2$1() {
                          }
                       }
