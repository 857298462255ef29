package com.tormetra.libaiperson.manager;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.AiDoubaoChatApiStreamResult;

/**
 * Captures AiDoubaoChatApiStreamResult as a Type for converter.fromJson on each stream chunk.
 */
class AiModelManage$2$1 extends TypeToken<AiDoubaoChatApiStreamResult> {

        public AiModelManage$2$1() {
        }
    }
