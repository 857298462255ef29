/*
 * Hides a chat row's header group, read widget and three icons. It then clears the owning
 * adapter's thinking flag, copies it into ChatThinkState, and reports onTimeout with the stored
 * position to the adapter's listener. The mode chosen at construction decides how the callback is
 * cast to reach the adapter.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;

import chatstate.ChatThinkState;

import com.tormetra.baselib.widgets.DeepReadTextWidget;
import com.tormetra.deepvideoAIgenerator.utils.ChatSendUtils;

public final class HideViewsRunnable implements Runnable {
    public final ChatSendUtils.ChatReplyCallback owner;
    public final Group   group;
    public final DeepReadTextWidget widget;
    public final ImageView view1;
    public final ImageView view2;
    public final ImageView view3;
    public final int       position;
    /**
     * Mode 0 expects a ChatAnswerCallback owner; any other value expects a ChatDialogueCallback,
     * and a mismatch throws ClassCastException when run.
     */
    public final int   mode;
    public HideViewsRunnable(ChatSendUtils.ChatReplyCallback owner, Group group,
                             DeepReadTextWidget readWidget, ImageView icon1,
                             ImageView icon2, ImageView icon3, int position, int mode) {
        this.mode=mode;
        this.owner    = owner;
        this.group    = group;
        this.widget = readWidget;
        this.view1 = icon1;
        this.view2 = icon2;
        this.view3 = icon3;
        this.position = position;
    }

    @Override
    public final void run() {
        // Both branches run the same steps; they differ only in the field that leads to the
        // adapter, chatAdapter or owner.
        switch (mode){
            case 0:
                ChatAnswerCallback callback = (ChatAnswerCallback) owner;
                group.setVisibility(View.GONE);
                widget.setVisibility(View.GONE);
                view1.setVisibility(View.GONE);
                view2.setVisibility(View.GONE);
                view3.setVisibility(View.GONE);
                // The flag and its ChatThinkState copy are both false by the time onTimeout is
                // called.
                callback.chatAdapter.thinking = false;
                ChatThinkState.getInstance().thinking = callback.chatAdapter.thinking;
                callback.chatAdapter.listener.onTimeout(position);
                break;
            default:
                ChatDialogueCallback chatCallback = (ChatDialogueCallback) owner;
                group.setVisibility(View.GONE);
                widget.setVisibility(View.GONE);
                view1.setVisibility(View.GONE);
                view2.setVisibility(View.GONE);
                view3.setVisibility(View.GONE);
                chatCallback.owner.thinking = false;
                ChatThinkState.getInstance().thinking = chatCallback.owner.thinking;
                chatCallback.owner.listener.onTimeout(position);
                break;
        }
    }
}
