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

    /** The demo of a gameplay opened from its detail: same id and function. */
    public InspirationDemoBean(AiGamePlayDetailEntity detail) {
        this.funName = detail.funName;
        try {
            this.gameplayId = detail.gameplayId == null ? 0 : Integer.parseInt(detail.gameplayId.trim());
        } catch (NumberFormatException e) {
            this.gameplayId = 0;
        }
    }
}
