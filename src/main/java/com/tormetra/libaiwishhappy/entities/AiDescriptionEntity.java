/*
 * Holds one reply: its content, reasoning text, finish reason, end flag and loosely typed ids.
 */
package com.tormetra.libaiwishhappy.entities;

public class AiDescriptionEntity {
    public boolean isEnd;

    public Object chatId;
    public Object clientId;
    public String finishReason;
    public String reasoningContent;
    public Object referenceList;
    public String content;
}
