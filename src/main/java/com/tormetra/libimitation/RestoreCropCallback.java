package com.tormetra.libimitation;

/**
 * Crop callback of the imitation photo restore screen; this$0 is that screen, on which a failed
 * crop is reported (UiTaskRunner kind 21).
 */
public abstract class RestoreCropCallback {
    public final AiImitationRestoreActivity this$0;

    public RestoreCropCallback(AiImitationRestoreActivity screen) {
        this.this$0 = screen;
    }
}
