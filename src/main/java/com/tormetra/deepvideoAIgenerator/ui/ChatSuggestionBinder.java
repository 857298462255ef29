package com.tormetra.deepvideoAIgenerator.ui;

/**
 * The item binder nested in ChatListCallback: this$1 is that callback, and through it the activity
 * whose list adapter binds the items.
 */
public final class ChatSuggestionBinder {

    public final ChatListCallback this$1;

    public ChatSuggestionBinder(ChatListCallback this$1) {
        this.this$1 = this$1;
    }
}
