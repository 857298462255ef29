package com.tormetra.deepvideoAIgenerator.ui;

/**
 * The new-chat tip of the chat page; this$0 lets the posted steps reach the page.
 */
public final class ChatActivity$6 {
    public final ChatActivity this$0;

    public ChatActivity$6(ChatActivity outer) {
        this.this$0 = outer;
    }
}
