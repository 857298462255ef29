/*
 * Carries out a deletion chosen in a tip popup on the history screen, using the aichatrecord table
 * through the activity's DAO. The delete runs from onCancel, and onConfirm does nothing. Each
 * statement runs while holding the DAO's monitor, so it can't interleave with other code
 * synchronized on that DAO, and any exception is swallowed.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import app.chatrecord.ChatRecordDao;

import com.tormetra.baselib.entities.ChatDialogueEntity;
import com.tormetra.deepvideoAIgenerator.pop.PopPublicTipWindow;

public final class HistoryDeleteTipListener implements PopPublicTipWindow.OnTipActionListener {
    public final HistoryActivity activity;
    public final ChatDialogueEntity entity;
    public final int type;

    public HistoryDeleteTipListener(HistoryActivity historyActivity, int i, ChatDialogueEntity chatDialogueEntity) {
        this.activity = historyActivity;
        this.type = i;
        this.entity = chatDialogueEntity;
    }

    @Override // com.tormetra.deepvideoAIgenerator.pop.PopPublicTipWindow.OnTipActionListener
    public final void onCancel() {
        // type 5 deletes a single chat, otherwise all chats of the shown category are deleted
        if (this.type == 5) {
            ChatRecordDao chatRecordDao = this.activity.dao;
            ChatDialogueEntity chatDialogueEntity = this.entity;
            synchronized (chatRecordDao) {
                try {
                    // The chat id is bound as a parameter, so only rows with that exact chatid are
                    // removed.
                    chatRecordDao.database.execSQL("delete from aichatrecord where chatid=?", new Object[]{Long.valueOf(chatDialogueEntity.getChatId())});
                } catch (Exception unused) {
                }
            }
            // The list reloads even when the delete failed silently.
            this.activity.initData();
            return;
        }
        ChatRecordDao chatRecordDao2 = this.activity.dao;
        int i = 2;
        // Visibility 0 is View.VISIBLE, so a shown frame clears category 1, and a hidden or gone
        // frame clears category 2.
        if (this.activity.binding.frame.getVisibility() == 0) {
            i = 1;
        }
        synchronized (chatRecordDao2) {
            try {
                chatRecordDao2.database.execSQL("delete from aichatrecord where chatcategory=?", new Object[]{Integer.valueOf(i)});
            } catch (Exception unused2) {
            }
        }
        // Same reload as the single-chat branch.
        this.activity.initData();
    }

    @Override // com.tormetra.deepvideoAIgenerator.pop.PopPublicTipWindow.OnTipActionListener
    public final void onConfirm() {
    }
}
