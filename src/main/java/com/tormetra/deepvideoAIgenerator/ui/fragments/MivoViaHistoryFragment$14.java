package com.tormetra.deepvideoAIgenerator.ui.fragments;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.VideoDetailEntity;

import java.util.List;

/**
 * Anonymous subclass so TypeToken keeps the generic type List<VideoDetailEntity> at runtime.
 */
class MivoViaHistoryFragment$14 extends TypeToken<List<VideoDetailEntity>> {
    public MivoViaHistoryFragment$14() {}
}
