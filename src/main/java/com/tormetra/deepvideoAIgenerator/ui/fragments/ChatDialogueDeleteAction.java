/*
 * Asks the user to confirm deleting one chat dialogue. On confirmation it removes the dialogue
 * from the fragment's chat adapter, deletes its stored record by chat ID, and refreshes the
 * fragment's chat list.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import com.tormetra.baselib.entities.ChatDialogueEntity;
import com.tormetra.baselib.utils.PopupUtils;
import com.tormetra.deepvideoAIgenerator.adapters.ChatDialogueAdapter4;

import java.util.List;
import views.ViewBinders;

public final class ChatDialogueDeleteAction extends ViewBinders.ViewFinder {
    public final AiChatFragment2 fragment;
    public final ChatDialogueEntity dialogue;

    public ChatDialogueDeleteAction(AiChatFragment2 fragment, ChatDialogueEntity dialogue) {
        this.fragment = fragment;
        this.dialogue = dialogue;
    }

    @Override
    public final void showDeleteConfirm() {
        PopupUtils.showReminderDialog(fragment.getActivity(), "是否删除本条记录", "删除", "取消", false, new PopupUtils.ResultCallback() {
            @Override
            public final void onResult(boolean flag) {
                if (flag) {
                    dialogue.getChatId();
                    ChatDialogueAdapter4 adapter = fragment.chatAdapter;
                    ChatDialogueEntity item = dialogue;
                    List<ChatDialogueEntity> list = adapter.items;
                    int index = list.indexOf(item);
                    // indexOf returns -1 when the item is not in the adapter; then the list and
                    // adapter are left untouched.
                    if (index >= 0) {
                        list.remove(item);
                        // The index is taken before removal, so the adapter animates the row where
                        // the item used to be.
                        adapter.notifyItemRemoved(index);
                    }
                    // The stored record is deleted even when the item was not in the adapter list.
                    fragment.dialogueDao.deleteByChatId(dialogue.getChatId());
                    AiChatFragment2.refreshChatList(fragment);
                }
            }
        });
    }
}
