/*
 * Loads the stored entries for one context id from the fragment's chatRepository and switches
 * ChatFragment2's views to match the result.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tormetra.baselib.entities.ChatDialogueEntity;

import java.util.ArrayList;

/**
 * 加载历史数据
 */
public final class LoadHistoryRunnable implements Runnable {

    public final ChatFragment2 fragment;
    public final String contextId;

    public LoadHistoryRunnable(ChatFragment2 fragment, String contextId) {
        this.fragment = fragment;
        this.contextId = contextId;
    }

    @Override
    public final void run() {
        ArrayList<ChatDialogueEntity> queryByContextId2 = fragment.chatRepository.getByContextId(contextId);
        queryByContextId2.size();
        // With entries, the list view replaces viewOne. dialogueList is stored before
        // updateConversationId and loadHistory(true) run.
        if (queryByContextId2.size() != 0) {
            ((LinearLayout) fragment.binding.viewOne).setVisibility(View.GONE);
            ((SwipeRefreshLayout) fragment.binding.videoContainer).setVisibility(View.VISIBLE);
            // Assigned here so the two calls after it work on the loaded entries.
            fragment.dialogueList = queryByContextId2;
            fragment.updateConversationId();
            fragment.loadHistory(true);
            return;
        }
        ((LinearLayout) fragment.binding.viewOne).setVisibility(View.VISIBLE);
        ((SwipeRefreshLayout) fragment.binding.videoContainer).setVisibility(View.GONE);
        ((SwipeRefreshLayout) fragment.binding.videoContainer).setEnabled(false);
    }
}
