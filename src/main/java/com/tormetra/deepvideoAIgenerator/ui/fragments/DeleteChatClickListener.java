/*
 * Asks the user to confirm deleting one chat dialogue entry. On confirmation it removes the entry
 * from the adapter's list, deletes its record from the chat record DAO by chat id, and refreshes
 * the history.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import com.tormetra.baselib.entities.ChatDialogueEntity;
import com.tormetra.baselib.utils.PopupUtils;
import com.tormetra.deepvideoAIgenerator.adapters.ChatDialogueAdapter3;

import java.util.List;

import views.ViewFinder;

public final class DeleteChatClickListener extends ViewFinder {
    public final AiChatFragment fragment;
    public final ChatDialogueEntity entity;

    public DeleteChatClickListener(AiChatFragment aiChatFragment, ChatDialogueEntity chatDialogueEntity) {
        super();
        this.fragment = aiChatFragment;
        this.entity = chatDialogueEntity;
    }

    @Override
    public final void onAction() {
        // The dialog asks whether to delete this record and offers delete and cancel buttons. A
        // false result leaves both the list and the database untouched.
        PopupUtils.showReminderDialog(this.fragment.getContext(), "是否删除本条记录", "删除", "取消", false, new PopupUtils.ResultCallback() {
            @Override
            public final void onResult(boolean z) {
                if (z) {
                    entity.getChatId();
                    ChatDialogueAdapter3 adapter = fragment.adapter;
                    List<ChatDialogueEntity> list = adapter.items;
                    // The index is taken before removal because notifyItemRemoved needs the old
                    // position. An entity that is not in the list (index -1) skips the adapter
                    // update but is still deleted from the DAO.
                    int indexOf = list.indexOf(entity);
                    if (indexOf >= 0) {
                        list.remove(entity);
                        adapter.notifyItemRemoved(indexOf);
                    }
                    // The database delete follows the list update, and refreshHistory runs last.
                    fragment.chatRecordDao.deleteByChatId(entity.getChatId());
                    fragment.refreshHistory();
                }
            }
        });
    }
}
