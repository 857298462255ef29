package com.tormetra.deepvideoAIgenerator.ui.fragments;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.VideoDetailEntity;

import java.util.List;

/**
 * Subclass so TypeToken keeps the generic type List<VideoDetailEntity> at runtime.
 */
class MivoViaHistoryVideoListTypeToken extends TypeToken<List<VideoDetailEntity>> {
    public MivoViaHistoryVideoListTypeToken() {}
}
