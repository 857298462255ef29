/*
 * Handles a submission from the feedback popup for one answer row, and acts only when the
 * submission is a dislike. It then records the row position in the adapter, swaps the primary
 * icon's drawable, hides the secondary icon and forwards the entity with code 2 and the typed text
 * to the adapter's action listener. A submission that is not a dislike changes nothing.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.tormetra.baselib.entities.ChatDialogueEntity;
import com.tormetra.baselib.pop.PopFeedbackWindow;

public final class FeedbackSelectListener implements PopFeedbackWindow.OnFeedbackListener {
    public final int position;
    public final ImageView primaryIcon;
    public final ImageView secondaryIcon;
    public final ChatDialogueAdapter2 adapter;
    public final ChatDialogueEntity chatEntity;

    public FeedbackSelectListener(int i, ImageView imageView, ImageView imageView2, ChatDialogueEntity chatDialogueEntity, ChatDialogueAdapter2 chatDialogueAdapter2) {
        this.adapter = chatDialogueAdapter2;
        this.position = i;
        this.primaryIcon = imageView;
        this.secondaryIcon = imageView2;
        this.chatEntity = chatDialogueEntity;
    }

    @Override // com.tormetra.baselib.pop.PopFeedbackWindow.OnFeedbackListener
    public final void onSubmit(String feedbackText, boolean isDislike) {
        if (isDislike) {
            ChatDialogueAdapter2 chatDialogueAdapter2 = this.adapter;
            int i = this.position;
            ImageView imageView = this.primaryIcon;
            ImageView imageView2 = this.secondaryIcon;
            ChatDialogueEntity answerData = this.chatEntity;
            // The position is stored before the listener is called, so the listener can already
            // read lastAnswerIndex.
            chatDialogueAdapter2.lastAnswerIndex = i;
            imageView.setImageDrawable(ContextCompat.getDrawable(chatDialogueAdapter2.activity, 2131755267));
            imageView2.setVisibility(View.GONE);
            ChatDialogueAdapter2.ChatActionListener actionListener = chatDialogueAdapter2.actionListener;
            // With no listener set, the dislike only changes the two icons and nothing is
            // forwarded.
            if (actionListener != null) {
                actionListener.onAnswerSelected(answerData, 2, feedbackText);
            }
        }
    }
}
