package com.tormetra.deepvideoAIgenerator.ui;

/**
 * A list callback of ChatActivity: enclosing is the activity whose list it serves.
 */
public final class ChatListCallback {

    public final ChatActivity enclosing;

    public ChatListCallback(ChatActivity enclosing) {
        this.enclosing = enclosing;
    }
}
