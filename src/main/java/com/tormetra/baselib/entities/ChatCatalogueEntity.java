package com.tormetra.baselib.entities;

import java.io.Serializable;

public class ChatCatalogueEntity implements Serializable {
    public long chatId;
    public String sceneKey;
    public int chatcategory;
    public String iconUrl;
    public String tag;
    public String contextId;

    public long getChatId() {
        return chatId;
    }

    public String getSceneKey() {
        return sceneKey;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getTag() {
        return tag;
    }

    public void setChatcategory(int chatcategory) {
        this.chatcategory = chatcategory;
    }

    public void setChatId(long chatId) {
        this.chatId = chatId;
    }
}
