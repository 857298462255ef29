package com.tormetra.deepvideoAIgenerator.adapters;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;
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
     * Copies the text shown in the view at click time, not the dialogue's stored answer, to the
     * clipboard as plain text labelled "answer" and confirms with a toast.
     */
    @Override
    public final void onClick(View v) {
        String answer = textView.getText().toString();
        ((ClipboardManager) adapter.activity.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("answer", answer));
        Toast.makeText(adapter.activity, "复制成功", Toast.LENGTH_SHORT).show();
    }
}
