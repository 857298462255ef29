package com.tormetra.deepvideoAIgenerator.adapters;

import android.view.View;
import android.widget.TextView;

import com.tormetra.baselib.entities.ChatDialogueEntity;

/**
 * 复制点击事件
 */
public final class AnswerCopyClickListener implements View.OnClickListener {
    public final ChatDialogueAdapter3 adapter;
    public final TextView textView;
    public final ChatDialogueEntity dialogue;

    public AnswerCopyClickListener(ChatDialogueAdapter3 adapter, TextView textView, ChatDialogueEntity dialogue) {
        this.adapter = adapter;
        this.textView = textView;
        this.dialogue = dialogue;
    }

    /**
     * Copies the text shown in the view at click time, not the dialogue's stored answer. Without a
     * listener the click does nothing.
     */
    @Override
    public final void onClick(View v) {
        String answer = textView.getText().toString();
        if (adapter.listener != null) {
            adapter.listener.onCopy(answer, dialogue);
        }

    }
}
