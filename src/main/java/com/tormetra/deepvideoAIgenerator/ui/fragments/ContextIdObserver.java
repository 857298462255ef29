/*
 * Reacts to a new contextId for AiChatFragment2. It re-enables the refresh layout, stores the
 * contextId on the fragment's catalogue while holding the fragment's lock, and posts a
 * ListRefreshRunnable to the list view to reload that conversation.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import androidx.lifecycle.Observer;

public final class ContextIdObserver implements Observer {
    public final AiChatFragment2 owner;

    public ContextIdObserver(AiChatFragment2 aiChatFragment2) {
        this.owner = aiChatFragment2;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        String str = (String) obj;
        AiChatFragment2 fragment = this.owner;
        fragment.binding.refreshLayout.setEnabled(true);
        synchronized (fragment) {
            fragment.catalogue.contextId = str;
            fragment.binding.listOne.post(new ListRefreshRunnable(fragment, str));
        }
    }
}
