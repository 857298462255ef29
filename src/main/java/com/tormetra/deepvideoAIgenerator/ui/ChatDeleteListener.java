/*
 * Asks through PopupUtils whether to delete one chat record. When the dialog reports true, it
 * removes the item at the captured position from the chat activity's adapter.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import com.tormetra.baselib.utils.PopupUtils;

import views.ViewFinder;

public final class ChatDeleteListener extends ViewFinder {
    public final ChatActivity chatActivity;
    public final int position;

    public ChatDeleteListener(ChatActivity chatActivity, int i) {
        this.chatActivity = chatActivity;
        this.position = i;
    }

    @Override // viewbinders.ViewFinder
    public final void onAction() {
        PopupUtils.showReminderDialog(this.chatActivity, "是否删除本条记录", "删除", "取消", false, new PopupUtils.ResultCallback() {
            @Override // com.tormetra.baselib.utils.PopupUtils.ResultCallback
            public final void onResult(boolean z) {
                // A false result leaves the adapter untouched.
                if (z) {
                    ChatDeleteListener.this.chatActivity.chatAdapter.removeItem(ChatDeleteListener.this.position);
                }
            }
        });
    }
}
