package com.tormetra.libimitation;

/**
 * Crop callback of the imitation photo restore screen; this$0 is that screen, on which a failed
 * crop is reported (UiTaskRunner kind 21).
 */
public abstract class AiImitationRestoreActivity$1 {
    public final AiImitationRestoreActivity this$0;

    public AiImitationRestoreActivity$1(AiImitationRestoreActivity screen) {
        this.this$0 = screen;
    }
}
