package com.tormetra.baselib.entities;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One group of the chat session list: a time label such as "今天" or "2024年05月" and the sessions
 * that fall under it, in first-seen order.
 */
public class ChatSessionTimeListEntity implements Serializable {
    public final String time;
    public final ArrayList<ChatSessionListEntity> chatSessionList = new ArrayList<>();

    public ChatSessionTimeListEntity(String time) {
        this.time = time;
    }
}
