package com.tormetra.deepvideoAIgenerator.ui.fragments;

import com.tormetra.baselib.entities.ChatDialogueEntity;

import views.ViewFinder;

/**
 * Delete action of the chat tools page's history popup: removes the dialogue at position from the
 * chat record table, the fragment's list and the adapter.
 */
public final class HistoryItemListener extends ViewFinder {
    public final ChatFragment fragment;
    public final int position;

    public HistoryItemListener(ChatFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onDelete() {
        // The popup keeps the position of its first use; a position no longer in the list is
        // ignored.
        if (position < 0 || position >= fragment.dialogueList.size()) {
            return;
        }
        ChatDialogueEntity entity = (ChatDialogueEntity) fragment.dialogueList.get(position);
        fragment.chatDao.deleteByChatId(entity.getChatId());
        fragment.dialogueList.remove(position);
        fragment.chatAdapter.removeItem(position);
    }
}
