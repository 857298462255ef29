package com.tormetra.deepvideoAIgenerator.ui;

/**
 * A list callback of ChatActivity: this$0 is the activity whose list it serves.
 */
public final class ChatListCallback {

    public final ChatActivity this$0;

    public ChatListCallback(ChatActivity this$0) {
        this.this$0 = this$0;
    }
}
