/*
 * Applies the result of sending a chat message to the AiChatFragment held by the
 * SendResultCallback. When the flag is false, it appends the entity as a new question waiting for
 * an answer, picks its model from two text colours, and gives a forbidden question a fixed reply.
 * When the flag is true, it reports a refused chat and then either shows a warning, if there are
 * no records yet, or marks the last row visible again.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import callbacks.SendResultCallback;
import timeformat.TimeFormatter;
import sensitive.SensitiveWordChecker;
import history.QuestionRecorder;

import com.tormetra.baselib.entities.ChatDialogueEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.adapters.ChatDialogueAdapter3;

import java.util.List;

public final class SendMessageRunnable implements Runnable {
    public final boolean isRegenerate;
    public final ChatDialogueEntity entity;
    public final SendResultCallback owner;
    public final String text;

    public SendMessageRunnable(SendResultCallback sendResultCallback, boolean z, ChatDialogueEntity chatDialogueEntity, String str) {
        this.owner = sendResultCallback;
        this.isRegenerate = z;
        this.entity = chatDialogueEntity;
        this.text = str;
    }

    @Override
    public final void run() {
        SendResultCallback callback = owner;
        boolean z = isRegenerate;
        ChatDialogueEntity chatDialogueEntity = entity;
        String str = text;
        // Loading is hidden on both branches.
        callback.fragment.hideLoading();
        if (!z) {
            QuestionRecorder recorder = QuestionRecorder.getInstance();
            chatDialogueEntity.getQuestion();
            synchronized (recorder) {
            }
            ChatDialogueAdapter3 chatDialogueAdapter3 = callback.fragment.adapter;
            // The current last row has the adapter's lastItemVisible flag cleared and is redrawn
            // before the new entity is added.
            chatDialogueAdapter3.lastItemVisible = Boolean.FALSE;
            chatDialogueAdapter3.notifyItemChanged(chatDialogueAdapter3.items.size() - 1);
            callback.fragment.binding.emptyLayout.setVisibility(View.GONE);
            callback.fragment.records.add(chatDialogueEntity);
            callback.fragment.saveCurrentChatId();
            AiChatFragment chatFragment = callback.fragment;
            List<ChatDialogueEntity> list = chatFragment.adapter.items;
            chatDialogueEntity.requestAnswer = true;
            int currentTextColor = chatFragment.binding.titleText.getCurrentTextColor();
            int currentTextColor2 = chatFragment.binding.hintText.getCurrentTextColor();
            int color = chatFragment.fragmentActivity.getColor(R.color.white);
            // Compares both text colours with white: title and hint both white give 4, only the
            // title white gives 2, only the hint white gives 3, and neither gives 1.
            chatDialogueEntity.model = currentTextColor == color ? currentTextColor2 == color ? 4 : 2 : currentTextColor2 == color ? 3 : 1;
            // A forbidden question is answered locally. The model is forced to 1, requestAnswer is
            // cleared and the row is saved at once, yet it is still appended to the list below.
            if (SensitiveWordChecker.getInstance().isForbidden(chatDialogueEntity.getQuestion())) {
                chatDialogueEntity.model = 1;
                chatDialogueEntity.setAnswer("这个问题暂时无法回答，让我们换个话题聊聊吧。");
                chatDialogueEntity.requestAnswer = false;
                chatFragment.chatRecordDao.insertWithThink(chatDialogueEntity);
            }
            list.add(chatDialogueEntity);
            list.size();
            RecyclerView.Adapter chatDialogueAdapter32 = chatFragment.adapter;
            // This is the index of the row just added, so only that row is animated in.
            int size = list.size() - 1;
            chatDialogueAdapter32.notifyItemRangeInserted(size, 1);
            // For VIP users, messageList is hidden after a send.
            if (UserManage.isVip()) {
                chatFragment.binding.messageList.setVisibility(View.GONE);
            }
            // Scrolling is posted to historyList, so it runs on a later turn of the message queue,
            // after the insertion above.
            chatFragment.binding.historyList.post(chatFragment.scrollRunnable);
            return;
        }
        callback.fragment.warnCheckUtil.reportChatRefuse("" + chatDialogueEntity.getChatId(), str, chatDialogueEntity.getChatScenekey(), chatDialogueEntity.getQuestion());
        // With no records yet, only a warning is shown and the adapter is left untouched.
        if (callback.fragment.records.size() == 0) {
            TimeFormatter.showWarning(callback.fragment.getContext(), "注意：请不要输入违规内容");
            return;
        }
        // Otherwise the last row's lastItemVisible flag is set back to TRUE and the row is
        // redrawn.
        ChatDialogueAdapter3 chatDialogueAdapter33 = callback.fragment.adapter;
        chatDialogueAdapter33.lastItemVisible = Boolean.TRUE;
        chatDialogueAdapter33.notifyItemChanged(chatDialogueAdapter33.items.size() - 1);
    }
}
