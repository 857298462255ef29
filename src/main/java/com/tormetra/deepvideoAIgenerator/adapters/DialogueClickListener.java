/*
 * Click handler that passes the current text of a TextView, with its dialogue entity, to the
 * ChatThinkAdapter's listener through onSaveAction.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.view.View;

import chat.ChatActionListener;
import android.widget.TextView;

import com.tormetra.baselib.entities.ChatDialogueEntity;

public final class DialogueClickListener implements View.OnClickListener {
    public final ChatThinkAdapter adapter;
    public final TextView textView;
    public final ChatDialogueEntity dialogue;

    public DialogueClickListener(ChatThinkAdapter adapter, TextView textView, ChatDialogueEntity dialogue) {
        this.adapter = adapter;
        this.textView = textView;
        this.dialogue = dialogue;
    }

    @Override
    public void onClick(View v) {
        // 获取点击的文本
        String clickedText = textView.getText().toString();

        // 触发回调，通知外部
        ChatActionListener listener = adapter.listener;
        // With no listener set, the click does nothing.
        if (listener != null) {
            // 调用文本点击回调
            listener.onSaveAction(clickedText, dialogue);
        }
    }
}
