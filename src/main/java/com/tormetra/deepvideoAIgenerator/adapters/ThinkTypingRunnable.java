/*
 * Types out a chat entity's deep-thinking text into a TextView in steps, re-posting a fresh copy
 * of itself on the adapter's handler every 500 ms. A run stops if the user paused, saving the text
 * shown so far into the entity, or if the shown text already equals the formatted thinking text
 * and thinking is finished. Otherwise it shows more text, hides the group, notifies the adapter's
 * listener and schedules the next run.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.tormetra.baselib.entities.ChatDialogueEntity;

public final class ThinkTypingRunnable implements Runnable {
    public final TextView textView;
    public final ChatDialogueEntity entity;
    public final Group group;
    public final ChatThinkAdapter adapter;

    public ThinkTypingRunnable(ChatThinkAdapter adapter, ChatDialogueEntity entity, TextView textView, Group group) {
        this.adapter = adapter;
        this.entity = entity;
        this.textView = textView;
        this.group = group;
    }

    @Override
    public final void run() {
        if (entity.manualPause) {
            entity.thinkContent = textView.getText().toString();
            Log.d("wdc", "手动终止");
            return;
        }
        String realText = TextUtils.isEmpty(textView.getText().toString()) ? "" : textView.getText().toString();
        if (realText.equals(adapter.formatThink(entity.thinkContent)) && entity.thinkFinish) {
            Log.d("wdc", "深度思考已打印结束");
            return;
        }
        Log.d("wdc", "深度思考打印");
        String printText = null;
        // At most 200 new characters appear per run: with 650 formatted and 100 shown, characters
        // 100 to 299 are appended; once 200 or fewer remain, the whole formatted text is set.
        if (adapter.formatThink(entity.thinkContent).length() - realText.length() > 200) {
            printText = adapter.formatThink(entity.thinkContent).substring(realText.length(), realText.length() + 200);
            textView.setText(textView.getText().toString() + printText);
        } else {
            textView.setText(adapter.formatThink(entity.thinkContent));
        }

        group.setVisibility(View.GONE);
        adapter.listener.onResult(1, !entity.manualPause);
        adapter.handler.postDelayed(new ThinkTypingRunnable(adapter, entity, textView, group), 500);
    }
}
