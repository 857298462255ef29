/*
 * Reloads one conversation in AiChatFragment2, running when ContextIdObserver posts it to the list
 * view. It fetches every row for the query contextId from the DAO. With none, it shows the content
 * layout and hides and disables the refresh layout. Otherwise it swaps those two views, stores the
 * rows as dialogueList, calls updateContextId and then loadMoreHistory(true).
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.view.View;
import com.tormetra.baselib.entities.ChatDialogueEntity;

import java.util.ArrayList;

public final class ListRefreshRunnable implements Runnable {
    public final String query;
    public final AiChatFragment2 fragment;

    public ListRefreshRunnable(AiChatFragment2 aiChatFragment2, String str) {
        this.fragment = aiChatFragment2;
        this.query = str;
    }

    @Override
    public final void run() {
        ArrayList<ChatDialogueEntity> byContextId = this.fragment.dialogueDao.getByContextId(this.query);
        byContextId.size();
        if (byContextId.size() == 0) {
            this.fragment.binding.contentLayout.setVisibility(View.VISIBLE);
            this.fragment.binding.refreshLayout.setVisibility(View.GONE);
            this.fragment.binding.refreshLayout.setEnabled(false);
            return;
        }
        this.fragment.binding.contentLayout.setVisibility(View.GONE);
        this.fragment.binding.refreshLayout.setVisibility(View.VISIBLE);
        this.fragment.dialogueList = byContextId;
        this.fragment.updateContextId();
        this.fragment.loadMoreHistory(true);
    }
}
