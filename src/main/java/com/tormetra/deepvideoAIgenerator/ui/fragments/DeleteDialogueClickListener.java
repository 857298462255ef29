/*
 * Click action on a dialogue row that asks for confirmation to delete it. On confirm it removes
 * the dialogue from the adapter's list, deletes its records by chat id through the repository,
 * then refreshes the dialogue list. On cancel nothing changes.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import com.tormetra.baselib.entities.ChatDialogueEntity;
import com.tormetra.baselib.utils.PopupUtils;

import java.util.List;

import views.ViewFinder;

public final class DeleteDialogueClickListener extends ViewFinder {

    public final ChatFragment2 owner;
    public final ChatDialogueEntity entity;

    public DeleteDialogueClickListener(ChatFragment2 owner, ChatDialogueEntity entity) {
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public final void onAction() {
        PopupUtils.showReminderDialog(owner.getFragmentActivity(), "是否删除本条记录", "删除", "取消", false, new PopupUtils.ResultCallback() {
            @Override
            public final void onResult(boolean confirmed) {
                if (confirmed) {
                    entity.getChatId();
                    List<ChatDialogueEntity> items = owner.dialogueAdapter.items;
                    int index = items.indexOf(entity);
                    // The entity may no longer be in the list; removal and its notice happen only
                    // when it is found, yet the repository delete and the list refresh below still
                    // run.
                    if (index >= 0) {
                        items.remove(entity);
                        // The notice uses the index taken before removal, so the adapter updates
                        // just that row.
                        owner.dialogueAdapter.notifyItemRemoved(index);
                    }
                    owner.chatRepository.deleteByChatId(entity.getChatId());
                    ChatFragment2.refreshDialogueList(owner);
                }
            }
        });
    }
}
