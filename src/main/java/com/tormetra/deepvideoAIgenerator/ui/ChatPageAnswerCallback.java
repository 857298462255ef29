package com.tormetra.deepvideoAIgenerator.ui;

/**
 * The answer callback of the chat page; this$0 lets the posted reply step reach the page.
 */
public final class ChatPageAnswerCallback {
    public final ChatActivity this$0;

    public ChatPageAnswerCallback(ChatActivity outer) {
        this.this$0 = outer;
    }
}
