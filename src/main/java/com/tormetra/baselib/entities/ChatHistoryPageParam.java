package com.tormetra.baselib.entities;

import java.io.Serializable;

public class ChatHistoryPageParam implements Serializable {
    public String chatCommand;
    public String id;
}
