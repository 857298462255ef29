package com.tormetra.baselib.entities;

import java.io.Serializable;

/**
 * Holds one chat catalogue entry: chat id, scene key, category, icon URL, tag and context id.
 * ChatDialogueEntity copies all six into each new question.
 */
public class ChatCatalogueEntity implements Serializable {
    public long chatId;
    public String sceneKey;
    public int chatcategory;
    public String iconUrl;
    public String tag;
    public String contextId;

    public ChatCatalogueEntity() {
    }

    /**
     * Leaves chatId at 0 and contextId null; the five-argument form or setChatId sets the id.
     */
    public ChatCatalogueEntity(int chatcategory, String sceneKey, String tag, String iconUrl) {
        this.chatcategory = chatcategory;
        this.sceneKey = sceneKey;
        this.tag = tag;
        this.iconUrl = iconUrl;
    }

    /**
     * Runs the four-argument constructor first and then sets chatId, so both forms fill the same
     * fields.
     */
    public ChatCatalogueEntity(int chatcategory, String sceneKey, String tag, String iconUrl, long chatId) {
        this(chatcategory, sceneKey, tag, iconUrl);
        this.chatId = chatId;
    }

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
