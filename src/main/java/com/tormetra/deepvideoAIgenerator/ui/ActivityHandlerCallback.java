/*
 * Deletes one chat session after the user confirms it in a reminder dialog, then has
 * AiChatManageActivity rebuild its list with groupSessionsByDate. confirmDelete only shows the
 * dialog, and all the work happens in its result callback. That callback first refuses to delete
 * while SessionState reports that this same session is generating. Otherwise it removes the
 * records through the activity's chatRecordDao, by contextId or by chatId, and resets the view
 * model index when the removed session is the current one.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.text.TextUtils;

import app.ai.model.AiCategory;
import app.AppLifecycleManager;
import com.tormetra.baselib.entities.ChatHistoryPageParam;
import com.tormetra.baselib.entities.ChatSessionListEntity;
import com.tormetra.baselib.utils.PopupUtils;
import session.SessionState;
import timeformat.TimeFormatter;
import views.ViewFinder;

public final class ActivityHandlerCallback extends ViewFinder {
    /**
     * Supplies chatRecordDao, sessionViewModel and the list rebuild used after a confirmed
     * deletion.
     */
    public final AiChatManageActivity activity;
    /**
     * The session offered for deletion; its id, chattag, contextId, chatId and chatcategory decide
     * what is removed.
     */
    public final ChatSessionListEntity chatSession;

    public ActivityHandlerCallback(AiChatManageActivity activity, ChatSessionListEntity chatSession) {
        this.activity = activity;
        this.chatSession = chatSession;
    }

    @Override
    public final void confirmDelete() {
        // The dialog is attached to whatever activity AppLifecycleManager reports as current, and
        // the false flag is handed to PopupUtils unchanged.
        PopupUtils.showReminderDialog(AppLifecycleManager.getCurrentActivity(), "是否删除本条记录", "删除", "取消", false, new PopupUtils.ResultCallback() {

            @Override // com.tormetra.baselib.utils.PopupUtils.ResultCallback
            public final void onResult(boolean res) {
                // Nothing is deleted unless the dialog reports true.
                if (res) {
                    // A session whose answer is still being generated cannot be deleted
                    if (SessionState.getInstance().generating && ActivityHandlerCallback.this.chatSession.id == SessionState.getInstance().sessionId) {
                        TimeFormatter.showToast(AppLifecycleManager.getCurrentActivity(), "答案生成中，请完成后再删除新对话");
                        return;
                    }
                    // A null or empty chattag (TextUtils.isEmpty) deletes by contextId; any
                    // non-empty tag deletes by chatId instead.
                    if (TextUtils.isEmpty(ActivityHandlerCallback.this.chatSession.chattag)) {
                        ActivityHandlerCallback.this.activity.chatRecordDao.deleteByContextId(ActivityHandlerCallback.this.chatSession.contextId);
                        ChatHistoryPageParam pageParam = new ChatHistoryPageParam();
                        pageParam.chatCommand = AiCategory.Chat;
                        AiChatManageActivity.groupSessionsByDate(ActivityHandlerCallback.this.activity);
                    } else {
                        ActivityHandlerCallback.this.activity.chatRecordDao.deleteByChatId(ActivityHandlerCallback.this.chatSession.chatId);
                        ChatHistoryPageParam pageParam2 = new ChatHistoryPageParam();
                        // chatcategory 1 maps to Tools; any other value, 0 included, maps to
                        // LifeHelp.
                        if (ActivityHandlerCallback.this.chatSession.chatcategory == 1) {
                            pageParam2.chatCommand = AiCategory.Tools;
                        } else {
                            pageParam2.chatCommand = AiCategory.LifeHelp;
                        }
                        AiChatManageActivity.groupSessionsByDate(ActivityHandlerCallback.this.activity);
                    }
                    // Checked after deleting: if the removed session is the one SessionState marks
                    // as current, the activity's sessionViewModel index is set to -1.
                    if (ActivityHandlerCallback.this.chatSession.id == SessionState.getInstance().sessionId) {
                        ActivityHandlerCallback.this.activity.sessionViewModel.setIndex(-1);
                    }
                }
            }
        });
    }
}
