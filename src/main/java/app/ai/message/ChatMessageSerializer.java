package app.ai.message;

import java.util.List;

import json.JsonParser;

/**
 * Writes the chat history (AiBaiduChatMessage role/content pairs) as the JSON array the chat
 * endpoint takes under "messages".
 */
public class ChatMessageSerializer extends JsonParser {

    public String toMessagesJson(List messages) {
        return toJson(messages);
    }
}
