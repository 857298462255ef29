/*
 * Handles the reply to a report request in the AI chat. When param has code 1 and a positive
 * result, that result is stored as reportId in three ways: on the matching aichatrecord row, on
 * matching in-memory dialogue entries, and through fragment.showReportResult.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import java.util.List;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.tormetra.baselib.entities.ChatDialogueEntity;
import com.tormetra.baselib.utils.PlaybackStats;

import app.AppLifecycleManager;
import app.chatrecord.DatabaseManager;
import json.JsonObject;
import json.JsonParser;

public final class ReportObserver implements Observer {
    public final AiChatFragment2 fragment;

    public ReportObserver(AiChatFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        String data = (String) value;
        if (!TextUtils.isEmpty(data)) {
            JsonObject json = JsonParser.parseObject(data);
            int id = json.getInteger("id");
            long chatId = PlaybackStats.toLong(json.get("chatId"));
            String clickName = json.getString("clickName");
            JsonObject param = json.getJsonObject("param");
            if (param.getInteger("code").intValue() == 1) {
                int reportId = PlaybackStats.toInt(param.getInteger("result"));
                // Only a positive reportId leads to any update or to showReportResult.
                if (reportId > 0) {
                    SQLiteDatabase database = DatabaseManager.getInstance(AppLifecycleManager.getCurrentActivity()).getDatabase();
                    AppLifecycleManager.getCurrentActivity();
                    // The row is matched by local id when id is positive, otherwise by chatid when
                    // chatId is positive. For example, id 0 with chatId 0 updates no row, but the
                    // in-memory pass and showReportResult still run.
                    if (id > 0) {
                        try {
                            // Bound parameters pass reportId and id separately from the SQL text,
                            // and any exception from the update is swallowed.
                            database.execSQL("update aichatrecord set reportId=? where id=? ",
                                    new Object[]{Integer.valueOf(reportId), Integer.valueOf(id)});
                        } catch (Exception ignored) {
                            // a failed database update is ignored
                        }
                    } else if (chatId > 0L) {
                        try {
                            database.execSQL("update aichatrecord set reportId=? where chatid=? ",
                                    new Object[]{Integer.valueOf(reportId), Long.valueOf(chatId)});
                        } catch (Exception ignored) {
                            // a failed database update is ignored
                        }
                    }
                    for (ChatDialogueEntity entity : (List<ChatDialogueEntity>) fragment.chatAdapter.items) {
                        // An in-memory entry is matched the same way as the database record: by
                        // local id when that is positive, otherwise by a positive chatId.
                        if ((id > 0 && entity.id == id) || (id <= 0 && chatId > 0L && entity.getChatId() == chatId)) {
                            entity.reportId = reportId;
                        }
                    }
                    // Runs after both the database and the in-memory entries have the new
                    // reportId, and passes the clickName taken from the reply.
                    fragment.showReportResult(reportId, clickName);
                }
            }
        }
    }
}
