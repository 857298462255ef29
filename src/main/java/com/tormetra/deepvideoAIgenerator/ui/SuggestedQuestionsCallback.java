package com.tormetra.deepvideoAIgenerator.ui;

import com.tormetra.deepvideoAIgenerator.utils.ChatSendUtils;

import java.util.List;

/**
 * Receives the scene's suggested first questions for ChatActivity. The words are shown on the UI
 * thread; when loading is done, the placeholder and loading views are hidden.
 */
public final class SuggestedQuestionsCallback implements ChatSendUtils.CatalogueCallback {
    public final ChatActivity outer;

    public SuggestedQuestionsCallback(ChatActivity outer) {
        this.outer = outer;
    }

    @Override
    public final void onCatalogueResult(final List<String> catalogueList) {
        outer.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                outer.showSuggestedWords(catalogueList);
            }
        });
    }

    @Override
    public final void onCatalogueDone() {
        outer.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                outer.binding.loadingView.setVisibility(android.view.View.GONE);
                outer.binding.emptyView.setVisibility(android.view.View.GONE);
            }
        });
    }
}
