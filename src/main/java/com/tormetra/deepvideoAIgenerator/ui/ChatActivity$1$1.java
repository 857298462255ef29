package com.tormetra.deepvideoAIgenerator.ui;

/**
 * The item binder nested in ChatActivity$1: this$1 is that callback, and through it the activity
 * whose list adapter binds the items.
 */
public final class ChatActivity$1$1 {

    public final ChatActivity$1 this$1;

    public ChatActivity$1$1(ChatActivity$1 this$1) {
        this.this$1 = this$1;
    }
}
