/*
 * Serializable holder that pairs an AiCategory value with a string id.
 */
package com.tormetra.baselib.entities;

import java.io.Serializable;

import app.ai.model.AiCategory;

public class ChatHistoryPageParam implements Serializable {
    public AiCategory chatCommand;
    public String id;
}
