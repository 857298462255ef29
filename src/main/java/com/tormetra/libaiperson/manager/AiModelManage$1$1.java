package com.tormetra.libaiperson.manager;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.AiBaiduChatStreamResult;

/**
 * Captures AiBaiduChatStreamResult as a Type for converter.fromJson on each stream line.
 */
class AiModelManage$1$1 extends TypeToken<AiBaiduChatStreamResult> {

        public AiModelManage$1$1() {
        }
    }
