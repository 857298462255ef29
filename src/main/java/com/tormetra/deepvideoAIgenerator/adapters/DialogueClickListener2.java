/*
 * Handles a tap on a dialogue row's image by asking the owning adapter's ChatActionListener to
 * regenerate that row's entity. The action code picks which adapter type the stored adapter is
 * cast to. Both branches drop taps that ClickUtils judges too fast on the same view.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import adapter.BaseRecyclerAdapter;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.tormetra.baselib.entities.ChatDialogueEntity;
import com.tormetra.baselib.utils.ClickUtils;

import chat.ChatActionListener;

public final class DialogueClickListener2 implements View.OnClickListener {
    public final ImageView imageView;
    public final ChatDialogueEntity entity;
    public final BaseRecyclerAdapter adapter;
    /**
     * 0 means the adapter must be a ChatDialogueAdapter4, and any other value means a
     * ChatThinkAdapter; otherwise the cast in onClick throws ClassCastException.
     */
    public final int action;

    public DialogueClickListener2(BaseRecyclerAdapter adapter, ImageView imageView, ChatDialogueEntity entity, int action) {
        this.action = action;
        this.adapter = adapter;
        this.imageView = imageView;
        this.entity = entity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                ChatDialogueAdapter4 adapter4 = (ChatDialogueAdapter4) this.adapter;
                ImageView imageView2 = this.imageView;
                ChatDialogueEntity entity2 = this.entity;
                // A too-fast repeat is only logged and returns, so no second regenerate request is
                // sent.
                if (ClickUtils.isFastClick(imageView2)) {
                    Log.d("wdc", "btnCommenRefresh_快速点击");
                    return;
                }
                ChatActionListener listener = adapter4.listener;
                // With no listener on the adapter the tap does nothing.
                if (listener != null) {
                    listener.onRegenerate(entity2);
                }
                break;
            }
            default: {
                // Reached for every action except 0, e.g. both 1 and 7 land here.
                ChatThinkAdapter adapter5 = (ChatThinkAdapter) this.adapter;
                ImageView imageView4 = this.imageView;
                ChatDialogueEntity entity3 = this.entity;
                if (ClickUtils.isFastClick(imageView4)) {
                    Log.d("wdc", "btnCommenRefresh_快速点击");
                    return;
                }
                ChatActionListener listener2 = adapter5.listener;
                if (listener2 != null) {
                    listener2.onRegenerate(entity3);
                }
                break;
            }
        }
    }
}
