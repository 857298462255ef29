package com.tormetra.deepvideoAIgenerator.ui.fragments;

import com.tormetra.deepvideoAIgenerator.utils.ChatSendUtils;

/**
 * Suggestion callback ChatFragment.loadSuggestions passes to ChatSendUtils.generateCatalogue. The
 * fragment supplies the callbacks in an anonymous subclass; outer (the fragment) lets the
 * runnables that receive this callback reach the fragment.
 */
public abstract class LoadingAnimCallback implements ChatSendUtils.CatalogueCallback {
    public final ChatFragment outer;

    public LoadingAnimCallback(ChatFragment fragment) {
        this.outer = fragment;
    }
}
