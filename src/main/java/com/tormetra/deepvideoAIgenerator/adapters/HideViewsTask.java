package com.tormetra.deepvideoAIgenerator.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.tormetra.baselib.entities.ChatDialogueEntity;
import com.tormetra.baselib.widgets.DeepReadTextWidget;

import store.VipFlagStore;

/**
 * Runs when a streamed reply of ChatDialogueAdapter3 ends in an error: the row's thinking views,
 * answer reader, action icons and footer go away, the adapter may send again, and the listener
 * hears that the row at index timed out.
 */
public final class HideViewsTask implements Runnable {
    public final ChatReplyCallback2 owner;
    public final Group thinkGroup;
    public final ImageView behaviorIcon;
    public final DeepReadTextWidget answerWidget;
    public final ImageView copyIcon;
    public final ImageView regenerateIcon;
    public final ImageView deleteIcon;
    public final int index;
    public final ChatDialogueEntity entity;
    public final ConstraintLayout footerLayout;
    public final TextView timestampText;
    public final TextView thinkTitleText;

    public HideViewsTask(ChatReplyCallback2 owner, Group thinkGroup, ImageView behaviorIcon,
                         DeepReadTextWidget answerWidget, ImageView copyIcon, ImageView regenerateIcon,
                         ImageView deleteIcon, int index, ChatDialogueEntity entity,
                         ConstraintLayout footerLayout, TextView timestampText, TextView thinkTitleText) {
        this.owner = owner;
        this.thinkGroup = thinkGroup;
        this.behaviorIcon = behaviorIcon;
        this.answerWidget = answerWidget;
        this.copyIcon = copyIcon;
        this.regenerateIcon = regenerateIcon;
        this.deleteIcon = deleteIcon;
        this.index = index;
        this.entity = entity;
        this.footerLayout = footerLayout;
        this.timestampText = timestampText;
        this.thinkTitleText = thinkTitleText;
    }

    @Override
    public final void run() {
        owner.animator.cancel();
        thinkGroup.setVisibility(View.GONE);
        behaviorIcon.setVisibility(View.GONE);
        answerWidget.setVisibility(View.GONE);
        copyIcon.setVisibility(View.GONE);
        regenerateIcon.setVisibility(View.GONE);
        deleteIcon.setVisibility(View.GONE);
        footerLayout.setVisibility(View.GONE);
        // The adapter flag and VipFlagStore.vipFlag are set together, as while streaming.
        owner.adapter.thinkingFlag = Boolean.FALSE;
        VipFlagStore.getInstance().vipFlag = owner.adapter.thinkingFlag;
        if (owner.adapter.listener != null) {
            owner.adapter.listener.onTimeout(index);
        }
    }
}
