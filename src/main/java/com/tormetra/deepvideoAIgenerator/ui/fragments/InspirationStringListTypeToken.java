package com.tormetra.deepvideoAIgenerator.ui.fragments;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Subclass so Gson's TypeToken keeps the generic type List<String> at runtime.
 */
class InspirationStringListTypeToken extends TypeToken<List<String>> {
    public InspirationStringListTypeToken() {}
}
