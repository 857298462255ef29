/*
 * Parses a voice list response for the custom gameplay make screen and gives the same list to both
 * TTS widgets. A response that is not normal, or whose result does not parse to a list, is dropped
 * without touching either widget.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.AiGamePlayVoiceEntity;
import com.tormetra.baselib.entities.ResponseDataEntity;
import com.tormetra.baselib.utils.ResponseParser;
import com.tormetra.deepvideoAIgenerator.widgets.AiGamePlayTTSWidget;

import androidx.lifecycle.Observer;
import json.JsonParser;

import java.lang.reflect.Type;
import java.util.List;

/** Observes the voice list response. */
public final class VoiceListObserver implements Observer {
    public final AiCustomGamePlayMakeActivity activity;

    public VoiceListObserver(AiCustomGamePlayMakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object data) {
        String rawData = (String) data;
        AiCustomGamePlayMakeActivity act = activity;
        // Only the parsed response's isNormal flag gates the work below; its result field holds
        // the list JSON.
        ResponseDataEntity responseEntity = ResponseParser.parseResponse(rawData, false);
        if (!responseEntity.isNormal) return;

        JsonParser parser = new JsonParser();
        // The anonymous TypeToken subclass keeps the generic element type, which a plain class
        // literal would lose, so the parser builds AiGamePlayVoiceEntity items.
        Type listType = new TypeToken<List<AiGamePlayVoiceEntity>>() {}.getType();
        List<AiGamePlayVoiceEntity> voiceList =
                (List<AiGamePlayVoiceEntity>) parser.parseType(responseEntity.result, listType);
        if (voiceList == null) return;

        // With no inspiration demo, each entity keeps whatever gamePlayId the response gave it;
        // otherwise every entity is stamped with the demo's gameplay id.
        if (act.inspirationDemo != null) {
            for (AiGamePlayVoiceEntity entity : voiceList) {
                entity.gamePlayId = act.inspirationDemo.gameplayId;
            }
        }
        ((AiGamePlayTTSWidget) act.binding.ttsWidgetOne).setVoiceData(voiceList);
        ((AiGamePlayTTSWidget) act.binding.ttsWidgetTwo).setVoiceData(voiceList);
    }
}
