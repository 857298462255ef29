/*
 * Reacts to a report-result JSON string. When the nested param has code 1 and a positive result,
 * that result is stored as reportId on the matching aichatrecord row and on the matching in-memory
 * dialogue. The fragment is then told to show the outcome together with the clicked name.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import app.AppContextHolder;
import app.chatrecord.DatabaseManager;
import java.util.List;
import codec.HistoryEntityCodec;
import codec.JsonMap;

import com.tormetra.baselib.entities.ChatDialogueEntity;
import com.tormetra.baselib.utils.PlaybackStats;

public final class ChatReportObserver implements Observer {
    public final AiChatFragment fragment;

    public ChatReportObserver(AiChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object observable) {
        String s = (String) observable;
        AiChatFragment chatFragment = this.fragment;
        if (!TextUtils.isEmpty(s)) {
            JsonMap json = HistoryEntityCodec.parse(s);
            int id = json.getInteger("id");
            long chatId = PlaybackStats.toLong(json.get("chatId"));
            String clickName = json.getString("clickName");
            JsonMap param = json.getJsonMap("param");
            // Any code other than 1, or a result of zero or less, leaves the database, the list
            // and the UI untouched.
            if (param.getInteger("code").intValue() == 1) {
                int reportId = PlaybackStats.toInt(param.getInteger("result"));
                if (reportId > 0) {
                    SQLiteDatabase database = DatabaseManager.getInstance(AppContextHolder.getContext()).getDatabase();
                    AppContextHolder.getContext();
                    // The record is matched by its local id, or else by the server chat id
                    if (id > 0) {
                        try {
                            database.execSQL("update aichatrecord set reportId=? where id=? ",
                                    new Object[]{Integer.valueOf(reportId), Integer.valueOf(id)});
                        } catch (Exception e) {}
                    } else if (chatId > 0L) {
                        try {
                            database.execSQL("update aichatrecord set reportId=? where chatid=? ",
                                    new Object[]{Integer.valueOf(reportId), Long.valueOf(chatId)});
                        } catch (Exception e) {}
                    }
                    // In memory the row is matched the same way, by local id or else by chatId; SQL
                    // errors above are swallowed, so the popup is told either way.
                    for (ChatDialogueEntity entity : chatFragment.adapter.items) {
                        if (id > 0 ? entity.id == id : (chatId > 0L && entity.getChatId() == chatId)) {
                            entity.reportId = reportId;
                        }
                    }
                    chatFragment.showReportResult(reportId, clickName);
                }
            }
        }
    }
}
