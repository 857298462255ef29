package com.tormetra.deepvideoAIgenerator.ui;

/**
 * The new-chat tip of the chat page; enclosing lets the posted steps reach the page.
 */
public final class NewChatTipListener {
    public final ChatActivity enclosing;

    public NewChatTipListener(ChatActivity outer) {
        this.enclosing = outer;
    }
}
