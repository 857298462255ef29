package com.tormetra.deepvideoAIgenerator.ui;

/**
 * The answer callback of the chat page; enclosing lets the posted reply step reach the page.
 */
public final class ChatPageAnswerCallback {
    public final ChatActivity enclosing;

    public ChatPageAnswerCallback(ChatActivity outer) {
        this.enclosing = outer;
    }
}
