package com.tormetra.deepvideoAIgenerator.ui;

/**
 * The new-chat tip of the chat page; this$0 lets the posted steps reach the page.
 */
public final class NewChatTipListener {
    public final ChatActivity this$0;

    public NewChatTipListener(ChatActivity outer) {
        this.this$0 = outer;
    }
}
