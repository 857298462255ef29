package com.tormetra.deepvideoAIgenerator.ui;

/**
 * The item binder nested in ChatListCallback: enclosing is that callback, and through it the activity
 * whose list adapter binds the items.
 */
public final class ChatSuggestionBinder {

    public final ChatListCallback enclosing;

    public ChatSuggestionBinder(ChatListCallback enclosing) {
        this.enclosing = enclosing;
    }
}
