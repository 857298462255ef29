/*
 * Runnable that reveals the entity's thinking text in a TextView a piece at a time, posting a
 * fresh copy of itself to the owner's handler every 500 ms. Each pass appends up to 200 characters
 * of the newline-trimmed thinkContent, hides groupThink and reports to the owner's listener. It
 * stops when manualPause is set, or when the shown text equals the trimmed content and thinkFinish
 * is true.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.tormetra.baselib.entities.ChatDialogueEntity;

public final class ThinkTypingTask implements Runnable {
    public final  ChatDialogueEntity entity;
    public final  TextView tvThinkingContent;
    public final  Group groupThink;
    public final  ChatDialogueAdapter4 owner;

    public ThinkTypingTask(ChatDialogueAdapter4 owner, ChatDialogueEntity entity,
                           TextView tvThinkingContent2, Group groupThink) {
        this.owner = owner;
        this.entity = entity;
        this.tvThinkingContent = tvThinkingContent2;
        this.groupThink = groupThink;

    }

    public final void run() {
        if (this.entity.manualPause) {
            // On a pause, the partly shown text replaces thinkContent, so the entity keeps only
            // what was displayed.
            this.entity.thinkContent=this.tvThinkingContent.getText().toString();
            Log.d("wdc", "手动终止");
            return;
        }
        // An empty TextView yields "", which is also the start offset for the substring below.
        String str = TextUtils.isEmpty(this.tvThinkingContent.getText().toString()) ? "" : this.tvThinkingContent.getText().toString();
        if (str.equals(this.owner.trimNewlines(this.entity.thinkContent)) && this.entity.thinkFinish) {
            Log.d("wdc", "深度思考已打印结束");
            return;
        }
        Log.d("wdc", "深度思考打印");
        // Example: 650 trimmed characters with 300 shown leaves 350, which is more than 200, so
        // characters 300 to 499 are appended; with only 120 left, the whole text is set at once.
        if (this.owner.trimNewlines(this.entity.thinkContent).length() - str.length() > 200) {
            this.tvThinkingContent.setText(this.tvThinkingContent.getText().toString() + this.owner.trimNewlines(this.entity.thinkContent).substring(str.length(), str.length() + 200));
        } else {
            this.tvThinkingContent.setText(this.owner.trimNewlines(this.entity.thinkContent));
        }
        this.groupThink.setVisibility(View.GONE);
        this.owner.listener.onResult(1, !this.entity.manualPause);
        // The task reschedules even when no new text arrived, so it keeps polling until
        // thinkFinish is set and the display has caught up.
        this.owner.handler.postDelayed(new ThinkTypingTask(this.owner, this.entity, this.tvThinkingContent,  this.groupThink), 500);
    }
}
