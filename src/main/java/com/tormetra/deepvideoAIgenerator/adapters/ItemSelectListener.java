/*
 * Opens a feedback window for one chat answer when its view is clicked, except for the row at the
 * adapter's lastAnswerIndex. The click carries the position, the entity and two image views into a
 * new FeedbackSelectListener. PopupUtils.showFeedbackWindow receives that listener with the value
 * 1, so the choice made in the window is handled with this row's data.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.view.View;
import android.widget.ImageView;

import com.tormetra.baselib.entities.ChatDialogueEntity;
import com.tormetra.baselib.utils.PopupUtils;

/**
 * 点击后弹出反馈窗口
 */
public final class ItemSelectListener implements View.OnClickListener {

    public final ChatDialogueAdapter2 adapter;
    public final int position;
    public final ChatDialogueEntity item;
    public final ImageView thumbView;
    public final ImageView checkIcon;

    /**
     * contentView is stored as checkIcon and contentText as item, so the parameter names do not
     * match the fields they fill.
     */
    public ItemSelectListener(int position, ImageView thumbView, ImageView contentView, ChatDialogueEntity contentText, ChatDialogueAdapter2 adapter) {
        this.adapter = adapter;
        this.position = position;
        this.item = contentText;
        this.thumbView = thumbView;
        this.checkIcon = contentView;
    }

    @Override
    public final void onClick(View view) {
        ChatDialogueAdapter2 chatDialogueAdapter2 = adapter;
        int position = this.position;
        ChatDialogueEntity item = this.item;
        ImageView thumbView = this.thumbView;
        ImageView checkIcon = this.checkIcon;
        // lastAnswerIndex is read at click time, so a row that later becomes the last answer is
        // skipped from then on.
        if (chatDialogueAdapter2.lastAnswerIndex != position) {
            PopupUtils.showFeedbackWindow(1, new FeedbackSelectListener(position, thumbView, checkIcon, item, chatDialogueAdapter2));
        }
    }
}
