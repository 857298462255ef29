/*
 * Applies a new context id taken from a JSON response whose code is 1. Free-chat records that
 * still lack one are updated in the database, the selected catalogue takes the id, and an
 * ApplyListRunnable carrying it is posted to the history list. Empty strings and other codes are
 * ignored.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import app.chatrecord.ChatRecordDao;
import codec.HistoryEntityCodec;
import codec.JsonMap;

public final class ContextIdObserver2 implements Observer {
    public final AiChatFragment owner;

    public ContextIdObserver2(AiChatFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object o) {
        String s = (String) o;
        AiChatFragment fragment = this.owner;
        if (!TextUtils.isEmpty(s)) {
            JsonMap json = HistoryEntityCodec.parse(s);
            if (json.getInteger("code").intValue() == 1) {
                String contextId = json.getJsonMap("result").getString("contextId");
                ChatRecordDao chatDatabase = fragment.chatRecordDao;
                // The update runs while holding the DAO's lock, and any SQL error is swallowed, so
                // the in-memory steps below still run.
                synchronized (chatDatabase) {
                    // Free-chat records that have no context id yet get the new one
                    try {
                        chatDatabase.database.execSQL("update aichatrecord set contextId=? where chatscenekey='free' and contextId is null ",
                                new Object[]{contextId});
                    } catch (Exception e) {}
                }
                fragment.selectedCatalogue.contextId = contextId;
                // The catalogue field is set again and the task is posted while holding the
                // fragment's lock; posting moves ApplyListRunnable onto the history list's thread.
                synchronized (fragment) {
                    fragment.selectedCatalogue.contextId = contextId;
                    fragment.binding.historyList.post(new ApplyListRunnable(fragment, contextId));
                }
            }
        }
    }
}
