package com.tormetra.deepvideoAIgenerator.ui;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.AiGamePlayVoiceEntity;

import java.util.List;

/**
 * TypeToken subclass that keeps List<AiGamePlayVoiceEntity> for Gson despite type
 * erasure.
 */
class GamePlayVoiceListTypeToken extends TypeToken<List<AiGamePlayVoiceEntity>> {
    public GamePlayVoiceListTypeToken() {
    }
}
