package com.tormetra.deepvideoAIgenerator.ui.fragments;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.WarnCheckEntity;

/**
 * Subclass so TypeToken keeps the WarnCheckEntity type for parsing.
 */
class MivoViaWarnCheckTypeToken extends TypeToken<WarnCheckEntity> {
    public MivoViaWarnCheckTypeToken() {}
}
