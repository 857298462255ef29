package com.tormetra.deepvideoAIgenerator.ui;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.AiGamePlayVoiceEntity;

import java.util.List;

/**
 * Anonymous TypeToken subclass that keeps List<AiGamePlayVoiceEntity> for Gson despite type
 * erasure.
 */
class AiCustomGamePlayMakeActivity$6 extends TypeToken<List<AiGamePlayVoiceEntity>> {
    public AiCustomGamePlayMakeActivity$6() {
    }
}
