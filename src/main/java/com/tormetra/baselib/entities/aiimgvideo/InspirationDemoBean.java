package com.tormetra.baselib.entities.aiimgvideo;

import java.io.Serializable;

/**
 * One gameplay demo shown in the inspiration lists and handed to the gameplay pages as
 * "message": its id, name, the function it opens (funName), cover and compressed demo video.
 */
public class InspirationDemoBean implements Serializable {
    public int gameplayId;
    public String gameplayName;
    public String funName;
    public String gameplayCoverUrl;
    public String compressGameplayVideoUrl;

    public InspirationDemoBean() {
    }

    /**
     * The demo of a gameplay entry of the inspiration lists: its id is the gameplay id, and its
     * cover picture and video are the demo's.
     */
    public InspirationDemoBean(InspirationListDTO entry) {
        this.gameplayId = entry.id;
        this.funName = entry.funName;
        this.gameplayCoverUrl = entry.coverImg;
        this.compressGameplayVideoUrl = entry.coverVideo;
    }
}
