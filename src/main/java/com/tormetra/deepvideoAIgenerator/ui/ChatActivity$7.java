package com.tormetra.deepvideoAIgenerator.ui;

/**
 * The answer callback of the chat page; this$0 lets the posted reply step reach the page.
 */
public final class ChatActivity$7 {
    public final ChatActivity this$0;

    public ChatActivity$7(ChatActivity outer) {
        this.this$0 = outer;
    }
}
