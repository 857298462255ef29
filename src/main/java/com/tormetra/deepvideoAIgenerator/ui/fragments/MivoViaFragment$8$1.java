package com.tormetra.deepvideoAIgenerator.ui.fragments;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.WarnCheckEntity;

/**
 * Anonymous subclass so TypeToken keeps the WarnCheckEntity type for parsing.
 */
class MivoViaFragment$8$1 extends TypeToken<WarnCheckEntity> {
    public MivoViaFragment$8$1() {}
}
