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
    private final ChatDialogueEntity entity;

    public HistoryItemListener(ChatFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
        this.entity = position >= 0 && position < fragment.dialogueList.size()
                ? (ChatDialogueEntity) fragment.dialogueList.get(position) : null;
    }

    @Override
    public void onDelete() {
        // The dialogue the popup was opened on is found again, as the list may have changed
        // since; a dialogue no longer in the list is ignored.
        int index = entity == null ? -1 : fragment.dialogueList.indexOf(entity);
        if (index < 0) {
            return;
        }
        fragment.chatDao.deleteByChatId(entity.getChatId());
        fragment.dialogueList.remove(index);
        fragment.chatAdapter.removeItem(index);
    }
}
