package com.tormetra.libimitation;

/**
 * Crop callback of the imitation photo restore screen; enclosing is that screen, on which a failed
 * crop is reported (UiTaskRunner kind 21).
 */
public abstract class RestoreCropCallback {
    public final AiImitationRestoreActivity enclosing;

    public RestoreCropCallback(AiImitationRestoreActivity screen) {
        this.enclosing = screen;
    }
}
