package com.tormetra.deepvideoAIgenerator.ui.fragments;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Anonymous subclass so Gson's TypeToken keeps the generic type List<String> at runtime.
 */
class QuateTorInspirationV2Fragment$5 extends TypeToken<List<String>> {
    public QuateTorInspirationV2Fragment$5() {}
}
