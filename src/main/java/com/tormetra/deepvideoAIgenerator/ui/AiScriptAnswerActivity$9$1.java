package com.tormetra.deepvideoAIgenerator.ui;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.WarnCheckEntity;

/**
 * The subclass keeps WarnCheckEntity as a type argument for Gson to read.
 */
class AiScriptAnswerActivity$9$1 extends TypeToken<WarnCheckEntity> {
    public AiScriptAnswerActivity$9$1() {
    }
}
